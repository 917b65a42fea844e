/*
 * Binds verification records grouped by date. Each row shows the group's date and count in its
 * header and fills a body container with one inflated view per coupon in that group. Tapping a
 * coupon view calls the presenter's openCoupon with that coupon. The presenter is set through
 * bindPresenter and is only read when a click happens, so binding it after construction is enough,
 * but it must be bound before the first tap.
 */
package com.dornevik.pifa.business.verification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.verification.contract.VerifyRecordContract;
import com.dornevik.pifa.business.verification.entity.CouponEntity;
import com.dornevik.pifa.business.verification.entity.VerifyRecordGroup;
import com.youzan.titan.TitanAdapter;

import java.util.List;

public class VerifyRecordAdapter extends TitanAdapter<VerifyRecordGroup> {

    private Context context;

    /**
     * Null until bindPresenter is called, and read only inside the click listeners.
     */
    private VerifyRecordContract.RecordPresenter presenter;

    public VerifyRecordAdapter(final Context context, List<VerifyRecordGroup> items) {
        this.context = context;
        data = items;
    }

    @Override
    public long getAdapterItemId(int i) {
        // Uses the position as the stable item id.
        return i;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        return new VerifyRecordViewHolder(inflater.inflate(R.layout.layout_verify_record_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        VerifyRecordViewHolder verifyRecordViewHolder = (VerifyRecordViewHolder) holder;
        // Holders are recycled, so old coupon views are removed first; without this a reused row
        // would keep the previous group's coupons and add the new ones after them.
        verifyRecordViewHolder.bodyContainer.removeAllViews();
        final VerifyRecordGroup couponsGroup = data.get(position);
        verifyRecordViewHolder.dateView.setText(couponsGroup.date);
        final String format = context.getString(R.string.verify_count_format);
        // The group's dateCount is formatted into the verify_count_format template.
        verifyRecordViewHolder.countView.setText(String.format(format, couponsGroup.dateCount));
        for (final CouponEntity couponEntity : couponsGroup.list) {
            // Each coupon gets a new view, inflated with no parent and attached to the body
            // container at the end of the loop iteration.
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_verify_record_body, null);
            final TextView couponName = (TextView) view.findViewById(R.id.coupon_name);
            final TextView couponValue = (TextView) view.findViewById(R.id.coupon_value);
            final TextView verifyTime = (TextView) view.findViewById(R.id.verify_time);
            final TextView verifyOperator = (TextView) view.findViewById(R.id.verify_operator);

            couponName.setText(couponEntity.name);
            // The coupon value is shown through String.valueOf.
            couponValue.setText(String.valueOf(couponEntity.value));
            verifyTime.setText(couponEntity.verifyTime);
            verifyOperator.setText(String.format(context.getString(R.string.verify_operator_format), couponEntity.getOperatorName()));

            // Each body row captures its own coupon, so a click opens the coupon shown in that
            // row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openCoupon(couponEntity);
                }
            });
            // Views are added in list order, so the coupons appear in the same order as the
            // group's list.
            verifyRecordViewHolder.bodyContainer.addView(view);
        }

    }

    /**
     * Replaces any earlier presenter, and rows already bound use the new one on their next click.
     */
    public void bindPresenter(final VerifyRecordContract.RecordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Caches the group header fields and the container that receives the per-coupon views.
     */
    private static class VerifyRecordViewHolder extends RecyclerView.ViewHolder {
        View headerView;
        ViewGroup bodyContainer;

        TextView dateView;
        TextView countView;


        private VerifyRecordViewHolder(View view) {
            super(view);
            this.headerView = view.findViewById(R.id.verify_header);
            this.bodyContainer = (ViewGroup) view.findViewById(R.id.verify_body_container);
            this.dateView = (TextView) view.findViewById(R.id.verify_date);
            this.countView = (TextView) view.findViewById(R.id.verify_count);

        }
    }
}
