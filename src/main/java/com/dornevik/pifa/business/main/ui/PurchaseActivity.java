package com.dornevik.pifa.business.main.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.view.PurchaseBusinessFragment;
import com.dornevik.pifa.medium.base.BaseActivity;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.StringUtils;
import com.dornevik.yz_im.interfaces.IMListener;

/**
 * Host for the purchase tabs. It shows a mask until the phone is authenticated and ties the IM
 * connection to this activity's lifecycle.
 */
public class PurchaseActivity extends BaseActivity implements IMListener {

    private Fragment currentFragment = null;

    /** The latest unread count the IM server sent, as its {"unread":…} payload carries it. */
    private String unreadCount;

    /** The IM client's events: each new message asks for the unread count, which reaches the page as onCustomer. */
    private final ImListenerAdapter imListener = new ImListenerAdapter() {
        @Override
        public void onAuthSuccess() {
            ImClient.requestUserConversations();
        }

        @Override
        public void onReceiveMessage(MessageEntity message) {
            ImClient.requestUserConversations();
        }

        @Override
        public void onReceiveUnreadCount(String count) {
            onCustomer("{\"unread\":\"" + count + "\"}");
        }
    };


    /**
     * Fragments are cached by tag (simple class name plus container id). Each class/container pair
     * is created once and then shown or hidden, so its state survives tab switches.
     */
    public void switchFragment(
            Class<? extends Fragment> fragmentClass,
            int containerId, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragmentClass.getSimpleName() + containerId;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = fragmentClass.newInstance();
                fragment.setArguments(args);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // A reused fragment keeps its earlier arguments; new non-empty args are merged on top of
        // them.
        if (args != null && !args.isEmpty()) {
            fragment.getArguments().putAll(args);
        }

        FragmentTransaction transaction = fm.beginTransaction();
        if (currentFragment != null) {
            // The previous tab is hidden, not removed, so it keeps its views and state.
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.tab_content, fragment, tag);
        }
        transaction.show(fragment);
        currentFragment = fragment;
        // Lets a switch go through even after state has been saved, though the change may be lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }

    private void initTabs() {
        RadioGroup group = (RadioGroup) findViewById(R.id.tab_button_group);
        group.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        RadioButton firstButton = (RadioButton) findViewById(R.id.rb_tab_purchase_market);
        firstButton.setChecked(true);
    }

    /** The IM unread count last received (0 before any), which the business circle tab shows when it shows. */
    public int getUnreadCount() {
        return StringUtils.toInt(unreadCount);
    }

    /** The market events of the web pages come back to the first tab (the market home). */
    public void selectHomeTab() {
        selectTab(0);
    }

    /** The local business circle's "back" event comes back to the second tab. */
    public void selectSecondTab() {
        selectTab(1);
    }

    /** Checks the tab at the given position of the tab bar, as the callers' market_tab_index names it. */
    private void selectTab(int index) {
        RadioGroup group = (RadioGroup) findViewById(R.id.tab_button_group);
        if (group != null && index >= 0 && index < group.getChildCount()) {
            ((RadioButton) group.getChildAt(index)).setChecked(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent.getIntExtra(PurchaseConstants.EXTRA_TAB_INDEX, 0));
    }

    final void openAuthPhone() {
        // phone authentication is the account route's default page
        ZanRouter.from(this).to("yzpifa://account").navigate();
    }

    private void initMaskView() {
        View maskView = findViewById(R.id.mask_view);
        if (UserStorage.isLoggedIn()) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
        }
        maskView.setOnClickListener(new MaskClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the app has not been initialized, for example when the process is restored straight
        // into this screen, relaunch from the launcher entry and stop before the session or layout
        // is touched.
        if (!YouZanApplication.isInitialized()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(intent);
            finish();
            return;
        }
        // The session must exist before the views and the IM connection that read it.
        YouZanApplication.getInstance().initSession();
        setContentView(R.layout.activity_purchase);

        initMaskView();
        initTabs();
        // Connect here is paired with disconnect in onDestroy and resume in onResume.
        ImClient.addListener(imListener);
        ImClient.connectToServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImClient.removeListener(imListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImClient.requestUserConversations();
    }

    @Override
    public void sendMessageCallback(String result, boolean fromPolling) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onAuthResult(boolean b) {
        //验证成功 即上线
        if (b) {
            ImClient.requestUserConversations();
        }
    }

    @Override
    public void onHistoryMessage(String s) {

    }

    @Override
    public void onUnreadCount(String s) {

    }

    @Override
    public void onConversationId(String s) {

    }

    @Override
    public void onClearUnread() {

    }

    @Override
    public void onCustomer(String s) {
        if (!StringUtils.isEmpty(s)) {
            JsonParser parser = new JsonParser();
            // The payload is expected to be a JSON object with an "unread" field, stored as a
            // string.
            JsonObject jsonObject = parser.parse(s).getAsJsonObject();
            unreadCount = jsonObject.get("unread").getAsString();

            //刷新消息: the business circle tab shows the count on its message centre once its views are made
            if (currentFragment instanceof PurchaseBusinessFragment && currentFragment.getView() != null) {
                ((PurchaseBusinessFragment) currentFragment).setUnreadCount(StringUtils.toInt(unreadCount));
            }
        }
    }

    @Override
    public void onSendFailure(String s) {

    }

    @Override
    public void onAutoReplyTip(String s) {

    }

    /**
     * Mask click handler: opens phone authentication. The mask is only visible while the phone is
     * unauthenticated.
     */
    static class MaskClickListener implements View.OnClickListener {
        final PurchaseActivity activity;

        MaskClickListener(PurchaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openAuthPhone();
        }
    }
}
