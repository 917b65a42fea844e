/*
 * Collects an account name and an admin level and sends them through ShopApi.addAdmin. Tapping a
 * level row stores its number in selectedLevel and shows only that row's sign image. Tapping the
 * create button calls submitAdmin, which checks both inputs first. setUpViews attaches the
 * listeners to the bound views, so it has to run after binding.
 */
package com.dornevik.pifa.business.shop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.medium.base.BaseFragment;

public class ShopAdminAddFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.shop_admin_create_account_edt)
    EditText createAccountEdt;

    @Bind(R.id.shop_admin_create_level_super_admin)
    RelativeLayout adminLevelSeniorLayout;

    @Bind(R.id.shop_admin_create_level_normal_admin)
    RelativeLayout adminLevelGeneralLayout;

    @Bind(R.id.normal_admin_selected_sign)
    ImageView normalAdminSign;

    @Bind(R.id.super_admin_selected_sign)
    ImageView superAdminSign;

    @Bind(R.id.customer_service_selected_sign)
    ImageView customerServiceSign;

    @Bind(R.id.shop_admin_create_admin_btn)
    Button shopCreateAdminBtn;

    /**
     * -1 means no level has been picked yet; onClick sets 1 for the super admin row and 0 for the
     * normal row, and submitAdmin rejects anything below zero.
     */
    private int selectedLevel = -1;

    public static ShopAdminAddFragment newInstance() {
        return new ShopAdminAddFragment();
    }

    private void submitAdmin() {
        String adminAccount = createAccountEdt.getText().toString().trim();
        // The account text is trimmed of surrounding whitespace; nothing is sent while the account
        // is empty or no level row was tapped.
        if (adminAccount.isEmpty() || selectedLevel < 0) {
            return;
        }
        // AdminAddCallback is given this fragment and receives the server's reply; nothing on
        // screen changes here when the request is sent.
        ShopApi.addAdmin(activity, adminAccount, selectedLevel, new AdminAddCallback(this));
    }

    @Override
    public void setUpViews() {
        super.setUpViews();

        adminLevelSeniorLayout.setOnClickListener(this);
        adminLevelGeneralLayout.setOnClickListener(this);
        shopCreateAdminBtn.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_admin_add, container, false);
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onClick(View view) {
        // Both level rows hide the customer service sign and no branch shows it, so only levels 0
        // and 1 can be chosen here. Ids not listed fall through without effect.
        switch (view.getId()) {
            case R.id.shop_admin_create_level_super_admin:
                selectedLevel = 1;
                normalAdminSign.setVisibility(View.GONE);
                superAdminSign.setVisibility(View.VISIBLE);
                customerServiceSign.setVisibility(View.GONE);

                break;
            case R.id.shop_admin_create_level_normal_admin:
                // For example, tapping normal after super changes selectedLevel from 1 to 0 and
                // swaps which sign is visible.
                selectedLevel = 0;
                normalAdminSign.setVisibility(View.VISIBLE);
                superAdminSign.setVisibility(View.GONE);
                customerServiceSign.setVisibility(View.GONE);
                break;

            case R.id.shop_admin_create_admin_btn:
                submitAdmin();
                break;
        }
    }
}
