/*
 * Lets the user pick phone contacts, keeps a running count of the selection and imports the chosen
 * entries as members. onViewReady checks READ_CONTACTS. Once access is granted, the presenter
 * loads contacts and is handed MemberHandler so loading can post back to the fragment.
 * setCustomers builds the CustomerImportAdapter that holds the selection. Row taps, the select-all
 * menu item and clearSelection keep that adapter, the allSelected flag, the menu title and the
 * count text in step. The add button passes the selection to the presenter. Confirming either the
 * permission-denied dialog or the SMS-sent dialog finishes the activity.
 */
package com.dornevik.pifa.business.customer.view;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerImportAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerImportContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerImportPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 导入联系人
 */

public class CustomerImportMemberFragment extends BaseRecyclerFragment<CustomerEntity>
        implements CustomerImportContract.CustomerImportView, PermissionCallbacks {


    @BindView(R.id.choose_count)
    TextView mChooseCountTextView;

    @BindView(R.id.btn_add_member)
    Button mBtnAddMember;

    /**
     * Assigned in onCreate and again through setPresenter; MemberHandler reads it directly when it
     * receives message 0.
     */
    public CustomerImportContract.CustomerImportPresenter presenter;

    /**
     * Null until setCustomers runs; the count text, addMember, clearSelection and getImportText
     * all read the selection from it, so none of them may run earlier.
     */
    private CustomerImportAdapter adapter2;

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep a destroyed
     * fragment alive.
     */
    private MemberHandler handler = new MemberHandler(this);

    /**
     * Set by the select-all menu action; cleared by clearSelection and by toggleSelection when a
     * checked non-member is toggled.
     */
    private boolean allSelected = false;

    /**
     * Null until setupToolbar runs; its title alternates between select all and unselect all.
     */
    private MenuItem selectAllItem = null;

    public static CustomerImportMemberFragment newInstance() {
        return new CustomerImportMemberFragment();
    }


    @AfterPermissionGranted(2)
    private void requestContactPermission() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        // If the permission is already held, contacts load at once; otherwise a request is made
        // with code 2, matching the annotation above, and the answer arrives through
        // onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(activity, perms)) {
            //已获取权限
            presenter.loadContacts(activity, handler, this);
        } else {
            PermissionUtils.requestPermissions(this, null,
                    2, perms);
        }
    }

    @Override
    public void resetChosenCount() {
        // Writes 0 directly without consulting the adapter.
        mChooseCountTextView.setText(String.valueOf(0));
    }

    @Override
    public void showToast3(int resId) {
        showToast(resId);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    protected void onLazyInit(@Nullable Bundle viewCreated) {

    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.customer_contact_book);
        toolbar.inflateMenu(R.menu.menu_member_import);
        // Takes the first item of menu_member_import as the select-all entry.
        selectAllItem = toolbar.getMenu().getItem(0);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_member_import:
                        // A second tap while everything is selected goes through clearSelection(), which
                        // resets the title, the selection, the flag and the count together.
                        if (allSelected) {
                            clearSelection();
                        } else {
                            selectAllItem.setTitle(R.string.un_select_all);
                            presenter.selectAll();
                            allSelected = true;
                            // The count is read after presenter.selectAll(), so it shows the
                            // selection that call produced.
                            mChooseCountTextView.setText(String.valueOf(adapter2.getSelectedCustomers().size()));
                        }
                        break;
                    default:
                        break;
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });

        presenter.bindCustomers();
        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The count is read back from the adapter after the presenter handles the tap;
                // with 3 selected, tapping an unselected row that the adapter then selects shows
                // 4.
                presenter.toggleCustomer(position);
                int count = adapter2.getSelectedCustomers().size();
                mChooseCountTextView.setText(String.valueOf(count));
            }
        });
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });

    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setToolbarVisible(true);
        // Contacts are requested only here, so the list stays empty until permission is granted.
        requestContactPermission();
    }

    public void bindPresenter(CustomerImportContract.CustomerImportPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void toggleSelection(CustomerEntity customerEntity) {
        // isChecked is read before toggleSelect runs, so this matches a checked non-member about
        // to be unchecked, after which the list is no longer fully selected. Toggling a member
        // never changes the flag.
        if (!customerEntity.isMember() && customerEntity.isChecked()) {
            allSelected = false;
        }
        adapter2.toggleSelect(customerEntity);
    }

    @Override
    public void setCustomers(List<CustomerEntity> customerEntities) {
        // A new adapter replaces the old one, so any earlier selection held by the previous
        // adapter is lost.
        adapter2 = new CustomerImportAdapter(activity, customerEntities);
        setAdapter(adapter2);
    }

    @OnClick(R.id.btn_add_member)
    public void addMember() {
        // When nothing is selected, the tip is shown with the selection size as its format
        // argument, and nothing is imported.
        if (adapter2.getSelectedCustomers().isEmpty() || adapter2.getSelectedCustomers() == null) {
            DialogUtils.showTextMessage(activity, activity.getString(R.string.customer_add_member_multi_tip, adapter2.getSelectedCustomers().size()));
        } else {
            presenter.importCustomers(adapter2.getSelectedCustomers());
        }
    }

    @Override
    public void onLoadingDone() {
        notifyDataChanged();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Confirming finishes the host activity, not just this fragment.
        DialogUtils.newThemedBuilder(activity)
                .content(R.string.read_contact_permission_denied)
                .positiveText(R.string.pf_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        activity.finish();
                    }
                })
                .show();
    }

    @Override
    public void showSelected(List<CustomerEntity> customers) {
        adapter2.setCustomers(customers);
        adapter2.selectAll(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_import_member;
    }

    @Override
    public void showLoading6() {

    }

    @Override
    public void hideLoading7() {

    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    public void clearSelection() {
        selectAllItem.setTitle(R.string.select_all);
        // The adapter receives an empty list and selectAll(false), and the count is then read back
        // from it rather than written as 0.
        ArrayList<CustomerEntity> entities = new ArrayList<>();
        adapter2.setCustomers(entities);
        adapter2.selectAll(false);
        allSelected = false;
        mChooseCountTextView.setText(String.valueOf(adapter2.getSelectedCustomers().size()));
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public String getImportText() {
        // Builds the text from the adapter's current selection, so setCustomers must have run
        // first.
        return presenter.buildImportText(adapter2.getSelectedCustomers());
    }

    @Override
    public void showToastMessage3(String message) {
        showToastMessage(message);
    }

    @Override
    public void showSmsSent() {
        DialogUtils.newThemedBuilder(activity)
                .content(R.string.customer_send_sms_success)
                .positiveText(R.string.pf_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public void refreshList() {
        setLoadMoreEnabled(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Refresh and load-more are switched off before the base class call; setListHasMore can
        // enable load-more again later.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is stored directly here, so the field is non-null from onCreate on even if
        // setPresenter is never called.
        presenter = new CustomerImportPresenter(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only turns refreshing off; nothing is reloaded.
        setRefreshEnabled(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This fragment is passed as the callback target, matching its onPermissionsGranted and
        // onPermissionsDenied methods.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing) {
        // Here the flag controls whether pull-to-refresh is enabled.
        setRefreshEnabled(isRefreshing);
    }

    @Override
    public void setPresenter(Object presenter) {
        // An argument that is not a CustomerImportPresenter throws ClassCastException before
        // bindPresenter runs.
        bindPresenter((CustomerImportContract.CustomerImportPresenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean isShow) {

    }

    /**
     * Created as a field initializer, so it uses the Looper of the thread that constructs the
     * fragment. Message 0 asks the presenter to load the first page. Message 1 turns off load-more
     * through refreshList().
     */
    public static class MemberHandler extends Handler {

        WeakReference<CustomerImportMemberFragment> fragmentRef;

        MemberHandler(CustomerImportMemberFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, the message is dropped.
            CustomerImportMemberFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.presenter.loadPage();
                    break;
                case 1:
                    fragment.refreshList();
                    break;
                default:
                    break;
            }
        }
    }
}
