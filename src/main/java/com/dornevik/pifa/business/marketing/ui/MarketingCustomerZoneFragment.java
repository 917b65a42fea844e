package com.dornevik.pifa.business.marketing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.youzan.mobile.core.utils.ToastUtils;

/**
 * Customer zone screen. The fragment itself handles clicks and check changes, so the handlers
 * below receive events for its views.
 */
public class MarketingCustomerZoneFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static MarketingCustomerZoneFragment newInstance() {
        return new MarketingCustomerZoneFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketing_customer_zone, container, false);
        view.findViewById(R.id.customer_zone_product).setOnClickListener(this);
        view.findViewById(R.id.add_product_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the zone product button and the add product button show the same prompt to
            // choose member products.
            case R.id.customer_zone_product:
            case R.id.add_product_button:
                ToastUtils.show(activity, "选择会员商品");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }
}
