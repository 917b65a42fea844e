/*
 * Shows the shop's QR code and a share panel for the shop link. bindListeners runs three steps in
 * order. loadShareData fills the share fields from ShopPreferences, and setupShareGrid builds the
 * panel, whose callbacks read those fields on each click. adjustLayoutSizes then sizes the views
 * from the screen width and starts a worker thread that encodes shareLink into qrcodeBitmap. The
 * worker hands control back through ShopSpreadHandler, which calls showQrcode, and onDestroyView
 * recycles the bitmap.
 */
package com.dornevik.pifa.business.shop.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.manager.share.CustomGridLayoutManager;
import com.dornevik.pifa.medium.manager.share.OnShareItemClickListener;
import com.dornevik.pifa.medium.manager.share.ShareGridAdapter;
import com.dornevik.pifa.medium.manager.share.ShareLauncher;
import com.youzan.mobile.core.utils.DisplayUtils;
import com.youzan.mobile.core.utils.QrCodeUtils;
import com.youzan.ovulaovum.ProgressCallback;
import com.youzan.ovulaovum.ShareDispatcher;
import com.youzan.ovulaovum.model.ClipboardShareInfo;
import com.youzan.ovulaovum.model.ShareInfo;
import com.youzan.ovulaovum.model.SharePlatform;
import com.youzan.ovulaovum.model.SmsShareInfo;
import com.youzan.yzimg.YzImgView;

import java.lang.ref.WeakReference;

public class ShopSpreadFragment extends BaseFragment {
    /**
     * 加载二维码
     */
    private final static int MSG_SHOW_QRCODE = 1;

    private final static int MSG_GENERATE_START = 2;

    private final static int MSG_GENERATING = 3;
    /**
     * 店铺二维码
     */
    @BindView(R.id.shop_spread_qrcode_imageview)
    ImageView shopQrcodeImageView;
    /**
     * 店铺logo
     */
    @BindView(R.id.shop_spread_team_qrcode_logo)
    YzImgView shopLogoImageView;
    /**
     * 二维码rl
     */
    @BindView(R.id.shop_spread_qrcode_image_layout)
    RelativeLayout qrcodeImageLayout;
    /**
     * 二维码生成
     */
    private Bitmap qrcodeBitmap = null;
    /**
     * 二维码参数
     */
    private ViewGroup.LayoutParams qrcodeImageParams;

    /**
     * Bare logo URL that showQrcode loads into shopLogoImageView; it is null until loadShareData
     * runs.
     */
    private String shopLogoUrl;

    /**
     * 显示二维码的handler
     */
    private final ShopSpreadHandler handler = new ShopSpreadHandler(this);


    /**
     * Takes no arguments, because the fragment reads all of its data from ShopPreferences in
     * bindListeners.
     */
    public static ShopSpreadFragment tryLoad() {
        return new ShopSpreadFragment();
    }

    /**
     * Set once by loadShareData and read by the share callbacks when an item is tapped, so they
     * hold whatever values they had at that moment.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareLink;
    private String shareImageUrl;
    @BindView(R.id.share_container_view)
    LinearLayout shareGridContainer;


    /**
     * Delivers the worker thread's messages on the looper of the thread that created the fragment,
     * as Handler's no-argument constructor binds to it. It holds the fragment only weakly, so a
     * queued message does not keep a destroyed fragment reachable.
     */
    private static class ShopSpreadHandler extends Handler {

        WeakReference<ShopSpreadFragment> fragmentRef;


        ShopSpreadHandler(ShopSpreadFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected, the message is dropped and the QR code is never
            // shown.
            ShopSpreadFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // showQrcode runs here, on the handler's thread, because it touches views and the
            // worker thread must not.
            switch (msg.what) {
                case MSG_SHOW_QRCODE:
                    fragment.showQrcode();
                    break;

            }
        }
    }

    /**
     * Closes the host activity; it is called only from the share panel's cancel button listener.
     */
    private void finishPage() {
        activity.finish();
    }

    /**
     * Runs once the worker ends, whether or not encoding succeeded. If createQrCode threw,
     * qrcodeBitmap is still null, so only the container and the logo become visible.
     */
    private void showQrcode() {
        qrcodeImageLayout.setVisibility(View.VISIBLE);
        shopLogoImageView.setVisibility(View.VISIBLE);
        loadImage(shopLogoUrl, shopLogoImageView);

        if (qrcodeBitmap != null) {
            shopQrcodeImageView.setImageBitmap(qrcodeBitmap);
        }
    }

    /**
     * Must run first in bindListeners, because the worker thread encodes shareLink and showQrcode
     * loads shopLogoUrl, so both need values before adjustLayoutSizes starts the thread.
     */
    private void loadShareData() {
        shareTitle = activity.getString(R.string.share_find_a_good_shop);
        shareDesc = ShopPreferences.getShopName();
        shareLink = ShopPreferences.getShareUrl();
        // The share image is the logo URL with a fixed suffix appended, while the logo shown on
        // screen uses the URL unchanged.
        shareImageUrl = ShopPreferences.getShopLogo() + "!200x200.jpg";
        shopLogoUrl = ShopPreferences.getShopLogo();
    }

    /**
     * Sizes the container, the QR image and the logo as fractions of the screen width, then
     * generates the code off the UI thread. For a 1080 px wide screen, the container is 864 high,
     * the QR image 756 by 756 and the logo 108 by 108.
     */
    private void adjustLayoutSizes() {
        //计算二维码容器高度 适配
        ViewGroup.LayoutParams params = qrcodeImageLayout.getLayoutParams();
        params.height = (int) (0.8 * DisplayUtils.getScreenWidth(activity));
        qrcodeImageLayout.setLayoutParams(params);
        //计算二维码图片大小 适配
        qrcodeImageParams = shopQrcodeImageView.getLayoutParams();
        // qrcodeImageParams is kept in a field because the worker thread later reads its width as
        // the bitmap size.
        qrcodeImageParams.height = (int) (0.7 * DisplayUtils.getScreenWidth(activity));
        qrcodeImageParams.width = (int) (0.7 * DisplayUtils.getScreenWidth(activity));
        shopQrcodeImageView.setLayoutParams(qrcodeImageParams);
        //调整logo图标大小
        params = shopLogoImageView.getLayoutParams();
        params.height = (int) (0.1 * DisplayUtils.getScreenWidth(activity));
        params.width = (int) (0.1 * DisplayUtils.getScreenWidth(activity));
        shopLogoImageView.setLayoutParams(params);

        // Encoding runs on a new thread so the UI thread is not blocked. The thread only writes
        // the field and sends messages, and leaves the view updates to the handler.
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    //开始生成二维码
                    handler.sendEmptyMessage(MSG_GENERATE_START);

                    int qrcodeSize = qrcodeImageParams.width;
                    // Any width outside 300..800 becomes 800, not the nearest bound: 756 stays
                    // 756, 1008 becomes 800, and 224 also becomes 800.
                    if (qrcodeSize > 800 || qrcodeSize < 300) {
                        qrcodeSize = 800;
                    }
                    //二维码生成
                    handler.sendEmptyMessage(MSG_GENERATING);
                    // A WriterException leaves qrcodeBitmap null; the exception is printed and
                    // swallowed.
                    qrcodeBitmap = QrCodeUtils.createQrCode(shareLink, qrcodeSize, 2, -1);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                // Sent outside the try block, so the container and the logo are still shown when
                // encoding fails.
                handler.sendEmptyMessage(MSG_SHOW_QRCODE);
            }
        };
        Thread qrcodeThread = new Thread(runnable);
        qrcodeThread.start();
    }


    /**
     * Builds the share panel in code and appends it to shareGridContainer. Its grid lists the
     * platform items, and each item shares the fields set by loadShareData.
     */
    private void setupShareGrid() {
        // Inflated without a parent; the addView call at the end of this method attaches it to the
        // page.
        View allSharePageView = LayoutInflater.from(activity).inflate(R.layout.share_page, null, false);
        final ProgressBar progressBar = (ProgressBar) allSharePageView.findViewById(R.id.progress);
        RecyclerView shareGridView = (RecyclerView) allSharePageView.findViewById(R.id.share_page_grid);
        shareGridView.setHasFixedSize(true);
        // Grid of three columns.
        shareGridView.setLayoutManager(new CustomGridLayoutManager(activity, 3));
        ShareGridAdapter shareGridAdapter = new ShareGridAdapter();
        // Share results are ignored on this page.
        shareGridAdapter.setListener(new ShareGridAdapter.ShareResultListener() {
            @Override
            public void onShareFinished(final boolean dismiss) {
            }
        });
        shareGridAdapter.setItems(ShareLauncher.buildShareItems(false, new OnShareItemClickListener() {
            @Override
            public void onQqClick() {
                ShareLauncher.shareQq(activity, shareLink, shareTitle, shareDesc, shareImageUrl, "");
            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onQzoneClick() {
                ShareLauncher.shareQzone(activity, shareLink, shareTitle, shareDesc, shareImageUrl, "");
            }

            @Override
            public void onCopyLinkClick() {
                // Copy link goes through ShareDispatcher with the link as the text and auto share
                // turned on. Any exception from the dispatcher is printed and ignored.
                ShareInfo clipboardShare = new ClipboardShareInfo();
                clipboardShare.setActivity(activity);
                clipboardShare.setPlatform(SharePlatform.CLIPBOARD);
                clipboardShare.setText(shareLink);
                clipboardShare.setAutoShare(true);
                clipboardShare.setTitle("\u590d\u5236\u6210\u529f");

                try {
                    ShareDispatcher.INSTANCE.share(clipboardShare);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSmsClick() {
                ShareInfo smsShare = new SmsShareInfo();
                smsShare.setActivity(activity);
                smsShare.setPlatform(SharePlatform.SMS);
                // The SMS body is a fixed prefix followed directly by the link, with no separator
                // between them.
                smsShare.setExtraText("\u563f\u563f" + shareLink);
                try {
                    ShareDispatcher.INSTANCE.share(smsShare);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWxTimelineClick(ProgressCallback callback) {
                ShareLauncher.shareWxTimelineLink(activity, callback, shareLink, shareTitle, shareDesc, shareImageUrl, "");
            }

            @Override
            public void onWxSessionClick(ProgressCallback callback) {
                ShareLauncher.shareWxSessionLink(activity, callback, shareLink, shareTitle, shareDesc, shareImageUrl, "");
            }

            @Override
            public void onWeiboClick(ProgressCallback callback) {
                // This target receives only the description and the image URL, not the link or the
                // title.
                ShareLauncher.shareWeibo(activity, callback, shareDesc, shareImageUrl, "");
            }
        }));
        // Shows the panel's progress bar while a share image downloads and hides it 1000 ms after
        // the download finishes. The Handler created in onFinish posts to the looper of the thread
        // that calls onFinish.
        shareGridAdapter.setImageDownloadCallback(new ProgressCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override

            public void onFinish() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        shareGridView.setAdapter(shareGridAdapter);


        Button cancelShare = (Button) allSharePageView.findViewById(R.id.share_page_cancel_btn);
        // The cancel button is hidden on this page; its listener closes the activity.
        cancelShare.setVisibility(View.GONE);
        cancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });

        shareGridContainer.addView(allSharePageView);

    }

    @Override
    public void bindListeners(View view) {
        loadShareData();

        setupShareGrid();

        adjustLayoutSizes();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_spread;
    }

    /**
     * Recycles the QR bitmap to free its pixel memory once the views are gone. If generation
     * failed, the field is null and nothing is recycled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (qrcodeBitmap != null) {
            qrcodeBitmap.recycle();
        }
    }
}
