/*
 * Fetches the emergency notice for a key and passes its NoticeInfo to a callback. The key is
 * signed with ApiSigner and sent through EmergencyNoticeApi. ResponseHandleTransformer then checks
 * the reply, and the notice is unwrapped from its response wrapper before it reaches the callback.
 */
package com.dornevik.pifa.business.main.task;

import android.content.Context;

import com.dornevik.pifa.business.main.api.response.NoticeEmergencyResponse;
import com.dornevik.pifa.business.main.entity.NoticeInfo;
import com.dornevik.pifa.business.purchase.api.EmergencyNoticeApi;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.app.util.ApiSigner;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;

import java.util.HashMap;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 紧急通知加载器
 */

public class NoticeLoader {
    public interface NoticeCallback {
        void onNotice(NoticeInfo notice);
    }

    public static void fetchNotice(Context context, String key, final NoticeCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);

        // No scheduler is set here, so the callback runs on whatever thread the created service's
        // Observable uses.
        ServiceFactory.create(EmergencyNoticeApi.class)
                .getEmergencyNotice(ApiSigner.signedParams(context, params))
                .compose(new ResponseHandleTransformer<NoticeEmergencyResponse>())
                .map(new Func1<NoticeEmergencyResponse, NoticeInfo>() {
                    @Override
                    public NoticeInfo call(NoticeEmergencyResponse noticeEmergencyResponse) {
                        // A reply without a response field yields a null NoticeInfo, and that null
                        // is still passed to the callback.
                        return noticeEmergencyResponse.response;
                    }
                })
                .subscribe(new Action1<NoticeInfo>() {
                    @Override
                    public void call(NoticeInfo info) {
                        callback.onNotice(info);
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, so on failure the callback is never called and the
                    // caller gets no signal.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
