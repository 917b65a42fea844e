/*
 * Shows a form row with a title, a value text, an optional left icon, a right arrow and a badge,
 * built either in code from plain values or from layout XML attributes. Both constructors inflate
 * the same layout without attaching it, look up the child views, configure them, and add the
 * inflated tree last. After that the setters change the child views directly, and the text setters
 * write to both the plain and the number text view so the two stay in step whichever one is
 * visible.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.AppAttrs;
import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.TypefacedTextView;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.yzimg.YzImgView;

public class FormLabelButtonView extends LinearLayout {
    private TextView titleView;
    private TextView textView;
    private ImageView arrowIcon;
    private TextView newSignView;
    private YzImgView leftIcon;

    private boolean rightArrowVisible;
    private boolean newSign;

    private String itemTitle;
    private String itemTextHint;
    private String itemText;
    private TypefacedTextView numberTextView;

    /**
     * Builds a row in code. With enable true, text is shown as a hint on an enabled row with the
     * arrow; with enable false, it is shown as fixed text on a disabled row. The badge shows
     * number unless it is 0.
     */
    public FormLabelButtonView(Activity context, String title, String text, boolean enable,
                               int number, String drawUrl) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fromlabel_button_view, this, false);
        titleView = (TextView) view.findViewById(R.id.fromlabel_item_button_view_title);
        textView = (TextView) view.findViewById(R.id.fromlabel_item_button_view_text);
        arrowIcon = (ImageView) view.findViewById(R.id.fromlabel_item_button_view_arrow_icon);
        newSignView = (TextView) view.findViewById(R.id.new_sign);
        leftIcon = (YzImgView) view.findViewById(R.id.fromlabel_item_button_left_icon);
        numberTextView = (TypefacedTextView) view.findViewById(R.id.fromlabel_item_button_view_number_text);
        titleView.setText(title);
        // A blank URL hides the icon; otherwise ImageLoader loads it with the image_empty
        // placeholder.
        if (!StringUtils.isBlank(drawUrl)) {
            ImageLoader
                    .getInstance()
                    .with(context)
                    .load(drawUrl)
                    .into(leftIcon)
                    .placeholder(R.mipmap.image_empty)
                    .start();
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
        if (enable) {
            textView.setHint(text);
            setEnabled(true);
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            textView.setText(text);
            setEnabled(false);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            arrowIcon.setVisibility(View.INVISIBLE);
        }
        // Any non-zero number, negatives included, turns the badge on and becomes its text; for
        // example, 3 shows "3".
        if (number != 0) {
            newSign = true;
        } else {
            newSign = false;
        }
        if (newSign) {
            newSignView.setVisibility(View.VISIBLE);
            newSignView.setText(String.valueOf(number));
        } else {
            newSignView.setVisibility(View.GONE);
        }
        // The layout was inflated with attachToRoot false, so it only becomes part of this view
        // here.
        addView(view);
    }

    /**
     * Used when the view is declared in XML. Attributes are read by index from the FormLabelView
     * styleable: 0 title, 1 hint, 2 text, 3 text color, 4 mode, 7 arrow flag (default true), 8
     * left icon resource.
     */
    public FormLabelButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_fromlabel_button_view, this, false);
        titleView = (TextView) view.findViewById(R.id.fromlabel_item_button_view_title);
        textView = (TextView) view.findViewById(R.id.fromlabel_item_button_view_text);
        arrowIcon = (ImageView) view.findViewById(R.id.fromlabel_item_button_view_arrow_icon);
        newSignView = (TextView) view.findViewById(R.id.new_sign);
        leftIcon = (YzImgView) view.findViewById(R.id.fromlabel_item_button_left_icon);
        numberTextView = (TypefacedTextView) view.findViewById(R.id.fromlabel_item_button_view_number_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.FormLabelView);
        itemTitle = typedArray.getString(0);
        rightArrowVisible = typedArray.getBoolean(7, true);
        itemTextHint = typedArray.getString(1);
        itemText = typedArray.getString(2);
        titleView.setText(itemTitle);

        int leftIconResId = typedArray.getResourceId(8, 0);
        // A resource id of 0 means the attribute was absent, so the icon is hidden.
        if (leftIconResId > 0) {
            leftIcon.setImageResource(leftIconResId);
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }

        // Without attribute 3, the text uses the pf_text_normal color.
        int textColor = typedArray.getColor(3, getContext().getResources().getColor(R.color.pf_text_normal));
        textView.setTextColor(textColor);

        int mode = typedArray.getInteger(4, 0);
        // Mode 3 shows the number text view instead of the plain one; every other mode, including
        // the default 0, uses the plain view. Here the hint and text go only to the visible view,
        // but later setters write to both.
        if (mode == 3) {//number text
            numberTextView.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            numberTextView.setHint(itemTextHint);
            numberTextView.setText(itemText);
        } else {
            numberTextView.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setHint(itemTextHint);
            textView.setText(itemText);
        }

        if (rightArrowVisible) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            arrowIcon.setVisibility(View.GONE);
        }

        // Recycled only after the last attribute read; the TypedArray must not be touched
        // afterwards.
        typedArray.recycle();
        addView(view);
    }

    public String getItemTextHint() {
        return itemTextHint;
    }

    /**
     * Reads the plain text view only; setText keeps it equal to the number view.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public void setItemTextHint(int textHint) {
        // The int is a string resource id. It is resolved once for the stored field, while both
        // views resolve it themselves.
        this.itemTextHint = getContext().getString(textHint);
        textView.setHint(textHint);
        numberTextView.setHint(textHint);
    }

    public void setItemTextHint(String textHint) {
        this.itemTextHint = textHint;
        textView.setHint(textHint);
        numberTextView.setHint(textHint);
    }

    public void setItemTextHintColor(int color) {
        // Takes a color resource id, not a color value, and applies it only to the plain text
        // view.
        textView.setHintTextColor(getContext().getResources().getColor(color));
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
        // An empty string leaves the icon as it is. Any other value is passed to ImageLoader with
        // the image_default_empty placeholder, and the icon is made visible.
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
        // Only toggles the badge; its text keeps whatever number the code constructor put there.
        newSign = visibility;
        if (newSign) {
            newSignView.setVisibility(View.VISIBLE);
        } else {
            newSignView.setVisibility(View.GONE);
        }
    }

    public void setRightArrowVisibility(boolean visibility) {
        // Hiding uses GONE here, unlike the INVISIBLE used by the code constructor, so the arrow's
        // space is released.
        rightArrowVisible = visibility;
        if (rightArrowVisible) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            arrowIcon.setVisibility(View.GONE);
        }
    }

    public void setText(int text) {
        // The int is a string resource id, applied to both text views.
        textView.setText(text);
        numberTextView.setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
        numberTextView.setText(text);

    }
}
