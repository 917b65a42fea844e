/*
 * Shows a bottom sheet where the user picks tags, and hands the choice to a
 * ProductTagSelectPresenter when the sheet closes. onCreate builds the presenter from the
 * "suggest_tags" and "selected_tags" arguments. setupDialog inflates and binds the layout, hooks
 * the sheet behaviour and then calls presenter.onStart. The View2 methods showTags,
 * showSelectedTags and hideAddButton let the presenter fill and shape the single tag group.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.dornevik.pifa.business.product.contract.PhotoListContract;
import com.dornevik.pifa.business.product.presenter.ProductTagSelectPresenter;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;

/**
 * 商品图片批量加标签的fragment
 */
public class ProductTagSelectDialogFragment extends BottomSheetDialogFragment implements PhotoListContract.View2 {
    @BindView(R.id.product_quick_up_images_select_tags_list_group)
    SelectTagGroup mUnitListGroup;

    /**
     * Set only through setPresenter or bindPresenter. Both setupDialog and onDismiss dereference
     * it.
     */
    private PhotoListContract.Presenter presenter;

    /**
     * Dismisses the dialog when the sheet is dragged fully hidden, so onDismiss hands over the
     * selection and the invisible dialog does not stay open.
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
    public void hideAddButton() {
        mUnitListGroup.setAddButtonVisible(false);
    }

    public void bindPresenter(PhotoListContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showTags(ArrayList<String> tags) {
        mUnitListGroup.setTags(tags);
    }

    @Override
    public void showSelectedTags(ArrayList<String> tags) {
        mUnitListGroup.setSelectTags(tags);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Whoever creates the fragment must supply these keys. A missing key reads as null, and
        // getArguments itself must not be null.
        ArrayList<String> tags = bundle.getStringArrayList("suggest_tags");
        ArrayList<String> selectedTags = bundle.getStringArrayList("selected_tags");
        new ProductTagSelectPresenter(this, tags, selectedTags);
    }

    /**
     * 关闭时把选中的标签交给presenter
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reads the group's current selection after the base dismiss handling, so the presenter
        // gets whatever was chosen whichever way the sheet was closed.
        presenter.publishTagSelection(mUnitListGroup.getSelectTagContentList());
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((PhotoListContract.Presenter) presenter);
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.frag_quick_up_images_select_tag_dialog, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        // The content view has a parent only after setContentView. That parent must carry
        // CoordinatorLayout.LayoutParams, or this cast throws.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
        // Starts the presenter only after mUnitListGroup is bound, because showTags and
        // showSelectedTags write into it.
        presenter.onStart();
    }
}
