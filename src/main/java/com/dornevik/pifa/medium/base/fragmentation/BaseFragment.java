/*
 * Base for the app's pages: it inflates the layout a subclass names, binds its views with
 * ButterKnife, then calls initData, onViewReady and, when the view goes, onViewDestroyed. Around
 * these hooks it themes the toolbar by UserStorage's purchase flag and wires the back arrow to
 * onBackPressedSupport and pop. It also offers helpers for starting activities, toasts, a loading
 * view laid over the window and app-local receivers. The loading flag and the toast are static, so
 * all pages share them. On view destruction the keyboard, loading view and registered receivers
 * are cleaned up, so callers need no matching teardown.
 */
package com.dornevik.pifa.medium.base.fragmentation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BgRequestService;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.StringUtils;

public abstract class BaseFragment extends BaseSupportFragment {
    /**
     * Read only in onViewCreated, where it is passed inverted to setLazyEnabled, so
     * setLazyDisabled must run before the view is created to have any effect.
     */
    private boolean lazyDisabled = false;
    private boolean showBackNavigation = true;

    /**
     * Whether setupToolbar puts the back arrow in the toolbar; read when setupToolbar runs.
     */
    public void setShowBackNavigation(boolean showBackNavigation) {
        this.showBackNavigation = showBackNavigation;
    }

    public void setLazyDisabled(boolean lazyDisabled) {
        this.lazyDisabled = lazyDisabled;
    }

    protected abstract void initData();

    protected abstract void onViewReady(View view, Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * One toast shared by every page; makeToast and showToastMessage reuse it, so a new message
     * replaces the text of the one on screen instead of queuing behind it.
     */
    private static Toast toast;
    /**
     * Non-null only while this page's loading view sits in the window's decor view.
     */
    private View loadingView;
    /**
     * Static, so the flag is shared by every page: while any page's loading view is up,
     * showLoadingView on another page adds nothing, and removeLoadingView on any page clears it.
     */
    protected static boolean loadingShown = false;

    protected abstract void onViewDestroyed();

    /**
     * Runs last in setupToolbar on both paths, with or without the back arrow, so subclass changes
     * land after the color and title style are applied.
     */
    protected void setupToolbarExtra(Toolbar toolbar) {

    }

    @StyleRes
    protected int getToolbarTitleStyle() {
        // Title style, background color and back icon all follow UserStorage.isPurchased(), so the
        // three match; a subclass overrides any of them for a fixed look.
        return UserStorage.isPurchased() ? R.style.LightToolBarTitleText
                : R.style.AppToolBar_TitleText;
    }

    @ColorInt
    protected int getToolbarBackgroundColor() {
        Resources res = getResources();
        final int primaryColor = res.getColor(R.color.theme_primary_color);

        final int yellowColor = res.getColor(R.color.theme_yellow_color);

        return UserStorage.isPurchased() ? yellowColor : primaryColor;
    }

    @DrawableRes
    protected int getBackIconRes() {
        return UserStorage.isPurchased() ? R.mipmap.img_back_black
                : R.mipmap.img_back_white;
    }

    /**
     * Reads the three overridable values first, then paints the toolbar; with showBackNavigation
     * false it returns before setting a navigation icon or listener, yet still calls
     * setupToolbarExtra.
     */
    protected void setupToolbar(Toolbar toolbar) {

        final int backgroundColor = getToolbarBackgroundColor();
        final int titleStyle = getToolbarTitleStyle();
        final int backIconRes = getBackIconRes();

        toolbar.setBackgroundColor(backgroundColor);

        toolbar.setTitleTextAppearance(activity, titleStyle);
        if (!showBackNavigation) {
            setupToolbarExtra(toolbar);
            return;
        }
        toolbar.setNavigationIcon(backIconRes);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page first gets the chance to consume back by returning true; only otherwise
                // is it popped, which finishes the activity when no page lies below (see pop).
                boolean rst = onBackPressedSupport();
                if (!rst) {
                    pop();
                }
            }
        });

        setupToolbarExtra(toolbar);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(View view) {
        // The window token comes from the view, so a null view does nothing.
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the focused field. */
    protected void hideKeyboard() {
        hideSoftInput();
    }

    /**
     * 显示键盘
     */
    protected void showKeyboard(View view) {
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * Despite the name this starts for a result, the same as openActivityForResult with no extras.
     */
    protected void openActivity(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    /**
     * Started from the activity, not the fragment; a null bundle adds no extras.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    protected void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    protected void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Sent through the activity, so the result reaches the activity's onActivityResult with
        // the plain request code; RxFragment passes such codes on to its shown fragments.
        activity.startActivityForResult(intent, requestCode);
    }

    private ViewGroup getDecorView() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @SuppressLint("InflateParams")
    protected void showLoadingView(String title) {
        //当前页不存在Loading View
        if (!loadingShown && null == loadingView && null != activity) {
            // Inflated with no parent, so the layout root's own layout attributes are dropped and
            // the FrameLayout params below set its size and position.
            loadingView = LayoutInflater.from(activity).inflate(R.layout.layout_loading_view_loading, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // Added to the decor view, so it covers the whole window, toolbar included, centered
            // at its wrapped size.
            getDecorView().addView(loadingView, params);

            TextView loadingInfoView = (TextView) loadingView.findViewById(R.id.loading_msg);
            // A null title hides the message line; any other value, even an empty one, is shown as
            // the message.
            if (title != null) {
                loadingInfoView.setVisibility(View.VISIBLE);
                loadingInfoView.setText(title);
            } else {
                loadingInfoView.setVisibility(View.GONE);
            }

            loadingShown = true;
        }
    }

    public void showLoading() {
        showLoadingView(null);
    }

    public void hideLoading() {
        removeLoadingView();
    }

    /** The aliases below call these two directly: pages that override showLoading/hideLoading
     * with a call to an alias would otherwise call themselves without end. */
    private void removeLoadingView() {
        if (loadingView != null) {
            getDecorView().removeView(loadingView);
        }

        // Both are reset even when nothing was attached, so the next showLoadingView can add a
        // fresh view.
        loadingView = null;
        loadingShown = false;
    }

    /** The host activity under the other names the pages use. */
    protected Context context;
    protected FragmentActivity attachedActivity;
    protected FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.attachedActivity = this.hostActivity = getActivity();
    }

    protected void initToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    /** The progress dialog under the names the pages' contracts use. */
    public void showProgress() {
        showProgressDialog();
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * No dialog is made: this and showLoadingDialog add the same loading view as showLoading, so
     * any of the hide methods removes whichever was shown.
     */
    public void showProgressDialog() {
        showLoadingView(null);
    }

    public void hideProgressDialog() {
        removeLoadingView();
    }

    public void showLoadingDialog() {
        showLoadingView(null);
    }

    public void hideLoadingDialog() {
        removeLoadingView();
    }

    /**
     * The int forms look the text up as a string resource and always show; the String forms go
     * through showToastMessage, which drops blank text.
     */
    protected void toast(@StringRes int msgId) {
        makeToast(msgId);
    }

    protected void toast(String msg) {
        showToastMessage(msg);
    }

    public void showToastRes(@StringRes int msgId) {
        makeToast(msgId);
    }

    protected void displayMessage(String msg) {
        showToastMessage(msg);
    }

    /** A server's refusal, as the shared subscribers report it (BaseView.showError). */
    public void showErrorMessage(String message) {
        showToastMessage(message);
    }

    /** A failure without a server's message, as the shared subscribers report it (BaseView.showErrorRes). */
    public void showErrorRes(@StringRes int msgId) {
        makeToast(msgId);
    }

    protected void displayMessage(@StringRes int msgId) {
        makeToast(msgId);
    }

    /** Sends an app-local broadcast. */
    protected void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** Listens to an app-local broadcast; unregistered when the view goes. */
    protected void registerLocalReceiver(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(action));
        // Remembered so onDestroyView can unregister it; each call adds one list entry, even for a
        // receiver already in the list.
        localReceivers.add(receiver);
    }

    private final List<BroadcastReceiver> localReceivers = new ArrayList<>();

    /** Closes the page. */
    protected void finish() {
        // closes this page (its result goes to the page that started it); the last page closes the activity
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            activity.finish();
        }
    }

    /** The result the starting page receives when this one is popped. */
    protected void setResult(int resultCode, Bundle data) {
        // setResult and setResultData are the same call under two names.
        setFragmentResult(resultCode, data);
    }

    protected void setResultData(int resultCode, Bundle data) {
        setFragmentResult(resultCode, data);
    }

    /** The child page of this class, if this page holds one. */
    protected <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return findFragment(fragmentClass);
    }

    protected void navigateBack() {
        pop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each page creation, so every page start passes the current shop id and session
        // id to the background request service.
        BgRequestService.start(activity, ShopPreferences.getShopId(), UserStorage.getSessionId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the view returned to the system is whatever
        // attachContentView gives back for it.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before initData, so initData may already use the bound fields.
        ButterKnife.bind(this, contentView);
        initData();
        return attachContentView(contentView);
    }

    @Override
    public void onDestroyView() {
        // The subclass hook runs first, then the keyboard is hidden, the loading view removed and
        // every receiver from registerLocalReceiver unregistered; clearing the list lets a
        // recreated view start with none.
        super.onDestroyView();
        onViewDestroyed();
        hideSoftInput();
        hideLoading();
        for (BroadcastReceiver receiver : localReceivers) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
        localReceivers.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the page, as when another page is shown over it, also closes its keyboard.
        if (hidden) {
            hideSoftInput();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applied before onViewReady runs; a subclass whose onViewCreated calls super first, as
        // VisibleLazyFragment does, may change it again afterwards.
        setLazyEnabled(!lazyDisabled);

        onViewReady(view, savedInstanceState);
    }

    protected void showToast(@StringRes int msgId) {
        makeToast(msgId);
    }

    /** The aliases call this directly: pages override showToast(int) with a call to an alias. */
    private void makeToast(@StringRes int msgId) {
        // An existing toast has its text replaced and its duration reset to short before showing
        // again; the first call builds it from the application instance rather than the activity.
        if (toast != null) {
            toast.setText(msgId);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(YouZanApplication.getInstance(), msgId, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    protected void showToastMessage(String msg) {
        // Text that StringUtils.isBlank reports as blank shows nothing and leaves any current
        // toast as it is.
        if (!StringUtils.isBlank(msg)) {
            if (toast != null) {
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(YouZanApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    @Override
    public void pop() {
        // At most one back stack entry means no page lies below, so the activity finishes: a count
        // of 1 finishes, a count of 3 pops to 2; with no fragment manager it falls through to
        // super.pop.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() <= 1) {
            activity.finish();
        } else {
            super.pop();
        }
    }
}
