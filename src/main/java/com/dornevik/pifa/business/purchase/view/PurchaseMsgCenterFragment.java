/*
 * Hosts two tabs in one container: the chat list and a web page of member messages. Checking a
 * radio button tells the presenter which tab was chosen; the presenter then calls showChatFragment
 * or showMemberFragment, which shows one child and hides the other. As in the chat list, onCreate
 * builds PurchaseMsgCenterPresenter with this view and keeps no reference, so the presenter field
 * is filled only when the presenter calls setPresenter.
 */
package com.dornevik.pifa.business.purchase.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.contract.PurchaseMsgContract;
import com.dornevik.pifa.business.purchase.presenter.PurchaseMsgCenterPresenter;
import com.dornevik.pifa.business.web.ui.PfWebViewFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseLazyFragment;
import com.dornevik.pifa.medium.config.FragmentConfig;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * 消息中心
 */
public class PurchaseMsgCenterFragment extends BaseLazyFragment implements PurchaseMsgContract.View2 {

    /**
     * These four fields are filled by PurchaseMsgCenterFragment_ViewBinding from the layout.
     */
    @BindView(R.id.radio_btn_message_chat)
    RadioButton mRadioBtnMessageChat;
    @BindView(R.id.radio_btn_message_member)
    RadioButton mRadioBtnMessageMember;
    @BindView(R.id.action_bar_group)
    RadioGroup mActionBarGroup;
    @BindView(R.id.purchase_message_center)
    FrameLayout mPurchaseMessageCenter;

    private PurchaseMsgContract.Presenter presenter;

    private MsgCenterFragment memberFragment;

    private PurchaseIMFragment imFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_message_center;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The chat tab is checked before the listener is set, so this initial check does not reach
        // the presenter.
        mRadioBtnMessageChat.setChecked(true);
        mActionBarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // The event goes to the instrumentation hook first, then to the presenter.
                VdsAgent.onCheckedChanged(this, group, checkId);
                switch (checkId) {
                    case R.id.radio_btn_message_chat:
                        presenter.onChatTabChecked();
                        break;
                    case R.id.radio_btn_message_member:
                        presenter.onMemberTabChecked();
                        break;
                    default:
                        break;
                }
            }
        });

        // With an empty title, the chat list shows an empty toolbar title, because its fallback is
        // used only when the key is missing.
        imFragment = PurchaseIMFragment.newInstance("");
        memberFragment = MsgCenterFragment.newInstance(FragmentConfig.PageKeys.getMemberMessagePage());

        // Index 0 makes the chat list visible first, matching the checked chat radio button; both
        // children share the one container.
        loadMultipleRootFragment(R.id.purchase_message_center, 0, imFragment, memberFragment);
    }

    public void bindPresenter(PurchaseMsgContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showMemberFragment() {
        // The first argument is shown and the second hidden.
        showHideFragment(memberFragment, imFragment);
    }

    @Override
    public void showChatFragment() {
        showHideFragment(imFragment, memberFragment);
    }

    @Override
    protected void onVisible() {
        presenter.onViewVisible();
    }

    @Override
    protected void onInvisible() {
        presenter.onViewInvisible();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PurchaseMsgCenterPresenter(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((PurchaseMsgContract.Presenter) presenter);
    }

    /**
     * A web page fragment that loads the URL passed to newInstance. It hides its toolbar, and its
     * visibility hooks have no body.
     */
    public static class MsgCenterFragment extends PfWebViewFragment {

        public static MsgCenterFragment newInstance(String url) {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            MsgCenterFragment fragment = new MsgCenterFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void onVisible() {
        }

        @Override
        protected void onInvisible() {

        }

        @Override
        protected void setupToolbar(Toolbar toolbar) {
            toolbar.setVisibility(View.GONE);
        }

        @Override
        protected void initView(View view, Bundle savedInstanceState) {
            super.initView(view, savedInstanceState);
            // Called after the base setup, so the refresh indicator is off once the view is built.
            setRefreshing(false);
            // A missing argument gives "", which is still passed to loadUrl.
            String url = getArguments().getString("web_url", "");
            getWebView().loadUrl(url);
        }

    }

}
