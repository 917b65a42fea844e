/*
 * Checks a remote service for a newer app version and shows an update dialog when one is
 * available. checkIfDue runs the automatic check at most once every three days, using a timestamp
 * stored in preferences, while checkManually always asks the server. Both paths go through
 * fetchVersion, which sends UpgradeRequest and hands a non-null VersionInfo to the chosen
 * callback. The manual callback tells the user when the app is already current; the automatic one
 * stays silent and records the check time instead.
 */
package com.dornevik.pifa.medium.utils.update;

import android.app.Activity;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.manager.preferences.AppPreferences;
import com.dornevik.pifa.medium.utils.update.api.UpgradeRequest;
import com.dornevik.pifa.medium.utils.update.model.VersionInfo;
import com.youzan.genesis.AppUpdater.Builder;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.api.ApiError;
import com.youzan.mobile.core.utils.DateUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.Date;

/**
 * App 版本更新
 */

public class AppUpdater {
    private final Activity activity;

    /**
     * 手动检查版本后获取的版本处理接口
     */
    public final UpdateCallback manualCallback = new UpdateCallback() {
        @Override
        public void onResult(VersionInfo versionInfo) {
            // A manual check always gives feedback: the dialog when an upgrade exists, otherwise a
            // toast.
            if (AppUpdater.isUpgradeAvailable(versionInfo)) {
                showUpdateDialog(versionInfo);
            } else {
                ToastUtils.show(activity, R.string.update_app_is_ready_newest_version);
            }
        }
    };

    /**
     * 自动检查版本后获取的版本处理接口
     */
    private final UpdateCallback autoCallback = new UpdateCallback() {
        @Override
        public void onResult(VersionInfo versionInfo) {
            if (AppUpdater.isUpgradeAvailable(versionInfo)) {
                showUpdateDialog(versionInfo);
            } else {
                // A silent check with no upgrade only refreshes the stored check time.
                AppPreferences.setLastUpdateCheckTime(System.currentTimeMillis());
            }
        }
    };
    private UpdateCallback callback = null;

    private AppUpdater(Activity activity) {
        this.activity = activity;
        callback = autoCallback;
    }

    public static AppUpdater create(Activity activity) {
        return new AppUpdater(activity);
    }


    public static boolean isUpgradeAvailable(VersionInfo response) {
        // All three conditions must hold: a response exists, the server says an upgrade is needed,
        // and it marks the info valid.
        return response != null && response.isNeedUpgrade() && response.isValid();
    }

    /**
     * 获取最新版本信息
     *
     * @param callback
     */

    private void fetchVersion(final UpdateCallback callback) {
        // The anonymous callback below reads the method parameter, not this field.
        setCallback(callback);
        UpgradeRequest upgradeRequest = new UpgradeRequest();

        upgradeRequest.requestUpgrade(activity, new ApiCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo, int page) {
                // A null body reaches no callback, so nothing is shown.
                if (versionInfo != null) {
                    // A null callback falls back to the automatic handling.
                    UpdateCallback target = callback != null ? callback : autoCallback;

                    target.onResult(versionInfo);
                }
            }

            @Override
            public boolean onError(ApiError apiError) {
                // Errors invoke no update callback, so a failed check neither shows a dialog nor
                // updates the stored time.
                return true;
            }

        });

    }

    /**
     * 检查时间间隔
     *
     * @return
     */
    private boolean isCheckDue() {
        Date now = new Date();
        long dueTime = AppPreferences.getLastUpdateCheckTime();
        // For example, a last check three or more days before now makes diff at least 3, and the
        // check is due.
        int diff = DateUtils.getDayDifference(new Date(dueTime), now);
        boolean due = diff >= 3;
        // The stored time is reset only when the check is due.
        if (due) {
            // Storing the time before the request completes means a failed request still waits
            // another three days.
            AppPreferences.setLastUpdateCheckTime(System.currentTimeMillis());
        }

        return due;
    }

    /**
     * 判断是否到检查时间
     */
    public void checkIfDue() {
        if (isCheckDue()) {
            fetchVersion(autoCallback);
        }
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * 手动检查更新
     */
    public void checkManually() {
        fetchVersion(manualCallback);
    }

    /**
     * 展示更新提示框
     */
    public void showUpdateDialog(VersionInfo versionInfo) {
        // The size line is appended after the server text, then every ";" becomes a newline, so
        // "a;b" shows as "a", "b" and the size line.
        String content = versionInfo.getContent();
        String fileSize = String.format("安装包大小: %s", StringUtils.formatFileSize(versionInfo.getFileSize()));
        content = String.format("%s\n%s", content, fileSize);
        content = content.replace(";", "\n");

        String appName = activity.getResources().getString(R.string.pf_app_name);

        // For a forced update, setShowDialog gets false.
        new Builder(activity, appName, versionInfo.getDownloadUrl())
                .setTitle(versionInfo.getTitle())
                .setContent(content)
                .setShowDialog(!versionInfo.isForce()) // 强制更新不提示弹框
                .build()
                .showUpdateDialog();
    }

    /**
     * 版本信息处理接口
     */
    public interface UpdateCallback {
        void onResult(VersionInfo response);
    }

}
