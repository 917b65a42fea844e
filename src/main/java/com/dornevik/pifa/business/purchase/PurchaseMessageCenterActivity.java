/*
 * Message centre screen whose radio-button tabs swap fragments inside tab_content. onCreate sets
 * the layout and makes the back button finish the activity, then initTabs registers
 * MessageTabListener before checking the chat button, so that initial check reaches the listener.
 * switchFragment keeps one instance per class and page id, finds it again by tag, shows it and
 * hides the previously shown one.
 */
package com.dornevik.pifa.business.purchase;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseActivity;

/**
 * Desc: 网店消息收信箱
 */
public class PurchaseMessageCenterActivity extends BaseActivity {

    /**
     * The fragment shown last; it is hidden on the next switch.
     */
    private Fragment currentFragment = null;

    private void initTabs() {
        RadioGroup actionBarGroupView = (RadioGroup) findViewById(R.id.action_bar_group);

        actionBarGroupView.setOnCheckedChangeListener(new MessageTabListener(this));

        RadioButton radioButton = (RadioButton) findViewById(R.id.radio_btn_message_chat);
        radioButton.setChecked(true);
    }



    public void switchFragment(Class<? extends Fragment> cls, int pageId, Bundle bundle) {
        FragmentManager fm = getFragmentManager();

        // Example: a class named Foo with pageId 2 gets tag "Foo2", so the same class with another
        // pageId becomes a separate instance.
        String tag = cls.getSimpleName() + pageId;

        Fragment newFragment = fm.findFragmentByTag(tag);

        if (newFragment == null) {
            try {
                newFragment = cls.newInstance();
                newFragment.setArguments(bundle);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // A non-empty bundle is merged into the existing arguments, so a reused fragment also sees
        // the new values.
        if (bundle != null && !bundle.isEmpty()) {
            newFragment.getArguments().putAll(bundle);
        }

        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        // Added only the first time; later switches only hide and show, keeping the fragment's
        // state.
        if (!newFragment.isAdded()) {
            ft.add(R.id.tab_content, newFragment, tag);
        }

        ft.show(newFragment);

        currentFragment = newFragment;
        // commitAllowingStateLoss lets the switch commit even after the activity's state has been
        // saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_purchase_message_center);

        findViewById(R.id.action_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initTabs();

    }

}
