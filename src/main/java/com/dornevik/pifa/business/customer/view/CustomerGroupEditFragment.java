/*
 * Screen for creating or editing a customer tag: a name input, a grid of member customers and a
 * delete button. onCreate sets create mode when the "customer_tag" argument is absent and edit
 * mode when it is present, then creates the presenter with that tag. onViewReady sets up the
 * toolbar's save action and asks the presenter to bind and load members. The presenter fills the
 * grid through showItems and refreshes it through refreshItems, showEditMode and replaceCustomers,
 * the last after the member chooser returns. A successful create, edit or delete posts a
 * TagChangeEvent on the EventBus and pops the screen.
 */
package com.dornevik.pifa.business.customer.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.customer.adapter.CustomerGridAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerGroupEditContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerSelection;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.business.customer.event.TagChangeEvent;
import com.dornevik.pifa.business.customer.presenter.CustomerGroupEditPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.component.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerGroupEditFragment extends DialogSupportFragment
        implements AdapterView.OnItemClickListener, CustomerGroupEditContract.CustomerGroupEditView {

    /**
     * The same request code is used by openMemberChooser to start the chooser and by
     * onFragmentResult to recognise its result.
     */
    private final static int REQUEST_GROUP_EDIT = 1;

    /**
     * Null until showItems builds it. refreshGrid, showEditMode and onCustomerClick all use it.
     */
    private CustomerGridAdapter customerAdapter;

    private CustomerGroupEditContract.CustomerGroupEditPresenter presenter;

    /**
     * Empty until onCreate sets it to "create_group" or "edit_group". The save action compares
     * against exactly these strings.
     */
    private String groupMode = "";

    @BindView(R.id.customer_group_add_grid)
    GridView mCustomersGrid;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Shown or hidden by the presenter through setDeleteVisible.
     */
    @BindView(R.id.customer_group_delete_btn)
    View tagDeleteButton;
    
    @BindView(R.id.customer_group_name_input_edt)
    EditText mCustomerGroupNameEdt;

    /**
     * Passing null puts the fragment into create mode and passing a tag puts it into edit mode.
     * The arguments bundle that onCreate reads is always set here.
     */
    public static CustomerGroupEditFragment newInstance(CustomerTagEntity entity) {
        CustomerGroupEditFragment fragment = new CustomerGroupEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_tag", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the grid's height so every row fits without scrolling, assuming every item is as tall
     * as the first one. A missing or empty adapter leaves the height unchanged.
     */
    private void resizeGridToContent(GridView gridView) {
        // height = row count (4 items per row) * height of the first item
        if (gridView == null || gridView.getAdapter() == null
                || gridView.getAdapter().getCount() == 0) {
            return;
        }

        final Adapter adapter = gridView.getAdapter();

        View listItem = adapter.getView(0, null, gridView);
        // A measure spec of 0 means UNSPECIFIED in both directions, so the item reports its
        // natural height.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // For example, 9 items give 9 % 4 = 1, so 9 / 4 + 1 = 3 rows, and the height becomes 3 ×
        // item height. Eight items give exactly 2 rows.
        int nums = (adapter.getCount() % 4 == 0) ? adapter.getCount() / 4 : adapter.getCount() / 4 + 1;
        params.height = nums * totalHeight;
        gridView.setLayoutParams(params);
    }

    private void refreshGrid() {
        // The height is recalculated after notifying the adapter, because adding or removing
        // members can change the number of rows.
        customerAdapter.notifyDataSetChanged();
        resizeGridToContent(mCustomersGrid);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A tap on a grid cell sends its position to presenter.selectItem.
        presenter.selectItem(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_group_edit;
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    /**
     * Switches the grid into edit mode. From then on, onCustomerClick sends taps to removeCustomer
     * instead of opening a profile.
     */
    @Override
    public void showEditMode() {
        // The grid is redrawn and resized so the edit-mode look shows at once.
        customerAdapter.setEditMode(true);
        refreshGrid();
    }

    @Override
    public void showMessage(int msg) {
        showToast(msg);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.customer_tag_member);
        // The save menu is inflated onto the toolbar. Its clicks are handled by the listener set
        // below.
        mToolbar.inflateMenu(R.menu.save);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_save:
                        hideSoftInput();
                        // Sends the typed name to editTag when editing and to createTag when
                        // creating. Any other mode saves nothing.
                        if ("edit_group".equals(groupMode)) {
                            presenter.editTag(mCustomerGroupNameEdt.getEditableText().toString());
                        } else if ("create_group".equals(groupMode)) {
                            presenter.createTag(mCustomerGroupNameEdt.getEditableText().toString());
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // The items are bound first, and only then are the tag's members loaded.
        presenter.bindItems();
        presenter.loadTagMembers();
    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    public void showNameError() {
        // An empty tag name is reported as a toast.
        showToast(R.string.customer_tag_name_empty_tip);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void onShow() {
        hideLoading();
    }

    @Override
    public void onHide() {
        showLoading();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only results from CustomerChooseMemberFragment, started in openMemberChooser with this code,
        // are handled. A non-OK result leaves the members as they are.
        if (REQUEST_GROUP_EDIT == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // The chooser returns its list under "customer_in_tag", and this list replaces the
                // tag's current members in the presenter.
                ArrayList filteredCustomers =
                        data.getParcelableArrayList("customer_in_tag");
                presenter.replaceCustomers(filteredCustomers);
            }
        }
    }

    @Override
    public void setPresenter(Object o) {
        bindPresenter((CustomerGroupEditContract.CustomerGroupEditPresenter) o);
    }

    public void bindPresenter(CustomerGroupEditContract.CustomerGroupEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomerClick(CustomerSelection selection) {
        // In edit mode the tap goes to the presenter, and edit mode ends when removeCustomer
        // returns true. Otherwise the tap opens the member profile.
        if (customerAdapter.isEditMode()) {
            if (presenter.removeCustomer(selection)) {
                customerAdapter.setEditMode(false);
            }

            refreshGrid();
        } else {
            // 跳转到profile界面
            CustomerEntity entity = selection.getCustomer();
            Bundle bundle = new Bundle();
            bundle.putParcelable("customer_member", entity);
            // The profile opens through the activity, with the customer under the key
            // "customer_member".
            CustomerManageActivity.startProfile(context, bundle);
        }
    }

    @Override
    public void showTagName(String keyword) {
        // Fills the name input, for example with the existing tag name in edit mode.
        mCustomerGroupNameEdt.setText(keyword);
    }

    @Override
    public void onTagEdited(String tagId, String memberCount) {
        showToast(R.string.customer_edit_success_tip);
        // The "edit" event carries the tag id and member count but no name. The "create" event
        // below also carries the name.
        TagChangeEvent event = TagChangeEvent.withType("edit");
        event.setId(tagId);
        event.setCount(memberCount);
        EventBus.getInstance().post(event);

        pop();
    }

    @Override
    public void onTagCreated(String tagId, String tagName, String memberCount) {
        showToast(R.string.customer_edit_success_tip);
        TagChangeEvent event = TagChangeEvent.withType("create");
        event.setId(tagId);
        event.setCount(memberCount);
        event.setTagName(tagName);
        EventBus.getInstance().post(event);
        pop();
    }

    @Override
    public void openMemberChooser(ArrayList<CustomerEntity> customers) {
        CustomerChooseMemberFragment fragment = CustomerChooseMemberFragment.newInstance(customers);
        // The result comes back in onFragmentResult under REQUEST_GROUP_EDIT.
        startForResult(fragment, REQUEST_GROUP_EDIT);
    }

    /**
     * Replaces the adapter on every call. refreshGrid and showEditMode use customerAdapter, so
     * this must run before them.
     */
    @Override
    public void showItems(List<CustomerSelection> customerSelections) {
        customerAdapter = new CustomerGridAdapter(context, customerSelections);
        mCustomersGrid.setAdapter(customerAdapter);
        resizeGridToContent(mCustomersGrid);
        mCustomersGrid.setOnItemClickListener(this);
    }

    @Override
    public void setDeleteVisible(boolean visible) {
        // GONE, unlike INVISIBLE, removes the button from the layout entirely.
        tagDeleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshItems() {
        // Redraws and resizes the grid after the presenter changes the members in place.
        refreshGrid();
    }

    @Override
    public void onTagDeleted(String tagId) {
        showToast(R.string.customer_delete_success_tip);
        // The "delete" event carries only the tag id.
        TagChangeEvent event = TagChangeEvent.withType("delete");
        event.setId(tagId);
        EventBus.getInstance().post(event);

        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed by returning true. The screen closes only when the user confirms
        // giving up the changes in this dialog.
        DialogUtils.showResButtons(context, R.string.customer_group_give_up_update,
                R.string.pf_confirm,
                R.string.pf_cancel,
                new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                pop();
            }
        });

        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing tag means create mode and a present tag means edit mode. The presenter
        // receives the same value, null in create mode.
        CustomerTagEntity entity = getArguments().getParcelable("customer_tag");
        if (entity == null) {
            groupMode = "create_group";
        } else {
            groupMode = "edit_group";
        }

        // The new presenter is not stored here. The presenter field is filled only when
        // setPresenter is called.
        new CustomerGroupEditPresenter(this, entity, null);
    }

    /**
     * presenter.deleteTag runs only after the user confirms the dialog.
     */
    @OnClick(R.id.customer_group_delete_btn)
    void onDeleteGroup() {
        DialogUtils.showResButtons(context, R.string.customer_group_delete_confirm,
                R.string.pf_confirm,
                R.string.pf_cancel,
                new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // After the default handling, the tag deletion is passed to the presenter.
                super.onPositive(dialog);
                presenter.deleteTag();
            }
        });
    }
}
