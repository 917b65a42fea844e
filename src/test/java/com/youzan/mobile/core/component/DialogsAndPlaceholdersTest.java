/*
 * Checks the YZDialog builders and PlaceholderController on a plain AppCompat screen. A confirm
 * dialog runs the listener of the button pressed and closes, and an alert runs a lambda given to
 * onPositive; both append to one list, so the order of presses is checked. The placeholder covers
 * the content while loading, shows the default empty message when given none, and restore puts the
 * content back.
 */
package com.youzan.mobile.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.youzan.mobile.core.R;
import com.youzan.mobile.core.component.placeholder.PlaceholderController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndPlaceholdersTest {

    public static class Screen extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // AppCompat views and dialogs need an AppCompat theme, and it has to be set before
            // super.onCreate.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void confirmRunsTheListenerOfTheButtonPressedUnderEitherName() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        final List<String> pressed = new ArrayList<>();

        // The positive listener overrides onPositive2, but only the negative button is pressed on
        // this dialog.
        MaterialDialog dialog = YZDialog.confirm(screen)
                .message("删除这个商品？")
                .positiveText(R.string.pf_ok)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        pressed.add("ok");
                    }
                })
                .setNegativeListener(new YZDialog.NegativeListener() {
                    @Override
                    public void onNegative() {
                        pressed.add("cancel");
                    }
                })
                .show();
        assertEquals("删除这个商品？", dialog.getContentView().getText().toString());

        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // Lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[cancel]", pressed.toString());

        MaterialDialog again = YZDialog.alert(screen).message(R.string.pf_empty_msg)
                .onPositive(() -> pressed.add("known")).show();
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("[cancel, known]", pressed.toString());
    }

    @Test
    public void placeholderCoversTheContentWhileLoadingAndRestoresIt() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        TextView content = new TextView(screen);
        root.addView(content);
        screen.setContentView(root);

        // Wraps the content view; the placeholder views it adds are found through the screen.
        PlaceholderController placeholder = new PlaceholderController(content);
        placeholder.showLoading("加载中");
        TextView loading = screen.findViewById(R.id.loading_msg);
        assertNotNull(loading);
        assertEquals("加载中", loading.getText().toString());

        // A null message falls back to pf_empty_msg; the click listener does nothing.
        placeholder.showMessage(null, v -> { });
        TextView message = screen.findViewById(R.id.message_info);
        assertEquals(screen.getString(R.string.pf_empty_msg), message.getText().toString());

        placeholder.restore();
        // After restore the content is attached again and visible.
        assertTrue(content.getParent() != null && content.getVisibility() == View.VISIBLE);
    }
}
