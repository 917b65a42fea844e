/*
 * Edits one customer's remark and tags. The customer arrives through the newInstance arguments,
 * onCreate hands it to a new CustomerRemarkPresenter, and onViewReady asks the presenter to show
 * it. Tapping the tag line goes through the presenter to openTagPage; a RESULT_OK answer from that
 * page marks the tags as changed and stores them in the presenter. submitRemark reads the typed
 * remark for saving, and onRemarkSaved returns it with any changed tags and closes the page, while
 * pressing back returns only the changed tags.
 */
package com.dornevik.pifa.business.customer.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.contract.CustomerRemarkContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerRemarkPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class CustomerMemberMarkInfoFragment extends DialogSupportFragment implements
        CustomerRemarkContract.CustomerRemarkView {
    @BindView(R.id.customer_mark_name_input)
    EditText mRemarkEdit;
    @BindView(R.id.customer_tags_text)
    TextView mTagsTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private CustomerRemarkContract.CustomerRemarkPresenter mPresenter;
    /**
     * Set once a tag page returns RESULT_OK; decides whether tags go into the result on save or on
     * back.
     */
    private boolean mTagsChanged = false;

    public static CustomerMemberMarkInfoFragment newInstance(CustomerEntity customer) {
        CustomerMemberMarkInfoFragment customerMemberMarkInfoFragment = new CustomerMemberMarkInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer", customer);
        customerMemberMarkInfoFragment.setArguments(bundle);
        return customerMemberMarkInfoFragment;
    }

    @Override
    protected void onViewReady(View view, Bundle savedState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.customer_mark_info);
        mToolbar.inflateMenu(R.menu.save);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_save:
                        mPresenter.save();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mPresenter.showCustomer();
    }

    public void bindPresenter(CustomerRemarkContract.CustomerRemarkPresenter presenter) {
        mPresenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openTagPage(CustomerEntity customer) {
        CustomerMemberSetTagFragment customerMemberSetTagFragment = CustomerMemberSetTagFragment.newInstance(customer);
        // Request code -1; onFragmentResult ignores the request code and checks only the result
        // code.
        startForResult(customerMemberSetTagFragment, -1);
    }

    @Override
    public void submitRemark(String buyerId) {
        // buyerId is not used; the remark is taken from the edit field as it is currently typed.
        String tag = mRemarkEdit.getText().toString();
        mPresenter.saveRemark(tag);
    }

    @Override
    public void onRemarkSaved(String remark, List<CustomerTagEntity> tags) {
        showToast(R.string.customer_set_remark_success_tip);
        Bundle result = new Bundle();
        // The result carries the edit field's current text, not the remark argument.
        result.putString("customer_remark", mRemarkEdit.getText().toString());
        if (mTagsChanged) {
            // The cast needs tags to be an ArrayList or null; any other List type throws
            // ClassCastException.
            result.putParcelableArrayList("customer_set_member_tags", (ArrayList<? extends Parcelable>) tags);
        }
        // -1 is the value of Activity.RESULT_OK, the code this class checks for when the tag page
        // answers.
        setFragmentResult(-1, result);
        hideSoftInput();
        pop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_mark_info;
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void showErrorMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the customer argument set by newInstance; the presenter is not kept here and
        // reaches mPresenter only through setPresenter.
        CustomerEntity customer = getArguments().getParcelable("customer");
        new CustomerRemarkPresenter(this, customer);
    }

    @OnClick(R.id.customer_tags_text)
    void gotoSetTagPage() {
        mPresenter.openTagPage();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Other result codes leave the tags and mTagsChanged unchanged. With RESULT_OK, data is read
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            mTagsChanged = true;
            List<CustomerTagEntity> tags = data.getParcelableArrayList("customer_set_member_tags");
            mPresenter.setTags(tags);
            showTags(tags);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // With no tag changes, back sets no result at all, and the remark is never returned on
        // this path.
        if (mTagsChanged) {
            Bundle result = new Bundle();
            List<CustomerTagEntity> tags = mPresenter.getSelectedTags();
            result.putParcelableArrayList("customer_set_member_tags", (ArrayList<? extends Parcelable>) tags);
            setFragmentResult(-1, result);
        }
        hideSoftInput();
        pop();
        // Returning true marks the back press as handled, after the page has been popped.
        return true;
    }

    @Override
    public void showCustomer(String displayName, List<CustomerTagEntity> tags) {
        // The display name becomes the starting text of the remark field.
        mRemarkEdit.setText(displayName);
        showTags(tags);
    }

    @Override
    public void setPresenter(Object o) {
        // An object that is not a CustomerRemarkPresenter throws ClassCastException here.
        bindPresenter((CustomerRemarkContract.CustomerRemarkPresenter) o);
    }

    private void showTags(List<CustomerTagEntity> tags) {
        // Null or empty tags show the hint text instead of a blank line.
        if (tags == null || tags.isEmpty()) {
            mTagsTextView.setText(R.string.customer_mark_info_tip);
        } else {
            String tagString = joinTagNames(tags);
            mTagsTextView.setText(tagString);
        }
    }

    private String joinTagNames(List<CustomerTagEntity> tags) {
        // Example: tags named A and B build ",A,B", and replaceFirst removes the leading comma to
        // give "A,B"; a comma has no special meaning as a regex.
        StringBuilder tagStringBuilder = new StringBuilder("");
        for (CustomerTagEntity customerTagEntity : tags) {
            tagStringBuilder.append(",").append(customerTagEntity.getTagName());
        }
        return tagStringBuilder.toString().replaceFirst(",", "");
    }
}
