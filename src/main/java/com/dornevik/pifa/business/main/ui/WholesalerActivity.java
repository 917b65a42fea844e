/*
 * Hosts the tabbed main screen. It first checks that the application is initialized, then sets the
 * layout and sends tab selection changes to TabCheckedChangeListener. switchFragment keeps one
 * fragment per class-and-index pair in the FragmentManager. In a single transaction it hides the
 * one shown last and adds or shows the requested one.
 */
package com.dornevik.pifa.business.main.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.medium.base.BaseActivity;

/**
 * Main entry for wholesaler business flow
 *
 */
public class WholesalerActivity extends BaseActivity {
    private Fragment currentFragment = null;

    /**
     * 初始化组件
     */
    private void initTabs() {
        RadioGroup tab = (RadioGroup) findViewById(R.id.tab_button_group);
        // The listener is set before setChecked, so checking the shop tab reaches it as a
        // selection change.
        tab.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        RadioButton rbMenuHome = (RadioButton) findViewById(R.id.rb_tab_shop);
        rbMenuHome.setChecked(true);
    }


    /**
     * Switch to Fragment
     *
     * @param RF          Fragment's Class
     * @param radioButton tab's indexNo.
     * @param extras      Bundle
     */
    public void switchFragment(Class<? extends Fragment> RF, int radioButton, Bundle extras) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // For example, TabShopFragment with index 2 gives "TabShopFragment2", so one class under
        // two indexes gets two separate instances.
        String fragmentTag = RF.getSimpleName() + "" + radioButton;

        //查找Fragment对象
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment == null) {//如果本地没有该Fragment对象,就新建一个
            try {
                fragment = RF.newInstance();
                fragment.setArguments(extras != null ? extras : new Bundle());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }


        // For a fragment found by tag, non-empty extras are merged into its existing arguments,
        // overwriting equal keys.
        if (extras != null && !extras.isEmpty()) {
            Bundle bn = fragment.getArguments();
            bn.putAll(extras);
        }

        // Fragments are hidden, not removed, so each keeps its view and state between switches.
        if (currentFragment != null) {//先隐藏当前的Fragment
            ft.hide(currentFragment);
        }
        if (!fragment.isAdded()) {//如果没添加就先添加
            ft.add(R.id.tab_content, fragment, fragmentTag);
        }
        ft.show(fragment);//显示新的Fragment
        currentFragment = fragment;//保存当前Fragment



        // Commits even after the activity state has been saved; the change is then lost if that
        // state is restored.
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the application is not initialized, the launch intent is started, the activity
        // finishes, and the return skips layout and tab setup.
        super.onCreate(savedInstanceState);
        // 应用未初始化时重新走启动页
        if (!YouZanApplication.isInitialized()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(intent);
            finish();
            return;
        }
        YouZanApplication.getInstance().onMainActivityCreate();

        setContentView(R.layout.activity_wholesaler);

        initTabs();

    }

}
