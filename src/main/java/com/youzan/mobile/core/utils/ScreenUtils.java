/*
 * Reads the system brightness and overrides the current window's brightness, using both to show a
 * bitmap in a full-screen popup. showQrCodePopup sizes the image to 90% of the screen and
 * brightens the window while the popup is open. On dismissal it restores full window opacity and
 * the currentBrightness the caller passed, and tapping the layout dismisses the popup. Callers
 * therefore read getScreenBrightness before showing it.
 */
package com.youzan.mobile.core.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.youzan.mobile.core.R;

/**
 * @description: Screen Utils
 */
public class ScreenUtils {
    /**
     * The system screen brightness (0-255).
     */
    public static int getScreenBrightness(Activity activity) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            // Returns 0 when the setting cannot be read, which matches the minimum brightness.
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * Sets this window's brightness from a 0-255 value.
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0-255 onto the window's 0.0-1.0 scale, so 229 becomes about 0.898 and 255 becomes
        // 1.0; only this window changes, not the system setting.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * show Qrcode Popup
     */
    public static void showQrCodePopup(final PopupWindow window, final Activity activity, final Bitmap bitmap, final int currentBrightness, int orientation) {
        View contentView = View.inflate(activity, R.layout.popup_window_high_light_qrcode, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.qrcode_imageview);
        View qrcodeLayout = contentView.findViewById(R.id.qrcode_layout);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Orientation 0 gives a square of 90% of screen width; 1 sets the height to 90% of screen
        // height; any other value keeps the layout's height.
        if (orientation == 0) {
            params.height = (int) (DisplayUtils.getScreenWidth(activity) * 0.9);
        } else if (1 == orientation) {
            params.height = (int) (DisplayUtils.getScreenHeight(activity) * 0.9);
        }
        params.width = (int) (DisplayUtils.getScreenWidth(activity) * 0.9);

        // 二维码高亮显示
        imageView.setImageDrawable(new BitmapDrawable(bitmap));
        window.setContentView(contentView);
        //设置弹出窗体的宽
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // 0xffffff has alpha 0, so this background is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //刷新状态
        window.update();

        // Sets alpha back to 1 and reapplies currentBrightness as a window-level value, so the
        // window keeps an explicit brightness after the popup closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭时恢复窗口透明度与原亮度
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                setScreenBrightness(activity, currentBrightness);
            }
        });

        qrcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null) {
                    window.dismiss();
                }
            }
        });

        // 调高屏幕亮度
        if (currentBrightness * 100 >= 22950) {
            setScreenBrightness(activity, 255);
        } else {
            setScreenBrightness(activity, 229);
        }
    }

    public static int getScreenWidth(android.content.Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(android.content.Context context) {
        return DisplayUtils.getScreenHeight(context);
    }
}
