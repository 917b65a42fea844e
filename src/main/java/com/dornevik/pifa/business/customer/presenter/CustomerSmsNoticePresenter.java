/*
 * Drives the invitation message screen for the phone list given at construction. showInviteNotice
 * picks single or multi wording from the number of entries. shortenShopUrl builds the message text
 * from a shortened link and falls back to the full link on failure. sendInvitationMessage reports
 * the sent invitations to the server. The view decides the order of these calls; none of them
 * checks that another one ran first.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.google.gson.JsonObject;
import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.contract.CustomerSmsNoticeContract;
import com.dornevik.pifa.business.main.api.UrlShortenApi;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

/**
 * 邀请客户
 */
public class CustomerSmsNoticePresenter implements CustomerSmsNoticeContract.CustomerSmsNoticePresenter {

    private CustomerApi api = ServiceFactory.create(CustomerApi.class);
    /**
     * A separate Retrofit interface, used here only to shorten the shop link.
     */
    private UrlShortenApi mainApi = ServiceFactory.create(UrlShortenApi.class);
    private CustomerSmsNoticeContract.CustomerSmsNoticeView view;
    private String phones;

    /**
     * phones is a comma-separated list and must be non-null before showInviteNotice runs.
     */
    public CustomerSmsNoticePresenter(CustomerSmsNoticeContract.CustomerSmsNoticeView view, String phones) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.phones = phones;
    }

    @Override
    public void showInviteNotice() {
        // Counts comma-separated entries: "a,b,c" gives 3 and the multi notice, while "a" or ""
        // gives 1 and the single notice. split drops trailing empty pieces, so "a,b," also counts
        // as 2.
        int listSize = phones.split(",").length;
        if (listSize > 1) {
            view.showMultiMemberNotice(listSize);
        } else {
            view.showSingleMemberNotice();
        }
    }

    @Override
    public void shortenShopUrl(final String shopUrl) {
        // 获取短网址
        mainApi.shortenUrl(shopUrl)
                .compose(new ResponseHandleTransformer<JsonResponse>())
                .map(new Func1<JsonResponse, JsonObject>() {
                    @Override
                    public JsonObject call(JsonResponse jsonResponse) {
                        return jsonResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject data) {
                        // If short_url is missing, get returns null and this line throws; RxJava
                        // routes that to onError below, which shows the long link instead.
                        String url = data.get("short_url").getAsString();
                        view.showSmsContent(url);
                    }

                    // Overriding onError replaces the subscriber's own error handling. On failure
                    // the view gets the original, unshortened link, so showSmsContent is called in
                    // both cases.
                    @Override
                    public void onError(Throwable e) {
                        view.showSmsContent(shopUrl);
                    }
                });
    }

    /**
     * The whole comma-separated phones string goes out in one request. showSmsSent runs only after
     * that request succeeds.
     */
    @Override
    public void sendInvitationMessage() {
        view.showLoading();
        //发送邀请成功消息
        api.sendInvitationSuccessMessage(phones)
                .compose(new ResponseHandleTransformer<StringResponse>())
                .map(new Func1<StringResponse, String>() {
                    @Override
                    public String call(StringResponse stringResponse) {
                        return stringResponse.message;
                    }
                })
                .subscribe(new LoadingSubscriber<String>(view) {
                    @Override
                    public void onNext(String response) {
                        // The server's message is ignored; success alone moves the view to the
                        // sent state.
                        view.showSmsSent();
                    }
                });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

}
