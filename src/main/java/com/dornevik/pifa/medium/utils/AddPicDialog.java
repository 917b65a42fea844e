/*
 * Shows a dialog that asks the user to add a picture, with a demo image and custom title, and
 * opens the single-image gallery selector on confirm. The SD card is checked first, and nothing is
 * built when it is unmounted or full.
 */
package com.dornevik.pifa.medium.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.SdCardUtils;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

public class AddPicDialog {

    /**
     *  添加照片时的弹框
     *
     * @param activity
     * @param imageSelectRequestCode
     * @param resourceId
     */
    public static void showAddPicDialog(final Activity activity, final int imageSelectRequestCode, int resourceId, String dialogText) {
        // 检查SD卡是否可用
        if (!SdCardUtils.isMounted() || SdCardUtils.isFull()) {
            // Either storage condition ends here with a toast, so no dialog is created.
            ToastUtils.show(activity, R.string.sdcard_disable);
            return;
        }

        // The custom layout supplies every view used below; the second argument asks the builder
        // to wrap it in a scroll view.
        final MaterialDialog dialog = new MaterialDialog.Builder(activity).customView(R.layout.add_pic_with_demo_dialog_fragment, true).build();
        View customView = dialog.getCustomView();

        // When the custom view is missing, no listeners are set and the dialog is never shown.
        if (customView != null) {

            TextView tvTitle = (TextView) customView.findViewById(R.id.dlg_add_pic_title);
            Button btnCancel = (Button) customView.findViewById(R.id.dlg_add_pic_button_cancel);
            Button btnOk = (Button) customView.findViewById(R.id.dlg_add_pic_button_open_gallery);

            YzImgView imgView = (YzImgView) customView.findViewById(R.id.dlg_add_pic_demo_image);
            // resourceId must name an image resource, since it is shown as the example picture.
            imgView.showImageResource(resourceId);

            tvTitle.setText(dialogText);

            // 关闭弹框
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 跳转到选择相册界面
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request code is passed through unchanged, so the caller can match the
                    // picked image to this dialog; dismissal follows so the dialog does not stay
                    // above the selector.
                    ImageSelector.newSelectorBuilder().setSingleMode().startSelector(activity, imageSelectRequestCode);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

}
