/*
 * Stateless static helpers for the share classes: Toast display, connectivity and
 * installed-package checks, blank and web-URL string tests, PNG encoding of bitmaps, and a gate
 * that runs a share's network-failure callback when the device is offline. None of them share
 * state, so they can be called in any order.
 */
package com.youzan.ovulaovum;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.youzan.ovulaovum.model.ShareInfo;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class OvulaShareUtil {

    /**
     * 弹出长时间的Toast
     * @param activity 需要被显示Toast的activity
     * @param resId 显示信息的资源ID
     */
    static void showToastResId(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
    }

    static void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 判断当前手机是否联网
     */
    static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline; a network that is still
        // connecting counts as connected.
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnectedOrConnecting();
    }

    /**
     * 判断包名对应的app是否安装
     *
     * @param pkgName
     *            包名
     */
    static boolean isPackageInstalled(Context context, String pkgName) {
        boolean isInstalled = false;

        PackageManager pkManager = context.getPackageManager();
        // Scans every installed package; a null pkgName never matches, so it returns false.
        List<PackageInfo> packageInfos = pkManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            if (pkgName != null && pkgName.equals(packageInfo.packageName)) {
                isInstalled = true;
                break;
            }
        }

        return isInstalled;
    }

    /**
     * 判断源字符串是否为空
     *
     * @param src
     *            源字符串
     * @return 是否为空
     */
    static boolean isEmpty(String src) {
        // The string is trimmed first, so "  " counts as empty, just like null and "".
        return src == null || src.trim().length() < 1;
    }

    static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] result = new byte[0];
        // A null bitmap gives a zero-length array instead of throwing, so callers get empty image
        // data.
        if (bitmap == null) return result;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        result = baos.toByteArray();
        return result;
    }

    /**
     * 判断字符串是否为Web URL
     *
     * @param src
     *            源字符串
     * @return 是否为Web URL
     */
    static boolean isHttpUrl(String src) {
        return !isEmpty(src) && (src.startsWith("http") || src.startsWith("https"));
    }

    static boolean isInExternalStorage(String path) {
        // Tests for containment rather than a prefix, so any path that holds the external storage
        // root anywhere in it passes.
        return !isEmpty(path) && path.contains(Environment.getExternalStorageDirectory().toString());
    }

    /**
     * Throws when no failure callback is set, even when online. When offline it runs that callback
     * and returns true so the caller can stop the share; otherwise it returns false.
     */
    static boolean isNetworkFailedCallback(ShareInfo shareInfo) throws Exception {
        boolean consumed = false;
        if (shareInfo.getNetworkFailedCallback() == null) {
            throw new IllegalArgumentException("Network failed call back not set.");
        }
        if (!isNetworkConnected(shareInfo.getActivity())) {
            shareInfo.getNetworkFailedCallback().onAction();
            consumed = true;
        }
        return consumed;
    }
}
