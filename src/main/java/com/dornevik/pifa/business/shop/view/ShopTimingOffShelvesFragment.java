/*
 * Lets the user turn timed delisting on or off and pick a time, acting as the view for a
 * ShopTimingOffShelvesPresenter. onCreate builds ShopTimingOffShelvesPresenterImpl without keeping
 * it, so the presenter field is filled only through setPresenter. initView then calls start. The
 * presenter drives the screen: it attaches the switch listener through initSwitchListener, syncs
 * the switch and time row through updateSwitch, offers choices through showTimingPicker, and shows
 * the result through showDelistingTime. Taps on the time button go to onChooseTime.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopTimingOffShelvesContract;
import com.dornevik.pifa.business.shop.presenter.ShopTimingOffShelvesPresenterImpl;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.List;

public class ShopTimingOffShelvesFragment extends BaseBackFragment implements ShopTimingOffShelvesContract.ShopTimingOffShelvesView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.off_shelves_switch)
    FormLabelSwitchView mOffShelvesSwitch;
    @BindView(R.id.shop_timing_off_shelves_time)
    FormLabelButtonView mOffShelvesTimeBtn;
    @BindView(R.id.shop_timing_off_shelves_time_layout)
    LinearLayout mTimingOffShelvesLayout;

    private ShopTimingOffShelvesContract.ShopTimingOffShelvesPresenter presenter;

    /**
     * Carries no values, but setArguments still gives the fragment a non-null arguments bundle.
     */
    public static ShopTimingOffShelvesFragment newInstance() {
        Bundle args = new Bundle();
        ShopTimingOffShelvesFragment fragment = new ShopTimingOffShelvesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSwitchListener() {
        // Switch changes are forwarded only after the presenter calls this method, so toggles made
        // earlier do not reach it.
        mOffShelvesSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onSwitchChanged(isChecked);
            }
        });
    }

    @Override
    public void showToastRes(int resId) {
        toastRes(resId);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_timing_off_shelves);
        setupToolbar(mToolbar);
        // Needs presenter to be non-null, which holds only after the object built in onCreate has
        // called setPresenter.
        presenter.start();
    }

    public void setPresenterImpl(ShopTimingOffShelvesContract.ShopTimingOffShelvesPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference is discarded here, and the presenter field is filled through setPresenter
        // instead.
        new ShopTimingOffShelvesPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_timing_off_shelves;
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    protected void onPageStart() {
        presenter.onPageStart();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    protected void onPageStop() {
        presenter.onPageStop();
    }

    @Override
    public void showToast(String msg) {
        toastMessage(msg);
    }


    @OnClick(R.id.shop_timing_off_shelves_time)
    void onChooseDelistingTime() {
        presenter.onChooseTime();
    }


    @Override
    public void showDelistingTime(String formatTime) {
        String format = getResources().getString(R.string.shop_timing_off_shelves_time_format);
        // formatTime is the single argument to the resource's format string, and the result is
        // shown as the button's hint text.
        mOffShelvesTimeBtn.setItemTextHint(String.format(format, formatTime));
    }

    @Override
    public void showTimingPicker(List<String> list) {
        mTimingOffShelvesLayout.setVisibility(View.VISIBLE);
        YZDialog.newBuilder(mActivity)
                .items(list)
                .cancelable(false)
                .listCallback(new YZDialog.ListCallback() {
                    @Override
                    public void onSelection(int i, String s) {
                        // Only the index is forwarded and the item text s is unused, so the
                        // presenter must read i against the same list it passed in.
                        presenter.onTimeSelected(i);
                    }
                })
                .show();
    }


    @Override
    public void updateSwitch(boolean checked) {
        // The switch is set only when its state differs, so a change that came from the user's own
        // tap is not written back.
        if (mOffShelvesSwitch.isSwitchChecked() != checked) {
            mOffShelvesSwitch.setSwitchChecked(checked);
        }
        // The time row is visible exactly when the switch is on.
        if (checked) {
            mTimingOffShelvesLayout.setVisibility(View.VISIBLE);
        } else {
            mTimingOffShelvesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOpenSuccess() {
        toastRes(R.string.shop_timing_off_shelves_open_success);
    }

    @Override
    public void showCloseSuccess() {
        toastRes(R.string.shop_timing_off_shelves_close_success);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the object is not a ShopTimingOffShelvesPresenter.
        setPresenterImpl((ShopTimingOffShelvesContract.ShopTimingOffShelvesPresenter) presenter);
    }
}
