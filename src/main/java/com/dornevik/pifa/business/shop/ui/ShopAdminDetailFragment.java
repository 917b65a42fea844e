/*
 * Displays one admin's record and offers a level change and deletion. The activity passes a
 * ShopAdminInfo in through newInstance, and setUpViews then calls bindAdminInfo to fill the bound
 * views from it and connect the two action controls to onClick. Deletion first asks for
 * confirmation through DialogUtil with an AdminDeleteListener. A level change opens
 * UpdateAdminLevelDialogFragment with the admin's id, current level and an
 * AdminLevelChangeListener.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.model.ShopAdminInfo;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.utils.ImageLoader3;

public class ShopAdminDetailFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.admin_avatar)
    ImageView adminAvatar;

    @Bind(R.id.super_admin_sign)
    ImageView superAdminSign;

    @Bind(R.id.admin_name)
    TextView adminNickname;

    @Bind(R.id.admin_account)
    TextView adminAccount;

    @Bind(R.id.admin_level)
    TextView adminLevel;

    @Bind(R.id.admin_level_button)
    ImageButton adminLevelButton;

    @Bind(R.id.account_qq)
    TextView accountQQ;

    @Bind(R.id.account_creator)
    TextView accountCreator;

    @Bind(R.id.account_create_time)
    TextView accountCreateTime;

    @Bind(R.id.delete_admin_button)
    Button deleteAdminButton;

    /**
     * Set by newInstance; bindAdminInfo and showEditLevelDialog read every value they use from it.
     */
    ShopAdminInfo shopAdmin;


    /**
     * Maps a level number to its label: 0 gives normal admin, 1 gives super admin, and any other
     * value, such as 2 or -1, gives customer service.
     */
    private int levelLabelRes(int level) {
        switch (level) {
            case 0:
                return R.string.normal_admin;
            case 1:
                return R.string.super_admin;
            default:
                return R.string.customer_service;
        }
    }

    public static ShopAdminDetailFragment newInstance(ShopAdminInfo shopAdmin) {
        ShopAdminDetailFragment shopAdminDetailFragment = new ShopAdminDetailFragment();
        shopAdminDetailFragment.shopAdmin = shopAdmin;
        return shopAdminDetailFragment;
    }

    private void bindAdminInfo() {
        // The size suffix is added to whatever getAvatar returns, so an avatar value of null
        // becomes the text "null!160x160.jpg". R.mipmap.image_empty is passed along with it.
        ImageLoader3.loadImage(activity, adminAvatar, shopAdmin.getAvatar() + "!160x160.jpg", null, R.mipmap.image_empty);
        adminNickname.setText(shopAdmin.getNickname());
        adminAccount.setText(shopAdmin.getAccount());
        // Only level 1 shows the super admin sign, which agrees with the label levelLabelRes picks
        // for 1.
        superAdminSign.setVisibility(1 == shopAdmin.getLevel() ? View.VISIBLE : View.GONE);
        adminLevel.setText(levelLabelRes(shopAdmin.getLevel()));
        accountQQ.setText(shopAdmin.getQq());
        accountCreator.setText(shopAdmin.getCreator());
        accountCreateTime.setText(shopAdmin.getCreateTime());

        // The signed-in account cannot edit or delete itself
        boolean isCurrentAdmin = UserStorage.getAdminId().equals(shopAdmin.getAdminId() + "");
        int operationViewVisibility = isCurrentAdmin ? View.GONE : View.VISIBLE;
        adminLevelButton.setVisibility(operationViewVisibility);
        deleteAdminButton.setVisibility(operationViewVisibility);

        // Listeners are set even when both controls are hidden; hidden views get no taps, so
        // onClick is then never reached.
        adminLevelButton.setOnClickListener(this);
        deleteAdminButton.setOnClickListener(this);
    }

    private void confirmDelete() {
        // Nothing is deleted here; what happens after confirmation is left to AdminDeleteListener,
        // which receives this fragment.
        DialogUtil.showConfirmDialog(activity, R.string.confirm_delete_admin, R.string.confirm, R.string.cancel, new AdminDeleteListener(this));
    }

    private void showEditLevelDialog() {
        // Any earlier dialog with the same tag is removed in the same transaction that shows the
        // new one, so only one level dialog stays open. addToBackStack lets the back key undo the
        // show.
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("edit_admin_level_dialog_fragment");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.addToBackStack(null);

        UpdateAdminLevelDialogFragment editShopAdminDialogFragment = UpdateAdminLevelDialogFragment.newInstance(shopAdmin.getAdminId(), shopAdmin.getLevel(), new AdminLevelChangeListener(this));
        // Not cancelable, so neither back nor a touch outside closes it; the dialog has to dismiss
        // itself.
        editShopAdminDialogFragment.setCancelable(false);
        editShopAdminDialogFragment.show(fragmentTransaction, "edit_admin_level_dialog_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_admin_detail, container, false);
    }

    @Override
    public void setUpViews() {
        super.setUpViews();

        bindAdminInfo();
    }


    @Override
    protected void onNoData() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.delete_admin_button:
                confirmDelete();
                break;
            case R.id.admin_level_button:
                showEditLevelDialog();
                break;
        }
    }
}
