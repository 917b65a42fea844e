/*
 * Shows a refreshable list of product groups whose rows toggle a selection kept by the adapter,
 * seeded from a comma-separated id string. The showAddButton flag picks the bottom control: either
 * a button that opens a dialog to create a group, or a bar whose confirm button sends the selected
 * ids to ProductApi.setProductGroups for productId. Groups are fetched through
 * ProductApi.getGroupList with a callback built from this fragment. The isLoading flag is raised
 * when a fetch starts and stops onRefresh from starting a second one. confirmSelection instead
 * returns the ids to the host activity and finishes it.
 */
package com.dornevik.pifa.business.product.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.ProductGroupSelectAdapter;
import com.dornevik.pifa.business.product.api.ProductApi;
import com.dornevik.pifa.business.product.entity.ProductGroupItem;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupSelectWithAddFragment extends BaseRefreshAndLoadMoreListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Sent as the result code to the host activity by confirmSelection.
     */
    private static final int ASSIGN_GROUP_REQUEST_CODE = 168;
    private String productId;
    private String selectedGroupIds;
    private boolean showAddButton;
    @Bind(R.id.product_group_multiple_confirm_button)
    Button multipleEditGroupBtn;
    @Bind(R.id.goods_multiple_tags_bottom_layout)
    LinearLayout bottomActionLayout;
    @Bind(R.id.product_select_group_add_new_btn)
    Button productGroupAddBtn;
    List<ProductGroupItem> groupItems;
    ProductGroupSelectAdapter adapter;
    boolean isLoading;


    /**
     * The values are stored straight in fields, so they reach initViews only on this same
     * instance.
     */
    public static ProductGroupSelectWithAddFragment newInstance(String productId, String selectedGroupIds, boolean showAddButton) {
        ProductGroupSelectWithAddFragment fragment = new ProductGroupSelectWithAddFragment();
        fragment.productId = productId;
        fragment.selectedGroupIds = selectedGroupIds;
        fragment.showAddButton = showAddButton;
        return fragment;
    }

    /**
     * initViews passes false, while refresh and reload pass true; the flag is handed to the
     * callback.
     */
    private void loadGroups(final boolean isLoadedAll) {
        isLoading = true;
        ProductApi.getGroupList(activity, new GroupListCallback(this, isLoadedAll));
    }

    private void showAddDialog() {
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        // Removing any dialog already tagged ADD_DIALOG in the same transaction keeps at most one
        // add dialog showing.
        Fragment previous = activity.getFragmentManager().findFragmentByTag("ADD_DIALOG");
        if (previous != null) {
            fragmentTransaction.remove(previous);
        }
        fragmentTransaction.addToBackStack(null);
        final AddGroupDialog dialog = AddGroupDialog.newInstance();
        dialog.setTitle(activity.getString(R.string.product_group_add_title));
        dialog.setConfirmText(activity.getString(R.string.add));
        dialog.setOnConfirmListener(new DialogUtil.OnDialogButtonClickListener() {
            @Override
            public void onClick() {
                // The title is read when confirm is pressed, not when the dialog opens.
                String newGroupTitle = dialog.getInputText();
                ProductApi.addGroup(activity, new CreateGroupCallback(this), newGroupTitle);
            }
        });
        dialog.setOnCancelListener(new AddGroupCancelListener(this));
        dialog.show(fragmentTransaction, "ADD_DIALOG");
    }

    private void assignSelectedGroups() {
        String selectGroupIds = adapter.getSelectedGroupIds();
        // An empty selection shows a toast and sends no request.
        if(TextUtils.isEmpty(selectGroupIds)){
            ToastUtils.show(activity, R.string.product_multi_edit_tag_selected_null);
            return;
        }
        ProductApi.setProductGroups(activity, productId, selectGroupIds, new AssignGroupsCallback(this));
    }

    @Override
    public void initViews() {
        super.initViews();
        // This list is shared with the adapter, and reloadData clears it in place, so it must not
        // be replaced by another instance.
        groupItems = new ArrayList<>();
        adapter = new ProductGroupSelectAdapter(activity, groupItems);
        setAdapter(adapter);
        // True shows only the add button; false shows only the bottom bar holding the confirm
        // button.
        if(showAddButton){
            bottomActionLayout.setVisibility(View.GONE);
            productGroupAddBtn.setVisibility(View.VISIBLE);
        } else {
            bottomActionLayout.setVisibility(View.VISIBLE);
            productGroupAddBtn.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(selectedGroupIds)){
            // For example, "3,7" becomes {"3", "7"}, which marks those two groups as selected
            // before any rows load.
            adapter.setSelectedGroupIds(selectedGroupIds.split(","));
        }
        loadGroups(false);
        productGroupAddBtn.setOnClickListener(this);
        multipleEditGroupBtn.setOnClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    public void loadMore() {
        // There are no further pages, so load-more ends at once.
        finishLoadMore();
    }

    @Override
    protected void reloadData() {
        // Clearing first stops the reloaded groups from being appended after the old ones.
        groupItems.clear();
        loadGroups(true);
    }

    public void confirmSelection() {
        // Unlike assignSelectedGroups, there is no emptiness check here, so an empty selection is
        // still returned as the result.
        String groupIds = adapter.getSelectedGroupIds();
        Intent intent = new Intent();
        intent.putExtra("group_ids", groupIds);
        activity.setResult(ASSIGN_GROUP_REQUEST_CODE, intent);
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_multi_edit_group;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_group_multiple_confirm_button:
                assignSelectedGroups();
                break;
            case R.id.product_select_group_add_new_btn:
                showAddDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as an index into groupItems, so list rows must match
        // the list's order one to one.
        ProductGroupItem item = groupItems.get(position);
        adapter.toggleSelection(item.getId());
    }

    @Override
    public void onRefresh() {
        // Skip the refresh while a load is still running.
        if(!isLoading) {
            loadGroups(true);
        }
    }
}
