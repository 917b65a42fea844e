/*
 * Runs the live cash desk: it shows the shop's collection QR code and lets the user request a code
 * for one typed amount. initViews asks CashWeChatApi in mode 1 for the shop code, with
 * ShopQrCodeCallback holding this fragment. Submitting an amount checks it, then asks in mode 0
 * through CashierQrCodeCallback, which gets the raw price text. startQuotaCashier opens the detail
 * screen with a mode, a price and a code URL. qrCodeBitmap and shopQrCode are shared with the
 * click handler, which does nothing for the image or the save link until they are set.
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.api.CashWeChatApi;
import com.dornevik.pifa.business.shop.helper.ShopHelper;
import com.dornevik.pifa.business.shop.ui.PriceUtils;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.utils.DensityUtils;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.utils.PopupUtils;
import com.youzan.mobile.core.utils.QrCodeUtils;
import com.dornevik.pifa.medium.view.DeleteEditText;

/**
 * 描述：实时收款页面
 */
public class CashDeskFragment extends BaseFragment implements View.OnClickListener{

    /**
     * The QR image; tapping it enlarges the code in a popup.
     */
    @Bind(R.id.qrcode_business_card)
    ImageView mQrCodeImgView;
    @Bind(R.id.fragment_cash_desk_layout_price)
    DeleteEditText mPayPriceEdt;
    @Bind(R.id.fragment_cash_desk_layout_reason)
    DeleteEditText mPayReasonEdt;
    @Bind(R.id.fragment_cash_desk_layout_collection)
    Button mPayActionBtn;
    @Bind(R.id.fragment_cash_desk_qrcode_save)
    TextView cashDeskSaveQrCodeTv;

    /**
     * The generated shop code image; onClick only shows the popup while this is non-null.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Created on the first tap and reused for later taps.
     */
    private PopupWindow qrCodePopup;
    private int screenWidth;
    /**
     * The shop code text; package-private and left unset in this class, and the save link does
     * nothing while it is empty.
     */
    String shopQrCode;

    public static CashDeskFragment newInstance() {
        CashDeskFragment fragment = new CashDeskFragment();
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Starts the shop code request before the views are filled in, so the network call can run
        // while the rest is set up.
        fetchQrCode();

        String cashDeskSaveQrCode = getString(R.string.cash_desk_qrcode_save_text);
        SpannableString negativeSpannableString = new SpannableString(cashDeskSaveQrCode);
        // The colour span covers the whole string, from 0 to its length.
        negativeSpannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.create_team_agreement_text_color)), 0,
                cashDeskSaveQrCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cashDeskSaveQrCodeTv.setText(negativeSpannableString);
        // The reason is prefilled with the shop name plus a fixed suffix; the user can still edit
        // it.
        mPayReasonEdt.setText(ShopHelper.getShopName() + "的收款");
        cashDeskSaveQrCodeTv.setOnClickListener(this);
        mQrCodeImgView.setOnClickListener(this);
        mPayActionBtn.setOnClickListener(this);
    }

    /**
     * Package-private and final; it packs mode, price and code URL into extras under the keys
     * QuotaCashierDetailActivity reads.
     */
    final void startQuotaCashier(int mode, String price, String qrCode) {
        Intent intent = new Intent(mActivity, QuotaCashierDetailActivity.class);
        intent.putExtra("cashier_mode", mode);
        intent.putExtra("cashier_price", price);
        intent.putExtra("cashier_url", qrCode);
        mActivity.startActivity(intent);
    }

    private void showQrCode(String shopQrCode) {
        if (!TextUtils.isEmpty(shopQrCode)) {
            try {
                qrCodeBitmap = QrCodeUtils.createQrCode(shopQrCode, DensityUtils.dpToPx(mActivity, 220.0), 1, Color.WHITE);
                if (qrCodeBitmap != null) {
                    mQrCodeImgView.setImageBitmap(qrCodeBitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /*提交收款*/
    private void submitCollection() {
        // Checks the amount in order: a lone decimal point, then below 0.01, then 100000 or more;
        // only a value that passes all three is sent.
        String collectionReason;
        final String collectionPrice;
        float collectionSum;
        collectionReason = mPayReasonEdt.getText().toString();
        if(TextUtils.isEmpty(collectionReason)) {
            // An empty reason falls back to the field's hint, so the request never sends a blank
            // reason.
            collectionReason = mPayReasonEdt.getHint().toString();
        }
        collectionPrice = mPayPriceEdt.getText().toString().trim();
        // A lone "." has no digits, so it is caught before parsing; the message repeats the typed
        // text.
        if (".".equals(collectionPrice)) {
            String message = String.format(getString(R.string.invalid_cashier_money_amount),
                    mPayPriceEdt.getText().toString().trim());
            DialogUtil.showColoredTextMessage(mActivity, message, R.string.known);
        } else {
            collectionSum = PriceUtils.parsePrice(mPayPriceEdt);
            // Float comparison: "0.005" parses below 0.01 and is rejected, and the message shows
            // 0.01 as the minimum.
            if (collectionSum < 0.01F) {
                String message = String.format(getString(R.string.invalid_cashier_money_amount), 0.01F);
                DialogUtil.showColoredTextMessage(mActivity, message, R.string.known);
            } else if(collectionSum >= 100000f) {
                String message = getString(R.string.cashier_money_amount_too_big);
                DialogUtil.showColoredTextMessage(mActivity, message, R.string.known);
            } else {
                // Mode 0 sends the reason and the formatted amount, for example "12.5" sent as
                // formatPrice(12.5f); the callback gets the trimmed raw text collectionPrice.
                CashWeChatApi.requestCashierQrCode(mActivity, new CashierQrCodeCallback(this, collectionPrice), 0, collectionReason, PriceUtils.formatPrice(collectionSum));
            }
        }
    }

    /*获取店铺收款二维码*/
    private void fetchQrCode() {
        // Mode 1 with an empty reason and price asks for the shop's own code, not a per-amount
        // one.
        CashWeChatApi.requestCashierQrCode(mActivity, new ShopQrCodeCallback(this), 1, "" , "");
    }

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cash_desk, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrcode_business_card:
                if (qrCodeBitmap != null) {
                    if (qrCodePopup == null) {
                        qrCodePopup = new PopupWindow(mActivity);
                    }
                    // The screen width is read again on each tap, so a rotation between taps is
                    // picked up.
                    screenWidth = PopupUtils.getScreenWidth(mActivity);
                    PopupUtils.showQrCodePopup(qrCodePopup, mActivity, qrCodeBitmap, screenWidth, 0);
                }
                break;

            case R.id.fragment_cash_desk_qrcode_save:
                if (!TextUtils.isEmpty(shopQrCode)) {
                    Intent intent = new Intent(mActivity, SaveQrcodeActivity.class);
                    // CLEAR_TOP reuses an existing SaveQrcodeActivity on the back stack instead of
                    // stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("shop_qr_code", shopQrCode);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.fragment_cash_desk_layout_collection:
                submitCollection();
                break;
            default:
                break;
        }
    }
}
