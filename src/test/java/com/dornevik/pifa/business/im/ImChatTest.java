/*
 * Drives the seller's chat screen end to end against a local IM server, with a buyer's SDK client
 * on the other side, both set up by SellerImScreens before each test. Each test opens the customer
 * tab and has the buyer open a conversation and write. It then taps her name and follows into the
 * chat activity. What the seller sends is checked by polling the buyer's client for data of type
 * 11. Screens started for a result (gallery, preview, product picker) are started by hand, their
 * results are fed back to the waiting activity with Robolectric's receiveResult, and app.screen is
 * then pointed back at the chat.
 */
package com.dornevik.pifa.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import android.support.v7.widget.Toolbar;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.im.ui.ImageVisibleActivity;
import com.dornevik.pifa.medium.emojicon.Emojicon;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youzan.mobile.gallery.ImagePickingTest;
import com.youzan.yzimg.YzPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.gateway.StartEndpoints;
import uk.co.senab.photoview.PhotoView;

/**
 * IM-02, IM-06 and IM-07: the seller chats with a buyer (a second SDK client) on the stand-in IM
 * server, from the conversation list: text, the emoji panel, a picture uploaded and sent, a
 * product card from the product picker; an image opens full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest extends SellerImScreens {
    @Test
    public void sellerAnswersABuyerFromTheConversationList() throws Exception {
        app.click(R.id.rb_tab_customer);
        // buyerOpensConversation registers the buyer as a customer, connects her client and
        // returns the conversation id the server answered with; every later peerSays or peerSends
        // writes into that id.
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Do you have size 42?");
        // The conversation row must show before the buyer's name can be tapped, so the test waits
        // for her message first.
        app.waitForText("Do you have size 42?");
        app.clickText("Lena");
        // follow() moves app.screen to the activity the tap started, so later finds search the
        // chat rather than the home.
        app.follow();
        app.waitForText("Do you have size 42?");
        // The toolbar title must equal the nickname her client gave the server when it connected.
        assertEquals("Lena", ((Toolbar) app.screen.findViewById(R.id.common_toolbar)).getTitle().toString());

        app.type(R.id.chat_emojicon_edit, "Yes, in stock");
        app.click(R.id.send_message_btn);
        // Sending is asynchronous, so the test polls; got returns null until anything of type 11
        // arrives, hence the null check before contains, and the quotes make it match the
        // JSON-encoded text.
        app.waitUntil(() -> im.got(11) != null && im.got(11).contains("\"Yes, in stock\""));
        assertTrue(app.texts().contains("Yes, in stock"));
        // The input field must be emptied once the message is sent.
        assertEquals("", app.text(R.id.chat_emojicon_edit));
    }

    @Test
    public void aBuyerWhoHidesHerPhoneIsNotCalledBack() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        // Her phone setting is changed on the gateway only after her conversation exists, so the
        // chat must fetch it when opened.
        app.part(StartEndpoints.class).setPhone(im.buyerId, 1, 0); // as she sets it on the market's settings page
        im.peerSays(conversation, "Any red ones?");
        app.clickText("Lena");
        app.follow();
        // The refusal tip is looked up in the latest dialog, and the tap is repeated until that
        // tip shows.
        app.waitForText("Any red ones?");
        // a tap before her settings have arrived says the call can't be made, and asks again
        app.waitUntil(() -> app.screen.findViewById(R.id.im_phone_call).performClick()
                && AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.app.getString(R.string.call_back_off_tip)) != null);
    }

    @Test
    public void anEmojiPickedFromThePanelIsSent() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Price?");
        app.waitForText("Price?");
        app.clickText("Lena");
        app.follow();
        app.click(R.id.chat_emojicon_img);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the panel opens after 200 ms
        // The panel is opened by a delayed step, which the idle above runs; waitFor then finds the
        // grid.
        GridView emojis = (GridView) app.waitFor(R.id.emojicon_grid);
        // The grid fills its cells asynchronously; clicking before it has a child would pass no
        // view.
        app.waitUntil(() -> emojis.getChildCount() > 0);
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        // The expected emoji is read from the adapter's first item, so the test follows whatever
        // the panel lists first.
        String emoji = ((Emojicon) emojis.getItemAtPosition(0)).getEmoji();
        assertEquals(emoji, app.text(R.id.chat_emojicon_edit));
        app.click(R.id.send_message_btn);
        // The sent message's content field must be exactly that one emoji.
        app.waitUntil(() -> im.got(11) != null && im.got(11).contains("\"content\":\"" + emoji + "\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheGalleryIsUploadedAndSent() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Photo please");
        app.waitForText("Photo please");
        app.clickText("Lena");
        Activity chat = app.follow();
        app.click(R.id.chat_product_img);
        // The product button offers choices in a dialog; picking the image entry starts the
        // gallery, which is only recorded, so nextStarted captures its intent.
        ImTestSupport.clickInDialog(app, app.app.getString(R.string.im_send_image));
        Intent gallery = app.nextStarted(8000);
        File picture = new File(app.app.getCacheDir(), "shoe.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is 64x48, green, with an 8-pixel red band at x 0 to 8 and a blue one at
            // x 56 to 64; if either side were cut off, its band would be missing in the pixel
            // check.
            Bitmap shoe = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888); // landscape, with a red and a blue side band
            shoe.eraseColor(Color.GREEN);
            Paint band = new Paint();
            band.setColor(Color.RED);
            new Canvas(shoe).drawRect(0, 0, 8, 48, band);
            band.setColor(Color.BLUE);
            new Canvas(shoe).drawRect(56, 0, 64, 48, band);
            shoe.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture's row, with its path, file name, MIME type and size, is added before the
        // media provider is created, so the picker's query finds it.
        ImagePickingTest.Media.ROWS.add(new Object[]{picture.getPath(), "shoe.png", 1000L, "image/png", picture.length(), 1L});
        Robolectric.buildContentProvider(ImagePickingTest.Media.class).create(MediaStore.AUTHORITY); // the phone's pictures
        // The picker is started by hand from the captured intent, as Robolectric does not launch
        // it.
        Activity picker = app.start(gallery);
        GridView grid = (GridView) app.waitFor(R.id.grid);
        // Two cells: the camera at position 0 and the picture at 1, which is why position 1 is
        // tapped below.
        app.waitUntil(() -> grid.getCount() == 2); // the camera, then the picture
        app.waitUntil(() -> { // its thumbnail shows (one picture is picked: no check mark gives the cell a height)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((ImageView) ((ViewGroup) grid.getChildAt(1)).getChildAt(0)).getDrawable() != null;
        });
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Tapping the picture starts the preview, captured as the next intent and started by hand
        // in turn.
        Intent review = app.nextStarted(8000);
        Activity preview = app.start(review);
        PhotoView page = AppDriver.find(preview.getWindow().getDecorView(), PhotoView.class);
        app.waitUntil(() -> { // the picture is drawn, not the placeholder: Picasso hands over in batches after 200 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return page.isEnabled();
        });
        // one picture is picked: the preview's button takes the shown one
        assertEquals(app.app.getString(R.string.mis_action_done), app.text(R.id.multi_photo_preview_toolbar_commit_btn));
        app.click(R.id.multi_photo_preview_toolbar_commit_btn);
        // Results travel back innermost first: preview to picker, then picker to chat, because the
        // picker can only return the picked file once it has the preview's result.
        shadowOf(picker).receiveResult(review, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(chat).receiveResult(gallery, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // app.screen still points at the preview, so it is set back to the chat for the checks
        // that follow.
        app.screen = chat;

        app.waitUntil(() -> im.got(11) != null && im.got(11).contains("\"msg_type\":\"image\""));
        // The content must be a URL on the gateway's /files/ path, so the upload finished before
        // the message was sent.
        assertTrue(im.got(11).contains("\"content\":\"" + app.gateway.url() + "/files/"));
        ListView rows = (ListView) app.waitFor(R.id.im_chat_list);
        // Two rows: the buyer's text and the seller's image; the right-hand progress bar hides
        // when sending ends, and the chat_detail_content_right_sigh view must stay hidden for the
        // sent image.
        app.waitUntil(() -> rows.getChildCount() == 2
                && !rows.getChildAt(1).findViewById(R.id.chat_detail_content_right_progressbar).isShown());
        assertFalse(rows.getChildAt(1).findViewById(R.id.chat_detail_content_right_sigh).isShown());
        rows.getChildAt(1).findViewById(R.id.chat_detail_content_image_background).performClick();
        app.follow();
        YzPhotoView photo = (YzPhotoView) app.waitFor(R.id.image_container);
        // Fresco loads asynchronously, so the test polls until the photo view's hierarchy holds an
        // image.
        app.waitUntil(() -> photo.getHierarchy().hasImage());
        assertEquals(((View) photo.getParent()).getHeight(), photo.getHeight()); // the picture fills the screen
        Bitmap seen = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts Fresco's fade; drawing again after 400 ms of idling samples the
        // image at full colour.
        photo.draw(new Canvas(seen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // Fresco fades in from the first draw
        photo.draw(new Canvas(seen));
        // At mid-height it samples 2 pixels in from the left edge and 3 from the right; these read
        // red and blue only if the picture spans the whole width with both bands kept.
        int left = seen.getPixel(2, seen.getHeight() / 2), right = seen.getPixel(seen.getWidth() - 3, seen.getHeight() / 2);
        // The loose thresholds (above 200, below 80) leave room for scaling blur at the band
        // edges.
        assertTrue(Color.red(left) > 200 && Color.green(left) < 80 && Color.blue(right) > 200 && Color.green(right) < 80); // whole, side bands too
        assertFalse(app.screen.findViewById(R.id.error_view).isShown());
    }

    @Test
    public void anImageFromTheBuyerOpensFullScreen() throws Exception {
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        String image = app.gateway.url() + "/img/shoe.png";
        // Sends an image message whose content is a URL on the gateway's /img/ path.
        im.peerSends(conversation, "image", image);
        // The conversation list shows the image type's label, not the URL.
        app.waitForText(app.app.getString(R.string.im_msg_type_image));
        app.clickText("Lena");
        app.follow();
        ListView rows = (ListView) app.waitFor(R.id.im_chat_list);
        app.waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.chat_detail_content_image_background).performClick();
        app.follow();
        assertTrue(app.screen instanceof ImageVisibleActivity);
        // The full-screen activity must receive the message's URL unchanged in the "im_image_url"
        // extra.
        assertEquals(image, app.screen.getIntent().getStringExtra("im_image_url"));
        app.waitFor(R.id.image_container);
    }
    @Test
    public void aProductChosenInTheChatReachesTheBuyerAsACard() throws Exception {
        // The product is created on the gateway for the shop chosen at sign-in, so the picker
        // lists it.
        app.post("youni.goods.item/1.0.0/add", UserStorage.getSessionId(),
                "title=Canvas sneaker&price=59.00&quantity=5&is_display=1&kdt_id=" + ShopPreferences.getShopId());
        app.click(R.id.rb_tab_customer);
        String conversation = im.buyerOpensConversation(app);
        im.peerSays(conversation, "Any sneakers?");
        app.waitForText("Any sneakers?");
        app.clickText("Lena");
        Activity chat = app.follow();
        app.click(R.id.chat_product_img);
        ImTestSupport.clickInDialog(app, app.app.getString(R.string.im_send_product));
        Intent pick = app.nextStarted(8000);
        Activity picker = app.start(pick);
        ImTestSupport.clickRow(app, "Canvas sneaker");
        app.click(R.id.product_select_multiple_choose_button);
        // the picker closes with the chosen products; the chat gets them back
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.screen = chat;
        app.waitUntil(() -> im.got(11) != null && im.got(11).contains("\"msg_type\":\"card\""));
        // The card is a JSON string inside the message's content field, so it is parsed twice:
        // first the message, then its content.
        JsonObject card = JsonParser.parseString(JsonParser.parseString(im.got(11)).getAsJsonObject()
                .get("content").getAsString()).getAsJsonObject();
        assertEquals("Canvas sneaker", card.get("title").getAsString());
        // The card must link to the product's showcase page by alias on the gateway's host.
        assertTrue(card.get("url").getAsString().startsWith(app.gateway.url() + "/v2/showcase/goods?alias="));
        app.waitForText("Canvas sneaker");
    }
}
