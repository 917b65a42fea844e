/*
 * Refund screen for one trade, where the user ticks reasons, enters an amount up to a maximum and
 * submits it. onCreate builds a TradeRefundPresenter for this view, and the presenter field is
 * filled only through setPresenter. onViewReady then passes the trade id, maximum and operator to
 * the presenter and asks it for reasons. The presenter replies through the view methods:
 * showReasons installs the list, checkbox changes go back as select and unselect calls, and
 * onRefunded closes the screen.
 */
package com.dornevik.pifa.business.order.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.order.contract.TradeRefundContract;
import com.dornevik.pifa.business.order.entity.OptionItem;
import com.dornevik.pifa.business.order.presenter.TradeRefundPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.components.watcher.AmountTextWatcher;
import com.dornevik.pifa.medium.view.recyclerviews.WrapContentRecyclerView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.titan.TitanAdapter;

import java.util.ArrayList;
import java.util.List;

public class TradeRefundFragment extends DialogSupportFragment implements TradeRefundContract.RefundView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pf_trade_refund_recycler_view)
    WrapContentRecyclerView mRecycleView;
    @BindView(R.id.trade_refund_max_money_amount)
    TextView mRefundMaxMoneyAmountView;
    @BindView(R.id.edit_trade_refund_money_amount)
    EditText mRefundMoneyAmountEditView;
    @BindView(R.id.trade_refund_btn)
    Button mRefundBtn;
    @BindView(R.id.progress_trade_refund)
    ProgressBar mProgressBar;

    private TradeRefundContract.RefundPresenter presenter;

    private ReasonAdapter reasonAdapter;

    public static TradeRefundFragment newInstance(String tradeId, double maxMoney) {
        TradeRefundFragment frag = new TradeRefundFragment();
        Bundle args = new Bundle();
        args.putString("trade_id", tradeId);
        args.putDouble("max_money", maxMoney);
        frag.setArguments(args);
        return frag;
    }

    /**
     * RecyclerView adapter over the OptionItem list from showReasons. It keeps the same list
     * object rather than a copy, and each checkbox change is reported to the presenter by the
     * item's name.
     */
    class ReasonAdapter extends TitanAdapter<OptionItem> {

        private Context context;

        public ReasonAdapter(Context c, List<OptionItem> items) {
            this.context = c;
            data = items;
        }

        /**
         * Positions serve as ids, so an id matches an item only while the list order stays the
         * same.
         */
        @Override
        public long getAdapterItemId(int position) {
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new ReasonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_refund_reason, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

            ReasonViewHolder viewHolder = (ReasonViewHolder) holder;
            final OptionItem item = data.get(position);
            viewHolder.reasonText.setText(item.name);
            // The old listener is removed before setChecked. Otherwise, binding a recycled holder
            // would fire the previous row's listener and send a wrong select or unselect to the
            // presenter.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(item.checked);
            // The divider state is set both ways because holders are recycled; only the last row
            // hides it.
            if (position == data.size() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        presenter.selectReason(item.name);
                    } else {
                        presenter.unselectReason(item.name);
                    }
                    // The refresh is posted rather than run at once, so notifyDataSetChanged
                    // happens after the checkbox's own change handling has finished.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyReasonsChanged();
                        }
                    });
                }
            });
        }

        class ReasonViewHolder extends RecyclerView.ViewHolder {

            TextView reasonText;
            AppCompatCheckBox checkBox;
            View divider;

            public ReasonViewHolder(View itemView) {
                super(itemView);
                reasonText = (TextView) itemView.findViewById(R.id.item_trade_refund_reason);
                checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.item_trade_refund_checkBox);
                divider = itemView.findViewById(R.id.item_trade_refund_divider);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_trade_refund;
    }

    /**
     * Uses presenter without a null check, so setPresenter must have run before this.
     */
    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    public void showNoReasonNotice() {

        YZDialog.alert(mActivity)
                .message(R.string.pf_trade_refund_please_choose_reason)
                .buttonText(R.string.pf_ok)
                .show();
    }

    @Override
    public void showReasons(ArrayList<OptionItem> items) {

        // Replaces any earlier adapter. notifyReasonsChanged acts on the most recent one and needs
        // this method to have run at least once.
        reasonAdapter = new ReasonAdapter(mActivity, items);
        mRecycleView.setAdapter(reasonAdapter);
    }

    @Override
    public void showProgress() {

        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefunded() {
        showToast(R.string.pf_trade_refund_success);
        popFragment();
    }

    @Override
    public void showRefundFailed() {

        showToast(R.string.pf_trade_refund_fail);
    }

    @Override
    public void showError(String message) {

        showToastMessage(message);
    }

    @Override
    public void showMessage(int resId) {

        showToast(resId);
    }

    /**
     * Needs the arguments that newInstance sets. maxMoney goes to the presenter for its limit
     * check, into the tip text and into the amount watcher on the edit field. The operator sent
     * with the refund is the stored user nickname.
     */
    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        String tradeId = bundle.getString("trade_id");
        double maxMoney = bundle.getDouble("max_money");
        String operator = UserStorage.getNickName();
        presenter.loadTrade(tradeId);
        presenter.setRefundInfo(tradeId, maxMoney, operator);

        mRefundMaxMoneyAmountView.setText(String.format(getString(R.string.pf_trade_refund_max_mount_tip), maxMoney));
        mRefundMoneyAmountEditView.addTextChangedListener(new AmountTextWatcher(mRefundMoneyAmountEditView, (float) maxMoney, 2));

        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.pf_trade_refund_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });

        // The layout manager is set before loadReasons, so the list is ready when showReasons
        // attaches its adapter.
        mRecycleView.setHasMore(false);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        presenter.loadReasons();
    }

    @Override
    protected void onViewDestroyed() {

        // Pairs with presenter.onStart in initData.
        presenter.onStop();
    }

    @Override
    public void notifyReasonsChanged() {
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the field is filled only through setPresenter.
        new TradeRefundPresenter(this);
    }

    /**
     * The checks run in order: empty text shows one alert, an amount the presenter reports as
     * above the limit shows another, and only otherwise is the amount submitted. The submitted
     * value is the raw text of the field, not the parsed double.
     */
    @OnClick(R.id.trade_refund_btn)
    void requestTradeRefund() {

        String refundAmount = mRefundMoneyAmountEditView.getText().toString();

        if (TextUtils.isEmpty(refundAmount)) {
            YZDialog.alert(mActivity)
                    .message(R.string.pf_trade_refund_price_not_empty)
                    .buttonText(R.string.btn_ok)
                    .show();
        } else if (presenter.isAboveLimit(Double.parseDouble(refundAmount))) {
            YZDialog.alert(mActivity).message(R.string.pf_trade_refund_amount_too_big)
                    .buttonText(R.string.pf_known).onPositive(new YZDialog.OnPositiveListener() {
                        @Override
                        public void onClick() {
                        }
                    })
                    .show();
        } else {
            // Reaching this branch requires a non-empty amount for which isAboveLimit returned
            // false.
            presenter.submitRefund(mRefundMoneyAmountEditView.getText().toString());
        }

    }

    /**
     * The only place where presenter is assigned.
     */
    public void attachPresenter(TradeRefundContract.RefundPresenter refundPresenter) {
        presenter = refundPresenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any object other than a RefundPresenter makes this cast throw ClassCastException.
        attachPresenter((TradeRefundContract.RefundPresenter) presenter);
    }

    /**
     * These list-state callbacks do nothing; the reason list has no paging, as setHasMore(false)
     * in onViewReady shows.
     */
    @Override
    public void setShowListEmptyView(boolean empty) {

    }

    @Override
    public void setListHasMore(boolean hasMore) {

    }

    @Override
    public void setListRefreshStatus(boolean refreshing) {

    }
}
