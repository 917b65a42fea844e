/*
 * Shows a shop's name, main business category, logo and introduction, and passes each edit to a
 * presenter that does the loading and saving. The presenter calls back into the show, open and
 * picker methods to update rows or start editors. Name and introduction editors are started for a
 * result, and onFragmentResult routes the returned value by request code. A picked logo comes back
 * through onActivityResult. The category picker exists only after initCategoryPicker runs, so
 * showCategoryPicker and dismissPicker check it for null. Subscription follows the view: subscribe
 * in initData, unsubscribe in onViewDestroyed.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.common.internal.Preconditions;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopBaseInfoContract;
import com.dornevik.pifa.business.shop.entity.Category;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.presenter.ShopBaseInfoPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.components.item.ValueEditFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺信息页面
 */
public class ShopBaseInfoFragment extends DialogSupportFragment implements
        ShopBaseInfoContract.View {

    /**
     * The bound fields are filled by ShopBaseInfoFragment_ViewBinding from the layout and set back
     * to null when it unbinds, so they are usable only between those two points.
     */
    @BindView(R.id.shop_base_info_name_item_btn)
    FormLabelButtonView shopNameBtn;
    @BindView(R.id.shop_base_info_main_business_item_btn)
    FormLabelButtonView shopBusinessBtn;
    @BindView(R.id.shop_base_info_avatar_img)
    YzImgView mShopAvatarView;
    @BindView(R.id.shop_base_info_brief_item_btn)
    FormLabelButtonView shopBriefItemBtn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    //主营类目选择器
    private OptionsPickerView<Category.SubCategory> pickerView;

    /**
     * Assigned only in bindPresenter. Every click handler and lifecycle hook below calls it
     * without a null check, so setPresenter must have run before the view is ready.
     */
    private ShopBaseInfoContract.Presenter presenter;

    /**
     * The ShopInfo is stored under "shop_info", the same key onCreate reads back to build the
     * presenter, so the two must stay in step.
     */
    public static ShopBaseInfoFragment newInstance(ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putParcelable("shop_info", shopInfo);
        ShopBaseInfoFragment fragment = new ShopBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(ShopBaseInfoContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(ShopBaseInfoContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showShopName(String name) {
        shopNameBtn.setItemTextHint(name);
    }

    @Override
    public void showBusiness(String business) {
        shopBusinessBtn.setItemTextHint(business);
    }

    @Override
    public void showIntro(String val) {
        // The introduction text itself is never shown; the row only says whether one exists, and
        // null and empty both count as not written.
        if (TextUtils.isEmpty(val)) {
            shopBriefItemBtn.setItemTextHint(R.string.un_write);
        } else {
            shopBriefItemBtn.setItemTextHint(R.string.has_wrote);
        }
    }

    @Override
    public void showLogo(String url) {
        mShopAvatarView.loadUrl(url);
    }

    @Override
    public void initCategoryPicker(final List<Category> list) {
        // Builds the two picker levels. The first holds copies of each top category's id and name
        // wrapped as SubCategory, and the second holds each category's own sub objects, so index i
        // in both lists stays aligned with list.get(i).
        ArrayList<Category.SubCategory> categoryName = new ArrayList<>();
        ArrayList<ArrayList<Category.SubCategory>> categoryIdList = new ArrayList<>();
        int position = 0, subPos = 0;

        for (int i = 0, count = list.size(); i < count; i++) {
            Category.SubCategory parentCategory = new Category.SubCategory();
            parentCategory.categoryId = list.get(i).categoryId;
            parentCategory.categoryName = list.get(i).categoryName;
            categoryName.add(parentCategory);

            ArrayList<Category.SubCategory> ideaList = new ArrayList<>();
            for (int j = 0, subCount = list.get(i).sub.size(); j < subCount; j++) {
                Category.SubCategory subCategory = list.get(i).sub.get(j);
                ideaList.add(subCategory);

                // When the stored business id matches, i and j are remembered. With several
                // matches the last one wins, and with none the picker opens at 0, 0. For example,
                // a match at list[1].sub[2] opens the picker on the second category's third entry.
                if (ShopPreferences.getBusinessId() == subCategory.categoryId) {
                    // 记住已设置的主营类目Id的选中位置
                    position = i;
                    subPos = j;
                }
            }
            categoryIdList.add(ideaList);
        }

        //选项选择器
        pickerView = new OptionsPickerView<>(activity);
        pickerView.setPicker(categoryName, categoryIdList, true);
        pickerView.setTitle(activity.getResources().getString(R.string.categories_list));
        // The selected indexes are mapped back into the original list, which works only because
        // the picker lists were built in the same order. Choosing 0 and 3 sends list[0] and its
        // sub[3] to the presenter and shows "parentName/subName" on the row at once, before the
        // presenter replies.
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                presenter.updateBusiness(list.get(options1), list.get(options1).sub.get(option2));
                String categoryName = list.get(options1).categoryName + "/" +
                        list.get(options1).sub.get(option2).categoryName;
                shopBusinessBtn.setItemTextHint(categoryName);
            }
        });

        // 设置已选中的主营类目
        pickerView.setSelectOptions(position, subPos);
        // 各级选项不循环滚动
        pickerView.setCyclic(false, false, false);
    }

    @Override
    public void pickLogo() {
        // Asks for a single image under request code 171, which onActivityResult matches before
        // passing the path on for upload.
        ImageSelector.newSelectorBuilder()
                .setSingleMode()
                .startSelector(activity, 171);
    }

    @Override
    public void showCategoryPicker() {
        // Does nothing until initCategoryPicker has built the picker, or while the picker is
        // already open.
        if (pickerView != null && !pickerView.isShowing()) {
            pickerView.show();
        }
    }

    @Override
    public void openNameEdit(String val) {
        ValueEditFragment fragment = ValueEditFragment.newInstance(val,
                activity.getResources().getString(R.string.shop_name),
                "",
                0,
                "",
                0);
        // Request code 17 routes the edited value to updateName in onFragmentResult.
        startForResult(fragment, 17);
    }

    @Override
    public void openIntroEdit(String val) {
        ValueEditFragment fragment = ValueEditFragment.newInstance(val,
                activity.getResources().getString(R.string.shop_brief),
                "",
                5,
                "",
                0);
        // Request code 18 routes the edited value to updateIntro in onFragmentResult.
        startForResult(fragment, 18);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public boolean dismissPicker() {
        // Returns true only when an open picker was closed, so the caller can treat the back press
        // as used. Returns false when no picker was built or none is showing.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean canGoBack() {
        // The decision to leave the screen belongs to the presenter's handleBackPressed.
        return presenter.handleBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for code 171 is handled; a cancel or any other code is ignored.
        if (requestCode == 171 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            // Only the first path is used, which matches the single selection requested in
            // pickLogo.
            presenter.uploadLogo(paths.get(0));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Reads back the ShopInfo that newInstance stored. The presenter created here is not kept,
        // so the presenter field depends on setPresenter being called with it.
        ShopInfo mShopInfo = bundle.getParcelable("shop_info");
        new ShopBaseInfoPresenter(this, mShopInfo);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // A result whose "is_changed" flag is false is dropped. A missing flag counts as
            // changed, so the value is still sent on.
            String value = data.getString("value");
            if (!data.getBoolean("is_changed", true)) {
                return;
            }
            switch (requestCode) {
                case 17:  //店铺名称编辑后回调
                    presenter.updateName(value);
                    break;

                case 18:  //店铺简介编辑后回调
                    presenter.updateIntro(value);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_base_info;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Loading the shop and the category list both start only once views are bound, since their
        // results are drawn into the bound rows and the picker.
        presenter.load();
        presenter.loadCategories();
        mToolbar.setTitle(R.string.shop_basic_info);
        setupToolbar(mToolbar);
    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    /**
     * Each row click only forwards to the presenter, which decides whether to open an editor, the
     * picker or the image selector.
     */
    @OnClick(R.id.shop_base_info_name_item_btn)
    void onShopNameItemClick() {
        presenter.editName();
    }

    @OnClick(R.id.shop_base_info_main_business_item_btn)
    void onShopBusinessItemClick() {
        presenter.pickCategory();
    }

    @OnClick(R.id.shop_base_info_avatar_img)
    void onShopAvatarItemClick() {
        presenter.pickLogo();
    }

    @OnClick(R.id.shop_base_info_brief_item_btn)
    void onShopBriefItemClick() {
        presenter.editIntro();
    }
}
