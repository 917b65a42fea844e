/*
 * Lets a shop collect money: the user types an amount and an optional reason, which are checked
 * and handed to the presenter to start the cashier. Meanwhile the shop's QR code is fetched, drawn
 * into a bitmap, and can be enlarged in a popup or saved as a poster. The presenter drives the
 * flow: onViewReady calls initQrCode and initData calls loadQrCode. The presenter calls back
 * showQrCode, showCashierDetail or openSaveQrCode, and the last two push the next fragment with
 * start. unsubscribe releases the presenter's work when the view is destroyed.
 */
package com.dornevik.pifa.business.cash.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.contract.QrCodeContract;
import com.dornevik.pifa.business.cash.presenter.QrCodePresenterImpl;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.components.watcher.AmountTextWatcher;
import com.dornevik.pifa.medium.utils.PriceFormatter;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.QrCodeUtils;
import com.youzan.mobile.core.utils.ScreenUtils;

/**
 * 收银台页面
 *
 */

public class CashDeskFragment extends DialogSupportFragment implements QrCodeContract.QrCodeView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.qrcode_business_card)
    ImageView mQrCodeImgView;//二维码的图片

    @BindView(R.id.fragment_cash_desk_layout_price)
    DeleteEditText mPayPriceEdt;

    @BindView(R.id.fragment_cash_desk_layout_reason)
    DeleteEditText mPayReasonEdt;

    @BindView(R.id.fragment_cash_desk_layout_collection)
    Button mPayActionBtn;

    @BindView(R.id.fragment_cash_desk_qrcode_save)
    TextView cashDeskSaveQrCodeTv;

    /**
     * Screen brightness read just before the popup opens; it is passed to ScreenUtils along with
     * the bitmap.
     */
    private int currentBrightness;
    /**
     * Last bitmap built by showQrCode. While it is null, tapping the image does nothing.
     */
    private Bitmap qrBitmap;
    private QrCodeContract.QrCodePresenter presenter;
    /**
     * Created on the first tap and reused on later taps, so the popup is never stacked.
     */
    private PopupWindow qrCodePopup;

    @BindView(R.id.fragment_cash_desk_layout_reason_layout)
    LinearLayout receiveCashReasonLayout;

    @BindView(R.id.fragment_cash_desk_hide_reason_tv)
    TextView hideReasonTipTv;

    @BindView(R.id.fragment_cash_desk_add_reason_tip)
    TextView addReasonTipTv;

    public static CashDeskFragment newInstance() {
        return new CashDeskFragment();
    }

    @OnClick(R.id.fragment_cash_desk_hide_reason_tv)
    void addReasonTipTv() {
        // Bound to the "hide reason" text: it collapses the reason input and shows the tip that
        // reopens it. The method name and the tip it shows do not line up.
        receiveCashReasonLayout.setVisibility(View.GONE);
        addReasonTipTv.setVisibility(View.VISIBLE);
    }

    /*填写收款原因*/
    @OnClick(R.id.fragment_cash_desk_add_reason_tip)
    void receiveCashReason() {
        // Reverse of the hide action: shows the reason input again and hides the tip.
        receiveCashReasonLayout.setVisibility(View.VISIBLE);
        addReasonTipTv.setVisibility(View.GONE);
    }

    @OnClick(R.id.fragment_cash_desk_layout_collection)
    void requestAndStartCashier() {
        // An empty reason falls back to the shop name plus "的收款", the same text onViewReady
        // pre-fills.
        String reason = mPayReasonEdt.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            reason = ShopPreferences.getShopName() + "的收款";
        }
        // A lone "." is rejected before parsing, and the dialog echoes the typed text back to the
        // user.
        if (".".equals(mPayPriceEdt.getText().toString().trim())) {
            String text = String.format(getString(R.string.invalid_cashier_money_amount),
                    mPayPriceEdt.getText().toString().trim());
            YZDialog.singleButton(mContext).setMessage(text).show();
            return;
        }

        // Checks run in order and each shows a single-button dialog, then returns. An amount of 0
        // fails the lower bound, 100000 or more fails the upper bound, and 12.5 passes both.
        float parsePrice = PriceFormatter.parsePrice(mPayPriceEdt);
        if (parsePrice < 0.01f) {
            String text = String.format(getString(R.string.invalid_cashier_money_amount),
                    String.valueOf(0.01f));
            YZDialog.singleButton(mContext).setMessage(text).show();
            return;
        }

        // The same 100000f appears as the first argument of the AmountTextWatcher in onViewReady.
        if (parsePrice >= 100000f) {
            String text = getString(R.string.cashier_money_amount_too_big);
            YZDialog.singleButton(mContext).setMessage(text).show();
            return;
        }
        // Only valid input reaches the presenter. The amount is re-formatted through
        // PriceFormatter rather than taken as typed.
        presenter.startCashier(0,reason,PriceFormatter.formatPrice(parsePrice));
    }

    @OnClick(R.id.qrcode_business_card)
    void lookQrCodeImg() {
        if (qrBitmap != null) {
            if (qrCodePopup == null) {
                qrCodePopup = new PopupWindow(mContext);
            }
            // Brightness is read on every tap, so each popup starts from the current level.
            currentBrightness = ScreenUtils.getScreenBrightness(mActivity);
            ScreenUtils.showQrCodePopup(qrCodePopup, mActivity, qrBitmap, currentBrightness, 0);
        }
    }

    @OnClick(R.id.fragment_cash_desk_qrcode_save)
    void saveQrCode() {
        presenter.saveQrPoster();
    }

    @Override
    public void setPresenter(QrCodeContract.QrCodePresenter presenter) {
        // The presenter field is assigned only here, and a null presenter is refused. Everything
        // that uses presenter depends on this call having happened.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showCashierDetail(String payAmount, String payReason) {
        // Pushes the detail page with the amount and reason the presenter reports back.
        start(QuotaCashierDetailFragment.newInstance(0, payAmount, payReason));
    }

    @Override
    public void openSaveQrCode(String imgFilePath) {
        // Opens the save page on the image file the presenter has written.
        start(SaveQrCodeFragment.newInstance(imgFilePath));
    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void showQrCode(String qrUrl) {
        // An empty URL is ignored, which leaves any earlier bitmap and image in place.
        if (!TextUtils.isEmpty(qrUrl)) {
            try {
                // The size is 220dp converted to pixels for this screen, so the code looks the
                // same on every density.
                qrBitmap = QrCodeUtils.createQrCode(qrUrl, DensityUtils.dpToPx(mContext, 220.0F), 1,
                        Color.WHITE);
                // If createQrCode returns null, qrBitmap becomes null and the old image stays on
                // screen, but taps no longer open the popup.
                if (qrBitmap != null) {
                    mQrCodeImgView.setImageBitmap(qrBitmap);
                }
            } catch (Exception e) {
                // A failed encode is only logged; qrBitmap keeps its previous value.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cash_desk;
    }

    @Override
    protected void onViewDestroyed() {
        // Releases the presenter's work once the views are gone, so callbacks stop reaching
        // unbound views.
        presenter.unsubscribe();
    }

    @Override
    protected void onViewReady(View root, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.overview_gathering);
        mToolbar.inflateMenu(R.menu.menu_cash_desk);
        // The only menu item opens the QR pay detail web page. Returning false reports the click
        // as unhandled.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                 case R.id.menu_cash_desk:
                        CustomWebViewActivity.startWithUrl(context, PageUrls.WholesaleUrls.getQrpayDetailUrl());
                        break;
                }
                return false;
            }
        });
        /* 设置金额输入框只能输入float */
        AmountTextWatcher amountTextWatcher = new AmountTextWatcher(mPayPriceEdt, 100000f, 2);
        // The watcher is attached to the amount field so that every edit passes through it.
        mPayPriceEdt.addTextChangedListener(amountTextWatcher);
        // Starts the presenter's QR setup as soon as the views exist. The QR fetch itself happens
        // in initData.
        presenter.initQrCode("", "", 1);
        String text = getResources().getString(R.string.cash_desk_qrcode_save_text);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat
                .getColor(mContext, R.color.create_team_agreement_text_color));
        // The colour span covers the whole text, from 0 to its length.
        spannableString.setSpan(foregroundColorSpan, 0, text.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        cashDeskSaveQrCodeTv.setText(spannableString);
        // The reason field starts filled with the same default that requestAndStartCashier uses
        // for an empty reason.
        mPayReasonEdt.setText(ShopPreferences.getShopName() + "的收款");
    }

    @Override
    protected void initData() {
        // Asks the presenter for the QR code; the result arrives through showQrCode.
        presenter.loadQrCode();
    }

    @Override
    public void showMessageRes(int resId) {
        showToast(resId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here with this view and no reference is kept, so setPresenter
        // must have received it before onViewReady and initData use it.
        new QrCodePresenterImpl(this);
    }
}
