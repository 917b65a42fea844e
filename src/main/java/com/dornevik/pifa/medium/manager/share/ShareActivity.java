/*
 * Shows a share picker for a page, product or set of pictures and passes the chosen target to
 * ShareLauncher, ShareDispatcher or ProductQrcodeActivity, usually finishing itself once a share
 * is started or cancelled. Its inputs come from intent extras written by the static start methods,
 * or from the saved-state bundle after recreation, and are kept in fields that the handlers read.
 * Normally a ShareDialog lists the targets; when multi-image sharing is requested the WeChat
 * Moments dialog opens directly instead. Some targets chain dialogs: the ShareDialog's dismiss
 * callback is swapped to open a session or Moments follow-up, and the Moments multi-picture path
 * may download images first. Weibo results come back through the launching intent or onNewIntent
 * and end in onResponse, which finishes the activity.
 */
package com.dornevik.pifa.medium.manager.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.task.TeamScoreTask;
import com.dornevik.pifa.business.product.ui.ProductQrcodeActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.manager.download.ImagesDownloadManager;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.youzan.eason.Eason;
import com.youzan.mobile.core.utils.DownloadUtils;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.ovulaovum.ProgressCallback;
import com.youzan.ovulaovum.ShareDispatcher;
import com.youzan.ovulaovum.model.ClipboardShareInfo;
import com.youzan.ovulaovum.model.SharePlatform;
import com.youzan.ovulaovum.model.ShareInfo;
import com.youzan.ovulaovum.model.ShareType;
import com.youzan.ovulaovum.model.SmsShareInfo;

import java.util.ArrayList;

/**
 * ShareActivity 选择分享方式
 */
public class ShareActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Key passed to WeiboShareSDK.createWeiboAPI both in onCreate and in onNewIntent, so both
     * calls build the API for the same app.
     */
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * Only created on the non-multi-image path of onCreate, so it stays null when the Moments
     * dialog is shown directly; onDestroy checks for that.
     */
    private ShareDialog shareDialog;
    /**
     * Created on the first multi-picture download in downloadPicsThenShare and shut down in
     * onDestroy, tying its lifetime to the activity's.
     */
    private ImagesDownloadManager imagesDownloadManager;

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate. STATE_PICS_URL_LIST is also the
     * intent extra key for the picture URL list in startShareWithPics and onCreate, so renaming it
     * changes both the bundle and the intent contract.
     */
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_TITLE = "state_title";
    private static final String STATE_WEB_PAGE_URL = "state_web_page_url";
    private static final String STATE_IMAGE_URL = "state_image_url";
    private static final String STATE_IMAGE_PATH = "state_image_path";
    private static final String STATE_TEXT = "state_text";
    private static final String STATE_PICS_URL_LIST = "state_pics_url_list";
    private static final String STATE_PICS_PATH_LIST = "state_pics_path_list";
    private static final String STATE_WITH_QRCODE = "state_with_qrcode";
    private static final String STATE_MULTI_IMG_SHARE = "state_multi_img_share";

    /**
     * Decides which share calls run; most target handlers act only for WEB_PAGE or MULTIPLE_PICS.
     */
    private ShareType shareType;
    private String title;
    /**
     * Package-private rather than private because SinglePicTimelineClickListener reads it when
     * building the timeline text.
     */
    String webPageUrl;
    private String imageUrl;
    private String imagePath;
    /**
     * Package-private for SinglePicTimelineClickListener. It is also overwritten when the
     * multi-picture timeline share appends the page URL.
     */
    String text;
    /**
     * Local picture paths; used as they are for the Moments multi-picture share when picsUrlList
     * is empty, and handed to ImagesDownloadManager together with the URLs otherwise.
     */
    private ArrayList<String> picsPathList;

    /**
     * Remote picture URLs; when non-empty they take precedence both for downloading before the
     * multi-picture share and as the image for the QR-code shares.
     */
    private ArrayList<String> picsUrlList;

    /**
     * When true, tapping the WeChat session target opens showSessionDialog instead of sharing a
     * link directly; it is also passed to ShareLauncher.buildShareItems. Of the start methods
     * here, only startShare and startShareWithPics set it.
     */
    private boolean withQrcode;

    /**
     * Chooses the startup path in onCreate. None of the three static start methods here put this
     * extra, so it is false for activities they launch.
     */
    private boolean multiImgShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the entry animation; onPause does the same for the exit once the activity is
        // finishing.
        overridePendingTransition(0, 0);

        // The intent is read only when there is no saved state, so after recreation the saved
        // values are used, including a text that may already have the page URL appended by the
        // multi-picture share.
        if (savedInstanceState != null) {
            shareType = (ShareType) savedInstanceState.getSerializable(STATE_TYPE);
            title = savedInstanceState.getString(STATE_TITLE);
            webPageUrl = savedInstanceState.getString(STATE_WEB_PAGE_URL);
            imageUrl = savedInstanceState.getString(STATE_IMAGE_URL);
            imagePath = savedInstanceState.getString(STATE_IMAGE_PATH);
            text = savedInstanceState.getString(STATE_TEXT);
            picsPathList = savedInstanceState.getStringArrayList(STATE_PICS_PATH_LIST);
            picsUrlList = savedInstanceState.getStringArrayList(STATE_PICS_URL_LIST);
            withQrcode = savedInstanceState.getBoolean(STATE_WITH_QRCODE);
            multiImgShare = savedInstanceState.getBoolean(STATE_MULTI_IMG_SHARE,false);
        } else {
            Intent intent = getIntent();
            // Missing boolean extras fall back to false; a missing string or list extra leaves its
            // field null.
            shareType = (ShareType) intent.getSerializableExtra("extra_type");
            title = intent.getStringExtra("extra_title");
            webPageUrl = intent.getStringExtra("extra_web_page_url");
            imageUrl = intent.getStringExtra("extra_image_url");
            imagePath = intent.getStringExtra("extra_image_path");
            text = intent.getStringExtra("extra_text");
            picsPathList = intent.getStringArrayListExtra("extra_pics_path_list");
            picsUrlList = intent.getStringArrayListExtra(STATE_PICS_URL_LIST);
            withQrcode = intent.getBooleanExtra("extra_with_qrcode", false);
            multiImgShare = intent.getBooleanExtra("extra_multi_img_share",false);
        }

        // The multi-image path opens the Moments dialog with the card-link row hidden and skips
        // both the Weibo response check and the ShareDialog.
        if(multiImgShare){
            showTimelineDialog(true);
        } else {
            // 微博
            WeiboShareSDK.createWeiboAPI(this, APP_KEY).handleWeiboResponse(getIntent(), this);

            // The first dismiss callback simply finishes the activity; the WeChat handlers below
            // replace it before dismissing when they need a follow-up dialog.
            shareDialog = new ShareDialog(this);
            shareDialog.setOnDialogDismissCallback(new DismissCallback() {
                @Override
                public void onDismiss() {
                    closeActivity();
                }
            });
            shareDialog.setShareItems(ShareLauncher.buildShareItems(withQrcode, new OnShareItemClickListener() {

                @Override
                public void onWxSessionClick(ProgressCallback progressCallback) {

                    // With QR codes on, the session share goes through an intermediate dialog: the
                    // callback is replaced with showSessionDialog before dismissing, so dismissal
                    // opens the next dialog instead of finishing the activity.
                    if(withQrcode){

                        shareDialog.setOnDialogDismissCallback(new DismissCallback() {
                            @Override
                            public void onDismiss() {
                                showSessionDialog();
                            }
                        });
                        shareDialog.dismiss();
                    }else {
                        // Without QR codes the link is shared directly and the activity finishes
                        // right after the share is started.
                        if (shareType == ShareType.WEB_PAGE || shareType == ShareType.MULTIPLE_PICS) {
                            ShareLauncher.shareWxSessionLink(ShareActivity.this,
                                    progressCallback,
                                    webPageUrl,
                                    title,
                                    text,
                                    imageUrl,
                                    imagePath);
                            closeActivity();
                        }
                    }

                }

                @Override
                public void onWxTimelineClick(ProgressCallback progressCallback) {
                    // Web pages go straight to a Moments link share; picture sets chain into the
                    // full Moments dialog (card-link row visible) using the same dismiss-callback
                    // swap as the session case.
                    if (shareType == ShareType.WEB_PAGE) {
                        ShareLauncher.shareWxTimelineLink(ShareActivity.this,
                                progressCallback,
                                webPageUrl,
                                title,
                                text,
                                imageUrl,
                                imagePath);
                        closeActivity();
                    } else if (shareType == ShareType.MULTIPLE_PICS) {
                        shareDialog.setOnDialogDismissCallback(new DismissCallback() {
                            @Override
                            public void onDismiss() {
                                showDefaultTimelineDialog();
                            }
                        });
                        shareDialog.dismiss();
                    }
                }

                @Override
                public void onWeiboClick(ProgressCallback progressCallback) {
                    // Weibo receives only the text and image, not the page URL or title; the
                    // activity finishes whatever the share type.
                    if (shareType == ShareType.WEB_PAGE || shareType == ShareType.MULTIPLE_PICS) {
                        ShareLauncher.shareWeibo(ShareActivity.this,
                                progressCallback,
                                text,
                                imageUrl,
                                imagePath);
                    }
                    closeActivity();
                }

                @Override
                public void onQqClick() {
                    // QQ and Qzone get the same page URL, title, text and images as the WeChat
                    // link shares, but no progress callback.
                    if (shareType == ShareType.WEB_PAGE
                            || shareType == ShareType.MULTIPLE_PICS) {
                        ShareLauncher.shareQq(ShareActivity.this,
                                webPageUrl,
                                title,
                                text,
                                imageUrl,
                                imagePath);
                    }
                    closeActivity();
                }

                @Override
                public void onQzoneClick() {
                    if (shareType == ShareType.WEB_PAGE
                            || shareType == ShareType.MULTIPLE_PICS) {
                        ShareLauncher.shareQzone(ShareActivity.this,
                                webPageUrl,
                                title,
                                text,
                                imageUrl,
                                imagePath);
                    }
                    closeActivity();
                }

                @Override
                public void onItemClick(int result) {

                    // Only result 0 starts a QR-code share, using the both-channels value; every
                    // result finishes the activity.
                    if (result == 0) {
                        shareProductQrcode(ProductQrcodeActivity.shareByBoth);

                    }


                    closeActivity();

                }

                @Override
                public void onSmsClick() {
                    // The format string receives title, text and page URL in that order;
                    // String.format writes a null field as "null".
                    String smsContent = String.format(getResources().getString(R.string.marketing_campaign_share_format), title, text, webPageUrl);
                    ShareInfo shareInfo = new SmsShareInfo();
                    shareInfo.setActivity(ShareActivity.this);
                    shareInfo.setPlatform(SharePlatform.SMS);
                    shareInfo.setExtraText(smsContent);
                    // Dispatcher failures are only printed; the activity finishes either way.
                    try {
                        ShareDispatcher.INSTANCE.share(shareInfo);
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    closeActivity();
                }

                @Override
                public void onCopyLinkClick() {
                    // Copies only the page URL, not the title or text; dispatch errors are printed
                    // and the activity still finishes.
                    ShareInfo clipInfo = new ClipboardShareInfo();
                    clipInfo.setActivity(ShareActivity.this);
                    clipInfo.setPlatform(SharePlatform.CLIPBOARD);
                    clipInfo.setText(webPageUrl);
                    clipInfo.setAutoShare(true);
                    clipInfo.setTitle("\u590d\u5236\u6210\u529f");
                    try {
                        ShareDispatcher.INSTANCE.share(clipInfo);
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    closeActivity();
                }


            }));
            // Goes through showDialog so an exception from show cannot escape onCreate.
            showDialog(shareDialog);
        }

    }

    /**
     * Ignores a null dialog and swallows any exception from show; in that case nothing is
     * displayed and the activity stays open.
     */
    private void showDialog(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each field restored in onCreate is written here under the same key; a new field has to
        // be added in both places to survive recreation.
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_TYPE, shareType);
        outState.putString(STATE_TITLE, title);
        outState.putString(STATE_WEB_PAGE_URL, webPageUrl);
        outState.putString(STATE_IMAGE_URL, imageUrl);
        outState.putString(STATE_IMAGE_PATH, imagePath);
        outState.putString(STATE_TEXT, text);
        outState.putStringArrayList(STATE_PICS_PATH_LIST, picsPathList);
        outState.putStringArrayList(STATE_PICS_URL_LIST, picsUrlList);
        outState.putBoolean(STATE_WITH_QRCODE, withQrcode);
        outState.putBoolean(STATE_MULTI_IMG_SHARE, multiImgShare);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because each object is created only on some paths (see their
        // fields).
        if (imagesDownloadManager != null) {
            imagesDownloadManager.shutdown();
        }

        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Suppresses the exit animation only when the activity is really finishing, not on
        // ordinary pauses.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Package-private so the nested listener classes can finish the activity.
     */
    final void closeActivity() {
        finish();
    }

    /**
     * imageUrl must be non-null because getText is called on it; the image path and picture lists
     * are left unset and QR-code mode is switched on.
     */
    public static void startShare(Context context, ShareType shareType, String title, String webPageUrl, ShareText imageUrl, String text) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("extra_type", shareType);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_web_page_url", webPageUrl);
        intent.putExtra("extra_image_url", imageUrl.getText());
        intent.putExtra("extra_text", text);
        intent.putExtra("extra_with_qrcode", true);
        context.startActivity(intent);
    }

    /**
     * Same extras as startShare except extra_with_qrcode, which then reads as false in onCreate.
     */
    public static void startShareWithoutQrcode(Context context, ShareType shareType, String title, String webPageUrl, ShareText imageUrl, String text) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("extra_type", shareType);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_web_page_url", webPageUrl);
        intent.putExtra("extra_image_url", imageUrl.getText());
        intent.putExtra("extra_text", text);
        context.startActivity(intent);
    }


    /**
     * The URL list goes under STATE_PICS_URL_LIST, the key onCreate reads from the intent, while
     * the path list uses its own extra key; QR-code mode is on.
     */
    public static void startShareWithPics(Context context, ShareType shareType, String title,
                                          String webPageUrl, ShareText imageUrl, String text,
                                          ArrayList<String> picsUrlList,
                                          ArrayList<String> picsPathList) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("extra_type", shareType);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_web_page_url", webPageUrl);
        intent.putExtra("extra_image_url", imageUrl.getText());
        intent.putExtra("extra_text", text);
        intent.putStringArrayListExtra(STATE_PICS_URL_LIST, picsUrlList);
        intent.putStringArrayListExtra("extra_pics_path_list", picsPathList);
        intent.putExtra("extra_with_qrcode", true);
        context.startActivity(intent);
    }


    /**
     * Does nothing when picsUrlList is null or empty, so the caller in showTimelineDialog checks
     * that first. When the manager calls onDownloaded, the progress wheel is hidden, the Moments
     * dialog closed and the multi-picture dialog opened with the returned local paths.
     */
    private void downloadPicsThenShare(View progressWheel, MaterialDialog dialog) {
        if (picsUrlList != null && picsUrlList.size() > 0) {
            // DownloadUtils.prepare runs before each new manager is built and before downloadAll
            // starts.
            DownloadUtils.prepare();
            imagesDownloadManager = new ImagesDownloadManager(picsUrlList, picsPathList);
            ImagesDownloadManager.DownloadCallback count = new ImagesDownloadManager.DownloadCallback() {

                @Override
                public void onDownloaded(ArrayList<String> donePicsPathList) {
                    progressWheel.setVisibility(View.GONE);
                    dialog.dismiss();
                    showTimelineMultiPicDialog(donePicsPathList);
                }

            };
            // The callback is registered before downloadAll so onDownloaded has a target when
            // results arrive.
            imagesDownloadManager.setDownloadMultipleCallback(count);
            imagesDownloadManager.downloadAll();
        }
    }

    // 优先使用第一张图片的地址
    private void shareProductQrcode(String channel) {
        // Example: imageUrl "a" with picsUrlList ["b","c"] yields "b"; with a null or empty list
        // "a" is used. The empty fourth argument and the fixed source tag are passed as they are.
        String mUrl;
        mUrl=imageUrl;
        if (picsUrlList != null && picsUrlList.size() > 0) {
            mUrl=picsUrlList.get(0);
        }
        ProductQrcodeActivity.startSingleProductShare(this, webPageUrl, mUrl, text, "", channel, "single_product_share");
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so only the cancel, direct and
     * other-way buttons close it; help opens a page on top and leaves it showing.
     */
    private void showTimelineMultiPicDialog(final ArrayList<String> donePicsPathList) {
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_wx_share_timeline_multiple_pic, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(false).canceledOnTouchOutside(false).customView(dialogContentView, false);
        builder.customView(dialogContentView, false);
        final MaterialDialog dialog = builder.build();
        TextView cancel = (TextView) dialogContentView.findViewById(R.id.wx_share_timeline_pic_inc_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                closeActivity();
            }
        });
        TextView helpView = (TextView) dialogContentView.findViewById(R.id.wx_share_timeline_title_help);
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomWebViewActivity.startWithTitleAndUrl(
                        ShareActivity.this,
                        ShareActivity.this.getString(R.string.wx_timeline_share_help_title),
                        PageUrls.WholesaleUrls.getTimeLineShareHelpUrl()
                );
            }
        });

        dialogContentView.findViewById(R.id.wx_share_timeline_direct_to_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the text field with a single space before the URL (for example "Hi"
                // and "u" become "Hi u"), so the saved state also holds the extended text, then
                // shares the pictures and finishes.
                text = text + " " + webPageUrl;
                ShareLauncher.shareWxTimelinePics(ShareActivity.this, text, donePicsPathList);
                dialog.dismiss();
                closeActivity();
            }
        });

        // Returns to the full Moments dialog, card-link row included, instead of finishing.
        dialogContentView.findViewById(R.id.wx_share_timeline_multiple_pic_other_way)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showDefaultTimelineDialog();
                    }
                });
        showDialog(dialog);
    }

    final void showDefaultTimelineDialog() {
        showTimelineDialog(false);
    }

    /**
     * onlyShowDC true hides the card-link row and gives it no listener; the multi-image start in
     * onCreate uses that, while the ShareDialog and multi-picture dialog routes pass false.
     */
    private void showTimelineDialog(boolean onlyShowDC) {
        final View dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_wx_share_timeline, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(false).canceledOnTouchOutside(false).customView(dialogContentView, false);
        builder.customView(dialogContentView, false);
        final MaterialDialog dialog = builder.build();

        TextView cancel = (TextView) dialogContentView.findViewById(R.id.wx_share_timeline_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    closeActivity();
                }
            }
        });
        TextView helpView = (TextView) dialogContentView.findViewById(R.id.wx_share_timeline_title_help);
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomWebViewActivity.startWithTitleAndUrl(
                        ShareActivity.this,
                        ShareActivity.this.getString(R.string.wx_timeline_share_help_title),
                        PageUrls.WholesaleUrls.getTimeLineShareHelpUrl()
                );
            }
        });

        final View mask = dialogContentView.findViewById(R.id.wx_share_timeline_mask);
        final View progressWheel = dialogContentView.findViewById(R.id.progress_wheel);
        // Shows the progress overlay and records the event, then prefers downloading the URLs;
        // with only local paths it skips downloading and goes straight to the multi-picture
        // dialog.
        dialogContentView.findViewById(R.id.wx_share_timeline_multiple_pic_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressWheel.setVisibility(View.VISIBLE);
                mask.setVisibility(View.VISIBLE);
                Eason.getInstance().trackEvent("share_timeline_multi");
                if(picsUrlList != null && picsUrlList.size() > 0){
                    downloadPicsThenShare(progressWheel, dialog);
                }else if(picsPathList != null && picsPathList.size() > 0) {
                    progressWheel.setVisibility(View.GONE);
                    dialog.dismiss();
                    showTimelineMultiPicDialog(picsPathList);
                }

            }
        });

        // Shares a product QR card to Moments through the timeline channel and finishes, after
        // recording the event.
        dialogContentView.findViewById(R.id.wx_share_timeline_single_pic_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Eason.getInstance().trackEvent("share_timeline_qrcode");
                shareProductQrcode(ProductQrcodeActivity.shareTimeLine);
                closeActivity();

            }
        });

        View wx_share_timeline_card_link_rela = dialogContentView.findViewById(R.id.wx_share_timeline_card_link_rela);

        if(onlyShowDC){
            wx_share_timeline_card_link_rela.setVisibility(View.GONE);
        }else {
            wx_share_timeline_card_link_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Eason.getInstance().trackEvent("share_timeline_card");
                    // The progress callback here only logs the start and finish of the image
                    // download.
                    ShareLauncher.shareWxTimelineLink(ShareActivity.this, new ProgressCallback() {
                        @Override
                        public void onStart() {
                            Logger.info("download for share start.");
                        }

                        @Override
                        public void onFinish() {
                            Logger.info("download for share finish.");
                        }
                    }, webPageUrl, title, text, imageUrl, imagePath);

                    closeActivity();
                }
            });
        }

        showDialog(dialog);
    }

    /**
     * Follow-up to the ShareDialog for WeChat sessions, reached only when withQrcode is true; like
     * the Moments dialog it cannot be cancelled by back or outside touch.
     */
    private void showSessionDialog() {
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_wx_share_session, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(false).canceledOnTouchOutside(false).customView(dialogContentView, false);
        builder.customView(dialogContentView, false);
        final MaterialDialog dialog = builder.build();

        TextView cancel = (TextView) dialogContentView.findViewById(R.id.wx_share_session_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    closeActivity();
                }
            }
        });

        dialogContentView.findViewById(R.id.wx_share_session_multiple_pic_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same first-picture preference as shareProductQrcode but with the friend channel;
                // the tracking event is recorded before the QR activity is started.
                String mUrl;
                mUrl=imageUrl;
                if (picsUrlList != null && picsUrlList.size() > 0) {
                    mUrl=picsUrlList.get(0);
                }
                Eason.getInstance().trackEvent("share_friend_qrcode");
                ProductQrcodeActivity.startSingleProductShare(ShareActivity.this, webPageUrl, mUrl, text, "", ProductQrcodeActivity.shareByFriend, "single_product_share");
                closeActivity();
            }
        });

        dialogContentView.findViewById(R.id.wx_share_session_card_link_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Eason.getInstance().trackEvent("share_friend_card");
                // Passes no progress callback, unlike the Moments card-link share.
                ShareLauncher.shareWxSessionLink(ShareActivity.this, null, webPageUrl, title, text, imageUrl, imagePath);
                closeActivity();
            }
        });

        showDialog(dialog);
    }

    /**
     * 微博分享后的返回结果
     *
     * @param baseResponse 返回结果, 包含成功, 取消, 失败状态, 成功为0, 取消为1, 失败为2
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // A toast is shown for each known result and only success adds team score through
        // TeamScoreTask; other codes show nothing. The activity finishes in every case.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_SHORT).show();

                TeamScoreTask task = new TeamScoreTask();
                task.addScoreByShare(this);

                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_SHORT).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        closeActivity();
    }

    /**
     * A Weibo result arriving on the existing instance comes as a new intent, and getIntent still
     * returns the original one, so the new intent is handled here as well as in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从微博客户端返回时，在此接收分享结果
        WeiboShareSDK.createWeiboAPI(this, APP_KEY).handleWeiboResponse(intent, this);
    }



    /**
     * Callback handed to ShareDialog.setOnDialogDismissCallback; the activity replaces it to
     * decide whether dismissal finishes the activity or opens a follow-up dialog.
     */
    public interface DismissCallback{
        void onDismiss();
    }

    /**
     * Listener form of the cancel action: dismisses the given dialog and then finishes the
     * activity, in that order.
     */
    static class CancelClickListener implements View.OnClickListener {
        final MaterialDialog dialog;
        final ShareActivity activity;

        CancelClickListener(MaterialDialog dialog, ShareActivity activity) {
            this.dialog = dialog;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
            this.activity.closeActivity();
        }
    }

    /**
     * Opens the Moments sharing help page in the in-app web view without closing any dialog.
     */
    static class HelpClickListener implements View.OnClickListener {
        final ShareActivity activity;

        HelpClickListener(ShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            CustomWebViewActivity.startWithTitleAndUrl(this.activity, this.activity.getString(R.string.wx_timeline_share_help_title), PageUrls.WholesaleUrls.getTimeLineShareHelpUrl());
        }
    }

    /**
     * Shares one local picture to Moments with a caption built from the activity's text and page
     * URL, then finishes the activity.
     */
    static class SinglePicTimelineClickListener implements View.OnClickListener {
        final String picPath;
        final ShareActivity activity;

        SinglePicTimelineClickListener(String picPath, ShareActivity activity) {
            this.picPath = picPath;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> pathList = new ArrayList<>();
            pathList.add(this.picPath);
            // Example: text "Hi" and URL "u" give "Hi  u" (two spaces); empty text gives "u"; both
            // empty give an empty caption.
            String string_text = "";
            if (!TextUtils.isEmpty(this.activity.text)) {
                string_text = this.activity.text + "  ";
            }
            if (!TextUtils.isEmpty(this.activity.webPageUrl)) {
                string_text = string_text + this.activity.webPageUrl;
            }
            ShareLauncher.shareWxTimelinePics(this.activity, string_text, pathList);
            this.activity.closeActivity();
        }
    }

    /**
     * Dismisses the given dialog and reopens the full Moments dialog with the card-link row
     * visible.
     */
    static class OtherWayClickListener implements View.OnClickListener {
        final MaterialDialog dialog;
        final ShareActivity activity;

        OtherWayClickListener(MaterialDialog dialog, ShareActivity activity) {
            this.dialog = dialog;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
            this.activity.showDefaultTimelineDialog();
        }
    }
}
