/*
 * Drives the account settings screen. It fills the view from locally stored user data and sends
 * avatar and nickname changes to the admin update API. An avatar change takes two steps:
 * uploadAvatar sends the file to the uploader, and when the file result carries data, saveAvatar
 * sends its URL to the API. After the server accepts either change, the new value is written to
 * UserStorage, posted on the EventBus as an AccountModel, and reported to the view. Failures along
 * either path hide the view's loading indicator.
 */
package com.dornevik.pifa.business.account.presenter;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dornevik.pifa.business.account.contract.AccountSettingsContract;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.model.AccountModel;
import com.dornevik.pifa.business.account.api.AdminApi;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;
import com.youzan.mobile.zanuploader.upload.UploadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public class AccountSettingsPresenter implements AccountSettingsContract.AccountSettingsPresenter {

    private AccountSettingsContract.AccountSettingsView view;
    @NonNull
    private AdminApi accountApi;

    public AccountSettingsPresenter(@NonNull AccountSettingsContract.AccountSettingsView view) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);

        // One API client is created per presenter and reused by both update requests.
        this.accountApi = ServiceFactory.create(AdminApi.class);

    }

    /**
     * Called only from the upload callback, with the uploaded file's full URL. The account id is
     * read from UserStorage each time this runs.
     */
    private void saveAvatar(final String avatar) {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", UserStorage.getAdminId());
        params.put("avatar", avatar);
        // ResponseHandleTransformer runs before map, so only the response's data object reaches
        // the subscriber, and onNext does not read it.
        accountApi.updateAdmin(params)
                .compose(new ResponseHandleTransformer<JsonResponse>())
                .map(new Func1<JsonResponse, JsonObject>() {
                    @Override
                    public JsonObject call(JsonResponse jsonResponse) {
                        return jsonResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        //save to user storage
                        UserStorage.saveAvatar(avatar);

                        // A fresh model with only the avatar set carries the avatar event key, and
                        // its nickName stays null.
                        AccountModel accountModel = new AccountModel();
                        accountModel.setAvatar(avatar);
                        EventBus.getInstance().post(accountModel);
                        view.onAvatarUploaded(avatar);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base subscriber's error handling and then also hides the
                        // loading indicator.
                        super.onError(e);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void start() {
        // Reads only local storage, with no network request.
        view.showAvatar(UserStorage.getAvatar());
        view.showLoginAccount(UserStorage.getUserAccount());
        view.showNickName(UserStorage.getNickName());
    }

    @Override
    public void updateNickName(final String nickName) {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", UserStorage.getAdminId());
        params.put("nick_name", nickName);
        accountApi.updateAdmin(params)
                .compose(new ResponseHandleTransformer<JsonResponse>())
                .map(new Func1<JsonResponse, JsonObject>() {

                    @Override
                    public JsonObject call(JsonResponse jsonResponse) {
                        return jsonResponse.data;
                    }

                })
                .subscribe(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        //save to user storage
                        UserStorage.saveNickName(nickName);

                        AccountModel accountModel = new AccountModel();
                        accountModel.setNickName(nickName);
                        EventBus.getInstance().post(accountModel);
                        view.onNickNameUpdated(nickName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike saveAvatar, this does not call the base onError. It passes the
                        // cause's message to the view itself.
                        view.onRequestFailed(e.getCause().getMessage());
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void editNickName() {
        // The editor is prefilled with the stored nickname, which changes only after a successful
        // update.
        view.showNickNameEditor(UserStorage.getNickName());
    }

    @Override
    public void uploadAvatar(final String filePath) {
        // The session id serves as the upload token, and exactly one file path is queued.
        final UploadJob.UploadJobBuilder jobBuilder = UploadManager.createJobBuilder()
                .setToken(UserStorage.getSessionId())
                .addFilePaths(new String[]{filePath});

        UploadManager.getUploader()
                .upload(jobBuilder.build(), new UploadListener() {
                    @Override
                    public void onFailure(int errorCode) {
                        // Hides the loading indicator when the upload fails.
                        view.hideLoading();
                    }

                    // Progress and the all-uploaded callback are ignored. The single file's result
                    // is handled in onFileUploaded.
                    @Override
                    public void onProgress(long total, long current) {
                    }

                    @Override
                    public void onFileUploaded(QiNiuUploadResponse response) {
                        // A response without data yields no URL, so the flow ends here and only
                        // the loading indicator is hidden.
                        if (response.data != null) {
                            final String url = response.data.attachmentFullUrl;
                            saveAvatar(url);
                        } else {
                            view.hideLoading();
                        }
                    }


                    @Override
                    public void onAllUploaded(ArrayList<QiNiuUploadResponse> urls) {
                    }
                });
    }

    @Override
    public void manageAddress() {
        // Address management is not handled in the app. It opens a web page instead.
        view.openWebPage(PageUrls.MarketUrls.getAddressUrl());
    }

    @Override
    public void subscribeEvents() {
    }

    @Override
    public void unsubscribe() {
    }
}
