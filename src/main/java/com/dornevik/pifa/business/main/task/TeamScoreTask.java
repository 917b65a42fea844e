/*
 * Asks the server to add team score for a share, but only for users whom UserStorage reports as
 * not purchased. Other users send no request.
 */
package com.dornevik.pifa.business.main.task;

import android.content.Context;

import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;
import com.youzan.mobile.core.request.ErrorResponse;

/**
 * 积分相关Task
 */
public class TeamScoreTask extends BaseRequestHandler {
    public void addScoreByShare(Context context) {
        if(!UserStorage.isPurchased()) {
            RequestParams requestParams = createOauthRequest("/youni.account.teamscore/1.0.0/addscorebyshare");
            sendRequest(context, requestParams, new ApiCallback<String>() {
                @Override
                public void onSuccess(String s, int i) {
                    //do nothing
                }

                // Returning true for every ErrorResponse asks the handler to suppress it. Together
                // with the empty onSuccess, the caller learns nothing of the outcome.
                @Override
                public boolean shouldSuppress(ErrorResponse errorResponse) {
                    // do nothing
                    return true;
                }
            });
        }
    }
}
