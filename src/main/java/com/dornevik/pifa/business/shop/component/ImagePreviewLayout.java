/*
 * Inflates a card preview view into this frame and sizes it to the screen width minus the side
 * margin on each side, at a 5:3 width-to-height ratio. It also records a scale factor against a
 * reference width of 900. Both constructors inflate and then size, so the getters return final
 * values as soon as construction returns. The card's background image is loaded later, by url,
 * with an empty-image placeholder.
 */
package com.dornevik.pifa.business.shop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.ScreenUtils;
import com.youzan.yzimg.YzImgView;

public class ImagePreviewLayout extends FrameLayout {

    private Context context;
    private View contentView;

    private YzImgView cardImage;
    private ImageView frontImage;

    private int myWidth;
    private int myHeight;

    private float scale = 1;

    public ImagePreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ImagePreviewLayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Example: a 1080 px screen with a 30 px margin gives width 1020, height 1020*3/5 = 612
     * (integer division truncates), and scale 1020/900 ≈ 1.133.
     */
    private void adjustSize() {
        myWidth = ScreenUtils.getScreenWidth(context) - 2 * (int) context.getResources()
                .getDimension(R.dimen.member_card_preview_margin_left_right);
        myHeight = myWidth * 3 / 5;
        // The view was inflated with a null root, so it only gets layout params from addView in
        // initView; calling this before addView would leave params null.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = myWidth;
        params.height = myHeight;
        contentView.setLayoutParams(params);
        scale = myWidth / 900f;
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.member_card_preview_layout, null);
        cardImage = (YzImgView) contentView.findViewById(R.id.preview_card_image);
        frontImage = (ImageView) contentView.findViewById(R.id.preview_card_front);
        // Must stay before adjustSize, which edits the layout params that addView assigns.
        addView(contentView);
        adjustSize();
    }

    public int getMyHeight() {
        return myHeight;
    }

    public int getMyWidth() {
        return myWidth;
    }

    public float getScale() {
        return scale;
    }

    public void setBackgroundImage(String imageUrl) {
        // Sets the placeholder resource before starting the load of the given url.
        cardImage.setEmptyImage(R.mipmap.image_empty);
        cardImage.load(imageUrl);
    }

}
