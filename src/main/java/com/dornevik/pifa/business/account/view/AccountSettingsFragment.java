/*
 * Drives the account settings screen: it shows the login account, nickname and avatar, and turns
 * clicks into presenter calls, editor screens or other activities. The presenter is created in
 * onCreate, started from onViewReady, and answers through the AccountSettingsView callbacks. Two
 * result paths meet here. The image selector returns through onActivityResult under request code
 * 49 and leads to an avatar upload, while the nickname editor returns through onFragmentResult
 * under requestCode. The progress dialog made by uploadAvatar is shared with the upload callbacks,
 * which finish it.
 */
package com.dornevik.pifa.business.account.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.contract.AccountSettingsContract;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.session.SessionHelper;
import com.dornevik.pifa.business.account.presenter.AccountSettingsPresenter;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.main.intent.AccountIntentFactory;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.components.item.ValueEditFragment;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.dornevik.pifa.medium.utils.update.AppUpdater;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.check.YzCheckActivity;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Account settings screen. The presenter reaches this fragment only through setPresenter, after
 * AccountSettingsPresenter is built with it in onCreate.
 */
public class AccountSettingsFragment extends DialogSupportFragment implements AccountSettingsContract.AccountSettingsView {

    /**
     * AccountSettingsFragment_ViewBinding writes these fields directly, so they stay
     * package-visible and are null again after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.settings_my_account_login_account_item)
    FormLabelTextView mLoginAccountView;

    @BindView(R.id.account_nickname_view)
    FormLabelButtonView mNickNameView;

    @BindView(R.id.settings_my_account_avatar_image)
    YzImgView mAccountAvatarView;

    @BindView(R.id.account_settings_address_manage_layout)
    LinearLayout addressManageLayout;

    @BindView(R.id.app_settings_logout_btn)
    Button settingsLogoutBtn;

    @BindView(R.id.app_upgrade)
    FormLabelButtonView mAppUpgrade;

    /**
     * Request code for the nickname editor; onFragmentResult matches it to tell that result apart,
     * while the avatar picker uses 49.
     */
    private int requestCode = 1;
    private AccountSettingsContract.AccountSettingsPresenter presenter;



    /**
     * Replaced by each uploadAvatar call; showDismissDialog reads it, so the upload callbacks rely
     * on uploadAvatar having run first.
     */
    private RoundProgressDialog progressDialog;

    public static AccountSettingsFragment newInstance() {
        return new AccountSettingsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_account_settings;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewDestroyed() {

    }

    /**
     * Address management and the version hint on the upgrade item appear only for purchased
     * accounts; otherwise the address block is GONE and the upgrade item's hint is not touched.
     * start is called last, once the views are set up.
     */
    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.my_account);

        if (UserStorage.isPurchased()) {
            addressManageLayout.setVisibility(View.VISIBLE);
            mAppUpgrade.setItemTextHint(KeyboardUtils.getVersionName(activity));
        } else {
            addressManageLayout.setVisibility(View.GONE);
        }
        presenter.start();
    }

    @Override
    public void setPresenter(AccountSettingsContract.AccountSettingsPresenter presenter) {
        setAccountPresenter(presenter);
    }


    /**
     * Logout is handled here rather than through the presenter: it ends the session, closes the IM
     * connection, unregisters the receiver kept under that key, then routes to the guide screen.
     * NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to this screen.
     */
    @OnClick(R.id.app_settings_logout_btn)
    public void onAccountLogout() {

        SessionHelper.logout();
        ImClient.closeConnection();
        LocalBroadcastHelper.unregisterByKey("qiniu.upload.receiver");
        ZanRouter.withActivity(activity)
                .to("yzpifa://guide")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate();

    }


    @OnClick(R.id.account_address_view)
    public void onModifyAccountAddress() {
        presenter.manageAddress();
    }

    @OnClick(R.id.account_avatar_layout)
    public void onModifyAccountAvatar() {
        // Opens the image picker for a single image under request code 49; the pick comes back in
        // onActivityResult.
        ImageSelector.newSelectorBuilder()
                .setSingleMode()
                .startSelector(activity, 49);
    }

    @OnClick(R.id.account_nickname_view)
    public void onChangeNickName() {
        presenter.editNickName();
    }


    /**
     * Opens ValueEditFragment for a result under requestCode, prefilled with the given name;
     * onFragmentResult reads the editor's is_changed and value keys.
     */
    @Override
    public void showNickNameEditor(String nickName) {
        ValueEditFragment.ValueEditArgumentsBuilder builder = new ValueEditFragment.ValueEditArgumentsBuilder();
        builder.defaultValue(nickName)
                .hintText(activity.getResources().getString(R.string.nick_name_hint))
                .key("nick_name")
                .title(activity.getResources().getString(R.string.nickname))
                .toBundle();
        startForResult(ValueEditFragment.newInstance(builder), requestCode);
    }

    @OnClick(R.id.modify_password_view)
    public void onModifyPassword() {
        start(PasswordFragment.newInstance());
    }

    @OnClick(R.id.app_upgrade)
    public void checkAppUpgrade() {
        scheduleUpgradeCheck();
    }




    /**
     * The suffix is appended to whatever URL the presenter supplies, e.g. a.jpg becomes
     * a.jpg!200x200.jpg, and the default avatar is passed as the error image.
     */
    @Override
    public void showAvatar(String headImage) {
        loadAvatar(headImage + "!200x200.jpg", mAccountAvatarView, R.mipmap.img_avatar_default);

    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }
    @Override
    public void showLoginAccount(String loginAccount) {
        mLoginAccountView.setItemTextHint(loginAccount);
    }

    /**
     * The text shown comes from UserStorage.getNickName(), not from the nickName argument.
     */
    @Override
    public void showNickName(String nickName) {
        mNickNameView.setItemTextHint(UserStorage.getNickName());
    }

    /**
     * Sends the settings-update intent over the local broadcast channel, so receivers registered
     * there learn of the change.
     */
    @Override
    public void onNickNameUpdated(String nickNameString) {
        mNickNameView.setItemTextHint(nickNameString);
        LocalBroadcastHelper.sendBroadcast(AccountIntentFactory.buildSettingsUpdateIntent());
    }



    public void setAccountPresenter(AccountSettingsContract.AccountSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.net_diagnosis)
    void onNetDiagnosis() {
        Intent intent = new Intent(activity, YzCheckActivity.class);
        intent.putExtra("navigation.icon", R.mipmap.ic_action_close_white);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the fragment's view exists, so the presenter is in place before
        // onViewReady calls start.
        new AccountSettingsPresenter(this);
    }

    @Override
    public void showTextMessage(String msg) {
        showToastMessage(msg);    }

    @Override
    public void onRequestFailed(String msg) {
        showTextMessage(msg);
    }

    @Override
    public void showMessage(int msg) {
        showToast(msg);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    /**
     * Shows the new image at once, then finishes the progress dialog; the success message follows
     * when the dialog is dismissed.
     */
    @Override
    public void onAvatarUploaded(String imgUrl) {
        loadAvatar(imgUrl + "!200x200.jpg", mAccountAvatarView, R.mipmap.img_avatar_default);
        showDismissDialog(R.string.update_success);

    }

    @Override
    public void onAvatarUploadFailed() {
        showDismissDialog(R.string.images_upload_failed);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    /**
     * Only a successful result for request code 49 starts an upload; a cancel or any other code
     * just falls through to super. The paths come back under select_result, and only the first one
     * is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 49 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> imagePath = intent.getStringArrayListExtra("select_result");
            //Get one picture
            uploadAvatar(imagePath.get(0));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Each call builds a fresh dialog with a maximum of 1000 and starts its progress before asking
     * the presenter to upload, so the result callbacks find a live dialog to finish.
     */
    public void uploadAvatar(String path) {
        progressDialog = new RoundProgressDialog(activity);
        progressDialog.show();
        progressDialog.getProgressBar().setMax(1000);
        progressDialog.setShowProgressText(true);
        progressDialog.startProgress();
        presenter.uploadAvatar(path);
    }


    /**
     * Needs RESULT_OK, a non-null bundle, is_changed true and requestCode 1. For example, an
     * editor returning is_changed=false leaves the nickname as it is and sends no update.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        if (resultCode == Activity.RESULT_OK && bundle != null) {
            if (bundle.getBoolean("is_changed") && requestCode == this.requestCode) {
                String nickName = bundle.getString("value");
                presenter.updateNickName(nickName);

            }
        }

    }


    private void loadAvatar(String net, YzImgView imagePath, int deImgId) {
        loadImage(net, imagePath, deImgId, 0);
    }

    /**
     * Skips an empty path or a null view, and treats ids of 0 or below as unset. loadAvatar passes
     * 0 as the placeholder, so avatars get only an error image. Because callers always append a
     * suffix, the path is never empty here.
     */
    private void loadImage(String path, YzImgView imageView, int errorId, int defualtId) {
        if (!TextUtils.isEmpty(path) && null != imageView) {
            if (errorId > 0) {
                imageView.setErrorImage(errorId);
            }
            if (defualtId > 0) {
                imageView.setPlaceholderImage(defualtId);
            }
            imageView.load(path);
        }
    }

    /**
     * The listener is attached before finishProgress, so the stepId message is shown whenever the
     * dialog is dismissed rather than at once.
     */
    private void showDismissDialog(final int stepId) {
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showMessage(stepId);
            }
        });
        progressDialog.finishProgress();
    }

    /**
     * A Handler built with no arguments posts to the calling thread's looper, here the click's
     * main thread, and the check runs 500 ms later.
     */
    private void scheduleUpgradeCheck() {
        final Handler handler = new Handler();
        handler.postDelayed(new UpgradeCheckTask(activity), 500);
    }

    /**
     * The AppUpdater is created when the task is constructed, at click time, from the activity
     * held then; run only starts the manual check.
     */
    private class UpgradeCheckTask implements Runnable {

        private WeakReference<Activity> activityRef;
        private AppUpdater updateChecker;

        UpgradeCheckTask(Activity context) {
            activityRef = new WeakReference<>(context);
            updateChecker = AppUpdater.create(activityRef.get());
        }

        @Override
        public void run() {
            updateChecker.checkManually();
        }
    }
}
