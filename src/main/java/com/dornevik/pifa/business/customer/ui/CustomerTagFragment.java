/*
 * Edits or creates one customer tag: a name field, a delete button and a grid of member customers
 * followed by an "add" tile and, when there are members, a "manage" tile. onCreateView reads the
 * tag and member list from the arguments, and a missing tag switches the fragment into creation
 * mode. reloadItems rebuilds tagItems from selectedCustomers, the grid adapter shows tagItems, and
 * refreshGrid redraws and resizes the grid after each change. The add tile opens a customer
 * chooser whose result replaces the selection, and the manage tile turns on edit mode, where
 * tapping a customer removes it. save() sends the name and the member ids to CustomerApi.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.entity.Customer;
import com.dornevik.pifa.business.customer.entity.CustomerTag;
import com.dornevik.pifa.business.customer.entity.TagListItem;
import com.dornevik.pifa.business.customer.adapter.CustomerTagGridAdapter;
import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static CustomerTagFragment newInstance() {
        return new CustomerTagFragment();
    }

    private GridView customerGrid;

    private CustomerTagGridAdapter gridAdapter;

    private CustomerTag tagEntity;

    /**
     * Rows shown by the grid, in order: one item per selected customer, then the add item, then
     * the manage item if there are customers.
     */
    private List<TagListItem> tagItems;

    /**
     * Holds the tag's current members. It is never null once onCreateView has run, and it is the
     * list sent to the chooser and to the save calls.
     */
    ArrayList<Customer> selectedCustomers;

    /**
     * Set only in onCreateView when no tag came in the arguments. It hides the delete button and
     * makes save() call createTag instead of updateTag.
     */
    private boolean isCreating = false;

    private EditText tagNameInput;

    private void initViews(View parent) {
        tagNameInput = (EditText) parent.findViewById(R.id.tag_name_input);
        View deleteButton = parent.findViewById(R.id.button_delete_tag);
        deleteButton.setOnClickListener(this);
        // A tag that is still being created has nothing to delete, so the button is hidden.
        if (isCreating) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        tagNameInput.setText(tagEntity.getName());
        customerGrid = (GridView) parent.findViewById(R.id.tag_customer_grid);
        // The adapter is built on tagItems, so reloadItems must have filled it before this runs.
        gridAdapter = new CustomerTagGridAdapter(context, tagItems);
        customerGrid.setAdapter(gridAdapter);
        adjustGridHeight(customerGrid);
        customerGrid.setOnItemClickListener(this);
    }

    // 按每行4列计算网格高度
    private void adjustGridHeight(GridView gridView) {
        // Measures only the first item with unspecified constraints and treats every row as that
        // tall. The height is that item height times the item count divided by 4, rounded up. It
        // returns without changing the layout when there is no adapter or no item.
        if (gridView == null) {
            return;
        }
        Adapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View itemView = adapter.getView(0, null, gridView);
        itemView.measure(0, 0);
        int height = itemView.getMeasuredHeight();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // With 9 items, 9 % 4 is 1, so there are 9 / 4 + 1 = 3 rows. With 8 items there are
        // exactly 2 rows.
        int rowCount = adapter.getCount() % 4 == 0 ? (adapter.getCount() / 4) : (adapter.getCount() / 4 + 1);
        params.height = height * rowCount;
        gridView.setLayoutParams(params);
    }

    // 条目类型: 0 客户, 1 添加, 2 管理
    final void reloadItems() {
        // Rebuilds the list from scratch. For example, 2 customers give [customer, customer, add,
        // manage], and an empty selection gives only [add].
        tagItems.clear();
        TagListItem item;
        boolean isEditable = !selectedCustomers.isEmpty();
        if (isEditable) {
            for (Customer customer : selectedCustomers) {
                item = new TagListItem();
                item.setCustomer(customer);
                item.setType(0);
                tagItems.add(item);
            }
        }
        addAddItem();
        if (isEditable) {
            addManageItem();
        }
    }

    private void addAddItem() {
        TagListItem item = new TagListItem();
        item.setType(1);
        tagItems.add(item);
    }

    private void addManageItem() {
        TagListItem item = new TagListItem();
        item.setType(2);
        tagItems.add(item);
    }

    private void loadTagCustomers() {
        String tagId = tagEntity.getId();
        // The members arrive asynchronously through TagCustomersCallback, which keeps a reference
        // to this fragment.
        CustomerApi.fetchTagCustomers(context, tagId, new TagCustomersCallback(this));
    }

    /**
     * Used when editing an existing tag. It sends the tag's id, the current name and the member
     * ids to CustomerApi.updateTag.
     */
    private void saveNewTag() {
        String tagId = tagEntity.getId();
        String tagName = tagNameInput.getEditableText().toString();
        int size = selectedCustomers.size();
        String customerIds = "";
        // Joins the ids with commas and adds no trailing comma, so ids 7 and 9 give "7,9". An
        // empty selection gives an empty string.
        for (int i = 0; i < size; i++) {
            Customer c = selectedCustomers.get(i);
            customerIds += c.getId();
            if (i < size - 1) {
                customerIds += ",";
            }
        }
        CustomerApi.updateTag(context, tagId, tagName, customerIds, new SaveTagCallback(this));
    }

    /**
     * Used in creation mode. It sends no tag id, only the name and the comma-joined member ids, to
     * CustomerApi.createTag.
     */
    private void updateTag() {
        String tagName = tagNameInput.getEditableText().toString();
        int size = selectedCustomers.size();
        String customerIds = "";
        for (int i = 0; i < size; i++) {
            Customer c = selectedCustomers.get(i);
            customerIds += c.getId();
            if (i < size - 1) {
                customerIds += ",";
            }
        }
        CustomerApi.createTag(context, tagName, customerIds, new UpdateTagCallback(this));
    }

    private void deleteTag() {
        String tagId = tagEntity.getId();
        CustomerApi.deleteTag(context, tagId, new DeleteTagCallback(this));
    }

    /**
     * Call this after every change to tagItems, so the grid redraws and its height is recomputed
     * for the new row count.
     */
    final void refreshGrid() {
        gridAdapter.notifyDataSetChanged();
        adjustGridHeight(customerGrid);
    }

    public void save() {
        if (isCreating) {
            updateTag();
        } else {
            saveNewTag();
        }
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onItemClick uses when it opens CustomerChooseActivity.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            // Clears the list before adding the chooser's result, so the result replaces the
            // selection instead of adding to it.
            selectedCustomers.clear();
            ArrayList<Customer> customers = (ArrayList<Customer>) data.getSerializableExtra("customer_in_tag");
            selectedCustomers.addAll(customers);
            reloadItems();
            refreshGrid();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_delete_tag:
                deleteTag();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_tag, null);
        Bundle args = getArguments();
        if (args != null) {
            tagEntity = (CustomerTag) args.getSerializable("customer_tag_entity");
            selectedCustomers = (ArrayList<Customer>) args.getSerializable("customer_in_tag");
        }
        // Ensures the list exists even when no arguments or no member list were supplied.
        if (selectedCustomers == null) {
            selectedCustomers = new ArrayList<>();
        }
        tagItems = new ArrayList<>();

        // A new CustomerTag is created here because initViews reads the tag's name and the save
        // calls read its id.
        if (tagEntity == null) {
            // 新建客户标签
            tagEntity = new CustomerTag();
            ToastUtils.show(context, "创建标签");
            isCreating = true;
        }
        // Builds the items before initViews, which creates the adapter on tagItems and sizes the
        // grid once at that point.
        reloadItems();
        initViews(view);
        if (!isCreating) {
            // 加载上次保存的标签成员
            loadTagCustomers();
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes tagItems directly, so the two lists must stay in step.
        TagListItem tagListItem = tagItems.get(position);
        if (tagListItem.isAddItem()) {
            // 点击的是加号/添加分组
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer_in_tag", selectedCustomers);
            openActivityForResult(CustomerChooseActivity.class, 1, bundle);
        } else if (tagListItem.isManageItem()) {
            // 点击的管理
            gridAdapter.setEditMode(true);
            // Assumes the add and manage tiles are the last two items. Removing index size-1 first
            // keeps index size-2 valid, so [c, c, add, manage] becomes [c, c].
            int size = tagItems.size();
            tagItems.remove(size - 1);
            tagItems.remove(size - 2);
            refreshGrid();
        } else if (tagListItem.isCustomerItem() && gridAdapter.isEditMode()) {
            Customer customer = tagListItem.getCustomer();
            // Removes the first selected customer that is equal to this one, then removes the tile
            // itself.
            selectedCustomers.remove(customer);
            tagItems.remove(tagListItem);
            // After the last customer is removed, only the add tile is put back and edit mode
            // ends. The manage tile returns only when reloadItems runs again.
            if (tagItems.isEmpty()) {
                addAddItem();
                gridAdapter.setEditMode(false);
            }
            refreshGrid();
        }
    }
}
