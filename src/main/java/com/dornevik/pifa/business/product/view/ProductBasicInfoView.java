/*
 * Form section for a product's basic details: name, summary and category entries, a category and
 * sub-category spinner pair, a starting wholesale quantity, and the product pictures. Both
 * constructors inflate the same layout into this view and bind its widgets with Butter Knife.
 * Pictures are shown by an AddPicDynamicGridFragment that initAddPicFragment creates and
 * updatePicList feeds, and the take-photo prompt is hidden once there are pictures. The remaining
 * methods pass text, adapters, selections and listeners straight to the bound widgets.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ItemImg;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

import java.util.List;

public class ProductBasicInfoView extends LinearLayout {

    private Context context;
    private View rootView;

    @Bind(R.id.product_name_edit_view)
    EditText productNameEdt;
    @Bind(R.id.product_summary_item_btn)
    FormLabelButtonView productSummaryItemBtn;
    @Bind(R.id.product_category_item_btn)
    FormLabelButtonView productCategoryItemBtn;
    @Bind(R.id.product_categories_spi)
    Spinner productCategorySpi;
    @Bind(R.id.product_sub_categories_spi)
    Spinner productSubCategorySpi;
    @Bind(R.id.product_start_wholesale_num_item)
    FormLabelTextView startWholesaleNumItem;
    @Bind(R.id.product_create_add_pic_bottom_tips)
    TextView addPicBottomTipsTv;
    @Bind(R.id.product_create_take_photo_img_layout)
    LinearLayout takePhotoImgLayout;
    @Bind(R.id.product_create_take_photo_img)
    ImageView takePhotoImgView;

    private AddPicDynamicGridFragment picFragment;

    public ProductBasicInfoView(Context context) {
        super(context);
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so rootView is this and the
        // fields are found among its new children.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_basic_info, this, true);
        ButterKnife.bind(this, rootView);
    }

    public ProductBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_basic_info, this, true);
        ButterKnife.bind(this, rootView);
    }

    /**
     * One listener serves both the summary entry and the take-photo image, so it has to tell them
     * apart by view.
     */
    public void setViewsOnClickListener(OnClickListener onClickListener) {
        productSummaryItemBtn.setOnClickListener(onClickListener);
        takePhotoImgView.setOnClickListener(onClickListener);
    }

    //未添加
    public void setSummaryNotAdded() {
        productSummaryItemBtn.setItemTextHint(R.string.not_add);
    }

    //已添加
    public void setSummaryAdded() {
        productSummaryItemBtn.setItemTextHint(R.string.has_added);
    }

    public void initAddPicFragment(Activity activity, AddPicDynamicGridFragment.OnAddedPicClickListener picClickListener,
                                   AddPicDynamicGridFragment.OnAddPicButtonClickListener buttonClickListener,
                                   AddPicDynamicGridFragment.OnItemDeleteClickListener deleteListener) {
        // The fragment shows overview text and allows up to 15 pictures in 4 columns. commit only
        // schedules the transaction, but the listeners are plain fields read when events occur, so
        // setting them right after commit still takes effect.
        picFragment = AddPicDynamicGridFragment.newInstance(true, 15, 4);
        activity.getFragmentManager().beginTransaction().replace(R.id.shop_physical_auth_pic_dynamic_container, picFragment).commit();
        picFragment.setOnAddedPicClickListener(picClickListener);
        picFragment.setOnAddPicButtonClickListener(buttonClickListener);
        picFragment.setOnItemDeleteClickListener(deleteListener);
    }

    /**
     * Non-empty data adds the long-press-and-move tip to the hint, passes the list to the fragment
     * and hides the take-photo layout. Null or empty data restores the short hint and shows that
     * layout without touching the fragment. The non-empty branch needs initAddPicFragment to have
     * run, since picFragment is only set there.
     */
    public void updatePicList(List<ItemImg> datas) {
        if (datas != null && datas.size() > 0) {
            StringBuilder tips = new StringBuilder();
            tips.append(context.getString(R.string.product_pic_tips)).
                    append(context.getString(R.string.product_pic_tips_long_click_and_move));
            addPicBottomTipsTv.setText(tips.toString());
            picFragment.setItemImgs(datas);
            takePhotoImgLayout.setVisibility(GONE);
        } else {
            addPicBottomTipsTv.setText(context.getString(R.string.product_pic_tips));
            takePhotoImgLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns null when nothing is selected, unlike getSubCategorySelectedItem, which returns an
     * empty string.
     */
    public String getCategorySelectedItem() {
        String categoryStr = null;
        if (productCategorySpi.getSelectedItem() != null) {
            categoryStr = productCategorySpi.getSelectedItem().toString();
        }
        return categoryStr;
    }

    public String getProductName() {
        return productNameEdt.getText().toString().trim();
    }

    /**
     * Blank text gives 0; text that is not a whole number makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getStartWholeSaleNum() {
        String startWholeSaleNumStr = startWholesaleNumItem.getText();
        int startWholeSaleNum = 0;
        if (!TextUtils.isEmpty(startWholeSaleNumStr)) {
            startWholeSaleNum = Integer.parseInt(startWholeSaleNumStr);
        }
        return startWholeSaleNum;
    }

    public String getSubCategorySelectedItem() {
        String subCategoryStr = "";
        if (productSubCategorySpi.getSelectedItem() != null) {
            subCategoryStr = productSubCategorySpi.getSelectedItem().toString();
        }
        return subCategoryStr;
    }

    public void setCategoryAdapter(ArrayAdapter adapter) {
        productCategorySpi.setAdapter(adapter);
    }

    public void setCategorySelection(int location) {
        productCategorySpi.setSelection(location);
    }

    public void setCategorySpiOnItemClick(AdapterView.OnItemSelectedListener itemSelectedListener) {
        productCategorySpi.setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * Affects only the sub-category spinner; INVISIBLE hides it but keeps its space in the layout.
     */
    public void setCategoryVisiblity(boolean isVisible) {
        if (isVisible) {
            productSubCategorySpi.setVisibility(View.VISIBLE);
        } else {
            productSubCategorySpi.setVisibility(View.INVISIBLE);
        }
    }

    public void setProductName(String productName) {
        productNameEdt.setText(productName);
    }

    /**
     * Zero or negative values leave the field's current text unchanged.
     */
    public void setStartWholeSaleNum(int num) {
        if (num > 0) {
            startWholesaleNumItem.setText(num + "");
        }
    }

    public void setSubCategoryAdapter(ArrayAdapter adapter) {
        productSubCategorySpi.setAdapter(adapter);
    }

    public void setSubCategorySelection(int location) {
        productSubCategorySpi.setSelection(location);
    }

    public void setSubCategorySpiOnItemSelected(AdapterView.OnItemSelectedListener itemSelectedListener) {
        productSubCategorySpi.setOnItemSelectedListener(itemSelectedListener);
    }
}
