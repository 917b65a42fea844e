/*
 * Collects a product's group, tag and price-visibility rows together with two switches, one for
 * VIP visibility and one for hiding from the market. The notifyListeners flag separates the two
 * ways a switch can change: setVipVisibility and setMarketHideChecked clear it around setChecked
 * so that caller listeners are not called for changes made in code, then set it again. The flag
 * starts false, so taps reach the caller's listeners only after one of those two setters has run.
 * The market-hide switch also swaps the bottom tip text on every change, whether or not the flag
 * is set.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class ProductGroupView extends LinearLayout {

    private Context context;
    private View rootView;
    private TextView bottomTipsTv;
    private FormLabelButtonView shopCategoryBtn;
    private FormLabelButtonView tagBtn;
    private FormLabelButtonView priceHideBtn;
    private LinearLayout marketHideLayout;
    private SwitchCompat vipVisibilitySwitch;
    private SwitchCompat marketHideSwitch;
    /**
     * The wrapping switch listeners check this before forwarding to the caller.
     */
    private boolean notifyListeners;

    public ProductGroupView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_group, this, false);
        bindViews(rootView);
        addView(rootView);
    }

    public ProductGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_group, this, false);
        bindViews(rootView);
        addView(rootView);
    }

    /**
     * Colors the characters from startIndex up to, but not including, endIndex with the link
     * color; the rest of the text keeps its default color.
     */
    private SpannableString buildHighlightText(int startIndex, int endIndex, String text) {
        SpannableString ss = new SpannableString(text);
        Resources resources = context.getResources();
        ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.font_link)),
                startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    private void bindViews(View rootView) {
        shopCategoryBtn = (FormLabelButtonView) rootView.findViewById(R.id.product_shop_category_item_btn);
        tagBtn = (FormLabelButtonView) rootView.findViewById(R.id.product_tag_item_btn);
        marketHideLayout = (LinearLayout) rootView.findViewById(R.id.product_is_market_hide_layout);

        bottomTipsTv = (TextView) rootView.findViewById(R.id.product_privilege_bottom_tips_tv);
        priceHideBtn = (FormLabelButtonView) rootView.findViewById(R.id.product_price_hide_item_switch);
        vipVisibilitySwitch = (SwitchCompat) rootView.findViewById(R.id.product_vip_visibility_switch);
        marketHideSwitch = (SwitchCompat) rootView.findViewById(R.id.product_is_market_hide_switch);
    }

    private void setBottomTipsByMarketHideSwitch(boolean checked) {
        if (checked) {
            String showPrivilege = context.getResources().getString(R.string.product_market_show_privilege);
            String total = context.getResources().getString(R.string.product_create_market_hide_close_tips_new);
            // The highlighted range is found by searching for the privilege phrase inside the full
            // tip; a phrase of length 4 found at index 10 colors characters 10 to 13.
            bottomTipsTv.setText(buildHighlightText(total.indexOf(showPrivilege), total.indexOf(showPrivilege) + showPrivilege.length(), total));
        } else {
            bottomTipsTv.setText(R.string.product_create_market_hide_open_tips);
        }
    }

    public boolean getVipVisibilityState() {
        return vipVisibilitySwitch.isChecked();
    }

    /**
     * Replaces any earlier listener on the switch; the wrapper always updates the tip but forwards
     * only while notifyListeners is set.
     */
    public void setMarketHideChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        marketHideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setBottomTipsByMarketHideSwitch(isChecked);
                if (notifyListeners) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    public void setMarketHideChecked(boolean checked) {
        notifyListeners = false;
        // setChecked fires the wrapping listener only when the state actually changes and a
        // listener has been set, so the tip is also updated directly on the next line.
        marketHideSwitch.setChecked(checked);
        setBottomTipsByMarketHideSwitch(checked);
        notifyListeners = true;
    }

    public void setPriceHideItemClickListener(OnClickListener onClickListener) {
        priceHideBtn.setOnClickListener(onClickListener);
    }

    /**
     * Values 1, 2 and 3 each pick a visibility hint; any other value leaves the current hint as it
     * was.
     */
    public void setPriceHideStatus(int priceHideStatus) {
        switch (priceHideStatus) {
            case 1:
                priceHideBtn.setItemTextHint(R.string.shop_price_hide_everyone_can_see_status);
                break;
            case 2:
                priceHideBtn.setItemTextHint(R.string.shop_price_hide_buyer_can_see_status);
                break;
            case 3:
                priceHideBtn.setItemTextHint(R.string.shop_price_hide_member_can_see_status);
                break;
            default:
                break;
        }
    }

    public void setProductGroupHint(int hintRes) {
        shopCategoryBtn.setItemTextHint(hintRes);
    }

    public void setProductGroupHint(String hintRes) {
        shopCategoryBtn.setItemTextHint(hintRes);
    }

    public void setProductGroupText(String text) {
        shopCategoryBtn.setText(text);
    }

    public void setProductTagBtnEnable(boolean isEnable) {
        tagBtn.setEnabled(isEnable);
    }

    public void setProductTagHint(int hintRes) {
        tagBtn.setItemTextHint(hintRes);
    }

    public void setProductTagHint(String hintRes) {
        tagBtn.setItemTextHint(hintRes);
    }

    public void setProductTagText(String text) {
        tagBtn.setText(text);
    }
    /**
     * Both rows share one listener, so the caller tells them apart by the clicked view.
     */
    public void setViewsOnClickListener(OnClickListener onClickListener) {
        shopCategoryBtn.setOnClickListener(onClickListener);
        tagBtn.setOnClickListener(onClickListener);
    }

    /**
     * Unlike setMarketHideChecked, this changes no tip text, since none depends on this switch.
     */
    public void setVipVisibility(boolean visible) {
        notifyListeners = false;
        vipVisibilitySwitch.setChecked(visible);
        notifyListeners = true;
    }

    public void setVipVisibilityChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        vipVisibilitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (notifyListeners) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }
}
