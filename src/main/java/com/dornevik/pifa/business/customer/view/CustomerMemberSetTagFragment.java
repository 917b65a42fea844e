/*
 * Edits one customer's tags. The upper TagGroup holds the selected tags and the lower one lists
 * all available tags; tapping an available tag appends it to the selection. Additions and removals
 * in the selected group are reported to the presenter, which also supplies both lists and saves
 * them from the toolbar's save action. After a successful save, the chosen tags return to the
 * opening fragment as a fragment result and the page closes.
 */
package com.dornevik.pifa.business.customer.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.contract.CustomerTagEditContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerTagPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.tagview.TagGroup;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class CustomerMemberSetTagFragment extends DialogSupportFragment
        implements CustomerTagEditContract.CustomerTagEditView,
        TagGroup.OnTagChangeListener, TagGroup.OnTagClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.customer_edit_tg_group)
    TagGroup mCustomerEditTagGroup;

    @BindView(R.id.customer_all_tag_group)
    TagGroup mCustomerAllTagGroup;

    private CustomerTagEditContract.CustomerTagEditPresenter presenter;

    /**
     * The customer is stored under 'customer_member', the key onCreate reads back to build the
     * presenter.
     */
    public static CustomerMemberSetTagFragment newInstance(CustomerEntity memberRaw) {
        CustomerMemberSetTagFragment fragment = new CustomerMemberSetTagFragment();
        Bundle args = new Bundle();
        args.putParcelable("customer_member", memberRaw);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showEmpty() {
        // The empty state is handed back to the presenter; no view is changed here.
        presenter.showEmpty();
    }

    @Override
    public void showMessage(int messageId) {
        showToast(messageId);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.customer_tag);
        mToolbar.inflateMenu(R.menu.save);
        // The presenter is asked for the current selection before the menu listener is attached.
        // Returning false from the menu callback leaves the event unconsumed.
        presenter.showSelectedTags();
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_save:
                        presenter.save();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_set_tag;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void showTextMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing argument bundle gives the presenter a null customer.
        CustomerEntity memberRaw = bundle != null ? (CustomerEntity) bundle.getParcelable("customer_member") : null;
        new CustomerTagPresenter(this, memberRaw);
    }

    public void bindPresenter(CustomerTagEditContract.CustomerTagEditPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((CustomerTagEditContract.CustomerTagEditPresenter) presenter);
    }

    @Override
    public void onTagAdded(TagGroup group, String tagName) {
        presenter.addTagName(tagName);
    }

    @Override
    public void onTagClick(String tagName) {
        // Tapping an entry in the all-tags group copies its name into the selected group.
        mCustomerEditTagGroup.appendTag(tagName);
    }

    @Override
    public void onTagsSaved(ArrayList<CustomerTagEntity> checkedTags) {
        // Sends the saved tags back under 'customer_set_member_tags' with RESULT_OK, the key and
        // code that CustomerMemberProfileFragment.onFragmentResult reads. It then hides the
        // keyboard and pops this page.
        showToast(R.string.customer_set_member_tags_success_tip);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("customer_set_member_tags", checkedTags);
        setFragmentResult(Activity.RESULT_OK, bundle);
        hideSoftInput();
        pop();
    }

    @Override
    public void showAllTags(List<String> tags) {
        mCustomerAllTagGroup.setTags(tags);
    }

    @Override
    public void showSaveSuccess() {
        showToast(R.string.customer_set_member_tags_success_tip);
    }

    @Override
    public void onTagRemoved(TagGroup group, String tagName) {
        presenter.removeTagName(tagName);
    }

    @Override
    public void showSelectedTags(List<String> tags) {
        // The change and click listeners are attached only after the selected tags are set. The
        // full tag list is requested from the presenter last.
        mCustomerEditTagGroup.setTags(tags);
        mCustomerEditTagGroup.setTagDistinct(true);
        mCustomerEditTagGroup.setOnTagChangeListener(this);
        mCustomerAllTagGroup.setOnTagClickListener(this);
        presenter.loadTags();
    }
}
