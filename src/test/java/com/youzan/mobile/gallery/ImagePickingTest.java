/*
 * Exercises the multi-image picker and its preview launchers end to end in Robolectric. Before
 * each test, three small JPEG files are written to a temporary DCIM folder and described as rows
 * of a fake media-store provider registered under the MediaStore authority, and the storage
 * permissions are granted. openPicker starts the selector from a plain activity, replays the
 * captured intent into a real picker activity and waits until the grid holds one cell per picture.
 * tick presses a cell's check mark. The tests check selection counts and limits, the result
 * intent, the extras the builders set, recreation during preview and switching folders.
 */
package com.youzan.mobile.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevik.pifa.testing.AppDriver;
import com.youzan.mobile.core.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickingTest {

    /** The phone's media store, holding the pictures the test puts on the "phone". */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can fill it before the framework builds the provider instance.
         * Because query copies rows unchanged, each row's column order must match the projection
         * the picker asks for.
         */
        public static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the selection, arguments and sort order and returns every row, so any query
            // sees all three pictures in row order; the cursor's columns are whatever projection
            // the caller passes.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> pictures = new ArrayList<>();

    @Before
    public void putPicturesOnThePhone() throws Exception {
        // Cleared first because ROWS is static and would otherwise still hold the previous test's
        // rows.
        Media.ROWS.clear();
        File dir = folder.newFolder("DCIM");
        for (int i = 0; i < 3; i++) {
            File picture = new File(dir, "IMG_" + i + ".jpg");
            java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
            // pictures keeps the absolute paths in row order, IMG_0 to IMG_2, which the tests
            // compare with grid positions and results; the rows also give dates added of 1000, 999
            // and 998 and ids 0 to 2.
            pictures.add(picture.getAbsolutePath());
            // DATA, DISPLAY_NAME, DATE_ADDED, MIME_TYPE, SIZE, _ID
            Media.ROWS.add(new Object[]{picture.getAbsolutePath(), picture.getName(), 1000L - i, "image/jpeg", 4L, (long) i});
        }
        // Registers the fake provider under the media store authority, so content queries for
        // media URIs reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // Granted on the application, so permission checks made while the picker runs pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Same polling idea with up to 300 rounds of 10 ms, about three seconds; on timeout it returns
     * silently and the next assertion fails instead.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Starts a multi-mode picker with the given maximum and no camera cell, checks that request
     * code 161 is carried through, and creates the picker from the captured intent. Waiting for
     * one adapter item per picture makes sure loading has finished before any tick.
     */
    private MultiImageSelectorActivity openPicker(Activity caller, int max) throws Exception {
        ImageSelector.newSelectorBuilder().setMultiMode().setMaxSelectCount(max).setShowCamera(false)
                .startSelector(caller, 161);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(161, started.requestCode);
        ActivityController<MultiImageSelectorActivity> controller =
                Robolectric.buildActivity(MultiImageSelectorActivity.class, started.intent).setup();
        final GridView grid = controller.get().findViewById(R.id.grid);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == pictures.size());
        return controller.get();
    }

    /**
     * Renders the cell for the position and clicks its third child, the check mark that toggles
     * selection, so this index is tied to the cell layout.
     */
    private static void tick(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        ((ViewGroup) cell).getChildAt(2).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesOfThePhoneArePickedAndReturned() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MultiImageSelectorActivity picker = openPicker(caller, 9);
        GridView grid = picker.findViewById(R.id.grid);
        assertEquals(pictures.size(), grid.getAdapter().getCount());

        // Ticking cells 0 and 2 selects two pictures out of at most nine, so the commit button is
        // enabled and its label ends with (2/9).
        tick(grid, 0);
        tick(grid, 2);
        Button commit = picker.findViewById(R.id.commit);
        assertTrue(commit.isEnabled());
        assertEquals("完成(2/9)", commit.getText().toString());
        // Idling lets layout run, so the widths and heights checked below are measured values.
        shadowOf(Looper.getMainLooper()).idle();
        View thumbnail = ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight()); // square, not a strip as high as the check mark
        assertTrue(commit.getHeight() >= commit.getCompoundPaddingTop() + commit.getLayout().getHeight() + commit.getCompoundPaddingBottom()); // the label is not cut
        // Finds the toolbar view that shows the picker's select-image title string.
        TextView title = (TextView) AppDriver.withText(picker.findViewById(R.id.toolbar), picker.getString(R.string.cwac_cam2_image_select));
        assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f); // light on the dark toolbar
        commit.performClick();

        // Committing finishes the picker with RESULT_OK and returns, under select_result, exactly
        // the two ticked paths, in any order.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(2, result.getStringArrayListExtra("select_result").size());
        assertTrue(result.getStringArrayListExtra("select_result").contains(pictures.get(0)));
        assertTrue(result.getStringArrayListExtra("select_result").contains(pictures.get(2)));
    }

    @Test
    public void selectionStopsAtTheMaximumAndTickingAgainUnselects() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MultiImageSelectorActivity picker = openPicker(caller, 1);
        GridView grid = picker.findViewById(R.id.grid);

        // With a maximum of one, the second tick is refused, so the label stays at (1/1).
        tick(grid, 0);
        tick(grid, 1);
        Button commit = picker.findViewById(R.id.commit);
        assertEquals("完成(1/1)", commit.getText().toString());

        // Ticking the first picture again unselects it, and with nothing chosen the commit button
        // is disabled.
        tick(grid, 0);
        assertFalse(commit.isEnabled());
    }

    @Test
    public void shortEntriesOpenThePickerOrThePreviewWithTheirChoices() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The shorter Gallery entry maps its options onto the same picker extras: maxCount becomes
        // max_select_count and the preselected paths become default_list.
        Gallery.pick().selectedImages(pictures.subList(0, 1)).maxCount(6).multiMode().start(caller, 161);
        Intent picker = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(6, picker.getIntExtra("max_select_count", 0));
        assertEquals(pictures.subList(0, 1), picker.getStringArrayListExtra("default_list"));

        // The preview launcher passes the url list, the start position and the delete flag;
        // passing true as the default to getBooleanExtra means the false assertion also fails if
        // extra_editable is missing.
        GalleryLauncher.preview().urls(pictures).position(2).showDelete(false).startForResult(caller, 162);
        Intent preview = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MultiPreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(pictures, preview.getStringArrayListExtra("extra_result_images"));
        assertEquals(2, preview.getIntExtra("extra_current_position", 0));
        assertFalse(preview.getBooleanExtra("extra_editable", true));
    }

    @Test
    public void thePickerTurnedWhileAPictureIsPreviewedTakesTheSelectionBack() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelector.newSelectorBuilder().setMultiMode().setMaxSelectCount(9).setShowCamera(false).startSelector(caller, 161);
        ActivityController<MultiImageSelectorActivity> picker = Robolectric.buildActivity(
                MultiImageSelectorActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup();
        final GridView grid = picker.get().findViewById(R.id.grid);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == pictures.size());
        tick(grid, 0);
        // Clicking cell 1 as an item, not on its check mark, opens the preview of that picture.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent opened = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        MultiPreviewPhotoActivity preview = Robolectric.buildActivity(MultiPreviewPhotoActivity.class, opened).setup().get();

        picker.recreate(); // the phone is turned while the picture is previewed
        preview.onBackPressed();
        // The preview's result is delivered to the recreated picker instance, the one now in the
        // controller, rather than to the instance that opened the preview.
        shadowOf(picker.get()).receiveResult(opened, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        Button commit = picker.get().findViewById(R.id.commit);
        // After recreation and the returned result, the picture ticked at position 0 still counts,
        // so the label reads (1/9).
        assertEquals("完成(1/9)", commit.getText().toString());
    }

    @Test
    public void aPictureTappedInAFolderIsTheOnePreviewed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The camera cell is left on here, so the full grid has one cell more than there are
        // pictures.
        ImageSelector.newSelectorBuilder().setMultiMode().setMaxSelectCount(9).startSelector(caller, 161);
        MultiImageSelectorActivity picker = Robolectric.buildActivity(
                MultiImageSelectorActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        final GridView grid = picker.findViewById(R.id.grid);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == pictures.size() + 1); // the camera first
        picker.findViewById(R.id.category_btn).performClick();
        // The folder list opened by the category button is the content of the latest popup window.
        ListView folders = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        folders.performItemClick(null, 1, 1); // DCIM
        idleUntil(() -> grid.getAdapter().getCount() == pictures.size()); // no camera in a folder

        // The folder view has no camera cell, so grid position 2 is the third picture, and the
        // preview must open at index 2 rather than at an index shifted by the camera cell.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(2, shadowOf(picker).getNextStartedActivityForResult().intent.getIntExtra("extra_current_position", 0));
    }
}
