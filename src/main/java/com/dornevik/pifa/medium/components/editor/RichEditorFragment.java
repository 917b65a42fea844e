package com.dornevik.pifa.medium.components.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.config.LimitConstants;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.youzan.hulkeditor.CircleColorView;
import com.youzan.hulkeditor.HulkColorPicker;
import com.youzan.hulkeditor.HulkRichEditor;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

@Deprecated
public class RichEditorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Order matches the six picker ids in showColorPicker; entry 0 is also the default text color
     * and stands in for "#000000" reported by the editor.
     */
    private static final String[] presetColors = {"#595959", "#e53e35", "#29b5f0", "#10bf3c", "#d34b8b", "#ffb637"};

    @BindView(R.id.hulk_editor)
    HulkRichEditor richEditor;

    @BindView(R.id.rich_editor_text_size)
    ImageButton textBoldBtn;

    @BindView(R.id.rich_editor_text_color)
    ImageButton textColorBtn;

    @BindView(R.id.rich_editor_text_image)
    ImageButton addImageBtn;

    @BindView(R.id.rich_editor_hide_imm)
    ImageButton immManagerBtn;

    @BindView(R.id.hulk_editor_bottom_tips)
    TextView bottomTipsTv;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private PopupWindow colorPopup = null;

    private String initialHtml;
    private String bottomTips;

    /**
     * Mirrors the editor's color at the cursor and is compared case-insensitively with the picker
     * colors; null when the style carries no valid color.
     */
    private String currentColor;
    /**
     * Mirrors bold at the cursor; flipped on click and re-synced from each decoration change.
     */
    private boolean bold;
    private String placeholder;

    private InputMethodManager inputMethodManager2;
    private boolean hideImageButton;

    private RoundProgressDialog uploadDialog;

    private Map<String, String> uploadedUrls;
    /**
     * Cumulative uploads started minus uploads failed, so it equals uploadedUrls.size() once every
     * started upload has ended. Example: three new images raise it to 3; two succeed (map size 2)
     * and one fails (count drops to 2), so the two match.
     */
    private int pendingUploadCount;
    private List<String> selectedImages;
    /**
     * Upload callbacks post here so completion checks run on the looper of the thread that created
     * the fragment.
     */
    private final FragmentHandler handler = new FragmentHandler(this);

    /**
     * Holds the fragment weakly so queued messages don't keep a destroyed fragment alive; once it
     * is collected, messages are dropped.
     */
    private static class FragmentHandler extends Handler {

        WeakReference<RichEditorFragment> fragmentRef;

        FragmentHandler(RichEditorFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RichEditorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Message 2 means one upload outcome, or a skipped or failed start, has happened and
            // the completion check should run.
            switch (msg.what) {
                case 2:
                    fragment.finishWhenUploadsDone();
                    break;
            }
        }
    }

    /**
     * placeholder falls back to a default hint in setupViews when empty; hideImageButton removes
     * the image button from the toolbar.
     */
    public static RichEditorFragment newInstance(String initialHtml, String placeholder, String bottomTips, boolean hideImageButton) {
        RichEditorFragment fragment = new RichEditorFragment();
        fragment.initialHtml = initialHtml;
        fragment.bottomTips = bottomTips;
        fragment.hideImageButton = hideImageButton;
        fragment.placeholder = placeholder;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rich_editor;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts with no pending uploads and no URL mapping.
        pendingUploadCount = 0;
        uploadedUrls = new HashMap<>();
        selectedImages = new ArrayList<>();
    }

    /**
     * Extracts a "#rrggbb" color from an editor style string of &-separated items. Example:
     * "BOLD&TEXTCOLOR=#29b5f0" splits into two items and yields "#29b5f0"; when several TEXTCOLOR
     * items appear, the last one wins. A value without '#' or not seven characters long, as in
     * "TEXTCOLOR=red", gives null. style must not be null.
     */
    private String parseTextColor(String style) {
        String color = null;
        // With no '&', the whole string is treated as a single item.
        if (!style.contains("&")) {
            if (style.startsWith("TEXTCOLOR") && style.split("=").length > 1) {
                color = style.split("=")[1];
            }
        } else {
            String[] style_items = style.split("&");
            for (String item : style_items) {
                if (item.startsWith("TEXTCOLOR") && item.split("=").length > 1) {
                    color = item.split("=")[1];
                }
            }
        }
        if (color != null) {
            if (!color.startsWith("#") || color.length() != 7) {
                return null;
            }
        }
        return color;
    }

    /**
     * Percent-escapes are decoded first so the local keys are matched against plain text; images
     * whose upload failed keep their local URL.
     */
    private String applyUrlReplacements(String html) {
        html = Uri.decode(html);
        for (Map.Entry<String, String> urlEntry : uploadedUrls.entrySet()) {
            Logger.info("rich_editor", urlEntry.getKey() + " replace " + urlEntry.getValue());
            html = html.replace(urlEntry.getKey(), urlEntry.getValue());
        }
        return html;
    }

    /**
     * The toolbar buttons act on the editor's selection, so focus is given first when it is
     * missing.
     */
    private void requestEditorFocus() {
        if (!richEditor.isFocused()) {
            richEditor.focusEditor();
        }
    }

    /**
     * The popup object is reused, but its content is rebuilt on each call so the checked circle
     * reflects the current currentColor.
     */
    private void showColorPicker() {
        if (null == colorPopup) {
            colorPopup = new PopupWindow(activity);
        }

        View content = View.inflate(activity, R.layout.layout_color_picker_popup, null);
        HulkColorPicker[] pickers = new HulkColorPicker[presetColors.length];
        pickers[0] = (HulkColorPicker) content.findViewById(R.id.rich_editor_pick_color1);
        pickers[1] = (HulkColorPicker) content.findViewById(R.id.rich_editor_pick_color2);
        pickers[2] = (HulkColorPicker) content.findViewById(R.id.rich_editor_pick_color3);
        pickers[3] = (HulkColorPicker) content.findViewById(R.id.rich_editor_pick_color4);
        pickers[4] = (HulkColorPicker) content.findViewById(R.id.rich_editor_pick_color5);
        pickers[5] = (HulkColorPicker) content.findViewById(R.id.rich_editor_pick_color6);

        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setCircleButtonClickListener(colorPickListener);
            pickers[i].setColor(presetColors[i]);
            // The case-insensitive compare lets a color reported as "#E53E35" still check the
            // "#e53e35" preset.
            if (currentColor != null && currentColor.toLowerCase().equals(pickers[i].getColorStr().toLowerCase())) {
                pickers[i].setChecked(true);
            } else {
                pickers[i].setChecked(false);
            }
        }

        colorPopup.setContentView(content);
        //设置宽度
        colorPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置高度
        colorPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        colorPopup.setTouchable(true);

        // Outside touches don't close the popup; the editor's touch listener and the hide-keyboard
        // button dismiss it instead.
        colorPopup.setOutsideTouchable(false);

        colorPopup.setFocusable(true);

        // Color 0 gives the popup a transparent background.
        colorPopup.setBackgroundDrawable(new PaintDrawable(0));

        // The offset moves the popup up by twice the button height from its usual place under the
        // button, so its top lands one button height above the button's top.
        colorPopup.showAsDropDown(textColorBtn, 0, -textColorBtn.getMeasuredHeight() * 2);
        colorPopup.update();
    }

    private void showImagePicker() {
        // Allows up to six images; the selection comes back through the activity result under
        // LimitConstants.defaultLimit.
        ImageSelector.newSelectorBuilder()
                .setMaxSelectCount(6)
                .startSelector(activity, LimitConstants.defaultLimit);
    }

    /**
     * Returns the rewritten HTML under "RESULT_HTML" with result code 177, hiding the keyboard
     * before the activity finishes.
     */
    private void finishWithResult() {
        String html = applyUrlReplacements(richEditor.getHtml());
        Intent intent = new Intent();
        intent.putExtra("RESULT_HTML", html);
        activity.setResult(177, intent);
        hideKeyboard();
        activity.finish();
    }

    private void showUploadProgress() {
        // Builds a new dialog only when none is showing, so repeated saves don't stack dialogs.
        if (uploadDialog == null || !uploadDialog.isShowing()) {
            uploadDialog = new RoundProgressDialog(activity);
            uploadDialog.show();
            // The bar runs on a 0..1000 scale and the dialog is set to stay open;
            // finishWhenUploadsDone later calls finishProgress and finishes on dismissal.
            uploadDialog.getProgressBar().setMax(1000);
            uploadDialog.setKeepOpen(true);
            uploadDialog.getProgressBar().startProgress();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rich_editor_text_size:
                requestEditorFocus();
                // The icon flips right away; the decoration listener then resets bold from the
                // editor's own report.
                if (bold) {
                    bold = false;
                    textBoldBtn.setImageResource(R.mipmap.ic_rich_editor_font_bold_unselected);
                } else {
                    bold = true;
                    textBoldBtn.setImageResource(R.mipmap.ic_rich_editor_font_bold_selected);
                }
                richEditor.toggleBold();
                break;
            case R.id.rich_editor_text_color:
                requestEditorFocus();
                showColorPicker();
                break;
            case R.id.rich_editor_text_image:
                requestEditorFocus();
                showImagePicker();
                break;
            case R.id.rich_editor_hide_imm:
                // Also closes the color popup, since outside touches don't dismiss it.
                dismissColorPicker();
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    public void hideKeyboard() {
        inputMethodManager2.hideSoftInputFromWindow(immManagerBtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void setupViews(View view) {
        mToolbar.setVisibility(View.GONE);
        addImageBtn.setVisibility(hideImageButton ? View.GONE : View.VISIBLE);
        mToolbar.setVisibility(View.GONE);

        textBoldBtn.setOnClickListener(this);
        textColorBtn.setOnClickListener(this);
        addImageBtn.setOnClickListener(this);
        immManagerBtn.setOnClickListener(this);

        richEditor.setEditorHeight(500);

        // A null or empty placeholder falls back to the default description hint.
        if(TextUtils.isEmpty(placeholder)) {
            richEditor.setPlaceholder(activity.getString(R.string.goods_edit_goods_description_editor_hint));
        } else {
            richEditor.setPlaceholder(placeholder);
        }

        // Uses presetColors[0], so the default color lines up with the first picker circle.
        richEditor.setDefaultTextColor(Color.parseColor(presetColors[0]));

        richEditor.setOnDecorationChangeListener(new HulkRichEditor.OnDecorationChangeListener() {
            @Override
            public void onDecorationChanged(String text, List<HulkRichEditor.DecorationType> list) {
                Logger.info("rich_editor", text);

                // "#000000" is shown as the first preset; a missing or invalid color clears the
                // selection, so no circle is checked.
                String fontColor = parseTextColor(text);
                if (fontColor != null) {
                    if (fontColor.equals("#000000")) {
                        currentColor = presetColors[0];
                    } else {
                        currentColor = fontColor;
                    }
                } else {
                    currentColor = null;
                }

                // Bold counts only when it is joined to another item by '&', for example
                // "TEXTCOLOR=#595959&BOLD" or "BOLD&TEXTCOLOR=#595959".
                if (text.contains("&BOLD") || text.contains("BOLD&")) {
                    bold = true;
                    textBoldBtn.setImageResource(R.mipmap.ic_rich_editor_font_bold_selected);
                } else {
                    bold = false;
                    textBoldBtn.setImageResource(R.mipmap.ic_rich_editor_font_bold_unselected);
                }
            }
        });

        richEditor.setHtml(initialHtml);
        richEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the popup is open, the touch is consumed so the tap only closes it.
                if (colorPopup != null && colorPopup.isShowing()) {
                    colorPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

        // The editor HTML keeps local URLs until finish, so the reported image is removed as is.
        richEditor.setRemoveImageListener(new HulkRichEditor.OnRemoveImageListener() {
            @Override
            public void onRemoveImage(String image) {
                richEditor.removeImage(image);
            }
        });


        if (!TextUtils.isEmpty(bottomTips)) {
            bottomTipsTv.setText(bottomTips);
            bottomTipsTv.setVisibility(View.VISIBLE);
        } else {
            bottomTipsTv.setVisibility(View.GONE);
        }

        // hideKeyboard and onDestroyView depend on this being set.
        inputMethodManager2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    void uploadImage(String url) throws FileNotFoundException {
        // An image that was already uploaded was not counted in insertImages, but the check still
        // runs so a waiting save can proceed.
        if (uploadedUrls.containsKey("file://" + url)) {
            handler.sendEmptyMessage(2);
            Logger.info("rich_editor", "image:" + url + " is already uploaded. url is" + uploadedUrls.get("file://" + url));
            return;
        }

        UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder()
                .addFilePaths(new String[]{url})
                .setCallback("RichEditUpload");

        UploadManager.getUploader().upload(builder.build())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Lowering the count lets it meet the map size again; the failed image
                        // keeps its local URL in the HTML.
                        pendingUploadCount--;
                        handler.sendEmptyMessage(2);
                    }


                    @Override
                    public void onNext(Object o) {
                        QiNiuUploadResponse response = (QiNiuUploadResponse) o;
                        Logger.debug("rich_editor", "upload finish");
                        String originalUrl = "file://" + response.uploadFile.getPath();
                        String replaceUrl = response.data.attachmentFullUrl;
                        uploadedUrls.put(originalUrl, replaceUrl);
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    public void insertImages(List<String> imageFiles) {
        if (imageFiles != null) {
            int needUploadCount = 0;
            for (String image : imageFiles) {
                if (!uploadedUrls.containsKey("file://" + image)) {
                    needUploadCount++;
                }
            }

            pendingUploadCount += needUploadCount;

            for (String image : imageFiles) {
                // Every image is inserted, even one already uploaded; uploadImage skips the upload
                // for it.
                richEditor.insertImage(image, "images");
                try {
                    uploadImage(image);
                } catch (FileNotFoundException e) {
                    // Runs the completion check while leaving the pending count unchanged.
                    handler.sendEmptyMessage(2);
                    showToast(R.string.images_upload_failed_error_image);
                }
            }
        }
    }

    /**
     * Acts only while the progress dialog opened by save is showing; before save, upload outcomes
     * only update state, and save compares the counts itself.
     */
    private void finishWhenUploadsDone() {
        if (pendingUploadCount == uploadedUrls.size()) {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.finishProgress();
                uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finishWithResult();
                    }
                });
            }
        }
    }

    /**
     * Host entry point: finishes now if every started upload has ended, otherwise waits behind the
     * progress dialog for handler messages.
     */
    public void save() {
        Logger.info("rich_editor", "editor result:" + Uri.decode(richEditor.getHtml()));
        if (uploadedUrls.size() == pendingUploadCount) {
            finishWithResult();
        } else {
            showUploadProgress();
        }
    }

    /**
     * Returns true only when an open popup was actually closed.
     */
    public boolean dismissColorPicker() {
        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard and disables the editor before the view hierarchy is released.
        inputMethodManager2.hideSoftInputFromWindow(immManagerBtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        richEditor.setEnabled(false);
        super.onDestroyView();
    }

    private View.OnClickListener colorPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast requires the listener to sit on the picker's CircleColorView circles;
            // currentColor is not set here and follows from the next decoration change.
            int color = ((CircleColorView) view).getDefaultColor();
            richEditor.setTextColor(color);
            if (colorPopup != null) {
                if (colorPopup.isShowing()) {
                    colorPopup.dismiss();
                }
            }
        }
    };
}
