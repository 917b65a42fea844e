/*
 * Runs the wholesaler main screen with four tabs: shop, customer, marketing and mine. All four
 * fragments are loaded once and then switched by show and hide. A bottom status bar reports
 * background upload state while the shop tab is current. onCreate either relaunches the package's
 * launch intent when the application is not initialized, or wires services, binds views, builds
 * the tabs, connects the IM client and starts an update check, an unread fetch and an optional
 * purchase-settings check. IM callbacks set the customer badge and the unread task sets the mine
 * badge, both capped at 99. currentTabIndex is shared by the tab listener, the restore logic and
 * onResume.
 */
package com.dornevik.pifa.business.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.main.contract.PlaceholderContract;
import com.dornevik.pifa.business.main.task.UnreadNoticeTask;
import com.dornevik.pifa.business.main.view.MainTabCustomerFragment;
import com.dornevik.pifa.business.main.view.MainTabMarketingFragment;
import com.dornevik.pifa.business.main.view.MainTabMineFragment;
import com.dornevik.pifa.business.main.view.MainTabShopFragment;
import com.dornevik.pifa.business.proxy.ui.NotificationHelper;
import com.dornevik.pifa.business.shop.ShopActivity;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCommonSettingsDetailResponse;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BackgroundTaskManager;
import com.dornevik.pifa.medium.background.QiniuUploadReceiver;
import com.dornevik.pifa.medium.background.RequestQueue;
import com.dornevik.pifa.medium.background.UploadQueueManager;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.dornevik.pifa.medium.manager.receiver.NetworkStateReceiver;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.utils.update.AppUpdater;
import com.dornevik.pifa.medium.view.table.TableButton;
import com.dornevik.pifa.medium.view.table.TableButtonContainer;
import com.dornevik.pifa.medium.view.table.TableCheckListener;
import com.youzan.eason.Eason;
import com.youzan.mobile.core.request.ApiCallback;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.remote.subscriber.ContextSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.zanuploader.upload.Uploader;

import java.lang.ref.WeakReference;

import rx.functions.Func1;

/**
 * 分销商-主页
 */

public class WholesalerMainActivity extends RxFragment implements PlaceholderContract.View2 {

    /**
     * ButterKnife.bind in onCreate assigns these fields through the generated binding. They stay
     * null until setContentView and bind have run.
     */
    @BindView(R.id.tab_content)
        FrameLayout mTabContent;
        @BindView(R.id.main_page_bottom_status_msg_tv)
        TextView    mMainPageBottomStatusMsgTv;
        @BindView(R.id.main_page_bottom_status_btn)
        Button      mMainPageBottomStatusBtn;
        @BindView(R.id.main_page_bottom_status_bar)
        LinearLayout             mMainPageBottomStatusBar;
        @BindView(R.id.tab_host_separate_line)
        View                     mTabHostSeparateLine;
        @BindView(R.id.rb_tab_shop)
        TableButton              mRbTabShop;
        @BindView(R.id.rb_tab_customer)
        TableButton              mRbTabCustomer;
        @BindView(R.id.rb_tab_marketing)
        TableButton              mRbTabMarketing;
        @BindView(R.id.rb_tab_mine)
        TableButton              mRbTabMine;
        @BindView(R.id.tab_button_group)
        TableButtonContainer     mTabButtonGroup;
        /**
         * Index into tabFragments of the shown tab. The tab listener hides the fragment at this
         * index, and onResume refreshes upload status only while it is 0.
         */
        private   int                     currentTabIndex = 0;
        /**
         * Slot order 0–3 matches the tab ids mapped in onChecked: shop, customer, marketing, mine.
         */
        private   SupportFragment[]       tabFragments    = new SupportFragment[4];
        private   ImMessageListener       imListener      = new ImMessageListener();
        /**
         * Registered near the end of onCreate's initialized branch and unregistered in onDestroy.
         */
        private   NetworkStateReceiver    receiver        = new NetworkStateReceiver();
        /**
         * Created in onCreate's initialized branch. checkShopSettings depends on it having been
         * set.
         */
        private   ShopApi shopPresenter;

        private void initTabs(@Nullable Bundle savedInstanceState) {
            if (savedInstanceState == null) {
                tabFragments[0] = MainTabShopFragment.newInstance();
                tabFragments[1] = MainTabCustomerFragment.newInstance();
                tabFragments[2] = MainTabMarketingFragment.newInstance();
                tabFragments[3] = MainTabMineFragment.newInstance();

                // Adds all four fragments to tab_content at once, so later tab switches only show
                // and hide them.
                loadMultipleRootFragment(R.id.tab_content, 0,
                        tabFragments[0], tabFragments[1], tabFragments[2], tabFragments[3]);
            } else {
                // 这里库已经做了Fragment恢复
                tabFragments[0] = findFragment(MainTabShopFragment.class);
                tabFragments[1] = findFragment(MainTabCustomerFragment.class);
                tabFragments[2] = findFragment(MainTabMarketingFragment.class);
                tabFragments[3] = findFragment(MainTabMineFragment.class);
                // The visible restored fragment is the current tab, so switching to the shop tab
                // below hides it.
                for (int i = 0; i < tabFragments.length; i++) {
                    if (tabFragments[i] != null && !tabFragments[i].isHidden()) {
                        currentTabIndex = i;
                    }
                }
            }

            // Example: tapping customer while shop is current gives index 1 and calls
            // showHideFragment(tabFragments[1], tabFragments[0]), after which currentTabIndex
            // becomes 1. An unrecognised id falls to default and maps to index 0.
            mTabButtonGroup.setTableCheckChangedListener(new TableCheckListener() {
                @Override
                public void onChecked(View tab) {
                    int index = 0;
                    // The bar is hidden on every switch. Only a switch to the shop tab can show it
                    // again, through refreshUploadStatus.
                    mMainPageBottomStatusBar.setVisibility(View.GONE);
                    switch (tab.getId()) {
                        case R.id.rb_tab_shop:
                            index = 0;
                            break;
                        case R.id.rb_tab_customer:
                            index = 1;
                            break;
                        case R.id.rb_tab_marketing:
                            index = 2;
                            break;
                        case R.id.rb_tab_mine:
                            index = 3;
                            break;
                        default:
                            break;
                    }
                    // 只是用hide和show切换
                    showHideFragment(tabFragments[index], tabFragments[currentTabIndex]);
                    if (index == 0) {
                        refreshUploadStatus();
                    }
                    // Updated only after showHideFragment, because the old value names the
                    // fragment to hide.
                    currentTabIndex = index;
                }
            });

            mTabButtonGroup.setCheckedTableButton(0);
        }

        /**
         * 设置客户数量
         */
        private void setCustomerBadge(int customerCount) {
            // Example: 150 is shown as 99. Values of 99 or less, including zero or negatives, pass
            // through unchanged.
            if (customerCount > 99) {
                customerCount = 99;
            }
            mRbTabCustomer.setBadgeCount(customerCount);
        }

        /**
         * 设置“我的”未读数量
         */
        private void setMineBadge(int customerCount) {
            if (customerCount > 99) {
                customerCount = 99;
            }
            mRbTabMine.setBadgeCount(customerCount);
        }

        /**
         * 小红点
         */
        private void startProxyActivity() {
            // Fetches the unread count and writes it to the mine badge through setMineBadge. Any
            // exception thrown while building or starting the request is swallowed.
            try {
                UnreadNoticeTask task = new UnreadNoticeTask();
                task.fetchUnread(this, new ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject, int i) {
                        // Expects an integer "unread" member in the response object.
                        int proxyCount = jsonObject.get("unread").getAsInt();
                        setMineBadge(proxyCount);
                    }
                });
            } catch (Exception ignore) {

            }
        }

        /**
         * A new message and a successful auth both re-request conversations. The unread count then
         * arrives as a string, is converted by StringUtils.stringToInt and is capped by
         * setCustomerBadge.
         */
        private class ImMessageListener extends ImListenerAdapter {
            @Override
            public void onReceiveMessage(MessageEntity entity) {
                ImClient.requestUserConversations();
            }

            @Override
            public void onAuthSuccess() {
                ImClient.requestUserConversations();
            }

            @Override
            public void onReceiveUnreadCount(String receiverId) {
                int receiverCount = StringUtils.stringToInt(receiverId);
                setCustomerBadge(receiverCount);
            }
        }

        /**
         * Creates its AppUpdater in the constructor, while the activity is alive. When the
         * runnable is posted it only runs checkIfDue.
         */
        private class ActivityWeakRunnable implements Runnable {
            private WeakReference<Activity> activityRef;
            private AppUpdater              statusHelper;

            public ActivityWeakRunnable(Activity activity) {
                activityRef = new WeakReference<>(activity);
                statusHelper = AppUpdater.create(activityRef.get());
            }

            @Override public void run() {
                statusHelper.checkIfDue();
            }
        }

        private void scheduleBackgroundCheck() {
            // A no-argument Handler binds to the calling thread's looper. Called from onCreate,
            // that is the main thread, and the check runs about 500 ms later.
            Handler handler = new Handler();
            Runnable mRunnable = new ActivityWeakRunnable(this);
            handler.postDelayed(mRunnable, 500);
        }

        /**
         * Maps the response to its data field. A null result or a set settingFlag does nothing.
         * Otherwise it shows the settings dialog and records the request, so onCreate skips this
         * check on later launches.
         */
        private void checkShopSettings() {
            shopPresenter.getManageCommonDetail()
                    .compose(new ResponseHandleTransformer<ShopCommonSettingsDetailResponse>())
                    .map(new Func1<ShopCommonSettingsDetailResponse, ShopCommonSettings>() {
                        @Override
                        public ShopCommonSettings call(ShopCommonSettingsDetailResponse shopCommonSettingsDetailResponse) {
                            return shopCommonSettingsDetailResponse.data;
                        }
                    })
                    .subscribe(new ContextSubscriber<ShopCommonSettings>(this) {
                        public void handleSettings(ShopCommonSettings settings) {
                            if (settings == null || settings.purchaseSetting.settingFlag) {
                            } else {
                                // 首次引导请求
                                showGoToSettingsDialog();
                                ShopPreferences.markPurchaseRequested();
                            }
                        }

                        @Override
                        public void onNext(ShopCommonSettings settings) {
                            handleSettings(settings);
                        }
                    });
        }

        private void showGoToSettingsDialog() {
            // Not cancelable, so the user must choose. The positive button opens the purchase
            // settings screen, and the negative button only closes the dialog.
            YZDialog.confirm(this)
                    .setMessage(R.string.shop_wholesale_goto_settings)
                    .setPositiveText(R.string.pf_go_settings)
                    .setNegativeText(R.string.pf_cancel)
                    .setCancelable(false)
                    .setPositiveListener(new YZDialog.PositiveListener() {
                        @Override
                        public void onPositive2() {
                            ShopActivity.startPurchaseSettings(WholesalerMainActivity.this);
                        }
                    })
                    .show();
        }

        /**
         * Restarts uploads and switches the bar to the uploading message without the retry button.
         * The whole bar is then hidden 2000 ms later through a handler on the calling thread.
         */
        private void showUploadingStatus() {
            UploadManager.restartUpload(WholesalerMainActivity.this);
            mMainPageBottomStatusMsgTv.setText(R.string.products_bg_uploading);
            mMainPageBottomStatusBtn.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMainPageBottomStatusBar.setVisibility(View.GONE);
                }
            }, 2000);
        }

        @Override
        protected void initViews() {

        }

    @Override
    public void showToast(int msgId) {
        ToastUtils.showToast(this,msgId);
    }

    public void attachPresenter(PlaceholderContract.Presenter presenter) {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Pending uploads take precedence over failures. Example: 3 pending starts uploadPending and
     * hides the bar. 0 pending and 2 failed shows the bar with a retry button. 0 and 0 hides it.
     * The casts on null choose which overload of each count method is called.
     */
    public void refreshUploadStatus() {
        int totalTask = BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                    .countUploads((UploadQueueManager.TaskCallback) null);
            if (totalTask > 0) {
                UploadManager.uploadPending(this);
                mMainPageBottomStatusBar.setVisibility(View.GONE);
            } else {
                int failTask = BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                        .countFailedRequests((RequestQueue.RequestFilter) null);
                if (failTask > 0) {
                    mMainPageBottomStatusBtn.setVisibility(View.VISIBLE);
                    mMainPageBottomStatusBar.setVisibility(View.VISIBLE);
                    mMainPageBottomStatusMsgTv.setText(R.string.products_bg_upload_failed);
                    // Each refresh installs a new listener that replaces the previous one on the
                    // same button.
                    mMainPageBottomStatusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showUploadingStatus();
                        }
                    });
                } else {
                    mMainPageBottomStatusBar.setVisibility(View.GONE);
                }
            }
        }

    @Override
    public void hideLoading() {

    }

    @Override
    public void unsubscribeEvents() {

    }

    @Override
    public void showToastText(String resultMsg) {
        ToastUtils.showToast(this,resultMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application is not ready, the package's launch intent is started and this
        // screen finishes. No views, services or listeners are set up in that case.
        if (!YouZanApplication.isInitialized()) {
            Intent splashIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(splashIntent);
            finish();
        } else {
            shopPresenter = ServiceFactory.createOauthService(ShopApi.class);

            Eason.getInstance();
            Eason.setChannel(UserStorage.getAdminId());

            LocalBroadcastHelper.registerByKey("qiniu.upload.receiver", QiniuUploadReceiver.getInstance(), Uploader
                    .getReceiverAction());

            YouZanApplication.getInstance().initDeferred();
            setContentView(R.layout.activity_wholesaler);
            // Must follow setContentView and come before initTabs, which uses mTabButtonGroup and
            // the status bar views.
            ButterKnife.bind(this);
            initTabs(savedInstanceState);
            // The listener is added before connecting, so onAuthSuccess from this connection
            // reaches it.
            ImClient.addListener(imListener);
            ImClient.connectToServer();
            scheduleBackgroundCheck();
            startProxyActivity();
            // The purchase-settings check runs only until ShopPreferences records that the request
            // was made.
            if (!ShopPreferences.hasRequestedPurchase()) {
                checkShopSettings();
            }

            receiver.register(this);

            NotificationHelper.showNotificationPermissionDialog(this, R.string.notifications_off_wholesale);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the EventBus cache and detaches the IM listener and network receiver before the
        // superclass teardown.
        EventBus.getInstance().clearCache();
        ImClient.removeListener(imListener);
        receiver.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Upload status is shown only on the shop tab. The unread badge and conversations are
        // refreshed on every resume.
        if (currentTabIndex == 0) {
            refreshUploadStatus();
        }
        startProxyActivity();
        ImClient.requestUserConversations();
    }

    @Override
    public void setPresenter(Object presenter) {
        // A presenter that is not a PlaceholderContract.Presenter throws ClassCastException here.
        attachPresenter((PlaceholderContract.Presenter) presenter);
    }
}
