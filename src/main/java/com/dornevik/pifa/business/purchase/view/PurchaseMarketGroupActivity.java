/*
 * Hosts a two-tab market screen. Each tab shows PurchaseCommonWebFragment with a URL taken from
 * the launching intent, and bottom buttons jump back into PurchaseActivity at a given tab index.
 * It also shows an IM unread badge. ImClient is connected on create and again on each resume, and
 * the unread count is requested on resume. ImUnreadListener requests the count again on new
 * messages or auth success, and writes each returned count into the badge. The activity finishes
 * at once if either URL extra is missing.
 */
package com.dornevik.pifa.business.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.im.ui.PurchaseImConversationActivity;
import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.medium.base.ToolbarActivity;
import com.dornevik.pifa.medium.view.table.TableButton;
import com.dornevik.pifa.medium.view.table.TableButtonContainer;
import com.dornevik.pifa.medium.view.table.TableCheckListener;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.StringUtils;

public class PurchaseMarketGroupActivity extends ToolbarActivity implements View.OnClickListener {
    private String goodsUrl;
    private String rankUrl;
    /**
     * 消息未读数
     */
    private TextView msgCountView;
    /**
     * The fragment currently shown. It is hidden before the next one is shown, so only one tab
     * fragment is visible at a time.
     */
    private Fragment currentFragment = null;
    /**
     * CLEAR_TOP with SINGLE_TOP reuses a PurchaseActivity already on the back stack and removes
     * what sits above it. The tab index travels in the extra, and finish drops this screen.
     */
    private void openPurchaseTab(int tabIndex) {
        Intent intent = new Intent();
        intent.setClass(this, PurchaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(PurchaseConstants.EXTRA_TAB_INDEX, tabIndex);
        startActivity(intent);
        finish();
    }

    /**
     * The tag is the class name plus the tab's view id, so the same fragment class under the group
     * and rank tabs gives two separate instances. A new fragment takes the bundle as its
     * arguments, while a reused one merges the bundle into its existing arguments. Then the
     * current fragment is hidden, the target is added if needed and shown, and the transaction is
     * committed.
     */
    private void switchFragment(Class<? extends Fragment> fragmentClass, int id, Bundle bundle) {
        String tagName = fragmentClass.getSimpleName() + id;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tagName);
        if (fragment == null) {
            try {
                fragment = fragmentClass.newInstance();
                fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bundle != null && !bundle.isEmpty()) {
            fragment.getArguments().putAll(bundle);
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }

        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.common_fragment_container, fragment, tagName);
        }

        fragmentTransaction.show(fragment);
        currentFragment = fragment;
        // No commit after onDestroy. commitAllowingStateLoss still lets a switch made after state
        // saving go through.
        if (!destroyed) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private boolean destroyed = false;

    /**
     * A count of 0 or less hides the badge, and larger counts are capped at 99. For example, "150"
     * shows 99 and "0" hides the view.
     */
    private void updateMsgCount(final String pCount) {
        int unread = StringUtils.toInt(pCount);
        int visible = unread > 0 ? View.VISIBLE : View.GONE;
        int count = unread > 99 ? 99 : unread;
        msgCountView.setVisibility(visible);
        msgCountView.setText(String.valueOf(count));
    }

    /**
     * Maps each tab button to its URL and hands it to switchFragment. The group tab takes its
     * title from localBusinessCircleName, and button 0 is checked at start. If the layout has no
     * button group, no tab is set up.
     */
    private void initTabs() {
        final TableButtonContainer buttonGroup = (TableButtonContainer) findViewById(R.id.tab_button_group);
        if (buttonGroup != null) {
            final TableButton groupButton = (TableButton) findViewById(R.id.rb_tab_purchase_group);
            groupButton.setTitle(PurchaseConstants.localBusinessCircleName);
            buttonGroup.setTableCheckChangedListener(new TableCheckListener() {
                @Override
                public void onChecked(View pView) {
                    int viewId = pView.getId();
                    Bundle bundle = new Bundle();
                    switch (viewId){
                        case R.id.rb_tab_purchase_group:
                            bundle.putString("web_url", goodsUrl);
                            switchFragment(PurchaseCommonWebFragment.class, viewId, bundle);
                            break;
                        case R.id.rb_tab_purchase_rank:
                            bundle.putString("web_url", rankUrl);
                            switchFragment(PurchaseCommonWebFragment.class, viewId, bundle);
                            break;
                        default:
                            break;
                    }
                }
            });
            buttonGroup.setCheckedTableButton(0);
        }
    }
    private void openAccountPage() {
        ZanRouter.fromContext(this).url("yzpifa://account").navigate();
    }

    private void openImChat() {
        Intent intent = new Intent(this, PurchaseImConversationActivity.class);
        startActivity(intent);
    }

    private void refreshUnreadCount() {
        ImClient.requestUserConversations();
    }
    /**
     * Opens the conversation screen only for a logged-in user. Otherwise it routes to the account
     * page.
     */
    protected void openMessages() {
        if (UserStorage.isLoggedIn()) {
            openImChat();
        } else {
            // user not logged in, open the account page
            openAccountPage();
        }
    }
    @Override
    public void onClick(View v) {
        // The numbers passed are PurchaseActivity tab indices: 0 for goods, 3 for cart and 4 for
        // mine.
        switch (v.getId()) {
            case R.id.rb_tab_purchase_cart:
                openPurchaseTab(3);
                break;
            case R.id.rb_tab_purchase_mine:
                openPurchaseTab(4);
                break;
            case R.id.img_msg_view:
                openMessages();
                break;
            case R.id.rb_tab_purchase_goods:
                openPurchaseTab(0);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_market_group);

        Intent intent = getIntent();
        // Both URL extras are required before any view is wired. Without them the screen closes,
        // and no listener is registered.
        if (intent == null
                || !intent.hasExtra(PurchaseConstants.EXTRA_WEB_URL_GOODS)
                || !intent.hasExtra(PurchaseConstants.EXTRA_WEB_URL_RANK)
                ){
            finish();
            return;
        }
        goodsUrl = intent.getStringExtra(PurchaseConstants.EXTRA_WEB_URL_GOODS);
        rankUrl = intent.getStringExtra(PurchaseConstants.EXTRA_WEB_URL_RANK);
        findViewById(R.id.rb_tab_purchase_goods).setOnClickListener(this);
        findViewById(R.id.rb_tab_purchase_cart).setOnClickListener(this);
        findViewById(R.id.rb_tab_purchase_mine).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        findViewById(R.id.img_msg_view).setOnClickListener(this);
        msgCountView = (TextView) findViewById(R.id.msg_count);
        // connect to im server
        ImClient.connectToServer();
        ImClient.addListener(imListener);
        initTabs();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting this stops switchFragment from committing, and removing the listener stops
        // further badge updates.
        destroyed = true;
        ImClient.removeListener(imListener);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects and asks again on every return to the screen, so the badge reflects messages
        // read elsewhere.
        ImClient.connectToServer();
        refreshUnreadCount();
    }
    /**
     * Turns IM events into badge updates. Message and auth events only request the count, and the
     * reply arrives through onReceiveUnreadCount.
     */
    private class ImUnreadListener extends ImListenerAdapter {

        @Override
        public void onReceiveMessage(final MessageEntity message) {
            refreshUnreadCount();
        }
        @Override
        public void onAuthSuccess() {
            refreshUnreadCount();
        }
        @Override
        public void onReceiveUnreadCount(final String count) {
            updateMsgCount(count);
        }
    }

    private ImUnreadListener imListener = new ImUnreadListener();

}
