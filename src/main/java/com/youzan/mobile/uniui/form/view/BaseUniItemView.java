/*
 * Builds a horizontal form row made of an optional icon followed by a single-line title, from
 * UniFormBaseItem attributes, and gives subclasses initAttributes to append their own views. The
 * constructor reads the attributes, clamps the icon size, installs a DefaultImageLoader, calls
 * buildViews and only then initAttributes, so subclass views come after the icon and title. Icons
 * go through the ImageLoader, which both creates the icon view and loads a resource id or URI into
 * it, with a resource id taking priority. Setters store the new value and update the existing
 * child view in place.
 */
package com.youzan.mobile.uniui.form.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.mobile.uniui.common.DensityUtil;
import com.youzan.mobile.uniui.common.color.Colors;
import com.youzan.mobile.uniui.common.image.DefaultImageLoader;
import com.youzan.mobile.uniui.common.image.ImageLoader;
import com.youzan.res.AppResources;

/**
 * 表单项基类，带有一个标题。icon是可选项
 */

public abstract class BaseUniItemView extends LinearLayout {

    private String iconUri;
    /**
     * A resource id above 0 wins over iconUri; each icon setter clears the other source.
     */
    @DrawableRes
    private int iconResId;
    private String title;
    private int titleColor;
    private int titleSize;
    /**
     * Minimum row height; it also caps iconSize in the constructor.
     */
    private int itemHeight;
    private int iconSize;
    private int iconPadding;
    protected TextView titleView;
    protected View iconView;
    protected ImageLoader imageLoader;
    /**
     * 1 = left, 2 = center, 3 = right; any other value behaves as left.
     */
    private int itemGravity;

    public BaseUniItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseUniItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseUniItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable
                .UniFormBaseItem, defStyleAttr, defStyleRes);

        title = typedArray.getString(AppResources.styleable.UniFormBaseItem_uni_title);
        titleColor = typedArray.getColor(AppResources.styleable.UniFormBaseItem_uni_title_color, Colors.TITLE);
        titleSize = typedArray.getDimensionPixelSize(AppResources.styleable.UniFormBaseItem_uni_title_size,
                spToPx(14));
        iconResId = typedArray.getResourceId(AppResources.styleable.UniFormBaseItem_uni_icon, 0);
        itemHeight = typedArray.getDimensionPixelSize(AppResources.styleable.UniFormBaseItem_uni_item_height,
                dpToPx(48));
        iconSize = typedArray.getDimensionPixelSize(AppResources.styleable.UniFormBaseItem_uni_icon_size,
                dpToPx(36));
        iconPadding = typedArray.getDimensionPixelSize(AppResources.styleable.UniFormBaseItem_uni_icon_padding,
                dpToPx(10));
        itemGravity = typedArray.getInt(AppResources.styleable.UniFormBaseItem_uni_item_gravity,
                1);

        // Keeps the icon at least 4dp shorter than the row. Example at density 2: itemHeight 96px
        // and iconSize 94px leave 2px, under 8px, so iconSize becomes 88px.
        if (itemHeight - iconSize < dpToPx(4)) {
            iconSize = itemHeight - dpToPx(4);
        }
        typedArray.recycle();

        // Must exist before buildViews, which skips the icon when no loader is set.
        imageLoader = new DefaultImageLoader();

        buildViews();
        // Runs inside this constructor, before any subclass field initializers, so a subclass
        // cannot rely on its own initialized fields there; its views are added after the title.
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    protected int dpToPx(int dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }

    protected void buildViews() {
        // Clears the children so a repeat call rebuilds the row from the stored fields, reusing
        // titleView and iconView.
        removeAllViews();
        setOrientation(HORIZONTAL);
        // itemGravity：1 居左，2 居中，3 居右
        int contentGravity = Gravity.LEFT;
        if (itemGravity == 3) {
            contentGravity = Gravity.RIGHT;
        } else if (itemGravity == 2) {
            contentGravity = Gravity.CENTER;
        }
        // Vertical centering is always combined with the horizontal choice.
        setGravity(contentGravity | Gravity.CENTER_VERTICAL);
        setMinimumHeight(itemHeight);

        if (titleView == null) {
            titleView = new TextView(getContext());
        }

        // The title fills the row height and takes only its text width.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(titleColor);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(title);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // iconUri is still null during construction, so here only a uni_icon resource id can
        // create the icon.
        if (iconResId > 0 || iconUri != null) {
            if (imageLoader != null) {
                if (iconView == null) {
                    iconView = imageLoader.createView(getContext());
                }
                final LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
                // Gap between the icon and the title.
                iconLayoutParams.setMargins(0, 0, iconPadding, 0);
                iconView.setLayoutParams(iconLayoutParams);
                if (iconResId > 0) {
                    imageLoader.loadResource(getContext(), iconResId, iconView);
                } else {
                    imageLoader.loadUri(getContext(), iconUri, iconView);
                }
            }
        }

        // The icon goes first so it sits left of the title.
        if (iconView != null) {
            addView(iconView);
        }

        addView(titleView);
    }

    protected abstract void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes);

    protected int spToPx(int sp) {
        return DensityUtil.spToPx(getContext(), sp);
    }

    /**
     * 设置图标的drawable
     */
    public void setIconDrawable(@DrawableRes int drawable) {

        // Clearing the URI keeps setImageLoader from replaying the old source.
        this.iconUri = null;
        this.iconResId = drawable;

        if (imageLoader != null) {
            // An icon created here is 30dp square and added as the first child, without the margin
            // buildViews gives; an existing view keeps its size.
            if (iconView == null) {
                iconView = imageLoader.createView(getContext());
                final int size = dpToPx(30);
                final LayoutParams layoutParams = new LayoutParams(size, size);
                iconView.setLayoutParams(layoutParams);
                addView(iconView, 0);
            }
            imageLoader.loadResource(getContext(), iconResId, iconView);
        }
    }

    /**
     * 设置图标的图片URI
     *
     * @param uri URI
     */
    public void setIconUri(String uri) {
        this.iconUri = uri;
        this.iconResId = 0;
        if (imageLoader != null) {
            if (iconView == null) {
                iconView = imageLoader.createView(getContext());
                // Created at 36dp, unlike the 30dp used by setIconDrawable.
                final int size = dpToPx(36);
                final LayoutParams layoutParams = new LayoutParams(size, size);
                iconView.setLayoutParams(layoutParams);
                addView(iconView, 0);
            }

            imageLoader.loadUri(getContext(), iconUri, iconView);
        }
    }

    /**
     * 设置图片加载器
     *
     * @param imageLoader 图片加载器
     */
    public void setImageLoader(ImageLoader imageLoader) {
        // Replays the current source through the new loader, reusing any existing iconView; a null
        // loader is stored and nothing is loaded.
        this.imageLoader = imageLoader;

        if (iconResId > 0) {
            setIconDrawable(iconResId);
        } else if (iconUri != null) {
            setIconUri(iconUri);
        }
    }

    public void setTitle(@StringRes int text) {
        setTitle(getContext().getResources().getString(text));
    }

    public void setTitle(String text) {
        this.title = text;
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    public void setTitleTextColor(@ColorRes int color) {
        // Takes a color resource id and resolves it; it is not a color value.
        this.titleColor = getResources().getColor(color);
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    public void setTitleTextColor(String color) {
        int titleColor = Colors.TITLE;
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names.
            titleColor = Color.parseColor(color);
        } catch (Exception e) {
            // 解析失败时使用默认颜色
        }
        this.titleColor = titleColor;
        if (titleView != null) {
            titleView.setTextColor(this.titleColor);
        }
    }

    public void setTitleTextSizeSP(int sp) {
        // Accepts 1..19sp; 0, negatives and 20 or more fall back to 14sp, so 24 gives 14sp.
        if (sp <= 0 || sp >= 20) {
            titleSize = spToPx(14);
        } else {
            titleSize = spToPx(sp);
        }

        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
    }
}
