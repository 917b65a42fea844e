/*
 * Shows a cashier QR code for url together with the price text, and lets the user save a composed
 * poster to the gallery or share the link. newInstance stores mode, price and url in fields.
 * initViews then draws the on-screen code and configures the amount text, share button and save
 * button according to mode. Mode 1 hides the amount text and share button and gives the save
 * button a red style; any other mode shows all three. Saving builds the poster with composeBitmap
 * on a background thread started through QuotaCashierSaveRunnable.
 */
package com.dornevik.pifa.business.cash.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.logic.ShopHelper;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.model.ShareImageParams;
import com.dornevik.pifa.medium.utils.DensityUtils;
import com.dornevik.pifa.medium.utils.ImageCropper;
import com.youzan.mobile.core.utils.QrCodeUtils;
import com.youzan.ovulaovum.model.ShareType;

public class QuotaCashierDetailFragment extends BaseFragment {
    /**
     * Intent extra keys that QuotaCashierDetailActivity reads before calling newInstance.
     */
    public static final String CASHIER_MODE = "cashier_mode";
    public static final String CASHIER_PRICE = "cashier_price";
    public static final String CASHIER_URL = "cashier_url";

    private int mode; // 0. show two btn, 1. show one btn

    String price;
    String url;
    private Bitmap qrCodeBitmap;

    @Bind(R.id.quota_cashier_qrcode_business_card)
    ImageView qrCodeBusinessCard;

    @Bind(R.id.quota_cashier_save_to_gallery_btn)
    Button saveToGalleryBtn;

    @Bind(R.id.quota_cashier_distribute_btn)
    Button distributeBtn;

    @Bind(R.id.text_amount_desc)
    TextView textMoneyAmount;

    private final int messageWhat = 1000;
    Handler handler = new Handler(new QuotaCashierSaveHandlerCallback(this));

    public QuotaCashierDetailFragment() {

    }

    /**
     * The values go into fields rather than the arguments bundle, so only instances built here
     * carry them.
     */
    public static QuotaCashierDetailFragment newInstance(int cashierMode, String cashierPrice, String cashierUrl) {

        QuotaCashierDetailFragment fragment = new QuotaCashierDetailFragment();

        fragment.mode = cashierMode;
        fragment.price = cashierPrice;
        fragment.url = cashierUrl;

        return fragment;
    }

    /**
     * With CENTER alignment, x is the text's horizontal centre (375 on a 750-wide image) and y is
     * the baseline. Setting y to startY plus the bound height puts the top of the text near
     * startY: a 33 px tall bound at startY 270 gives a baseline of 303.
     */
    private void drawAmountText(Canvas canvas, Paint paint, int imageWidth, int startY) {
        String text = getString(R.string.self_pay);
        // An empty or null price shows the self_pay string; any other price is formatted into
        // cashier_amount_desc.
        if (!TextUtils.isEmpty(price)) {
            text = String.format(getString(R.string.cashier_amount_desc), price);
        }

        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(45);
        paint.setStyle(Paint.Style.FILL);
        Rect textBound = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBound);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, imageWidth / 2, startY + textBound.height(), paint);
    }

    private void initSaveButton() {
        // Mode 1 keeps only the save button, which then takes the red background and white text.
        if (mode == 1) {
            saveToGalleryBtn.setBackgroundResource(R.drawable.round_action_view_red_button_bg);
            saveToGalleryBtn.setTextColor(Color.WHITE);
        }


        saveToGalleryBtn.setOnClickListener(new SaveToGalleryClickListener(this));
    }

    final void saveToGallery() { //保存图片到相册
        // Composing and saving run off the main thread; the runnable holds this fragment.
        new Thread(new QuotaCashierSaveRunnable(this)).start();
    }

    //生成要保存到相册的图片
    final Bitmap composeBitmap() {
        // The poster is 750x1051 px. The background asset is drawn at the origin, the text at y
        // 270, and a 339 px code at (202, 353). The code therefore spans x 202 to 541, whose
        // centre of 371.5 sits near the image centre of 375.
        final int width = 750, height = 1051;
        Bitmap bitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect backgroundRext = new Rect(0, 0, 0 + bitmap.getWidth(), 0
                + bitmap.getHeight());
        // Fills the whole bitmap with the Paint's default colour before the background asset is
        // drawn over it.
        canvas.drawRect(backgroundRext, paint);
        canvas.drawBitmap(ImageCropper.loadAssetBitmap(activity, "qrcode_album_bg.png"), 0, 0, paint);
        drawAmountText(canvas, paint, bitmap.getWidth(), 270);
        try {
            Bitmap qrcode = QrCodeUtils.createQrCode(url, 339, 1, -1);
            // If encoding returns null or throws WriterException, the poster keeps its background
            // and text but has no code.
            if (qrcode != null) {
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC_OVER));
                paint.setColor(Color.WHITE);
                canvas.drawBitmap(qrcode, 202, 353, paint);
            }

        } catch (WriterException exception) {
            exception.printStackTrace();
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bitmap;
    }

    private void initDistributeButton() {
        if (mode == 1) {
            // Mode 1 removes sharing; every other mode wires the share click.
            distributeBtn.setVisibility(View.GONE);
        } else {
            distributeBtn.setOnClickListener(new ShareClickListener(this));
        }
    }

    /**
     * Formats the shop name from ShopHelper into the share-title string.
     */
    final String buildShareTitle() {
        return String.format(getString(R.string.quota_cashier_share_title), ShopHelper.getShopName());
    }

    private void initAmountText() {
        if (mode == 1) {
            textMoneyAmount.setVisibility(View.GONE);
        } else {
            String amount = getString(R.string.cashier_amount_desc);
            // Follows the same rule as drawAmountText: an empty price shows self_pay, otherwise
            // the price is formatted in.
            textMoneyAmount.setText(TextUtils.isEmpty(price) ? getString(R.string.self_pay) : String.format(amount, price));
        }
    }

    private void initQrCode() {
        // The code is only generated when the ImageView was bound.
        if (qrCodeBusinessCard != null) {
            generateQrCode();
        }

    }

    private void generateQrCode() {
        // With an empty url the ImageView stays blank and qrCodeBitmap stays null.
        if (!TextUtils.isEmpty(url)) {
            try {
                // 180 dp is converted to pixels for the device density, unlike the fixed 339 px
                // code on the poster.
                qrCodeBitmap = QrCodeUtils.createQrCode(url, DensityUtils.dip2px(activity, 180.0), 1, -1);
                if (qrCodeBitmap != null) {
                    qrCodeBusinessCard.setImageBitmap(qrCodeBitmap);
                }
            } catch (WriterException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initViews() {
        super.initViews();
        // All four steps use the bound views, so this must run after binding has filled them.
        initQrCode();
        initAmountText();
        initDistributeButton();
        initSaveButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quota_cashier_detail, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the code bitmap's pixels when the view goes away; nulling it keeps later calls
        // from using a recycled bitmap.
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
    }

    /**
     * Forwards save-button clicks to saveToGallery.
     */
    static class SaveToGalleryClickListener implements View.OnClickListener {
        final QuotaCashierDetailFragment fragment;

        SaveToGalleryClickListener(QuotaCashierDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            this.fragment.saveToGallery();
        }
    }

    /**
     * Shares url as a web page, using the shop logo as the image and the price formatted into
     * quota_cashier_share_text.
     */
    static class ShareClickListener implements View.OnClickListener {
        final QuotaCashierDetailFragment fragment;

        ShareClickListener(QuotaCashierDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            String title = this.fragment.buildShareTitle();
            String text = String.format(this.fragment.activity.getString(R.string.quota_cashier_share_text), new Object[]{
                    this.fragment.price
            });
            ShareActivity.share(this.fragment.activity, ShareType.WEB_PAGE, title, this.fragment.url, new ShareImageParams(ShopHelper.getShopLogo()), text);
        }
    }
}
