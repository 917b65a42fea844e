/*
 * Hosts two child pages, a customer message page and the customer management page, switched by a
 * radio group in the action bar. It also drives importing phone contacts as customers through a
 * CustomerAddContract.Presenter. loadChildPages and initTabSwitch set up the pages, while
 * initContactsLoader, readContacts and showImportPrompt run the import, all as ContractView
 * methods. A ContactsLoader reads the contacts once READ_CONTACTS is held; its callback passes the
 * results to the presenter and posts a message to CustomerTabHandler, which then calls
 * onContactsLoaded or onContactsLoadFailed on the handler's thread. Progress while adding is shown
 * in a non-cancelable dialog that is built on first use.
 */
package com.dornevik.pifa.business.main.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.task.ContactLoadCallback;
import com.dornevik.pifa.business.customer.task.ContactsLoader;
import com.dornevik.pifa.business.main.contract.CustomerAddContract;
import com.dornevik.pifa.business.main.presenter.CustomerAddPresenter;
import com.dornevik.pifa.medium.base.fragmentation.LazyInitFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainTabCustomerFragment extends LazyInitFragment implements CustomerAddContract.ContractView,
        PermissionCallbacks {

    /**
     * Both fields are filled by the binding class, and they are null before binding and after
     * unbind.
     */
    @BindView(R.id.action_bar_group)
    RadioGroup rbGroup;
    @BindView(R.id.radio_btn_client_message)
    RadioButton rbClientMessage;

    /**
     * Only setPresenter or attachPresenter assign this field. onCreate constructs a
     * CustomerAddPresenter but keeps no reference to it, so every call below depends on that path
     * having set the field.
     */
    private CustomerAddContract.Presenter presenter;

    /**
     * Built on the first showAddingDialog call and reused afterwards, so repeated calls show the
     * same dialog instance. hideAddingDialog does nothing while the field is still null.
     */
    private MaterialDialog loadingDialog = null;
    /**
     * Replaced on each initContactsLoader call and null until the first one.
     * requestContactsPermission passes it to restartLoader, so initContactsLoader must run before
     * readContacts.
     */
    private ContactsLoader contactsLoader;
    /**
     * Created along with the fragment, so it is bound to the looper of the thread that constructs
     * the fragment, and loader results are delivered on that thread.
     */
    private final CustomerTabHandler handler = new CustomerTabHandler(this);
    /**
     * Index 0 is the message page and index 1 the management page. The radio switch in
     * initTabSwitch relies on this order.
     */
    private SupportFragment[] fragments= new SupportFragment[2];

    public static MainTabCustomerFragment newInstance() {
        Bundle args = new Bundle();
        MainTabCustomerFragment fragment = new MainTabCustomerFragment();
        fragment.setArguments(args);
        fragment.setLazyDisabled(true);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_customer;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        presenter.initTabSwitch(savedInstanceState);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        presenter.initView(savedInstanceState);
    }

    @Override
    protected void initData() {
        presenter.loadInitialData();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.releaseData();
    }

    @Override
    public void loadChildPages(Bundle savedInstanceState) {
        // A null bundle means a fresh start: both pages are created and loaded into the shared
        // container with position 0, which is the message page. On restore the pages already
        // exist, so they are looked up by class instead of being created a second time.
        if (savedInstanceState == null) {
            fragments[0] = CustomerMessageFragment.newInstance();
            fragments[1] = CustomerManageFragment.newInstance();
            loadMultipleRootFragment(R.id.common_fragment_container, 0, fragments[0], fragments[1]);
        } else {
            fragments[0] = findFragment(CustomerMessageFragment.class);
            fragments[1] = findFragment(CustomerManageFragment.class);
        }
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    public void attachPresenter(CustomerAddContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showAddingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialogNoCancel(mContext, R.string.customer_member_adding);
        }
        loadingDialog.show();
    }

    @Override
    public void initContactsLoader() {
        // A new loader is created on every call. Its callback is set before checkImportPrompt,
        // because requestContactsPermission hands this loader to restartLoader.
        contactsLoader = new ContactsLoader(mContext);
        contactsLoader.setContactLoadCallback(new ContactLoadCallback() {
            @Override
            public void onContactsLoaded(List<CustomerEntity> contacts) {
                // The contacts reach the presenter before message 0 is posted. By the time
                // onContactsLoaded calls submitContacts, they are already set.
                presenter.setSelectedCustomers(contacts);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onLoadFailed() {
                handler.sendEmptyMessage(1);
            }
        });
        presenter.checkImportPrompt();
    }

    @Override
    public void hideAddingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void readContacts() {
        requestContactsPermission();
    }

    @Override
    public void showErrorMessage(String error) {
        showToastMessage(error);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // super keeps the default handling. PermissionUtils is then given this fragment as its
        // PermissionCallbacks to receive the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CustomerAddPresenter(this);
    }

    @Override
    public void showImportPrompt() {
        // The positive button imports every contact through importAllContacts, and the negative
        // button defers the prompt with postponeImportPrompt. Closing the dialog any other way
        // calls neither.
        DialogUtils.newThemedBuilder(mContext)
                .negativeText(R.string.pf_cancel)
                .positiveText(R.string.customer_add_member_all)
                .content(R.string.customer_add_member_all_tip)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.importAllContacts();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.postponeImportPrompt();
                    }
                })
                .show();
    }

    // Loads the contacts once the permission is there, otherwise asks for it
    @AfterPermissionGranted(2)
    void requestContactsPermission() {
        // Request code 2 matches the @AfterPermissionGranted value, so the request and the
        // annotated method share one code.
        String[] perms = {"android.permission.READ_CONTACTS"};
        if (PermissionUtils.hasPermissions(mContext, perms)) {
            // Uses loader id 0 with no arguments. restartLoader drops any earlier loader with that
            // id and starts a new load, so each call reads the contacts again.
            getLoaderManager().restartLoader(0, null, contactsLoader);
        } else {
            PermissionUtils.requestPermissions(this, null, 2, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial the user sees a notice, and the failure is reported through onContactLoadError
        // only after OK is tapped.
        DialogUtils.newThemedBuilder(mContext)
                .content(R.string.read_contact_permission_denied)
                .positiveText(R.string.pf_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.onContactLoadError();
            }
        }).show();
    }

    private void onContactsLoaded() {
        // Runs from the handler for message 0. The presenter is first told that loading finished,
        // then submits the contacts set earlier by setSelectedCustomers.
        presenter.onContactsLoaded();
        presenter.submitContacts();
    }

    private void onContactsLoadFailed() {
        presenter.onContactLoadError();
    }

    @Override
    public void initTabSwitch() {
        // The listener is set before the check below, so checking the message button goes through
        // it. loadChildPages must have filled fragments first, or showHideFragment receives nulls.
        // For example, checking management shows fragments[1] and hides fragments[0].
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_client_message:
                        showHideFragment(fragments[0], fragments[1]);
                        break;
                    case R.id.radio_btn_client_management:
                        showHideFragment(fragments[1], fragments[0]);
                        break;
                    default:
                        break;
                }
            }
        });

        rbClientMessage.setChecked(true);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The unchecked cast throws ClassCastException for any other type, and attachPresenter
        // rejects null.
        attachPresenter((CustomerAddContract.Presenter) presenter);
    }

    // Messages from the contacts loader: 0 = loaded, 1 = failed
    static class CustomerTabHandler extends Handler {
        /**
         * Held weakly, so a pending message doesn't keep the fragment reachable.
         */
        WeakReference<MainTabCustomerFragment> fragmentRef;

        CustomerTabHandler(MainTabCustomerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainTabCustomerFragment fragment = fragmentRef.get();
            // If the fragment has already been collected, the message is dropped. Codes other than
            // 0 and 1 are ignored as well.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.onContactsLoaded();
                    break;
                case 1:
                    fragment.onContactsLoadFailed();
                    break;
                default:
                    break;
            }
        }
    }

}
