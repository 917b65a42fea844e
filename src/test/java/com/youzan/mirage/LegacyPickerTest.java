/*
 * Drives the multi-picture picker ChooseMultiPicsActivity and its preview screen
 * ChooseMultiPicPagerActivity over two empty jpg files listed by a fake media provider. The tests
 * tick grid cells, press done, and read "selected_pic_uris" from the result intents. The preview
 * tests start the pager with the intent the picker launched, and one of them also sends the
 * pager's result back into the picker. Intents are round-tripped through a Parcel, as they would
 * be between screens on a device.
 */
package com.youzan.mirage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.youzan.mobile.core.R;
import com.youzan.mobile.gallery.ImagePickingTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LegacyPickerTest {

    /**
     * Gives real files that are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Paths in insertion order, P0 then P1; the tests take grid position 1 to be pictures.get(1).
     */
    private final ArrayList<String> pictures = new ArrayList<>();

    @Before
    public void putPicturesOnThePhone() throws Exception {
        // ROWS is static and shared across tests, so it is cleared to leave exactly two rows for
        // each one.
        ImagePickingTest.Media.ROWS.clear();
        for (int i = 0; i < 2; i++) {
            File picture = folder.newFile("P" + i + ".jpg");
            pictures.add(picture.getAbsolutePath());
            // Each row holds a single column, the picture's absolute path.
            ImagePickingTest.Media.ROWS.add(new Object[]{picture.getAbsolutePath()});
        }
        // Registered under the MediaStore authority, so the picker's media queries are answered
        // from ROWS.
        Robolectric.buildContentProvider(ImagePickingTest.Media.class).create(MediaStore.AUTHORITY);
    }

    private ChooseMultiPicsActivity open() {
        // As the app's image picker opens it: nothing selected yet, at most 15.
        Intent intent = new Intent().putExtra("selected_pic_uris", new ArrayList<String>()).putExtra("max_pic_num", 15);
        ChooseMultiPicsActivity picker = Robolectric.buildActivity(ChooseMultiPicsActivity.class, intent).setup().get();
        // Lets the picker finish loading its pictures before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** An intent as it reaches the other screen on a phone: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; without this the read would begin after the written data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void tickedPictureIsReturnedWithResultTwo() {
        ChooseMultiPicsActivity picker = open();
        GridView grid = picker.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());

        // Builds the cell for the second picture; clicking its child at index 2 ticks it, as the
        // done label's count of 1 shows.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(1, null, grid);
        cell.getChildAt(2).performClick();
        TextView done = picker.findViewById(R.id.actionbar_single_menu_item_text);
        // The done label carries the number of ticked pictures in brackets.
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();

        assertTrue(picker.isFinishing());
        // The picker returns result code 2, not Activity.RESULT_OK.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals(pictures.get(1), shadowOf(picker).getResultIntent().getStringArrayListExtra("selected_pic_uris").get(0));
    }

    @Test
    public void previewKeepsOnlyTheTickedPicture() {
        ChooseMultiPicsActivity picker = open();
        GridView grid = picker.findViewById(R.id.grid);
        ((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(2).performClick();
        // The footer opens the preview for a result, with the current selection in the intent.
        picker.findViewById(R.id.footer).performClick();

        ChooseMultiPicPagerActivity pager = Robolectric.buildActivity(ChooseMultiPicPagerActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Done in the preview returns only the ticked picture, not every picture shown.
        pager.findViewById(R.id.actionbar_single_menu_item_text).performClick();
        assertEquals(java.util.Collections.singletonList(pictures.get(1)),
                shadowOf(pager).getResultIntent().getStringArrayListExtra("selected_pic_uris"));
    }

    @Test
    public void aPictureTickedAfterThePreviewIsReturnedToo() {
        ChooseMultiPicsActivity picker = open();
        GridView grid = picker.findViewById(R.id.grid);
        ((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(2).performClick();
        picker.findViewById(R.id.footer).performClick();
        Intent toPager = shadowOf(picker).getNextStartedActivityForResult().intent;
        ChooseMultiPicPagerActivity pager = Robolectric.buildActivity(ChooseMultiPicPagerActivity.class, parcelled(toPager)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(R.id.actionbar_back_btn).performClick();
        // The pager's result is parcelled and delivered back to the picker with code 4, as it
        // would reach it on a device.
        shadowOf(picker).receiveResult(toPager, 4, parcelled(shadowOf(pager).getResultIntent()));

        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(2).performClick();
        picker.findViewById(R.id.actionbar_single_menu_item_text).performClick();
        assertEquals(2, shadowOf(picker).getResultIntent().getStringArrayListExtra("selected_pic_uris").size());
    }

    @Test
    public void doneWithNothingTickedStaysAndSaysSo() {
        ChooseMultiPicsActivity picker = open();
        // With nothing ticked, done keeps the picker open and toasts the minimum-count message.
        picker.findViewById(R.id.actionbar_single_menu_item_text).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.min_count_pic_not_satisfied_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningThePhoneInThePagerKeepsIt() {
        // Opens the preview directly on both pictures, positioned on the second one, with nothing
        // selected.
        Intent intent = new Intent().putExtra("max_pic_num", 15).putExtra("current_position", 1)
                .putStringArrayListExtra("pic_uris", pictures)
                .putStringArrayListExtra("selected_pic_uris", new ArrayList<String>());
        org.robolectric.android.controller.ActivityController<ChooseMultiPicPagerActivity> controller =
                Robolectric.buildActivity(ChooseMultiPicPagerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Ticks the picture currently shown, which is pictures.get(1).
        controller.get().findViewById(R.id.multi_camera_preview_select_image_check_box).performClick();

        // Destroys and rebuilds the activity as a rotation would, so the selection must survive
        // through saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the controller holds a new instance, so it is fetched again before
        // clicking.
        ChooseMultiPicPagerActivity pager = controller.get();
        pager.findViewById(R.id.actionbar_single_menu_item_text).performClick();
        assertEquals(pictures.get(1), shadowOf(pager).getResultIntent().getStringArrayListExtra("selected_pic_uris").get(0));
    }
}
