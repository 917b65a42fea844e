/*
 * Exercises the SupportActivity and SupportFragment stack inside Host, whose only view is a
 * FrameLayout with id CONTAINER. Page records the arguments of onFragmentResult and answers back
 * presses from its consumeBack flag. The tests idle the main looper after each stack change, since
 * the assertions depend on the change having been applied. Together they cover returning a result
 * to the starter, the order in which back is handled, and switching tabs by showing and hiding.
 */
package com.youzan.mobile.core.fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentStackTest {

    /**
     * Host gives its container this id and every load call uses the same value, so both sides must
     * match.
     */
    static final int CONTAINER = 0x7f0a7001;

    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    public static class Page extends SupportFragment {
        /**
         * -1 means no result has arrived; the back test relies on it staying -1 after a plain
         * start and pop.
         */
        int requestCode = -1;
        int resultCode;
        Bundle data;
        /**
         * When true the page keeps the back press, so the stack is left unchanged.
         */
        boolean consumeBack;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        @Override
        public boolean onBackPressedSupport() {
            return consumeBack;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startedPageReturnsItsResultToTheStarterWhenPopped() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page root = new Page();
        host.loadRootFragment(CONTAINER, root);
        idle();

        Page edit = new Page();
        // Hides the root and puts edit on top; request code 161 is handed back to root when edit
        // is popped.
        root.startForResult(edit, 161);
        idle();
        assertTrue(root.isHidden());
        assertSame(edit, host.findFragment(Page.class));

        Bundle bundle = new Bundle();
        bundle.putString("value", "new name");
        // The result is set before pop and delivered to the starter when the pop is applied.
        edit.setFragmentResult(Activity.RESULT_OK, bundle);
        edit.pop();
        idle();

        assertEquals(161, root.requestCode);
        assertEquals(Activity.RESULT_OK, root.resultCode);
        assertEquals("new name", root.data.getString("value"));
        assertFalse(root.isHidden());
        assertFalse(edit.isAdded());
    }

    @Test
    public void backGoesToTheVisiblePageFirstThenPopsThenFinishesAtTheRoot() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page root = new Page();
        host.loadRootFragment(CONTAINER, root);
        idle();
        Page detail = new Page();
        // Started without a request code, so popping detail later delivers no result.
        root.start(detail);
        idle();

        detail.consumeBack = true;
        // The visible page consumes the press, so nothing is popped.
        host.onBackPressed();
        idle();
        assertTrue(detail.isAdded());

        detail.consumeBack = false;
        // Now the page declines the press, so it is popped and root is shown again.
        host.onBackPressed();
        idle();
        assertFalse(detail.isAdded());
        assertEquals(-1, root.requestCode);
        assertFalse(host.isFinishing());

        // With only the root left, back finishes the activity; this is checked without idling.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void tabsAreLoadedTogetherAndSwitchedByShowHide() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page first = new Page();
        Page second = new Page();
        // Index 0 is shown and every other page is added hidden.
        host.loadMultipleRootFragment(CONTAINER, 0, first, second);
        idle();
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());

        // The first argument is shown and the second hidden.
        host.showHideFragment(second, first);
        idle();
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
    }
}
