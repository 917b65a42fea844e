/*
 * Shows a bottom sheet listing product units and reports the unit the user taps. onCreate passes
 * the "unit_list" entity and the current unit id from the arguments to a ProductUnitEditPresenter.
 * setupDialog binds the layout, attaches the sheet callback and calls presenter.loadUnits. Taps go
 * to presenter.selectUnit. postUnitSelected broadcasts the choice as a UnitSelectEvent on the
 * shared EventBus before closing the sheet, so listeners learn the result from the event, not from
 * a return value.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductDetailContract;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;
import com.dornevik.pifa.business.product.event.UnitSelectEvent;
import com.dornevik.pifa.business.product.presenter.ProductUnitEditPresenter;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品单位
 */
public class ProductUnitEditDialogFragment extends BottomSheetDialogFragment
        implements ProductDetailContract.View2 {


    @BindView(R.id.product_unit_edit_unit_list_group)
    SelectTagGroup mUnitListGroup;

    /**
     * Set only through setPresenter or bindPresenter. setupDialog and unit taps both dereference
     * it.
     */
    private ProductDetailContract.Presenter presenter;

    @Override
    public void setUnitClickListener() {
        // Sends the tapped unit's name to the presenter instead of changing the selection here.
        mUnitListGroup.setOnTagClickListener(new SelectTagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                presenter.selectUnit(tag);
            }
        });
    }

    @Override
    public void postUnitSelected(long unitId, String name) {
        // Subscribers to UnitSelectEvent receive both unitId and name. The sheet closes right
        // after the post.
        UnitSelectEvent event = new UnitSelectEvent(unitId, name);
        EventBus.getInstance().post(event);
        dismiss();
    }

    public static ProductUnitEditDialogFragment newInstance(ProductDefaultSettings.UnitListEntity unitListEntity, long selectedUnitId) {
        // The keys must match those read in onCreate. There a missing id defaults to 0, so a
        // selectedUnitId of 0 looks the same as no id at all.
        Bundle args = new Bundle();
        args.putParcelable("unit_list", unitListEntity);
        args.putLong("selected_unit_id", selectedUnitId);
        ProductUnitEditDialogFragment fragment = new ProductUnitEditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindPresenter(ProductDetailContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showSelectedUnit(String selectedUnit) {
        // The group takes a list, so the single selected unit is wrapped in a one-element list;
        // for example "piece" becomes ["piece"].
        ArrayList<String> tags = new ArrayList<>();
        tags.add(selectedUnit);
        mUnitListGroup.setSelectTags(tags);
    }

    @Override
    public void showUnits(List<String> units) {
        mUnitListGroup.setTags(units);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ProductDefaultSettings.UnitListEntity unitListEntity = args.getParcelable("unit_list");
        long selectedUnitId = args.getLong("selected_unit_id", 0);
        new ProductUnitEditPresenter(this, unitListEntity, selectedUnitId);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ProductDetailContract.Presenter) presenter);
    }

    /**
     * Dismisses the dialog once the sheet is dragged fully hidden, so an invisible dialog does not
     * stay open.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }

        }
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.frag_product_unit_edit, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        // The parent exists only after setContentView, and it must carry
        // CoordinatorLayout.LayoutParams, or this cast throws.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
        // Loads the units only after mUnitListGroup is bound, because showUnits and
        // showSelectedUnit write into it.
        presenter.loadUnits();
    }


}
