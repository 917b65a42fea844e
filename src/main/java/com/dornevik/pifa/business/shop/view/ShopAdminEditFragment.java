/*
 * Shows one shop sub-account, passed in as a parcelable under "admin", and hands every user action
 * to a ShopAdminEditContract.Presenter, which calls back into the view methods below to fill the
 * screen. onCreate builds a ShopAdminItemPresenter from the arguments. The presenter field is only
 * assigned through setPresenter, so that constructor must call it before onViewReady or initData
 * use the field. Several view callbacks carry form-style names, but each sets one admin detail:
 * level, nickname, account, creator, creation time, avatar or the IM switch. The screen closes
 * with fragment result 177 carrying the changed admin, or with 178 on back when the presenter has
 * arguments to return.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.component.UpdateAdminLevelDialog;
import com.dornevik.pifa.business.shop.contract.ShopAdminEditContract;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.dornevik.pifa.business.shop.presenter.ShopAdminItemPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

/**
 * 子账户编辑
 */
public class ShopAdminEditFragment extends DialogSupportFragment implements ShopAdminEditContract.View{

    /**
     * Filled by ShopAdminEditFragment_ViewBinding once the layout is inflated and reset to null by
     * its unbind, so these fields are only usable between those two points.
     */
    @BindView(R.id.admin_avatar) YzImgView adminAvatar;
    @BindView(R.id.super_admin_sign) YzImgView superAdminSign;
    @BindView(R.id.admin_name) TextView adminNickname;
    @BindView(R.id.admin_account) TextView adminAccount;
    @BindView(R.id.admin_level) TextView adminLevel;
    @BindView(R.id.admin_level_button) ImageButton adminLevelButton;
    @BindView(R.id.account_creator) TextView accountCreator;
    @BindView(R.id.account_create_time) TextView accountCreateTime;
    @BindView(R.id.switch_im_enable) FormLabelSwitchView switchImEnable;
    @BindView(R.id.switch_im_enable_line) View switchImEnableLine;
    @BindView(R.id.switch_im_tip) View switchImTip;
    @BindView(R.id.delete_admin_button) Button deleteAdminButton;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private ShopAdminEditContract.Presenter presenter;

    /**
     * The item goes into the arguments so that onCreate can read it back, also after the system
     * recreates the fragment; the key "admin" must match the one read there.
     */
    public static ShopAdminEditFragment newInstance(ShopAdminItem shopAdmin) {
        Bundle args = new Bundle();
        args.putParcelable("admin", shopAdmin);
        ShopAdminEditFragment fragment = new ShopAdminEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the super-admin badge only for level 1 and sets the level label; for example, level 2
     * hides the badge and shows customer_service.
     */
    @Override
    public void selectFormIndex(int level) {
        superAdminSign.setVisibility(1 == level ? View.VISIBLE : View.GONE);
        adminLevel.setText(getLevelNameRes(level));
    }

    @Override
    public void updateFormPhone(String name) {
        adminNickname.setText(name);
    }

    /**
     * Maps a level code to a label: 1 is super admin and 0 is normal admin. Any other value,
     * negatives included, falls to customer service.
     */
    private int getLevelNameRes(int level) {
        switch (level) {
            case 1: return R.string.super_admin;
            case 0: return R.string.normal_admin;
            default: return R.string.customer_service;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_admin_detail;
    }

    @Override
    public void setPresenter(ShopAdminEditContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void updateFormName(String name) {
        adminAccount.setText(name);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.shop_admin_employee);
        presenter.showLoading();
        superAdminSign.showImageResource(R.mipmap.super_admin_tag);
        // Each change of the IM switch is forwarded to presenter.showFormState with the new
        // checked state.
        switchImEnable.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.showFormState(isChecked);
            }
        });
    }

    @Override
    public void validateForm(String creator) {
        accountCreator.setText(creator);
    }

    /**
     * Only notifies the presenter; the actual presenter.deleteAdmin call is made from the positive
     * button of confirmDeleteAdmin.
     */
    @OnClick(R.id.delete_admin_button) void onDeleteAdminBtnClick() {
        presenter.askDeleteAdmin();
    }

    /**
     * The level button click is forwarded as presenter.hideLoading(); the level picker itself is
     * opened by removeFormIndex.
     */
    @OnClick(R.id.admin_level_button) void onEditAdminLevelBtnClick() {
        presenter.hideLoading();
    }

    /**
     * Opens UpdateAdminLevelDialog preset to the given level under the tag
     * "admin_level_edit_dialog". The chosen code goes back to presenter.showFormIndex, not
     * straight to the label.
     */
    @Override
    public void removeFormIndex(int level) {
        showDialog(UpdateAdminLevelDialog.newInstance(level, new UpdateAdminLevelDialog.OnAdminLevelSelectedListener() {
            @Override
            public void onLevelSelected(int levelCode) {
                presenter.showFormIndex(levelCode);
            }
        }), "admin_level_edit_dialog");
    }

    @Override
    public void submitForm(String createdAt) {
        accountCreateTime.setText(createdAt);
    }

    /**
     * Returns the updated admin to the previous fragment under the same "admin" key with result
     * code 177, then closes this screen. The result is set before pop so it is in place when this
     * fragment leaves.
     */
    @Override
    public void saveForm(ShopAdminItem shopAdmin) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("admin", shopAdmin);
        setFragmentResult(177, arguments);
        pop();
    }

    @Override
    public void confirmDeleteAdmin() {
        // Either button dismisses the dialog; only POSITIVE triggers presenter.deleteAdmin.
        DialogUtils.showResButtonsSingle(activity, R.string.confirm_delete_admin,
                R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    presenter.deleteAdmin();
                }
                dialog.dismiss();
            }
        }
        );
    }


    @Override
    protected void initData() {
        // Loading starts here, and onViewDestroyed releases the presenter, matching the span in
        // which the bound views exist.
        presenter.loadData();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.release();
    }

    @Override
    public void setFormVisible(boolean visible) {
        switchImEnable.setSwitchChecked(visible);
    }

    /**
     * One flag shows or hides the IM switch together with its divider and tip, so the three stay
     * in step.
     */
    @Override
    public void setFormRequired(boolean required) {
        switchImEnable.setVisibility(required ? View.VISIBLE : View.GONE);
        switchImEnableLine.setVisibility(required ? View.VISIBLE : View.GONE);
        switchImTip.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    /**
     * Controls only visibility: false removes the delete button from the layout rather than
     * disabling it.
     */
    @Override
    public void setFormEnabled(boolean enabled) {
        deleteAdminButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Same pattern for the level button: false hides it, so the level cannot be edited from this
     * screen.
     */
    @Override
    public void toggleFormField(boolean enabled) {
        adminLevelButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateFormEmail(String avatar) {
        adminAvatar.loadUrl(avatar);
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the presenter has result arguments, back returns them with code 178 and consumes
        // the event; otherwise default back handling runs. getFormArguments is called twice, so it
        // should return the same bundle both times.
        if (presenter.getFormArguments() != null) {
            setFragmentResult(178, presenter.getFormArguments());
            pop();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on getArguments() being non-null, which holds when the fragment is made through
        // newInstance.
        ShopAdminItem shopAdmin = getArguments().getParcelable("admin");
        new ShopAdminItemPresenter(this, shopAdmin);
    }

    /**
     * Two showError overloads: this one takes a string resource id, the other a ready message;
     * both end up as a toast.
     */
    @Override
    public void showError(int error) {
        showToast(error);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
    }
}
