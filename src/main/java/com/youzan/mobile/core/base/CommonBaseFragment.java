/*
 * Base for fragments shown by BaseActivity: it inflates getLayoutId, binds views with ButterKnife
 * and calls initViews once for each created view. Navigation requests go through the
 * FragmentCallback the host sets, and each onResume tells that callback this fragment is showing
 * so the host can switch its menu. Menu resource, menu setup and item clicks are hooks that do
 * nothing by default. It keeps the attached Activity for toasts and the input method manager for
 * hiding the keyboard when the view is destroyed.
 */
package com.youzan.mobile.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * base fragment.
 * provided basic methods with some initialize callback.
 */

public abstract class CommonBaseFragment extends Fragment {

    /**
     * Set in onCreate; hideKeyboard relies on it.
     */
    protected InputMethodManager inputMethodManager;
    /**
     * Set in onAttach by casting the context, so the host must be an Activity.
     */
    protected Activity activity;
    private FragmentCallback callback;
    /**
     * Reset in onCreate and onDestroyView so each new view gets initViews.
     */
    private boolean initialized;


    /**
     * Return layout resource id
     *
     * @return layout
     */
    protected abstract int getLayoutId();

    protected abstract void initViews(View fragmentView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = false;
        // Uses activity, which onAttach set earlier in the lifecycle.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding first lets initViews use the bound fields.
        ButterKnife.bind(this,view);

        // initViews runs once per created view; a view recreated from the back stack is bound
        // and initialised again.
        if (!initialized) {
            initViews(view);
            initialized = true;
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super.onDestroyView, while the view still has its window
        // token.
        if (getView() != null) {
            hideKeyboard(getView());
        }
        initialized = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the host make this fragment current again when it comes back to the front, e.g.
        // after the fragment above it is popped.
        if (callback != null) {
            callback.onFragmentChanged(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //隐藏键盘
    protected void hideKeyboard(View view) {
        if (view != null) {
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * These go through the callback; without a callback they do nothing.
     */
    public void replaceFragment(int container, CommonBaseFragment fragment) {
        replaceFragmentToStack(container, fragment, false);
    }

    public void replaceFragmentByTag(int container, CommonBaseFragment fragment, String tag) {
        replaceFragmentByTagToStack(container, fragment, tag, false);
    }

    public void replaceFragmentByTagToStack(int container, CommonBaseFragment fragment, String tag, boolean addToStack) {
        if (callback != null) {
            callback.replaceFragmentByTag(container, fragment, tag, addToStack);
        }
    }

    public void replaceFragmentToStack(int container, CommonBaseFragment fragment, boolean addToStack) {
        if (callback != null) {
            callback.replaceFragment(container, fragment, addToStack);
        }
    }

    public void setFragmentCallback(FragmentCallback mCallback) {
        this.callback = mCallback;
    }

    public Fragment findFragment(String tag) {
        // Searches the fragment manager this fragment belongs to; null when no fragment has that
        // tag.
        return getFragmentManager().findFragmentByTag(tag);
    }

    public void showDialog(BaseDialogFragment dialog, String tag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // An older dialog under the same tag is removed in the same transaction, so repeated calls
        // leave one dialog with that tag.
        if (getFragmentManager().findFragmentByTag(tag) != null) {
            transaction.remove(getFragmentManager().findFragmentByTag(tag));
        }
        dialog.setCancelable(true);
        transaction.add(dialog, tag);
        // commitAllowingStateLoss also works after the activity has saved its state, but then this
        // change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public int getMenuRes() {
        // 0 means no menu; BaseActivity only inflates values above 0.
        return 0;
    }

    public void showToast(String message) {
        // activity is null before onAttach, so an early call shows nothing.
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastRes(int resId) {
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }


    public void initMenu(Menu menu) {

    }

    public void onMenuItemClicked(int id) {

    }
}
