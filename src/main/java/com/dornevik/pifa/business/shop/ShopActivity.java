/*
 * Hosts one of several shop screens as the root fragment in frag_container, chosen by the
 * "target_page" extra of the launching Intent. The static start methods build that Intent with the
 * page key and the page's arguments. The certify and ads entries first fetch the current shop info
 * from ShopApi and start the screen only when the info arrives, passing it as a parcelable.
 * Without a page key the shop management screen is shown. A presenter created in initViews reports
 * back through showMessage and showMessageText and is released in releaseResources.
 */
package com.dornevik.pifa.business.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopInfoResponse;
import com.dornevik.pifa.business.shop.contract.ShopEmptyContract;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.ShopBasePresenter;
import com.dornevik.pifa.business.shop.view.ShopAdsManagementFragment;
import com.dornevik.pifa.business.shop.view.ShopAdsTipsAndOpenFragment;
import com.dornevik.pifa.business.shop.view.ShopCreateShopPurchaseFragment;
import com.dornevik.pifa.business.shop.view.ShopLicenseCertifyFailedFragment;
import com.dornevik.pifa.business.shop.view.ShopLicenseCertifyFragment;
import com.dornevik.pifa.business.shop.view.ShopLicenseCertifySuccessFragment;
import com.dornevik.pifa.business.shop.view.ShopLicenseCertifyWaitFragment;
import com.dornevik.pifa.business.shop.view.ShopManagementFragment;
import com.dornevik.pifa.business.shop.view.ShopMarketDisplaySimpleSettingsFragment;
import com.dornevik.pifa.business.shop.view.ShopPurchaseSettingsFragment;
import com.dornevik.pifa.business.shop.view.ShopQrCodeFragment;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.ContextSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.ToastUtils;

import rx.Observable;
import rx.functions.Func1;

public class ShopActivity  extends RxFragment implements ShopEmptyContract.ShopEmptyView {
    /**
     * The page key read from the launching Intent; it stays null when the Intent carries none.
     */
    private String targetPage;

    @Override
    protected void initViews() {
        // The presenter field is assigned only through setPresenter, so building the presenter
        // with this must lead to that call before start() runs on the next line.
        new ShopBasePresenter(this);
        presenter.start();
    }

    private ShopEmptyContract.ShopEmptyPresenter presenter;

    /**
     * Started for a result, so the caller gets requestCode back when this screen finishes; the
     * settings data travels as a parcelable extra.
     */
    public static void startCreatePurchaseSettings(Activity context, ShopCommonSettings.DataEntity data,
                                             int requestCode) {
        Intent dispatch = new Intent(context, ShopActivity.class);
        dispatch.putExtra("target_page", "shop_create_purchase_settings");
        dispatch.putExtra("shop_purchase", data);
        context.startActivityForResult(dispatch, requestCode);
    }

    public static void startMarketDisplaySimpleSettings(Context context) {
        Intent dispatch = new Intent(context, ShopActivity.class);
        dispatch.putExtra("target_page", "shop_market_display_simple_settings");
        context.startActivity(dispatch);
    }

    public static void startQrCode(Context context, String shopUrl, String shopLogo) {
        Intent dispatch = new Intent(context, ShopActivity.class);
        dispatch.putExtra("target_page", "shop_qr_code");
        dispatch.putExtra("extra_shop_url", shopUrl);
        dispatch.putExtra("extra_shop_logo", shopLogo);
        context.startActivity(dispatch);
    }

    /**
     * Maps the qualification status to a fragment: 0 shows the success page, 2 the waiting page, 3
     * the failed page built with the shop info, and any other value the page for a new
     * certification built with the shop info.
     */
    private void showLicenseCertifyPage(ShopInfo shopInfo) {
        switch (shopInfo.qualificationEntity.status) {
            case 0:
                replaceFragment(ShopLicenseCertifySuccessFragment.newInstance());
                break;
            case 2:
                replaceFragment(ShopLicenseCertifyWaitFragment.newInstance());
                break;
            case 3:
                replaceFragment(ShopLicenseCertifyFailedFragment.newInstance(shopInfo));
                break;
            default:
                replaceFragment(ShopLicenseCertifyFragment.newCreateInstance(shopInfo));
                break;
        }
    }

    /**
     * Nothing is launched until the shop info request emits; the Intent is built inside onNext, so
     * the fetched info travels as the "shop_info" extra.
     */
    public static void startCertify(final Context context) {
        fetchShopInfo().subscribe(new ContextSubscriber<ShopInfo>(context) {
            @Override
            public void onNext(ShopInfo shopInfo) {
                Intent dispatch = new Intent(context, ShopActivity.class);
                dispatch.putExtra("target_page", "shop_certify");
                dispatch.putExtra("shop_info", shopInfo);
                context.startActivity(dispatch);
            }
        });
    }

    public static void startPurchaseSettings(Context context) {
        Intent dispatch = new Intent(context, ShopActivity.class);
        dispatch.putExtra("target_page", "shop_purchase_settings");
        context.startActivity(dispatch);
    }

    public static void startAdsManagement(final Context context) {
        fetchShopInfo().subscribe(new ContextSubscriber<ShopInfo>(context) {
            @Override
            public void onNext(ShopInfo shopInfo) {
                Intent dispatch = new Intent(context, ShopActivity.class);
                dispatch.putExtra("target_page", "shop_ads_management");
                dispatch.putExtra("shop_info", shopInfo);
                context.startActivity(dispatch);
            }
        });
    }

    /**
     * Requests the shop info through the OAuth service, passes the response through
     * ResponseHandleTransformer and emits only its data payload; both fetching start methods share
     * this chain.
     */
    private static Observable<ShopInfo> fetchShopInfo() {
        return ServiceFactory.createOauthService(ShopApi.class).refreshShopInfo()
                .compose(new ResponseHandleTransformer<ShopInfoResponse>()).map(
                        new Func1<ShopInfoResponse, ShopInfo>() {
                            @Override
                            public ShopInfo call(ShopInfoResponse shopInfoResponse) {
                                return shopInfoResponse.data;
                            }
                        });
    }

    @Override
    public void showMessage(int stringId) {
        ToastUtils.showToast(this, stringId);
    }

    public void bindPresenter(ShopEmptyContract.ShopEmptyPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * Lazy loading is disabled on every fragment before it is loaded as the root of
     * frag_container.
     */
    protected void replaceFragment(DialogSupportFragment fragment) {
        fragment.setLazyDisabled(true);
        loadRootFragment(R.id.frag_container,fragment);
    }


    @Override
    protected void releaseResources() {
        // Relies on the presenter having been bound through setPresenter before resources are
        // released.
        presenter.release();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void unsubscribeEvents() {

    }

    @Override
    public void showMessageText(String s) {
        ToastUtils.showToast(this,s);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
        Intent intent = getIntent();
        // Only the shop_certify key is matched ignoring case; every other key must match exactly,
        // and an unknown key loads no fragment.
        if (intent.hasExtra("target_page")) {
            targetPage = intent.getStringExtra("target_page");
            if (savedInstanceState != null) {
                // A recreated screen keeps the restored root fragment.
            } else if ("shop_certify".equalsIgnoreCase(targetPage)) {
                // This ShopInfo is put in by startCertify, which adds it only after a successful
                // fetch.
                ShopInfo shopInfo = intent.getParcelableExtra("shop_info");
                showLicenseCertifyPage(shopInfo);
            } else if ("store_certify".equalsIgnoreCase(targetPage)) {
            } else if ("shop_ads_management".equals(targetPage)) {
                ShopInfo shopInfo = intent.getParcelableExtra("shop_info");
                // With advertising open, the management page is shown directly; otherwise the
                // tips-and-open page is built with the shop info.
                if (shopInfo.advertisement.open) {
                    replaceFragment(ShopAdsManagementFragment.newInstance());
                } else {
                    replaceFragment(ShopAdsTipsAndOpenFragment.newInstance(shopInfo));
                }
            } else if ("shop_purchase_settings".equals(targetPage)) {
                replaceFragment(ShopPurchaseSettingsFragment.newInstance());
            }else if ("shop_create_purchase_settings".equals(targetPage)) {
                replaceFragment(ShopCreateShopPurchaseFragment.newInstance(
                        (ShopCommonSettings.DataEntity)intent.getParcelableExtra("shop_purchase")));
            } else if ("shop_market_display_simple_settings".equals(targetPage)) {
                replaceFragment(ShopMarketDisplaySimpleSettingsFragment.newInstance());
            } else if ("shop_qr_code".equals(targetPage)) {
                replaceFragment(ShopQrCodeFragment.newInstance(
                        intent.getStringExtra("extra_shop_url"), intent.getStringExtra("extra_shop_logo")));
            }

        } else {
            // Without a page key the management screen is the default, and it too is loaded only
            // on a fresh start.
            if (savedInstanceState == null) {
                replaceFragment(ShopManagementFragment.newInstance());
            }
        }

    }

    @Override
    public void setPresenter(ShopEmptyContract.ShopEmptyPresenter presenter) {
        // Delegates to bindPresenter, which rejects a null presenter through
        // Preconditions.requireNonNull.
        bindPresenter(presenter);
    }
}
