/*
 * Drives the product list screens end to end under Robolectric through a ProductApp fixture. Each
 * test seeds a shop's goods on the stubbed gateway and taps tabs, rows, menus and dialogs by their
 * text or id. It then waits on the rows shown, the gateway's recorded calls or the stub's stored
 * goods. setUp seeds three goods whose stock and sale flag put one on each status tab, so every
 * test starts from that shop. The poster test adds a picture in ProductEditTest's PICTURE_COLOUR
 * and checks the saved image's pixels through savedPoster and assertPictureAboveCode.
 */
package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.mobile.core.utils.FileUtils;
import com.youzan.yzimg.YzImgView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** PRODUCT-01..06, 18: the status tabs, the group filter, row actions, batch mode, search, detail and the QR poster. */
@RunWith(RobolectricTestRunner.class)
public class ProductBrowseTest {
    /**
     * A new fixture for each test, built in setUp and stopped in tearDown.
     */
    private ProductApp shop;

    @Before
    public void setUp() throws Exception {
        shop = new ProductApp();
        // Title, price, stock, then the sale flag. By the tabs the first test expects, Shirt
        // (stock 5, flag true) lands on On sale, Boots (stock 0) on Sold out, and Scarf (flag
        // false) on In store.
        shop.add("Shirt", "10", "5", true);
        shop.add("Boots", "10", "0", true);
        shop.add("Scarf", "10", "3", false);
        // Opened only after the goods are added, so the first list load holds them. Tests that add
        // more goods call openProducts again for the same reason.
        shop.openProducts();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void eachTabListsTheProductsOfItsStatus() throws Exception {
        // The list loads asynchronously, so each tab is waited on until its expected title shows
        // before the exact list is compared.
        shop.app.waitUntil(() -> shop.rows().contains("Shirt"));
        assertEquals(Collections.singletonList("Shirt"), shop.rows());
        shop.tap("Sold out");
        shop.app.waitUntil(() -> shop.rows().contains("Boots"));
        assertEquals(Collections.singletonList("Boots"), shop.rows());
        shop.tap("In store");
        shop.app.waitUntil(() -> shop.rows().contains("Scarf"));
        assertEquals(Collections.singletonList("Scarf"), shop.rows());
    }

    @Test
    public void aGroupChosenFromTheBarFiltersTheTab() throws Exception {
        // group returns the new group's id, which is passed as tag_ids to put Cap in Hats.
        long hats = shop.group("Hats");
        shop.add("Cap", "8", "4", true, "tag_ids=" + hats);
        // Reopened so the list loads Cap. The default tab then has two rows, Shirt and Cap.
        shop.openProducts();
        shop.app.waitUntil(() -> shop.rows().size() == 2);
        // All groups opens the group bar. Choosing Hats narrows the tab to Cap, and the bar's
        // label then reads the group's name.
        shop.tap("All groups");
        shop.tap("Hats");
        shop.app.waitUntil(() -> shop.rows().equals(Collections.singletonList("Cap")));
        assertEquals("Hats", shop.app.text(R.id.category_list));
    }

    @Test
    public void theGroupBarAsksForNoPageAfterItsLastGroup() throws Exception {
        shop.group("Hats");
        shop.tap("All groups");
        shop.app.waitForText("Hats");
        // With a single group, the first page holds them all. settle lets any follow-up page
        // request fire before the recorded calls are searched for a getbypage with page_no 2.
        shop.settle();
        assertFalse(shop.app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("getbypage") && "2".equals(c.params.get("page_no"))));
    }

    @Test
    public void rowActionsDelistListAndDeleteAndTheTabsFollow() throws Exception {
        // The row's more button opens a popup, and its Take off sale entry asks again in a dialog
        // with the same label.
        shop.row("Shirt").findViewById(R.id.product_manage_list_item_more_btn).performClick();
        shop.popupTap("Take off sale");
        shop.dialogTap("Take off sale");
        // Shirt leaves On sale and joins Scarf on In store. sorted keeps the check independent of
        // the list's order.
        shop.app.waitUntil(() -> shop.rows().isEmpty());
        shop.tap("In store");
        shop.app.waitUntil(() -> shop.rows().size() == 2);
        assertEquals(Arrays.asList("Scarf", "Shirt"), sorted(shop.rows()));

        // On an In store row, this button leads to a Put on sale confirmation that moves Scarf to
        // On sale and leaves Shirt alone in store.
        shop.row("Scarf").findViewById(R.id.product_manage_list_item_share_product_btn).performClick();
        shop.dialogTap("Put on sale");
        shop.app.waitUntil(() -> shop.rows().equals(Collections.singletonList("Shirt")));
        shop.tap("On sale");
        shop.app.waitUntil(() -> shop.rows().equals(Collections.singletonList("Scarf")));

        shop.tap("Sold out");
        shop.row("Boots").findViewById(R.id.product_manage_list_item_more_btn).performClick();
        shop.popupTap("Delete");
        shop.dialogTap("Delete");
        // Deleting Boots empties Sold out. The stub's titles then hold only Scarf and Shirt,
        // whatever tab they are on.
        shop.app.waitUntil(() -> shop.rows().isEmpty());
        assertEquals(Arrays.asList("Scarf", "Shirt"), sorted(shop.titles()));
    }

    @Test
    public void batchModeListsTheChosenProducts() throws Exception {
        shop.tap("In store");
        // Called only to wait until Scarf is listed, so that batch mode is entered on a loaded
        // list; in batch mode, the row click below ticks its checkbox.
        shop.row("Scarf");
        shop.menuTap(R.id.action_product_multi_manage);
        shop.row("Scarf").performClick();
        shop.app.idle();
        assertTrue(((CheckBox) shop.row("Scarf").findViewById(R.id.product_manage_list_item_select_checkbox)).isChecked());
        shop.tap("Put on sale");
        shop.dialogTap("OK");
        shop.app.waitUntil(() -> shop.rows().isEmpty());
        // Index 2 of the stub's goods is Scarf, the third added in setUp, and batch Put on sale
        // must have listed it.
        assertEquals(true, shop.goods().goods(shop.kdtId).get(2).get("is_listing"));
    }

    /** "All" tapped again clears the choice: the bar's box unchecks and a batch delete finds nothing chosen. */
    @Test
    public void allTappedTwiceInBatchModeLeavesNothingChosen() throws Exception {
        // Waits for the list first. The first click on the All layout chooses every row and the
        // second clears the choice; settle after each lets the checkbox follow.
        shop.row("Shirt");
        shop.menuTap(R.id.action_product_multi_manage);
        shop.app.click(R.id.product_list_page_multiple_edit_select_all_layout);
        shop.settle();
        shop.app.click(R.id.product_list_page_multiple_edit_select_all_layout);
        shop.settle();
        assertFalse(((CheckBox) shop.app.waitFor(R.id.product_list_page_multiple_edit_choose_all_checkbox)).isChecked());
        // A batch Delete with nothing chosen must open a dialog asking for at least one product
        // instead of deleting.
        shop.tap("Delete");
        assertTrue(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose at least one product") != null);
    }

    @Test
    public void searchShowsTheMatchingProducts() throws Exception {
        // Waits for the list so the search menu item exists. Submitting "ar" matches only Scarf of
        // the three titles, even though Scarf is not on the default tab.
        shop.row("Shirt");
        ((SearchView) shop.menuTap(R.id.action_goods_search_action).getActionView()).setQuery("ar", true);
        shop.settle();
        shop.app.waitUntil(() -> shop.rows().equals(Collections.singletonList("Scarf")));
    }

    @Test
    public void theDetailPageTakesTheProductOffSale() throws Exception {
        // The row click opens the detail page. Taking Shirt off sale there clears is_listing on
        // index 0 of the stub, and the page's button turns into Put on sale.
        shop.row("Shirt").performClick();
        shop.settle();
        shop.tap("Take off sale");
        shop.dialogTap("Take off sale");
        shop.app.waitForText("Put on sale");
        assertEquals(false, shop.goods().goods(shop.kdtId).get(0).get("is_listing"));
    }

    @Test
    public void aRowSharesTheProductPageByItsShortLink() throws Exception {
        shop.row("Shirt").findViewById(R.id.product_manage_list_item_share_product_btn).performClick();
        // nextStarted waits up to 30 seconds for the intent the share button starts.
        Intent share = shop.app.nextStarted(30_000);
        // The regex drops everything up to the last dot, so the check holds for a relative or a
        // fully qualified class name.
        assertEquals("ShareActivity", share.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(shop.app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("kdt.utility.url/1.0.0/toShort")
                && c.param("long_url").contains("alias=")));
    }

    @Test
    public void aProductWithoutAPictureGetsAPosterThatSaysSo() throws Exception {
        // The started share screen is launched by hand, and its QR code choice opens the poster.
        // Shirt has no picture, so the download error toast is awaited.
        shop.row("Shirt").findViewById(R.id.product_manage_list_item_share_product_btn).performClick();
        shop.app.start(shop.app.nextStarted(30_000));
        shop.dialogTap(shop.app.app.getString(R.string.qrcode));
        shop.app.follow();
        shop.app.waitUntil(() -> shop.app.app.getString(R.string.download_image_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chosenProductsAreSharedOnOneQrPoster() throws Exception {
        // In batch mode one chosen row is shared through a batch share created on the gateway, and
        // the share screen lists one picture cell for it.
        shop.row("Shirt");
        shop.menuTap(R.id.action_product_multi_manage);
        shop.row("Shirt").performClick();
        shop.tap("Share");
        shop.app.follow();
        shop.app.waitUntil(() -> shop.app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("youni.shop.batchshare/1.0.0/create")));
        RecyclerView pictures = (RecyclerView) shop.app.waitFor(R.id.multi_products_share_image_recycler_view);
        shop.app.waitUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
    }

    /** PRODUCT-18: a product's poster, and the chosen products' one, are saved with the product's picture above the code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePostersAreSavedWithTheProductsPictureAboveTheCode() throws Exception {
        // Adds a product with a PICTURE_COLOUR picture through the form. The upload runs in
        // background services, so the wait keeps running them until the coat is listed.
        shop.newProduct("coat.png");
        shop.fill("Wool coat", "80", "6", "120");
        shop.tap("Add on sale");
        shop.dialogTap("Confirm");
        shop.app.waitUntil(() -> {
            shop.runServices();
            shop.settle();
            return shop.rows().contains("Wool coat");
        });
        // Saving a poster writes to the device's pictures, so the storage permission is granted
        // before any save.
        shadowOf(shop.app.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The list activity is kept so that the batch half can return to it after the poster
        // screen.
        Activity list = shop.app.screen;
        shop.row("Wool coat").findViewById(R.id.product_manage_list_item_share_product_btn).performClick();
        shop.app.start(shop.app.nextStarted(30_000));
        shop.dialogTap(shop.app.app.getString(R.string.qrcode));
        shop.app.follow();
        ImageView picture = (ImageView) shop.app.waitFor(R.id.fragment_image_text_qrcode_goods_container_goods_img_layout_pic);
        // The single poster's picture must have loaded before the save, or no pixel of the picture
        // colour would be found.
        assertPictureAboveCode(savedPoster(() -> picture.getDrawable() != null));

        // Points the driver back at the kept list, so batch mode is entered there and not on the
        // poster screen.
        shop.app.screen = list;
        shop.menuTap(R.id.action_product_multi_manage);
        shop.row("Wool coat").performClick();
        shop.tap("Share");
        shop.app.follow();
        RecyclerView cells = (RecyclerView) shop.app.waitFor(R.id.multi_products_share_image_recycler_view);
        // For the batch poster, the wait is on the one cell's image having loaded into its
        // hierarchy.
        assertPictureAboveCode(savedPoster(() -> cells.getChildCount() == 1
                && ((YzImgView) cells.getChildAt(0).findViewById(R.id.image_multi_product_share)).getHierarchy().hasImage()));
    }

    /** Saves the poster once its pictures and code are drawn; answers the picture saved to the device's pictures. */
    private Bitmap savedPoster(Callable<Boolean> pictured) throws Exception {
        // The code image is waited on for both posters, while the caller's condition adds the wait
        // on its own picture.
        ImageView code = (ImageView) shop.app.waitFor(R.id.fragment_image_text_qrcode_goods_container_qrcode_layout_qrcode);
        shop.app.waitUntil(() -> code.getDrawable() != null && pictured.call());
        shop.settle(); // the pictures' fade-in
        // Emptying the image directory first leaves the new poster as its only file, which the
        // last line reads at index 0.
        File gallery = new File(FileUtils.getImageDir());
        for (File earlier : gallery.listFiles()) {
            earlier.delete(); // the file name holds the clock's second, which the host's clock may not have left
        }
        // The count taken before the click tells a new toast from an earlier one with the same
        // text.
        int toasts = ShadowToast.shownToastCount();
        shop.app.click(R.id.fragment_image_text_qrcode_goods_btn);
        shop.app.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(shop.app.app.getString(R.string.pf_save_ok), ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeFile(gallery.listFiles()[0].getPath());
    }

    /** The rows of the product's colour end above the first row with a dark pixel (the title, the code). */
    private static void assertPictureAboveCode(Bitmap poster) {
        // -1 means none found. Each row with a pixel near PICTURE_COLOUR moves lastPicture down,
        // while firstDark keeps the first row with a dark pixel of another colour.
        int lastPicture = -1;
        int firstDark = -1;
        int p = ProductEditTest.PICTURE_COLOUR;
        for (int y = 0; y < poster.getHeight(); y++) {
            for (int x = 0; x < poster.getWidth(); x++) {
                int c = poster.getPixel(x, y);
                // Distance is the sum of the three channel differences. For example, 0xFF30803A is
                // 2+3+8=13 from 0xFF2E7D32, which is under 24, so it counts as picture.
                if (Math.abs(Color.red(c) - Color.red(p)) + Math.abs(Color.green(c) - Color.green(p)) + Math.abs(Color.blue(c) - Color.blue(p)) < 24) {
                    lastPicture = y;
                } else if (firstDark < 0 && Color.red(c) + Color.green(c) + Color.blue(c) < 150) {
                    firstDark = y;
                }
            }
        }
        // A poster with no dark pixel also fails the second check, since -1 lies above every
        // picture row.
        assertTrue("the poster holds no picture", lastPicture > 0);
        assertTrue("the code covers the picture", firstDark > lastPicture);
    }

    @Test
    public void theShopsPicturePostsAreListed() throws Exception {
        // The post is created straight on the gateway with the shop's token and a picture URL on
        // the stub's file server.
        shop.app.post("youni.shop.picgoods/1.0.0/create", shop.token, "title=Spring coats&label=new&picUrl=" + shop.app.gateway.url() + "/files/a.png");
        // the home's "Quick images" entry (MainTabShopFragment, shown to shops on the picture-post list)
        ProductActivity.startQuickUpImages(shop.home);
        shop.app.follow();
        shop.app.waitForText("Spring coats");
        shop.app.waitForText("new");
        assertTrue(shop.app.texts().stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"))); // its time
    }

    /**
     * Sorts the given list in place and returns it, so callers must pass a modifiable list.
     */
    private static List<String> sorted(List<String> titles) {
        Collections.sort(titles);
        return titles;
    }
}
