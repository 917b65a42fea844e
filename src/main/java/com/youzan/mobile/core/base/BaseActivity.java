/*
 * Hosts CommonBaseFragment screens: each add or replace commits a fragment transaction, makes that
 * fragment current, registers the activity as its callback and rebuilds the options menu. The
 * current fragment drives the menu: its menu resource is inflated, initMenu is called, and item
 * clicks are forwarded to it. A resuming fragment reports back through onFragmentChanged, so a
 * fragment coming back from the back stack gets its menu again. Back presses go to a
 * BackInterceptor first when one is set.
 */
package com.youzan.mobile.core.base;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * application base activity.
 */

public abstract class BaseActivity extends AppCompatActivity implements FragmentCallback {

    protected ActionBar actionBar;
    /**
     * Turns false after the first add or replace, so that first transaction never gets a back
     * stack entry even when addToStack is true.
     */
    private boolean isFirst = true;
    private BackInterceptor interceptor;

    private CommonBaseFragment currentFragment;

    /**
     * Runs after every transaction; invalidateOptionsMenu makes the framework call
     * onCreateOptionsMenu again for the new current fragment.
     */
    private void refreshMenu() {
        isFirst = false;
        invalidateOptionsMenu();
    }

    public abstract Toolbar getToolbar();

    /**
     * This also registers the activity as the fragment's callback, so the fragment's own replace
     * methods route back here.
     */
    private void setCurrentFragment(CommonBaseFragment fragment) {
        currentFragment = fragment;
        currentFragment.setFragmentCallback(this);
    }

    public void addFragment(int container, CommonBaseFragment fragment) {
        addFragmentToStack(container, fragment, false);
    }

    /**
     * The back stack entry is named after the fragment's class name; commit schedules the
     * transaction, but the current fragment and menu are updated right away.
     */
    public void addFragmentByTagToStack(int container, CommonBaseFragment fragment, String tag, boolean addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(container, fragment, tag);
        if (!isFirst && addToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        setCurrentFragment(fragment);
        refreshMenu();
    }

    public void addFragmentToStack(int container, CommonBaseFragment fragment, boolean addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(container, fragment);
        if (!isFirst && addToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        setCurrentFragment(fragment);
        refreshMenu();
    }

    /** Replaces without a back stack entry. */
    public void replaceFragment(int container, CommonBaseFragment fragment) {
        replaceFragment(container, fragment, false);
    }

    @Override
    public void replaceFragment(int container, CommonBaseFragment fragment, boolean addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment);
        if (!isFirst && addToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        setCurrentFragment(fragment);
        refreshMenu();
    }

    @Override
    public void replaceFragmentByTag(int container, CommonBaseFragment fragment, String tag, boolean addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment, tag);
        if (!isFirst && addToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        setCurrentFragment(fragment);
        refreshMenu();
    }

    @Override
    public void onFragmentChanged(CommonBaseFragment fragment) {
        // Ignores a resume of the fragment that is already current, and does nothing while no
        // fragment has been set by an add or replace.
        if (currentFragment != null && !currentFragment.equals(fragment)) {
            setCurrentFragment(fragment);
            refreshMenu();
        }
    }

    @Override
    public void onBackPressed() {
        // true means the interceptor consumed the press, so default back handling is skipped.
        boolean ret = false;
        if (interceptor != null) {
            ret = interceptor.interceptBack();
        }
        if (!ret) super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getMenuRes is 0 unless a fragment overrides it, so only such fragments get a menu.
        if (currentFragment != null && currentFragment.getMenuRes() > 0) {
            getMenuInflater().inflate(currentFragment.getMenuRes(), menu);
            currentFragment.initMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //分发给Fragment
        if (currentFragment != null) {
            // Every item goes to the fragment, the home/up button enabled in setContentView
            // included; the super result is still returned.
            currentFragment.onMenuItemClicked(item.getItemId());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload wires the toolbar, and it must run after super.setContentView so
        // getToolbar can find a view in the new layout.
        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
