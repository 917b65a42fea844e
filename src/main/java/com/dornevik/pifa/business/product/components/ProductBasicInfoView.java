/*
 * Builds a product basic-info form by inflating a fixed layout and keeping references to its child
 * views. It offers setters and getters for the product name, the category hint and the starting
 * wholesale quantity. Clicks on four of the children are routed to one shared listener.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

public class ProductBasicInfoView extends LinearLayout {

    private View rootView;

    private EditText productNameEdit;

    private FormLabelButtonView summaryButton;

    private FormLabelButtonView categoryButton;

    private FormLabelTextView wholesaleNumView;

    private TextView addPicTipsText;

    private LinearLayout takePhotoLayout;

    private ImageView takePhotoImage;

    private LinearLayout wholesaleNumLayout;

    private Context context;

    public ProductBasicInfoView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as parent but attachToRoot false gives the root LinearLayout params,
        // and addView then attaches it.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_basic_info,
                this, false);

        bindViews(rootView);

        addView(rootView);
    }

    public ProductBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_basic_info,
                this, false);

        bindViews(rootView);

        addView(rootView);
    }

    /**
     * Each lookup is cast to a fixed type, so a view of another type throws ClassCastException,
     * and a missing id leaves the field null.
     */
    private void bindViews(View view) {
        productNameEdit = (EditText) view.findViewById(R.id.product_name_edit_view);

        summaryButton = (FormLabelButtonView) view.findViewById(R.id.product_summary_item_btn);

        categoryButton = (FormLabelButtonView) view.findViewById(R.id.product_category_item_btn);

        wholesaleNumView = (FormLabelTextView) view.findViewById(R.id.product_start_wholesale_num_item);

        wholesaleNumLayout = (LinearLayout) view.findViewById(R.id.product_start_wholesale_num_item_layout);

        addPicTipsText = (TextView) view.findViewById(R.id.product_create_add_pic_bottom_tips);

        takePhotoLayout = (LinearLayout) view.findViewById(R.id.product_create_take_photo_img_layout);

        takePhotoImage = (ImageView) view.findViewById(R.id.product_create_take_photo_img);

    }

    /**
     * All four views share one listener, which has to tell them apart by view or id.
     */
    public void setViewsOnClickListener(OnClickListener listener) {
        summaryButton.setOnClickListener(listener);

        categoryButton.setOnClickListener(listener);

        takePhotoImage.setOnClickListener(listener);

        takePhotoLayout.setOnClickListener(listener);
    }

    public void setProductName(String productName) {
        productNameEdit.setText(productName);
    }

    public void setProductCategoryText(String categoryText) {
        // The category is shown as hint text, not as the item's value.
        categoryButton.setItemTextHint(categoryText);
    }

    public void setStartWholeSaleNum(int startWholeSaleNum) {
        // Zero or negative counts leave the previous text untouched.
        if (startWholeSaleNum > 0) {
            wholesaleNumView.setText(String.valueOf(startWholeSaleNum));
        }
    }

    public String getProductName() {
        return productNameEdit.getText().toString().trim();
    }

    public int getStartWholeSaleNum() {
        String num = wholesaleNumView.getText();

        // Empty text yields 0, and non-numeric text makes parseInt throw NumberFormatException.
        return !TextUtils.isEmpty(num) ? Integer.parseInt(num) : 0;
    }
}
