/*
 * Shows a tab with a title, an icon and a badge count, and keeps a checked state that swaps the
 * title color and icon. The title, both colors and both icons come from styled attributes, and
 * setters can change them later. An icon can also come from a URL, with resource placeholders
 * shown while it loads. A tap only moves the button from unchecked to checked and then notifies
 * the listener. Unchecking has to come from outside through setButtonChecked(false), as
 * TableButtonContainer does.
 */
package com.dornevik.pifa.medium.view.table;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevik.pifa.AppAttrs;
import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

/**
 * Tab button with a title, an icon and a badge.
 */
public class TableButton extends RelativeLayout {

    /**
     * Shows either a local drawable or an image loaded from a URL, depending on which setters were
     * used.
     */
    private YzImgView iconView;

    private TextView badgeText;
    private ImageView badgeDot;

    private TextView titleView;
    private TableCheckListener checkChangedListener;

    /**
     * Both colors stay 0, a fully transparent color int, until set by attributes or setters.
     */
    private int normalTextColor = 0;
    private int checkedTextColor = 0;
    private boolean checked = false;
    private Drawable normalIcon;
    private Drawable checkedIcon;
    private String normalIconUrl;
    private String checkedIconUrl;

    private int normalIconRes = 0;
    private int checkedIconRes = 0;

    /**
     * Set by either URL setter and never cleared; from then on every state change also loads a
     * URL.
     */
    private boolean usesIconUrl = false;

    public TableButton(Context context) {
        this(context, null);
    }

    public TableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        Context context = getContext();
        // The layout is inflated without attaching, so the child views can be configured before
        // addView below.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_table_button, this, false);
        titleView = (TextView) root.findViewById(R.id.table_button_title);
        iconView = (YzImgView) root.findViewById(R.id.table_button_normal_icon);
        badgeDot = (ImageView) root.findViewById(R.id.table_button_badge_point);
        badgeText = (TextView) root.findViewById(R.id.table_button_badge_text);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.TableButtonView);
            // Index 0 is read as the title, 1 and 2 as colors defaulting to 0, and 3 and 4 as
            // drawables.
            String title = typedArray.getString(0);
            normalTextColor = typedArray.getColor(1, 0);
            checkedTextColor = typedArray.getColor(2, 0);
            normalIcon = typedArray.getDrawable(3);
            checkedIcon = typedArray.getDrawable(4);
            // The normal icon is shown first because checked starts false.
            setButtonIcon(normalIcon);
            setTitle(title);
            typedArray.recycle();
        }
        addView(root);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
    }

    /**
     * A tap on an already checked button does nothing, so tapping never unchecks and never
     * notifies twice.
     */
    private void handleClick(View v) {
        if (!checked) {
            setButtonChecked(true);
            if (checkChangedListener != null) {
                checkChangedListener.onChecked(v);
            }
        }
    }

    /**
     * Zero or negative counts hide the badge; 3 shows the text "3".
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(count));
        }
    }

    /**
     * Only stores the URL; it is loaded the next time the button becomes checked.
     */
    public void setButtonCheckIconIcon(String url) {
        usesIconUrl = true;
        checkedIconUrl = url;
    }

    public void setButtonChecked(boolean checked) {
        // The guard prevents repeated calls with the same state from reapplying colors or
        // reloading URLs.
        if (this.checked != checked) {
            this.checked = checked;
            if (checked) {
                titleView.setTextColor(checkedTextColor);
                setButtonIcon(checkedIcon);
                if (usesIconUrl) {
                    // The checked resource id serves as the placeholder while the checked URL
                    // loads.
                    iconView.setPlaceholderResource(checkedIconRes);
                    iconView.loadUrl(checkedIconUrl);
                }
            } else {
                titleView.setTextColor(normalTextColor);
                setButtonIcon(normalIcon);
                if (usesIconUrl) {
                    setButtonIcon(normalIcon);
                    iconView.setPlaceholderResource(normalIconRes);
                    iconView.loadUrl(normalIconUrl);
                }
            }
        }
    }

    /**
     * Keeps both the id, used as a URL placeholder, and the drawable; the displayed icon is not
     * changed here.
     */
    public void setButtonCheckedIcon(@DrawableRes int iconId) {
        checkedIconRes = iconId;
        checkedIcon = getResources().getDrawable(iconId);
    }

    /**
     * A null drawable is ignored, so the previous image stays visible.
     */
    public void setButtonIcon(Drawable drawable) {
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * Unlike the checked setter, this one updates the displayed icon immediately.
     */
    public void setButtonNormalIcon(@DrawableRes int iconId) {
        normalIconRes = iconId;
        normalIcon = getResources().getDrawable(iconId);
        iconView.setImageDrawable(normalIcon);
    }

    public void setButtonNormalIcon(String url) {
        usesIconUrl = true;
        normalIconUrl = url;
        // The URL loads right away only when no normal resource was set; otherwise it loads on the
        // next uncheck.
        if (normalIconRes == 0) {
            setButtonPlaceHolder(R.mipmap.tab_place_holder);
            iconView.loadUrl(normalIconUrl);
        }
    }

    public void setButtonPlaceHolder(@DrawableRes int res) {
        iconView.setPlaceholderResource(res);
    }

    public void setTableCheckChangedListener(TableCheckListener listener) {
        checkChangedListener = listener;
    }

    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Applied at the next change to checked, not immediately.
     */
    public void setTitleCheckColor(@ColorInt int color) {
        checkedTextColor = color;
    }

    /**
     * Applied at the next change to unchecked, not immediately.
     */
    public void setTitleNormalColor(@ColorInt int color) {
        normalTextColor = color;
    }


}
