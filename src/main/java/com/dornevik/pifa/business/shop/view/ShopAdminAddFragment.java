/*
 * Collects a new shop admin's account and level and hands the result back to the fragment that
 * opened this dialog page. The presenter field is set only through setPresenter, so the
 * AdminAddPresenter made in onCreate must call it before any click or initData reaches the
 * presenter. Clicks on the level rows and on the submit button go to the presenter, which answers
 * through showSuperAdminSign, showNormalAdminSign, saveAdmin or showErrorRes. The presenter's
 * attach and detach follow this page's view: initData and onViewDestroyed.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopAdminAddContract;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.dornevik.pifa.business.shop.presenter.AdminAddPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Adds a shop admin: account, super or normal level, then submit. The new admin goes back to the
 * admin list under "admin" with RESULT_OK (request 161 of ShopAdminFragment).
 */
public class ShopAdminAddFragment extends DialogSupportFragment implements ShopAdminAddContract.View {

    private EditText accountEdt;
    private ImageView normalAdminSign;
    private ImageView superAdminSign;
    /**
     * Its visibility is read at submit time and sent as the second argument of showEditResult;
     * both show methods hide it.
     */
    private ImageView customerServiceSign;

    private ShopAdminAddContract.Presenter presenter;

    public static ShopAdminAddFragment newInstance() {
        return new ShopAdminAddFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; the fragment holds it only through setPresenter.
        new AdminAddPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_admin_add;
    }

    @Override
    public void setPresenter(ShopAdminAddContract.Presenter presenter) {
        // A null presenter is rejected here instead of failing later on the first click.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The show methods use these fields, so presenter callbacks that arrive before onViewReady
        // would find them null.
        accountEdt = (EditText) view.findViewById(R.id.shop_admin_create_account_edt);
        normalAdminSign = (ImageView) view.findViewById(R.id.normal_admin_selected_sign);
        superAdminSign = (ImageView) view.findViewById(R.id.super_admin_selected_sign);
        customerServiceSign = (ImageView) view.findViewById(R.id.customer_service_selected_sign);
        view.findViewById(R.id.shop_admin_create_level_super_admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectSuperAdmin();
            }
        });
        view.findViewById(R.id.shop_admin_create_level_normal_admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectNormalAdmin();
            }
        });
        view.findViewById(R.id.shop_admin_create_admin_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed, so " abc " is sent as "abc" and an input of only spaces
                // is sent as an empty string.
                presenter.showEditResult(accountEdt.getText().toString().trim(),
                        customerServiceSign.getVisibility() == View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // Paired with the detach in onViewDestroyed, so each attach has one detach per view.
        presenter.attach();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.detach();
    }

    /** Super admin chosen. */
    @Override
    public void showSuperAdminSign() {
        // Exactly one of the three signs is left visible.
        normalAdminSign.setVisibility(View.GONE);
        superAdminSign.setVisibility(View.VISIBLE);
        customerServiceSign.setVisibility(View.GONE);
    }

    /** Normal admin chosen. */
    @Override
    public void showNormalAdminSign() {
        normalAdminSign.setVisibility(View.VISIBLE);
        superAdminSign.setVisibility(View.GONE);
        customerServiceSign.setVisibility(View.GONE);
    }

    @Override
    public void saveAdmin(ShopAdminItem shopAdminItem) {
        Bundle result = new Bundle();
        result.putParcelable("admin", shopAdminItem);
        // The result is set before pop, so it is in place when this page leaves the stack.
        setFragmentResult(Activity.RESULT_OK, result);
        pop();
    }

    @Override
    public void showErrorRes(int error) {
        // The int is a resource id, passed on unchanged to showToast.
        showToast(error);
    }
}
