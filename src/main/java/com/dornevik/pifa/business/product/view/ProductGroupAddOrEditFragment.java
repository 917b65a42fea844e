/*
 * Lets the user type a product group name and save it, serving both adding and editing depending
 * on which title callback the presenter chooses. The group from the arguments goes to a
 * ProductGroupEditPresenter made in onCreate. That presenter binds itself through setPresenter and
 * then drives the screen through the title, message, loading, focus and dialog callbacks. Saving
 * reads the name field and hands it to the presenter, which reports back through onSaveSuccess,
 * and that returns the saved group to the caller.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupEditContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.presenter.ProductGroupEditPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;

public class ProductGroupAddOrEditFragment extends DialogSupportFragment
        implements ProductGroupEditContract.ProductGroupEditView {

    @BindView(R.id.product_group_add_name)
    FormLabelTextView mProductGroupAddName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private ProductGroupEditContract.ProductGroupEditPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_group_add;
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    /**
     * The group is handed to the presenter unchanged, and the saved group later comes back to the
     * caller under the same "group" key.
     */
    public static ProductGroupAddOrEditFragment newInstance(ProductGroupEntity mGroupEntity) {
        Bundle args = new Bundle();
        args.putParcelable("group", mGroupEntity);
        ProductGroupAddOrEditFragment productGroupAddFragment = new ProductGroupAddOrEditFragment();
        productGroupAddFragment.setArguments(args);
        return productGroupAddFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductGroupEntity productGroupEntity = getArguments().getParcelable("group");
        new ProductGroupEditPresenter(this, productGroupEntity);
    }

    @Override
    protected void onViewReady(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // Whether showEditTitle or showAddTitle runs is decided by the presenter, not here.
        presenter.initView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPresenter(Object presenter) {
        bindPresenter((ProductGroupEditContract.ProductGroupEditPresenter) presenter);
    }

    public void bindPresenter(ProductGroupEditContract.ProductGroupEditPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @OnClick(R.id.product_group_save_btn)
    void onSubmitRequestBtnClick() {
        // The text is passed on without any check in this fragment.
        String groupName = mProductGroupAddName.getText();
        presenter.saveName(groupName);
    }

    @Override
    public void showEditTitle(ProductGroupEntity group) {
        // The edit path also fills the name field with the group's current name, so editing starts
        // from the saved value. Both title methods call setupToolbar after setting the title.
        mToolbar.setTitle(R.string.product_group_edit_title);
        mProductGroupAddName.setText(group.name);
        setupToolbar(mToolbar);
    }

    @Override
    public void showAddTitle() {
        mToolbar.setTitle(R.string.product_group_add_title);
        setupToolbar(mToolbar);
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
    }

    @Override
    public void focusNameField() {
        focusView(mProductGroupAddName);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showErrorDialog(@StringRes int msgResId) {
        // Shows a cancelable message that uses the pf_known string for its button.
        DialogUtils.showCancelableMessage(mActivity, msgResId, R.string.pf_known, false);
    }

    @Override
    public void onSaveSuccess(ProductGroupEntity productGroupEntity) {
        Bundle args = new Bundle();
        args.putParcelable("group", productGroupEntity);
        setFragmentResult(Activity.RESULT_OK, args);
        // The result is set before pop, so the caller receives the group when this screen closes.
        pop();
    }
}
