/*
 * Logs out by deactivating the device, clearing the stored session only after deactivation
 * succeeds and before the caller's onSuccess; on error the session stays.
 */
package com.youzan.account.session;

import android.content.Context;

import com.youzan.account.login.LoginHelper;
import com.youzan.account.model.AccountResult;
import com.youzan.account.callback.ResultCallback;
import com.youzan.app.util.AccountPrefs;

public class SessionManager {

    public static void logout(final Context context,
        ResultCallback<AccountResult> callback) {
        LoginHelper.deactivate(context, callback, new OnLogoutListener() {

            @Override
            public void onLogout() {

                AccountPrefs.clearSession(context);
            }
        });
    }
}
