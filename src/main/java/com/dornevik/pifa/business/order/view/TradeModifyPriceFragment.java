/*
 * Lets the user set a new price for one trade. onCreate passes the trade id, payment and postage
 * fee from the arguments to a PricePresenter. onViewReady asks the presenter to show the original
 * price, and the presenter fills the view through setOriginalPriceText and setPriceText. The price
 * field is reformatted each time it loses focus. The OK button sends the field's text to
 * submitPrice, and the presenter answers with showPriceEmptyTip, showPriceNotChangedTip or
 * onPriceChanged. onPriceChanged shows a success toast and leaves the screen.
 */
package com.dornevik.pifa.business.order.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeEditContract;
import com.dornevik.pifa.business.order.presenter.PricePresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * 改价Fragment
 *
 */
public class TradeModifyPriceFragment extends DialogSupportFragment implements TradeEditContract.EditView{
    /**
     * Filled only through setPresenter or attachPresenter, with no null check. It stays null when
     * onCreate found no arguments, and the lifecycle methods and the OK handler then throw.
     */
    private TradeEditContract.EditPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fragment_modify_price_price)
    EditText changedPrice;
    @BindView(R.id.fragment_modify_price_title)
    TextView originalTotalPrice;

    /**
     * @param tradeId    订单号
     * @param payment    应付金额
     * @param postageFee 邮费
     * @return 改价Fragment
     */
    public static TradeModifyPriceFragment newInstance(String tradeId, String payment, String postageFee) {
        TradeModifyPriceFragment fragment = new TradeModifyPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("trade_id", tradeId);
        bundle.putString("MODIFY_PRICE_PAYMENT", payment);
        bundle.putString("MODIFY_PRICE_POST_FEE", postageFee);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.modify_price_activity_title);
        setupToolbar(mToolbar);
        presenter.showOriginalPrice();
        changedPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Formats only when the field loses focus; while the user types, the text is left
                // as it is.
                if (!hasFocus) {
                    String priceInput = changedPrice.getEditableText().toString();
                    // An empty field or a lone "." cannot be parsed, so each is replaced by zero
                    // formatted the same way as any other price.
                    if (StringUtils.isEmpty(priceInput) || ".".equals(priceInput)) {
                        changedPrice.setText(DecimalUtils
                                .formatDecimal(0.00));
                    } else {
                        // Any other text is parsed as a double and written back through
                        // formatDecimal, so, for example, "12.5" is shown in the formatter's
                        // standard decimal form.
                        double priceInputDouble = Double.parseDouble(priceInput);
                        changedPrice.setText(
                                DecimalUtils.formatDecimal(priceInputDouble));
                    }

                }

            }
        });
    }

    public void attachPresenter(TradeEditContract.EditPresenter editPresenter) {
        presenter = editPresenter;
    }


    @Override
    public void setPresenter(Object presenter) {
        // Unchecked cast: anything that is not a TradeEditContract.EditPresenter throws
        // ClassCastException.
        attachPresenter((TradeEditContract.EditPresenter) presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no presenter is created at all.
        if (bundle != null) {
            // Missing keys become "", so the presenter always receives non-null strings.
            String tradeId = bundle.getString("trade_id", "");
            String payment = bundle.getString("MODIFY_PRICE_PAYMENT", "");
            String postFee = bundle.getString("MODIFY_PRICE_POST_FEE", "");
            new PricePresenter(this, tradeId, payment, postFee);
        }

    }

//---------------------------------------------------------------------------------view handlers

    @OnClick(R.id.button_ok)
    void onActionModifyPrice() {
        // Sends the text as typed; it is reformatted only on focus loss, so it may not have gone
        // through formatDecimal yet.
        String priceChanged = changedPrice.getEditableText().toString();
        presenter.submitPrice(priceChanged);
    }

//---------------------------------------------------------------------------------------interface

    @Override
    public void showPriceEmptyTip() {
        DialogUtils.showMessage(mContext, R.string.pf_trades_changed_price_empty_tip);
    }

    @Override
    public void showMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showMessageRes(int resId) {
        showToast(resId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_modify_price;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    public void onPriceChanged() {
        // The toast is shown before pop, while the fragment is still attached.
        showToast(R.string.trades_list_item_change_price_success);
        pop();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void setOriginalPriceText(String price) {
        String formatOriginTotalPrice = getString(R.string.pf_trades_original_price);
        // The resource string is a format pattern, and the price is inserted at its placeholder.
        originalTotalPrice.setText(String.format(formatOriginTotalPrice, price));
    }

    @Override
    public void showPriceNotChangedTip() {
        DialogUtils.showMessage(mContext, R.string.pf_trades_changed_price_not_change);
    }

    @Override
    public void setPriceText(String price) {
        changedPrice.setText(price);
    }


}
