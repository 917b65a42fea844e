/*
 * Builds a shareable long image showing either one product (picture, price, title) or a grid of
 * several products, plus a QR code for a share link with the shop logo, and lets the user save it
 * or send it to one of two share targets. initView lays out the views by share mode and starts
 * background threads that download the logo and encode the QR code. Those threads and the save
 * thread report back through the handler, which does the UI-side step. The ready flag gates the
 * buttons, and pendingAction carries the chosen action through the storage permission request into
 * saveImage and then into the handler message.
 */
package com.dornevik.pifa.business.product.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.ShareProductAdapter;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.manager.share.ShareLauncher;
import com.youzan.eason.Eason;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.DisplayUtils;
import com.youzan.mobile.core.utils.ImageUtils;
import com.youzan.mobile.core.utils.QrCodeUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionUtils;
import com.youzan.ovulaovum.ProgressCallback;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.yzimg.ImageFactory;
import com.youzan.yzimg.YzImgCallback;
import com.youzan.yzimg.YzImgView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Subscriber;

/**
 * 带二维码和文字的长图
 */
public class ProductQrcodeFragment extends BaseFragment {

    /**
     * Action codes travel in arg1 of the save-result message, and RESULT_FAILED replaces the
     * action when no file was written, so all four values must stay distinct.
     */
    private static int ACTION_SAVE = 0;
    private static int ACTION_SHARE_FRIEND = 1;
    private static int RESULT_FAILED = 2;
    private static int ACTION_SHARE_TIMELINE = 3;

    @BindView(R.id.fragment_image_text_qrcode_goods_container)
    RelativeLayout mContainerRelativeLayout;

    @BindView(R.id.fragment_image_text_qrcode_goods_container_goods_img_layout_pic)
    ImageView mGoodsPicImageView;

    @BindView(R.id.fragment_image_text_qrcode_goods_container_goods_img_layout_price)
    TextView mGoodsPriceTextView;

    @BindView(R.id.fragment_image_text_qrcode_goods_container_goods_title)
    TextView mGoodsTitleTextView;

    @BindView(R.id.fragment_image_text_qrcode_goods_container_qrcode_layout_qrcode)
    ImageView mQrcodeImageView;

    @BindView(R.id.fragment_image_text_qrcode_goods_container_qrcode_layout_img)
    YzImgView mTeamImageView;

    @BindView(R.id.fragment_image_text_qrcode_goods_btn)
    Button mSaveButton;

    @BindView(R.id.multi_products_share_image_recycler_view)
    TitanRecyclerView mMutliProductShareView;

    @BindView(R.id.share_to_friend)
    Button mShareToFriend;

    @BindView(R.id.share_to_time_line)
    Button mShareToTimeLine;

    /**
     * Written by a background generateQrcode thread and read on the handler side after message 1;
     * recycled in onDestroy.
     */
    private Bitmap qrcodeBitmap;

    private String goodsTitle;
    private String imageUrl;
    private String shareUrl;
    private String goodsPrice;
    private String shareFrom;
    private String shareMode;

    private List<ProductItem> productList;

    /**
     * Gates all three buttons. Single mode sets it only once the goods image has loaded and clears
     * it on load failure; multi mode sets it as soon as the views are laid out.
     */
    private boolean ready = false;

    /**
     * Remembered across the permission request, because saveImage is called again by the
     * permission callback without arguments. It starts at 0, which equals ACTION_SAVE.
     */
    private int pendingAction = 0;

    // what 1: qrcode generated, what 3: image saved (arg1 is the pending action or RESULT_FAILED)
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Message 1 also arrives when encoding threw, in which case qrcodeBitmap is still null
            // or holds the earlier code.
            if (message.what == 1) {
                mQrcodeImageView.setImageBitmap(qrcodeBitmap);
            } else if (3 == message.what) {
                if (ACTION_SAVE == message.arg1) {
                    showToast(R.string.pf_save_ok);
                } else if (RESULT_FAILED == message.arg1) {
                    showToast(R.string.pf_save_failed);
                } else if (ACTION_SHARE_FRIEND == message.arg1) {
                    // obj is the saved file path put on the message by saveImage.
                    String path = (String) message.obj;
                    shareToFriend(path);
                } else if (ACTION_SHARE_TIMELINE == message.arg1) {
                    String path = (String) message.obj;
                    shareToTimeLine(path);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * Single-product factory. shareMode must be "single_product_share" for initView to build the
     * one-product layout, and shareUrl given here is what the QR code encodes.
     */
    public static ProductQrcodeFragment newInstance(String shareUrl, String imageUrl, String goodsTitle, String goodsPrice, String shareFrom, String shareMode) {
        ProductQrcodeFragment fragment = new ProductQrcodeFragment();
        fragment.shareUrl = shareUrl;
        fragment.imageUrl = imageUrl;
        fragment.goodsTitle = goodsTitle;
        fragment.goodsPrice = goodsPrice;
        fragment.shareFrom = shareFrom;
        fragment.shareMode = shareMode;

        return fragment;
    }

    /**
     * Multi-product factory. shareUrl is left unset and is filled in by the batch share request in
     * initView; shareMode must be "multi_products_share" for the grid layout.
     */
    public static ProductQrcodeFragment newMultiProductInstance(List<ProductItem> productItemList, String shareFrom, String shareMode) {
        ProductQrcodeFragment fragment = new ProductQrcodeFragment();
        fragment.productList = productItemList;
        fragment.shareFrom = shareFrom;
        fragment.shareMode = shareMode;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_text_qrcode_goods;
    }

    @Override
    protected void initView(View view) {
        // Single mode: the card is 72% of screen width. For example, a 1080 px screen gives
        // totalWidth 777, a square picture of 777 px minus 20 dp, and a QR code of 777 / 3 = 259
        // px.
        if (shareMode != null && shareMode.equals("single_product_share")) {
            mGoodsPicImageView.setVisibility(View.VISIBLE);
            mMutliProductShareView.setVisibility(View.GONE);
            int totalWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.72);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mContainerRelativeLayout.setLayoutParams(containerParams);
            if (StringUtils.isEmpty(goodsPrice)) {
                mGoodsPriceTextView.setVisibility(View.GONE);
            } else {
                mGoodsPriceTextView.setText(String.format(context.getString(R.string.trade_close_goods_price), goodsPrice));
            }
            mGoodsTitleTextView.setText(goodsTitle);
            // Square placeholder size; loadGoodsImage replaces these params with the real scaled
            // height once the picture arrives.
            final RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(totalWidth - DisplayUtils.dpToPx(context, 20.0), totalWidth - DisplayUtils.dpToPx(context, 20.0));
            mGoodsPicImageView.setLayoutParams(picParams);
            final RelativeLayout.LayoutParams qrcodeParams = new RelativeLayout.LayoutParams(totalWidth / 3, totalWidth / 3);
            qrcodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mQrcodeImageView.setLayoutParams(qrcodeParams);

            // Encoding needs the logo downloaded over the network, so it runs off the main thread
            // and posts message 1 when done.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    generateQrcode(qrcodeParams, ShopPreferences.getShopLogo());
                }
            }).start();

            // The logo view is 6% of card width, e.g. 46 px for a 777 px card, and is centered in
            // its parent.
            final RelativeLayout.LayoutParams teamParams = new RelativeLayout.LayoutParams((int) (totalWidth * 0.06), (int) (totalWidth * 0.06));
            teamParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mTeamImageView.setLayoutParams(teamParams);
            mTeamImageView.loadUrl(ShopPreferences.getShopLogo());

            loadGoodsImage();

            // shareFrom keeps one share target by hiding the other button; any other value keeps
            // both.
            if (ProductQrcodeActivity.shareByFriend.equals(shareFrom)) {
                mShareToTimeLine.setVisibility(View.GONE);
            } else if (ProductQrcodeActivity.shareTimeLine.equals(shareFrom)) {
                mShareToFriend.setVisibility(View.GONE);
            }
        } else if (shareMode != null && shareMode.equals("multi_products_share")) {
            mGoodsPicImageView.setVisibility(View.GONE);
            mMutliProductShareView.setVisibility(View.VISIBLE);
            mGoodsPriceTextView.setVisibility(View.GONE);

            ShareProductAdapter productAdapter = new ShareProductAdapter(context, productList);
            mMutliProductShareView.setAdapter(productAdapter);
            // Grid columns equal the product count capped at three, e.g. 2 products give 2 columns
            // and 5 give 3. An empty list gives 0 columns, which GridLayoutManager does not
            // accept.
            int size = productList.size();
            if (size >= 3) {
                size = 3;
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, size);
            mMutliProductShareView.setLayoutManager(gridLayoutManager);
            mMutliProductShareView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            int totalWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.72);
            // Here the QR code is half the card width, e.g. 388 px for a 777 px card.
            final RelativeLayout.LayoutParams qrcodeParams = new RelativeLayout.LayoutParams(totalWidth / 2, totalWidth / 2);
            qrcodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mQrcodeImageView.setLayoutParams(qrcodeParams);

            final RelativeLayout.LayoutParams teamParams = new RelativeLayout.LayoutParams((int) (totalWidth * 0.06), (int) (totalWidth * 0.06));
            teamParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mTeamImageView.setLayoutParams(teamParams);
            mTeamImageView.loadUrl(ShopPreferences.getShopLogo());

            // There is no goods picture to wait for in this mode, so the buttons are enabled at
            // once, before the QR code exists.
            ready = true;
            // This title becomes the text of a timeline share.
            goodsTitle = ShopPreferences.getShopName() + getResources().getString(R.string.product_multi_share);
            ProductApi productApi = ServiceFactory.createService(ProductApi.class);
            // Aliases are joined with commas, e.g. aliases a1, a2, a3 become "a1,a2,a3". With a
            // null or empty list no request is made and no QR code is generated.
            if (productList != null && !productList.isEmpty()) {
                String itemList = "";
                for (ProductItem productItem : productList) {
                    if (itemList.length() == 0) {
                        itemList = productItem.alias;
                    } else {
                        itemList += ("," + productItem.alias);
                    }
                }
                // The response data must carry a shareUrl string. Both onNext and onError set
                // shareUrl and then encode, so a QR code is produced either way.
                productApi.shareBatch(itemList)
                        .compose(new ResponseHandleTransformer())
                        .map(new Func1<JsonResponse, JsonObject>() {
                            @Override
                            public JsonObject call(JsonResponse jsonResponse) {
                                return jsonResponse.data;
                            }
                        })
                        .subscribe(new Subscriber<JsonObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On any request error the shop's general share URL is encoded
                                // instead.
                                shareUrl = ShopPreferences.getShareUrl();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        generateQrcode(qrcodeParams, ShopPreferences.getShopLogo());
                                    }
                                }).start();
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                shareUrl = jsonObject.get("shareUrl").getAsString();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        generateQrcode(qrcodeParams, ShopPreferences.getShopLogo());
                                    }
                                }).start();
                            }
                        });
            }
        }
        // Clicks before ready are ignored without feedback.
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready) {
                    Eason.getInstance().trackEvent("share_product_qrcode_save");
                    dispatchAction(ACTION_SAVE);
                }
            }
        });
        mShareToFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready) {
                    dispatchAction(ACTION_SHARE_FRIEND);
                }
            }
        });
        mShareToTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready) {
                    dispatchAction(ACTION_SHARE_TIMELINE);
                }
            }
        });

    }


    /**
     * Stores the action first, because after a granted request saveImage runs again through its
     * request-code-26 annotation and reads pendingAction. Without the permission nothing more
     * happens until the user grants it.
     */
    private void dispatchAction(int saveOrShare) {
        pendingAction = saveOrShare;
        if (PermissionUtils.hasPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            saveImage();
        } else {
            PermissionUtils.requestPermissions(this, 26, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    /**
     * generate qrcode image bitmap
     */
    private void generateQrcode(RelativeLayout.LayoutParams params, String logoUrl) {
        // Encodes shareUrl at the QR view's width. If the logo download fails, null is passed as
        // the logo.
        try {
            Bitmap logoBitmap = downloadBitmap(logoUrl);
            qrcodeBitmap = QrCodeUtils.createQrCodeWithLogo(shareUrl, params.width, 2, Color.WHITE, logoBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Sent even after a WriterException, so the handler always updates the view.
        handler.sendEmptyMessage(1);
    }

    /**
     * Returns the decoded bitmap, or null when the URL is malformed, the connection fails or the
     * stream does not decode. A malformed URL leaves logoUri null, and the NullPointerException
     * that follows is caught by the second try block.
     */
    private Bitmap downloadBitmap(String logoUrl) {
        URL logoUri = null;
        try {
            logoUri = new URL(logoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap logoBitmap = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) logoUri.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            logoBitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is disconnected, whether or not the
            // download succeeded.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return logoBitmap;
    }

    /**
     * Loads the goods picture and scales it to the card's inner width, keeping its aspect ratio.
     * For example, on a 1080 px screen with 20 dp = 60 px a 1000×1500 image gets width 717, scale
     * about 0.718 and height about 1076.
     */
    private void loadGoodsImage() {
        ImageFactory.createController(context).loadBitmap(imageUrl, new YzImgCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    double width = DisplayUtils.getScreenWidth(context) * 0.72 - DisplayUtils.dpToPx(context, 20.0);

                    Matrix matrix = new Matrix();
                    float scale = (float) width / bitmap.getWidth();
                    matrix.postScale(scale, scale);

                    Bitmap src = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // Swapping the square placeholder params for the scaled height lets the whole
                    // picture show.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, src.getHeight());
                    mGoodsPicImageView.setLayoutParams(params);
                    mGoodsPicImageView.setImageBitmap(src);
                    // Only here does single mode become ready, so saving waits until the picture
                    // is visible.
                    ready = true;
                    setProgressVisible(false);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showToast(R.string.download_image_error);
                // A failed load leaves the buttons disabled.
                ready = false;
            }
        });
    }

    /**
     * Copies src into a new ARGB bitmap clipped to a rounded rectangle: the rounded rect is
     * painted first, and SRC_IN then keeps src pixels only where it was drawn. With round 0, as
     * saveImage passes, the result is a plain rectangular copy.
     */
    private Bitmap roundCorners(Bitmap src, float round) {
        final int w = src.getWidth();
        final int h = src.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setColor(0xff424242);
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, round, round, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return output;
    }

    /**
     * The request code 26 matches dispatchAction, so the permission library calls this again once
     * the user grants storage access.
     */
    @AfterPermissionGranted(26)
    private void saveImage() {
        // Renders the whole card container into its drawing cache. A null cache drops the action
        // without any message.
        mContainerRelativeLayout.setDrawingCacheEnabled(true);
        mContainerRelativeLayout.buildDrawingCache();
        Bitmap bitmap = mContainerRelativeLayout.getDrawingCache();
        if (bitmap != null) {
            // Copying through roundCorners gives a bitmap separate from the view's drawing cache.
            bitmap = roundCorners(bitmap, 0.0F);
            Matrix matrix = new Matrix();
            // Scales to a fixed 680 px width with the same aspect ratio, e.g. a 777×1200 card
            // gives scale about 0.875 and about 680×1050 px.
            float scale = (float) 680 / bitmap.getWidth();
            matrix.postScale(scale, scale);

            final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Captured now, so a later click that changes pendingAction cannot alter what this
            // save reports.
            final int action = pendingAction;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Writes the file off the main thread. An empty or null path counts as failure
                    // and sets arg1 to RESULT_FAILED; otherwise arg1 is the captured action and
                    // obj is the path.
                    String path = ImageUtils.saveBitmapAndGetPath(context, scaledBitmap);
                    boolean result = !StringUtils.isEmpty(path);
                    Message message = handler.obtainMessage(3, result ? action : RESULT_FAILED, 0);
                    message.obj = path;
                    handler.sendMessage(message);
                }
            }).start();
        }
    }

    private void shareToFriend(String imagePath) {
        // Tracks the event, then shares the saved image file by path.
        Eason.getInstance().trackEvent("share_product_qrcode_friend");
        ShareLauncher.shareWxSingleImage(getActivity(), new ProgressCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }, "asd", "asd", "asd", null, imagePath);
    }

    private void shareToTimeLine(String imagePath) {
        Eason.getInstance().trackEvent("share_product_qrcode_time_line");
        List<String> imageList = new ArrayList<>();
        imageList.add(imagePath);
        // The text is goodsTitle and shareUrl separated by a space. In multi mode goodsTitle is
        // the shop name followed by the multi-share label.
        ShareLauncher.shareWxTimelinePics(getActivity(), goodsTitle + " " + shareUrl, new ArrayList<>(imageList));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the QR bitmap only if it was generated and is not already recycled, then
        // requests a garbage collection.
        if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
            qrcodeBitmap.recycle();
            qrcodeBitmap = null;
            System.gc();
        }
    }
}
