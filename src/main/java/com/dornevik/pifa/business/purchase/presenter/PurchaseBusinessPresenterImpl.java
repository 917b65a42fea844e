/*
 * Presenter for the purchaser home of a market. refresh starts the section loads, and up to four
 * of them go through load. load unwraps the response, stops the refresh indicator when asked, and
 * hands the JSON object to a per-section action, or null on any error. The banner links, the
 * buyer's shops and the market page are kept from these loads so that later taps by position or by
 * tool can be resolved. Every request shares one CompositeSubscription, which unsubscribe clears.
 */
package com.dornevik.pifa.business.purchase.presenter;

import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.contract.PurchaseBusinessContract;
import com.dornevik.pifa.business.purchase.model.MarketPageData;
import com.dornevik.pifa.business.purchase.model.PurchaseTool;
import com.dornevik.pifa.business.purchase.remote.PurchaseMarketApi;
import com.dornevik.pifa.business.shop.entity.ShopEntity;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The purchaser home of a market (its alias): loads each section from the market service and
 * turns the taps into the pages they open. A tap on one of the buyer's shops makes it the
 * session's shop on the server before the seller home opens.
 */
public class PurchaseBusinessPresenterImpl implements PurchaseBusinessContract.PurchaseBusinessPresenter {

    private final PurchaseBusinessContract.PurchaseBusinessView view;
    private final String alias;
    private final PurchaseMarketApi api = ServiceFactory.create(PurchaseMarketApi.class);
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final Gson gson = new Gson();
    /**
     * Holds the link of each banner at the same index as the image list given to the view, so
     * onBannerClick can read it by position.
     */
    private final List<String> bannerLinks = new ArrayList<>();
    /**
     * Replaced by each shops load. onShopClick indexes into it, so positions have to come from the
     * list the view last received.
     */
    private List<ShopEntity> shops = new ArrayList<>();
    /**
     * The last market page that had a market, or null until one loads. Tool taps then fall back to
     * the default market id.
     */
    private MarketPageData market;
    /**
     * Sent with the banner request. It stays null until setDeviceId is called.
     */
    private String deviceId;

    public PurchaseBusinessPresenterImpl(PurchaseBusinessContract.PurchaseBusinessView view, String alias) {
        this.view = Preconditions.requireNonNull(view);
        // A null or empty alias becomes "0", so every market request carries a value.
        this.alias = StringUtils.isEmpty(alias) ? "0" : alias;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void refresh() {
        // The sections load independently. Each load started here turns the refresh indicator off
        // when it ends, whether it succeeded or failed.
        loadBanners(true);
        loadMarket(true);
        loadMyShops(true);
        loadTools(true);
        loadUnreadCount();
    }

    @Override
    public void loadBanners(boolean refreshing) {
        // setupBanner runs on every banner load, before the request is made.
        view.setupBanner();
        load(api.banners(alias, deviceId), refreshing, new Action1<JsonObject>() {
            @Override
            public void call(JsonObject data) {
                List<String> images = new ArrayList<>();
                // The links are cleared inside the callback, so the old links stay in use until a
                // response or error arrives. On error data is null and list gives an empty array,
                // so both the images and the links become empty.
                bannerLinks.clear();
                for (JsonElement banner : list(data)) {
                    // Every banner object is expected to carry string values under image_url and
                    // link_url.
                    images.add(banner.getAsJsonObject().get("image_url").getAsString());
                    bannerLinks.add(banner.getAsJsonObject().get("link_url").getAsString());
                }
                view.showBanners(images);
            }
        });
    }

    @Override
    public void loadMarket(boolean refreshing) {
        load(api.marketPage(alias), refreshing, new Action1<JsonObject>() {
            @Override
            public void call(JsonObject data) {
                // On error data is null and the stored page is kept, because only a page with a
                // non-null market replaces it.
                MarketPageData page = data == null ? null : gson.fromJson(data, MarketPageData.class);
                if (page != null && page.market != null) {
                    market = page;
                    view.showMarketPage(page);
                }
            }
        });
    }

    @Override
    public void loadMyShops(boolean refreshing) {
        // A logged-out user gets the login prompt and no request is made, so shops keeps its
        // previous contents.
        boolean needLogin = !UserStorage.isLoggedIn();
        view.setLoginPromptVisible(needLogin);
        if (needLogin) {
            return;
        }
        // an account with no shop (the server refuses the list) shows only the "add" item
        load(api.myShops(), refreshing, new Action1<JsonObject>() {
            @Override
            public void call(JsonObject data) {
                // This replaces the field itself, so onShopClick indexes exactly the list passed
                // to showMyShops.
                shops = gson.fromJson(list(data), new TypeToken<List<ShopEntity>>() {
                }.getType());
                view.showMyShops(shops);
            }
        });
    }

    @Override
    public void loadTools(boolean refreshing) {
        load(api.tools(alias), refreshing, new Action1<JsonObject>() {
            @Override
            public void call(JsonObject data) {
                // A failed call gives an empty array, so the view receives an empty tool list.
                view.showTools(gson.<List<PurchaseTool>>fromJson(list(data), new TypeToken<List<PurchaseTool>>() {
                }.getType()));
            }
        });
    }

    @Override
    public void loadUnreadCount() {
        // the IM server's count: its answer reaches the home (PurchaseActivity.onCustomer), which hands it to the view
        if (UserStorage.isLoggedIn()) {
            // Logged-out users send no request, so the count is not updated.
            ImClient.requestUserConversations();
        }
    }

    @Override
    public void onBannerClick(int position) {
        // Out-of-range positions and banners with an empty link are ignored, for example a tap at
        // position 3 when only 2 links are stored.
        if (position >= 0 && position < bannerLinks.size() && !StringUtils.isEmpty(bannerLinks.get(position))) {
            view.openLink(bannerLinks.get(position));
        }
    }

    @Override
    public void onMarketItemClick(MarketPageData.MarketItem item) {
        view.openWebPage(item.url);
    }

    @Override
    public void onToolClick(PurchaseTool tool) {
        // market.market is non-null whenever market is set, because loadMarket stores only pages
        // that have a market.
        String marketId = market != null ? market.market.id : PurchaseConstants.defaultMarketId;
        // The known keys are checked before the url. A tool with neither a known key nor a url
        // does nothing.
        if (PurchaseTool.KEY_ENQUIRY.equals(tool.key)) {
            view.openEnquiry(marketId);
        } else if (PurchaseTool.KEY_UPLOAD_ORDER.equals(tool.key)) {
            view.openShopUploadOrder(marketId);
        } else if (!StringUtils.isEmpty(tool.url)) {
            view.openLink(tool.url);
        }
    }

    @Override
    public void onShopClick(int position) {
        // The shop is captured as final, so the callback enters the shop that was tapped even if
        // shops is replaced before the answer arrives.
        final ShopEntity shop = shops.get(position);
        // The server has to accept the shop choice before enterShop runs. On an error the user
        // stays here and sees the message.
        subscriptions.add(api.chooseShop(shop.getId())
                .compose(new ResponseHandleTransformer<JsonResponse>())
                .subscribe(new Subscriber<JsonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(JsonResponse response) {
                        view.enterShop(shop);
                    }
                }));
    }

    @Override
    public void onAddShopClick() {
        view.openCreateShop();
    }

    @Override
    public void onGotoMarketPageClick() {
        view.openMainPage();
    }

    @Override
    public void onCaptureClick() {
        view.openCapture();
    }

    @Override
    public void onSearchClick() {
        view.openSearch();
    }

    @Override
    public void onMsgCenterClick() {
        // Without a login, the message icon opens the account page instead.
        if (UserStorage.isLoggedIn()) {
            view.openMessageCenter();
        } else {
            view.openAccount();
        }
    }

    @Override
    public void onLoginClick() {
        view.openAccount();
    }

    /** Runs a call of the market service; the section's action gets the response, or null when it failed. */
    private void load(Observable<Response<JsonResponse>> call, final boolean refreshing, final Action1<JsonObject> onData) {
        // The call joins the shared composite, so unsubscribe cancels any section still loading.
        subscriptions.add(call.compose(new ResponseHandleTransformer<JsonResponse>())
                .subscribe(new Subscriber<JsonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        done(null);
                    }

                    @Override
                    public void onNext(JsonResponse response) {
                        done(response.data);
                    }

                    private void done(JsonObject data) {
                        // Only loads started with refreshing true touch the indicator. Calls with
                        // false leave it as it is.
                        if (refreshing) {
                            view.setRefreshing(false);
                        }
                        // The action runs on both success and error, so every section action has
                        // to handle null, which the list helper does.
                        onData.call(data);
                    }
                }));
    }

    /**
     * Gives data's "list" array, or an empty array when data is null or has no "list" key. For
     * example {"list":[a,b]} gives [a,b], and null gives [].
     */
    private static JsonArray list(JsonObject data) {
        return data == null || !data.has("list") ? new JsonArray() : data.getAsJsonArray("list");
    }
}
