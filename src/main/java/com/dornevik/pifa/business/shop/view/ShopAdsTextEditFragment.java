/*
 * Edits a single text ad. onCreate reads the ad from the arguments and passes it to a
 * ShopTextAdsPresenter. Clicks on the content row, the save button and the clear button are
 * forwarded to that presenter, which answers through the ShopTextAdsContract.View methods here.
 * Editing the content opens ShopRichEditActivity for a result, and the HTML it returns goes back
 * to the presenter. The presenter is subscribed in initData and unsubscribed in onViewDestroyed,
 * while loading starts in onViewReady.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopTextAdsContract;
import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.event.ShopAdsEvent;
import com.dornevik.pifa.business.shop.presenter.ShopTextAdsPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.business.shop.ui.ShopRichEditActivity;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * Editor for one text ad. The ShopTextAdsPresenter built in onCreate is not stored here; presenter is
 * set only through setPresenter, so that must happen before onViewReady and initData use it.
 */
public class ShopAdsTextEditFragment extends DialogSupportFragment implements ShopTextAdsContract.View {
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.shop_text_ads_settings_item_btn)
  FormLabelButtonView textAdsSetContentItemBtn;

  /**
   * Read back from the arguments in onCreate and passed to the presenter. Nothing else in this
   * class reads it.
   */
  private Advertisement.WordAdvertisement adsData;
  private ShopTextAdsContract.Presenter presenter;

  /**
   * The ad goes into the arguments, so that it is restored when the system recreates the
   * fragment.
   */
  public static ShopAdsTextEditFragment newInstance(Advertisement.WordAdvertisement wordData) {
    Bundle args = new Bundle();
    args.putSerializable("word_advertisement", wordData);
    ShopAdsTextEditFragment fragment = new ShopAdsTextEditFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showCreateSuccess() {
    // Either button closes the dialog, posts ShopAdsEvent(true) on the EventBus instance and pops
    // this fragment. The positive button also opens the shop's page in a web view first.
    DialogUtils.showResButtonsSingle(activity, R.string.create_success, R.string.shop_ads_goto_preview_page, R.string.shop_ads_back_to_list_page, new MaterialDialog.SingleButtonCallback() {

      @Override
      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (which == DialogAction.POSITIVE) {
          CustomWebViewActivity.startWithUrl(activity, ShopPreferences.getShopUrl());
        }
        dialog.dismiss();
        EventBus.getInstance().post(new ShopAdsEvent(true));
        pop();
      }
    });
  }

  @Override
  public void showMessage(int stringId) {
    showToast(stringId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 161 is the request code used when opening the rich text editor
    if (161 == requestCode && 177 == resultCode) {
      // The edited HTML arrives in the RESULT_HTML extra and goes straight to presenter.setAdWord.
      // For any other pair of request and result codes, only the super call runs.
      String html = data.getStringExtra("RESULT_HTML");
      presenter.setAdWord(html);
    }
  }

  @Override
  protected void onViewReady(View view, Bundle savedInstanceState) {
    mToolbar.setTitle(R.string.shop_text_ad);
    setupToolbar(mToolbar);

    // Runs after the toolbar is set up. It needs presenter to have been set during onCreate,
    // otherwise this line throws.
    presenter.load();

    setSwipeBackEnable(false);
  }

  public void bindPresenter(ShopTextAdsContract.Presenter presenter) {
    // requireNonNull makes a null presenter fail when it is bound, not later at its first use.
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  @Override
  public void showAdWord(String text) {
    // Only the hint on the row changes: has_set for non-empty text and un_set otherwise. The ad
    // text itself is not shown here.
    textAdsSetContentItemBtn.setItemTextHint(!StringUtils.isEmpty(text) ? R.string.has_set : R.string.un_set);
  }

  @Override
  public void confirmClear() {
    // Confirming calls presenter.clear and does not dismiss the dialog in this code. Any other
    // button only dismisses it.
    DialogUtils.showResButtonsSingle(activity, R.string.shop_ads_clear_confirm_msg, R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (which == DialogAction.POSITIVE) {
          presenter.clear();

        } else {
          dialog.dismiss();
        }
      }
    });
  }

  @Override
  public void openWordEditor(String content) {
    // The activity is started from this fragment with request code 161, so the result reaches this
    // fragment's onActivityResult. The hint text is resolved from the activity's resources.
    ShopRichEditActivity.start(this, content, activity.getResources().getString(R.string.shop_image_ad_rich_hint), 161);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_shop_text_ads;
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
    presenter.subscribe();
  }

  @Override
  public void finishCleared() {
    // Sends fragment result 34 with no data to whichever fragment started this one, and then pops
    // this one.
    setFragmentResult(34, null);
    pop();
  }

  @Override
  protected void onViewDestroyed() {
    // Pairs with subscribe in initData.
    presenter.unsubscribe();
  }

  @Override
  public void showToast(String message) {
    showToastMessage(message);
  }

  @OnClick(R.id.shop_text_ads_settings_item_btn)
  void onAdWordItemClick() {
    presenter.editContent();
  }

  @OnClick(R.id.shop_text_ads_clear_btn)
  void onClearAdBtnClick() {
    // This asks the presenter to begin clearing. In this file, clear itself is called only from
    // the positive button in confirmClear.
    presenter.requestClear();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the fragment was made without arguments, getArguments returns null and this line throws.
    // newInstance always supplies them.
    adsData = (Advertisement.WordAdvertisement) getArguments().getSerializable("word_advertisement");
    new ShopTextAdsPresenter(this, adsData);
  }

  @OnClick(R.id.shop_text_ads_save_btn)
  void onSaveBtnClick() {
    presenter.save();
  }

  @Override
  public void setPresenter(ShopTextAdsContract.Presenter presenter) {
    // Routes the contract's setter through bindPresenter, so the null check covers this path too.
    bindPresenter(presenter);
  }
}
