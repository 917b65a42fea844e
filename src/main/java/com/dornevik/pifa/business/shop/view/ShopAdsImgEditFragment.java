/*
 * Edits the shop's picture advertisement passed in through newInstance. The presenter built in
 * onCreate loads it and calls back showAdImage and showAdWord, while clicks on the banner, word
 * item, save and clear buttons are forwarded to that presenter. Picking an image and editing the
 * text leave this screen, as an ImageSelector request 186 and a ShopRichEditActivity request 161,
 * and onActivityResult feeds their results back through setAdImage and setAdWord. Clearing ends
 * with fragment result 34 and a pop, which makes ShopAdsManagementFragment reload; a successful
 * create posts ShopAdsEvent(true) and also pops.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopImageAdsContract;
import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.event.ShopAdsEvent;
import com.dornevik.pifa.business.shop.presenter.ShopImageAdsPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.business.shop.ui.ShopRichEditActivity;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;

public class ShopAdsImgEditFragment extends DialogSupportFragment implements ShopImageAdsContract.View {

    /**
     * Bound by ShopAdsImgEditFragment_ViewBinding and null outside the bound view lifetime.
     */
    @BindView(R.id.shop_image_ads_word_item_btn) FormLabelButtonView adsContentItemBtn;
    @BindView(R.id.shop_image_ads_add_banner_tv) TextView adsImageEmptyTv;
    @BindView(R.id.shop_image_ads_banner_image) YzImgView adsImageView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Assigned only by setPresenter, which the presenter created in onCreate must reach before
     * onViewReady calls load().
     */
    private ShopImageAdsContract.Presenter presenter;
    // 图文广告编辑
    private Advertisement.PictureAdvertisement imageAd;


    /**
     * The ad goes into the arguments, so that a fragment the system recreates still has it.
     * onCreate hands it to the presenter.
     */
    public static ShopAdsImgEditFragment newInstance(Advertisement.PictureAdvertisement imageAd) {
        Bundle args = new Bundle();
        args.putSerializable("picture_advertisement", imageAd);
        ShopAdsImgEditFragment fragment = new ShopAdsImgEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whichever button is pressed, the dialog is dismissed, ShopAdsEvent(true) is posted and this
     * screen pops. POSITIVE also opens the shop URL in CustomWebViewActivity first.
     */
    @Override
    public void showCreateSuccess() {
        DialogUtils.showResButtonsSingle(
                activity,
                R.string.create_success,
                R.string.shop_ads_goto_preview_page,
                R.string.shop_ads_back_to_list_page,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            CustomWebViewActivity.startWithUrl(activity, ShopPreferences.getShopUrl());
                        }
                        dialog.dismiss();
                        EventBus.getInstance().post(new ShopAdsEvent(true));
                        pop();
                    }
                }
        );
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_image_ad);
        setupToolbar(mToolbar);
        // The presenter has two entry points: load() here, and loadData() from initData.
        presenter.load();
    }

    @Override
    public void setPresenter(ShopImageAdsContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }


    @Override
    public void showAdWord(String word) {
        // Only the set or unset state is shown, never the text itself: a null or blank word gives
        // un_set, anything else has_set.
        adsContentItemBtn.setItemTextHint(StringUtils.isBlank(word) ?
                R.string.un_set : R.string.has_set);
    }

    @Override
    public void confirmClear() {
        DialogUtils.showResButtonsSingle(activity,
                R.string.shop_ads_clear_confirm_msg,
                R.string.pf_confirm, R.string.pf_cancel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // POSITIVE hands over to presenter.clear(); any other button dismisses the
                        // dialog.
                        if (which == DialogAction.POSITIVE) {
                            presenter.clear();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
        );
    }

    @Override
    public void showMessage(@StringRes int res) {
        DialogUtils.showCancelableMessage(activity, res, R.string.pf_known, false);
    }

    @Override
    public void showAdImage(String url) {
        // A null or empty url shows the add-banner prompt in place of the image. For example, ""
        // makes the prompt visible and the image gone, while a non-empty url hides the prompt and
        // loads the image.
        if (TextUtils.isEmpty(url)) {
            adsImageEmptyTv.setVisibility(View.VISIBLE);
            adsImageView.setVisibility(View.GONE);
        } else {
            adsImageEmptyTv.setVisibility(View.GONE);
            adsImageView.setVisibility(View.VISIBLE);
            adsImageView.loadUrl(url);
        }
    }

    /**
     * The whole banner layout is the click target; the presenter decides whether to call
     * pickAdImage.
     */
    @OnClick(R.id.shop_image_ads_banner_layout)
    public void onAdsImageItemClick() {
        presenter.pickAdImage();
    }

    @OnClick(R.id.shop_image_ads_word_item_btn)
    public void onAdsWordItemClick() {
        presenter.editContent();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_image_ads;
    }

    @Override
    public void openWordEditor(String word) {
        // Started from this fragment with request code 161, so the result returns to
        // onActivityResult below. The current word pre-fills the editor, alongside a hint string
        // taken from resources.
        ShopRichEditActivity.start(this, word, activity.getResources().getString(R.string.shop_image_ad_rich_hint), 161);
    }

    @OnClick(R.id.shop_image_ads_save_btn)
    void onSaveBtnClick() {
        // 请求保存图文广告设置
        presenter.save();
    }

    @OnClick(R.id.shop_image_ads_clear_btn)
    void onClearBtnClick() {
        presenter.requestClear();
    }

    @Override
    public void showError(int error) {
        showToast(error);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.release();
    }

    @Override
    public void finishCleared() {
        // Result 34 carries no data, since the caller only needs the code;
        // ShopAdsManagementFragment answers it with a reload.
        setFragmentResult(34, (Bundle) null);
        pop();
    }

    @Override
    public void pickAdImage() {
        // Single-selection picker started on the host activity with request code 186, the value
        // onActivityResult checks.
        ImageSelector.newSelectorBuilder().setSingleMode().startSelector(activity, 186);
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives the ad passed to newInstance, which may be null when there is
        // none yet.
        imageAd = (Advertisement.PictureAdvertisement) getArguments().getSerializable("picture_advertisement");
        new ShopImageAdsPresenter(this, imageAd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick counts. The first path in "select_result" becomes the ad image,
        // so the list is expected to hold at least one entry.
        if (requestCode == 186 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            presenter.setAdImage(images.get(0));
        }
        // 161 is the request code used by openWordEditor for the rich text editor. The edited
        // content comes back under "RESULT_HTML".
        if (161 == requestCode && 177 == resultCode) {
            // The editor must finish with result code 177; any other code, a cancel included,
            // leaves the word unchanged.
            String word = data.getStringExtra("RESULT_HTML");
            presenter.setAdWord(word);
        }
    }
}
