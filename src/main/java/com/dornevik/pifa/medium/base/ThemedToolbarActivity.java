/*
 * Themes the toolbar by the stored purchase flag. Purchased users get the light theme, yellow bar,
 * dark back icon and light title style; others get the default ones. All of it is applied in
 * setContentView, with the theme set first so the inflated layout uses it.
 */
package com.dornevik.pifa.medium.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;

public abstract class ThemedToolbarActivity extends ToolbarActivity {


    protected void onBackClicked() {
        this.onBackPressed();
    }

    @DrawableRes
    protected int getBackIconRes() {
        return UserStorage.isPurchased() ? R.mipmap.img_back_black : R.mipmap.img_back_white;
    }

    @ColorInt
    protected int getToolbarColor() {
        Resources resources = getResources();
        return UserStorage.isPurchased() ? resources.getColor(R.color.theme_yellow_color) : resources.getColor(R.color.theme_primary_color);
    }

    @StyleRes
    protected int getToolbarTitleStyle() {
        return UserStorage.isPurchased() ? R.style.LightToolBarTitleText : R.style.AppToolBar_TitleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up goes to onBackClicked, but the item still passes to super and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    @StyleRes
    protected int getThemeRes() {
        return UserStorage.isPurchased() ? R.style.ThemeLight : R.style.Theme_YZ_Base;
    }

    @Override
    public void setContentView(int layoutResID) {
        // setTheme must come before super.setContentView, or the layout would inflate with the old
        // theme.
        setTheme(this.getThemeRes());
        super.setContentView(layoutResID);
        // actionBar is an inherited field that must be set once super.setContentView returns.
        this.actionBar.setHomeAsUpIndicator(getBackIconRes());
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        Toolbar toolbar = getToolbar();
        toolbar.setBackgroundColor(getToolbarColor());
        toolbar.setTitleTextAppearance(this, getToolbarTitleStyle());
    }
}
