/*
 * Shows a form row in a RelativeLayout with a title, a value text that starts with only its hint,
 * an optional left icon, a right arrow and an image badge, configured from the FormLabelView
 * styleable. The constructor inflates the round-icon layout, applies attributes 0 (title), 1
 * (hint), 7 (arrow, default true) and 8 (left icon), and then adds the tree. After that, the
 * setters change the children directly and keep the title and hint fields in step.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevik.pifa.AppAttrs;
import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.yzimg.YzImgView;

public class FormLabelViewWithRoundIcon extends RelativeLayout {
    private TextView titleView;
    private TextView textView;
    private ImageView arrowIcon;
    private YzImgView newSignView;
    private YzImgView leftIcon;
    private Context context;

    private boolean rightArrowVisible;
    private boolean newSign;

    private String itemTitle;
    private String itemTextHint;

    public FormLabelViewWithRoundIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_fromlabel_button_view_with_round_icon, this, false);
        titleView = (TextView) view.findViewById(R.id.fromlabel_item_button_view_title);
        textView = (TextView) view.findViewById(R.id.fromlabel_item_button_view_text);
        arrowIcon = (ImageView) view.findViewById(R.id.fromlabel_item_button_view_arrow_icon);
        leftIcon = (YzImgView) view.findViewById(R.id.fromlabel_item_button_left_icon);
        // The badge here is an image view. Its starting visibility comes from the layout, because
        // the constructor never sets it.
        newSignView = (YzImgView) view.findViewById(R.id.new_sign);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.FormLabelView);
        itemTitle = typedArray.getString(0);
        rightArrowVisible = typedArray.getBoolean(7, true);
        // No text attribute is read, so the value text starts empty and shows only the hint.
        itemTextHint = typedArray.getString(1);

        int leftIconResId = typedArray.getResourceId(8, 0);
        // An id of 0 means there is no icon attribute, so the icon is hidden.
        if (leftIconResId > 0) {
            leftIcon.setImageResource(leftIconResId);
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
        textView.setHint(itemTextHint);
        titleView.setText(itemTitle);

        if (rightArrowVisible) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            arrowIcon.setVisibility(View.GONE);
        }

        typedArray.recycle();
        addView(view);
    }

    /**
     * Returns the text that was set, not the hint, so it is empty until setText is called.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public void setItemTextHint(String textHint) {
        this.itemTextHint = textHint;
        textView.setHint(textHint);
    }

    public void setItemTitle(String title) {
        this.itemTitle = title;
        titleView.setText(title);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void setLeftIcon(String src) {
        // An empty string leaves the icon untouched. Anything else is given to ImageLoader with a
        // placeholder, and the icon is shown.
        if (!"".equals(src)) {
            ImageLoader
                    .getInstance()
                    .with(getContext())
                    .load(src)
                    .into(leftIcon)
                    .placeholder(R.mipmap.image_default_empty)
                    .start();
            leftIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setNewSignVisibility(boolean visibility) {
        // Only the badge's visibility changes; no image is loaded into it here.
        newSign = visibility;
        if (newSign) {
            newSignView.setVisibility(View.VISIBLE);
        } else {
            newSignView.setVisibility(View.GONE);
        }
    }

    public void setRightArrowVisibility(boolean visibility) {
        // Hidden with GONE, so the arrow also gives up its space.
        rightArrowVisible = visibility;
        if (rightArrowVisible) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            arrowIcon.setVisibility(View.GONE);
        }
    }

    public void setText(int text) {
        // The int is a string resource id.
        textView.setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
