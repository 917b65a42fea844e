/*
 * Lists the user's shops from the server and lets them switch shop or enter purchase mode.
 * initViews loads the team list into the shops list, putting the stored current shop first. A row
 * tap either explains a locked shop, re-enters wholesale for the current shop, or calls chooseTeam
 * and saves the returned shop to ShopPreferences before routing. Both the wholesale and the
 * purchase routes close the IM connection, set the purchase flag in UserStorage, start a cleared
 * task and finish the host activity. Error code 50600 from the list request swaps in the no-shop
 * panel with its create-shop buttons.
 */
package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.shop.adapter.ShopListAdapter;
import com.dornevik.pifa.business.shop.entity.TeamInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.api2.ShopRemoteApi;
import com.dornevik.pifa.medium.background.QiniuUploadReceiver;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.manager.analytics.LoginTracker;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.api.ApiError;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选店铺Fragment
 */
public class ShopChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * This panel and mWholesalerShopView are alternates: the success path and the 50600 error path
     * each make one visible and the other gone.
     */
    @BindView(R.id.wholesaler_has_no_shop)
    View mHasNoShopView;

    @BindView(R.id.wholesaler_shop_view)
    View mWholesalerShopView;

    @BindView(R.id.wholesaler_shop_list)
    ListView mShopListView;

    /**
     * Backing list of the adapter; onItemClick indexes it by row position, so it must stay in the
     * order built in loadShops.
     */
    private List<TeamInfo> shops;

    public static ShopChooseFragment tryLoad() {
        ShopChooseFragment fragment = new ShopChooseFragment();
        return fragment;
    }

    @Override
    public void initViews(View view) {
        // Created before loadShops so the asynchronous callback has a list to append to.
        shops = new ArrayList<>();

        loadShops();
        mShopListView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_choose;
    }

    @OnClick(R.id.wholesaler_create_shop_button)
    void gotoCreateShopPage() {
        ZanRouter.from(this)
                .url("yzpifa://shop/create")
                .navigate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps directly to this list because the adapter was built over the same list
        // object.
        TeamInfo info = shops.get(position);

        // The lock check comes first, so a locked shop is never entered, even when it is also
        // marked as the current shop.
        if (info.isShopLock()) {
            DialogUtils.showCancelableMessage(activity, R.string.select_shop_is_lock_msg,
                    R.string.pf_known, false);
        } else if (info.isCurrentShop()) { // 选择当前已选择的店铺
            // The current shop needs no server call; the fragment just restarts the wholesale
            // task.
            gotoWholesale();
            activity.finish();
        } else {
            selectShop(info);
        }
    }

    @OnClick(R.id.purchase_view)
    void onPurchaseViewClick() {
        // The purchase-mode check is tracked before the request, so it is logged even when the
        // request fails.
        LoginTracker.getInstance().trackBuyerCheck(UserStorage.isPurchased(), UserStorage.getAdminId());

        ShopRemoteApi api = new ShopRemoteApi();
        // The team id "0" is sent in place of a shop id; only a non-null result moves on to
        // lazyLoad and closes the chooser.
        api.chooseTeam(activity, "0", new ApiCallback<TeamInfo>() {
            @Override
            public void onSuccess(TeamInfo shopInfo, int code) {
                if (shopInfo != null) {
                    lazyLoad();
                    activity.finish();
                }
            }
        });
    }

    @OnClick(R.id.add_shop_view)
    void readyToCreateShop() {
        ZanRouter.from(this)
                .url("yzpifa://shop/create")
                .navigate();
    }

    private void selectShop(final TeamInfo shop) {
        ShopRemoteApi api = new ShopRemoteApi();
        // A null result leaves the list on screen and nothing saved.
        api.chooseTeam(activity, shop.getId(), new ApiCallback<TeamInfo>() {
            @Override
            public void onSuccess(TeamInfo shopInfo, int code) {
                if (shopInfo != null) {
                    // The upload receiver is unregistered by instance and again by its key before
                    // the new shop's details are saved.
                    LocalBroadcastHelper.unregister(QiniuUploadReceiver.getInstance());
                    LoginTracker.getInstance().trackShopLogin(UserStorage.isPurchased(), UserStorage.getAdminId(),
                            shopInfo.getId());
                    LocalBroadcastHelper.unregisterByKey("qiniu.upload.receiver");
                    // The logo comes from the tapped list row, while id, page URL and share URL
                    // come from the server's chooseTeam response.
                    ShopPreferences.setShopLogo(shop.getLogo());
                    ShopPreferences.saveShopInfo(shopInfo);
                    ShopPreferences.setShopUrl(shopInfo.getShopPageUrl());
                    ShopPreferences.setShareUrl(shopInfo.getShopShareUrl());
                    gotoWholesale();
                    activity.finish();
                }
            }
        });
    }

    /**
     * Fetches the team list and fills the list view; a null or empty list on success changes
     * nothing on screen.
     */
    private void loadShops() {
        ShopRemoteApi api = new ShopRemoteApi();
        api.getTeamList(activity, new ApiCallback<List<TeamInfo>>() {
            @Override
            public void onSuccess(List<TeamInfo> shopInfos, int code) {
                if (shopInfos != null && !shopInfos.isEmpty()) {
                    String chosenShopId = ShopPreferences.getShopId();

                    // The stored shop is moved to the top only in wholesale mode with a non-empty
                    // stored id, matched by id equality; the loop breaks right after the remove,
                    // so iteration never continues over the changed list.
                    if (!UserStorage.isPurchased() && !StringUtils.isEmpty(chosenShopId)) {
                        for (TeamInfo info : shopInfos) {
                            if (info.getId().equals(chosenShopId)) {
                                info.setCurrentShop(true);
                                shops.add(info);
                                shopInfos.remove(info);
                                break;
                            }
                        }
                    }

                    // The other shops are sorted by TeamInfo's natural order and appended. For
                    // example, server list [A, B, C] with B chosen gives shops = [B] + sorted(A,
                    // C).
                    Collections.sort(shopInfos);
                    shops.addAll(shopInfos);
                    mShopListView.setAdapter(new ShopListAdapter(shops));
                    mHasNoShopView.setVisibility(View.GONE);
                    mWholesalerShopView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onError(ApiError error) {
                boolean handled;

                // Error code 50600 is handled here by showing the no-shop panel and reporting the
                // error as handled.
                if (50600 == error.getCode()) {
                    mHasNoShopView.setVisibility(View.VISIBLE);
                    mWholesalerShopView.setVisibility(View.GONE);
                    handled = true;
                } else {
                    // Any other error goes to the callback's default handling, whose return value
                    // is passed on.
                    handled = super.onError(error);
                }

                return handled;
            }
        });
    }

    /**
     * Switches to purchase mode: closes the IM connection, sets the purchase flag and restarts the
     * app at the purchase page.
     */
    private void lazyLoad() {
        // 进入采购界面
        ImClient.closeConnection();
        // The flag is read before savePurchase(true) overwrites it, so announcementShown is set
        // only when coming from wholesale mode.
        if (!UserStorage.isPurchased()) {
            PurchaseConstants.announcementShown = true;
        }
        UserStorage.savePurchase(true);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from the purchase page
        // cannot return to this chooser.
        ZanRouter.from(ShopChooseFragment.this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .url("yzpifa://purchase").navigate();
    }

    /**
     * Counterpart of lazyLoad for wholesale mode: clears the purchase flag and restarts the app at
     * the wholesale page in a cleared task.
     */
    private void gotoWholesale() {
        ImClient.closeConnection();
        UserStorage.savePurchase(false);
        ZanRouter.from(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .url("yzpifa://wholesale")
                .navigate();
    }
}
