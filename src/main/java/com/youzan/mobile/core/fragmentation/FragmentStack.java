package com.youzan.mobile.core.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.youzan.mobile.core.fragmentation.anim.FragmentAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment stack on a support FragmentManager, shared by SupportActivity and SupportFragment.
 * Each fragment is added under a unique tag that also names its back-stack entry; a fragment
 * started for a result keeps the request code and its starter's tag in its arguments, and the
 * starter receives onFragmentResult when it is popped.
 */
final class FragmentStack {

    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_FROM = "fragmentation_arg_from";
    static final String ARG_ROOT = "fragmentation_arg_root";

    private FragmentStack() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getTag() != null ? fragment.getTag()
                : fragment.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(fragment));
    }

    private static Bundle args(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    private static void animate(FragmentTransaction ft, FragmentAnimator animator) {
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
    }

    /**
     * Adds {@code to} over {@code from} (hidden) in from's container, on the back stack; with a
     * request code (any int, -1 too) from receives to's result.
     */
    static void start(FragmentManager fm, Fragment from, SupportFragment to, Integer requestCode, FragmentAnimator animator) {
        if (requestCode != null) {
            args(to).putInt(ARG_REQUEST_CODE, requestCode);
            args(to).putString(ARG_FROM, tagOf(from));
        }
        String tag = tagOf(to);
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, animator);
        ft.add(from.getId(), to, tag).hide(from).addToBackStack(tag).commitAllowingStateLoss();
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment root) {
        args(root).putBoolean(ARG_ROOT, true);
        String tag = tagOf(root);
        fm.beginTransaction().add(containerId, root, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            args(fragments[i]).putBoolean(ARG_ROOT, true);
            ft.add(containerId, fragments[i], tagOf(fragments[i]));
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, Fragment show, Fragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide != null && hide != show) {
            ft.hide(hide);
        }
        ft.commitAllowingStateLoss();
    }

    /** Pops the top entry of {@code fm}; the popped fragment's result goes to its starter. */
    static void pop(FragmentManager fm) {
        fm.executePendingTransactions(); // a pop just asked for counts: two pops in a row leave two pages
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return;
        }
        popEntries(fm, count - 1);
    }

    /** Pops back to the last fragment of {@code cls}, that one too when {@code inclusive}. */
    static void popTo(FragmentManager fm, Class<?> cls, boolean inclusive) {
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (cls.isInstance(fragment)) {
                popEntries(fm, inclusive ? i : i + 1);
                return;
            }
        }
    }

    private static void popEntries(final FragmentManager fm, int first) {
        int count = fm.getBackStackEntryCount();
        if (first >= count) {
            return;
        }
        List<Fragment> popped = new ArrayList<>();
        for (int i = count - 1; i >= first; i--) {
            Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (fragment != null) {
                popped.add(fragment);
            }
        }
        fm.popBackStack(fm.getBackStackEntryAt(first).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // the results go to their starters once the pop has run (after what the popped page posts as it closes)
        for (final Fragment fragment : popped) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliverResult(fm, fragment);
                }
            });
        }
    }

    private static void deliverResult(FragmentManager fm, Fragment popped) {
        Bundle args = popped.getArguments();
        if (!(popped instanceof SupportFragment) || args == null || !args.containsKey(ARG_REQUEST_CODE)) {
            return;
        }
        Fragment from = fm.findFragmentByTag(args.getString(ARG_FROM));
        if (from instanceof SupportFragment) {
            SupportFragment result = (SupportFragment) popped;
            ((SupportFragment) from).onFragmentResult(args.getInt(ARG_REQUEST_CODE), result.resultCode, result.resultData);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (cls.isInstance(fragments.get(i))) {
                return (T) fragments.get(i);
            }
        }
        return null;
    }

    /** Offers back to the visible fragments, innermost first; true when one handled it. */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                if (dispatchBack(fragment.getChildFragmentManager())) {
                    return true;
                }
                return ((SupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
