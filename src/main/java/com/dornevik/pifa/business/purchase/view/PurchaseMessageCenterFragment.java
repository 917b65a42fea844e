/*
 * Hosts two child fragments behind a radio group. One is the conversation list, and the other is a
 * CustomWebViewFragment at the market message URL. Checking a radio button swaps which child is
 * shown, and the chat button is checked at start.
 */
package com.dornevik.pifa.business.purchase.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.ui.CustomWebViewFragment;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.cache.PageUrls;

/**
 * 消息中心
 */

public class PurchaseMessageCenterFragment extends BaseFragment {

    public static PurchaseMessageCenterFragment newInstance(){
        return new PurchaseMessageCenterFragment();
    }

    private Fragment currentFragment = null;

    /**
     * Uses the child fragment manager, so both pages live inside this fragment's container. The
     * tag is the simple class name plus the radio id, and a fragment found by that tag is reused
     * with the bundle merged into its arguments. The chat tab passes an empty bundle, so a reused
     * chat fragment keeps its arguments. The current fragment is hidden, and the target is added
     * if needed and shown.
     */
    private void switchFragment(Class<? extends Fragment> pClass, int pPageId, Bundle pBundle) {
        FragmentManager fragmentManager = getChildFragmentManager();
        String tagName = pClass.getSimpleName() + pPageId;
        Fragment fragment = fragmentManager.findFragmentByTag(tagName);
        if (fragment == null) {
            try {
                fragment = pClass.newInstance();
                fragment.setArguments(pBundle);

            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (pBundle != null && !pBundle.isEmpty()) {
            fragment.getArguments().putAll(pBundle);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }

        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.purchase_message_center, fragment, tagName);
        }

        fragmentTransaction.show(fragment);
        currentFragment = fragment;
        fragmentTransaction.commitAllowingStateLoss();


    }

    /**
     * The listener is set before the chat button is checked, so checking it can reach
     * switchFragment and show the chat page. The member tab passes its URL under the "web_url"
     * key.
     */
    private void initRadioGroup(View contextView){
        RadioGroup radioGroup = (RadioGroup) contextView.findViewById(R.id.action_bar_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                Bundle bundle = new Bundle();
                switch (id){
                    case R.id.radio_btn_message_chat:
                        switchFragment(PurchaseConversationFragment.class, id, bundle);
                        break;
                    case R.id.radio_btn_message_member:
                        bundle.putString("web_url", PageUrls.MarketUrls.getMessageUrl());
                        switchFragment(CustomWebViewFragment.class, id, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        RadioButton chatRadioButton = (RadioButton)contextView.findViewById(R.id.radio_btn_message_chat);
        chatRadioButton.setChecked(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_message_center;
    }

    @Override
    public void initView(View pContextView) {
        initRadioGroup(pContextView);
    }
}
