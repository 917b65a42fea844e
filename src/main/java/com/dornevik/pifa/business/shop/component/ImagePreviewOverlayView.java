/*
 * Places an ImagePreviewLayout at a fixed offset taken from margin dimensions and paints a
 * translucent mask over the rest of the screen, leaving the preview uncovered like a window. Each
 * draw rebuilds the window rectangle from the preview's current position and measured size, then
 * fills the four bands around it. Touch events are not consumed, so they are left to other views.
 */
package com.dornevik.pifa.business.shop.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.ScreenUtils;

public class ImagePreviewOverlayView extends RelativeLayout {

    private ImagePreviewLayout layout;

    /**
     * Read once in initView; the mask bands extend to these edges, not to this view's own size.
     */
    private int screenWidth, screenHeight;
    private Paint paint;
    private Rect rect;

    private int radius;

    public ImagePreviewOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        layout = new ImagePreviewLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(layout, layoutParams);

        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);

        rect = new Rect();
        // Read here and passed to drawBorder on every draw.
        radius = (int) context.getResources().getDimension(R.dimen.member_card_preview_round_radius);

        // The x offset is the same side margin that ImagePreviewLayout subtracts twice from the
        // screen width, so the window is centred horizontally.
        layout.setX((int) context.getResources().getDimension(R.dimen.member_card_preview_margin_left_right));
        layout.setY((int) context.getResources().getDimension(R.dimen.member_card_preview_margin_top));

        paint = new Paint();
        paint.setColor(Color.parseColor("#c8000000"));

        // View groups skip onDraw by default; without this flag the mask would never be painted.
        setWillNotDraw(false);
    }

    /**
     * Top and bottom bands span the full width, and the left and right bands only span between
     * rect.top and rect.bottom. The four bands do not overlap, so no area gets the translucent
     * colour twice and turns darker.
     */
    private void drawMask(Canvas canvas, Rect rect) {
        canvas.drawRect(0, 0, screenWidth, rect.top, paint);
        canvas.drawRect(0, rect.bottom, screenWidth, screenHeight, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, screenWidth, rect.bottom, paint);
    }

    private void drawBorder(Canvas canvas, Rect rect, int radius) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Uses the measured size, so before the first measure pass the rectangle is empty and the
        // mask covers the whole screen.
        rect.left = (int) layout.getX();
        rect.top = (int) layout.getY();
        rect.right = (int) (layout.getX() + layout.getMeasuredWidth());
        rect.bottom = (int) (layout.getY() + layout.getMeasuredHeight());

        drawMask(canvas, rect);
        drawBorder(canvas, rect, radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public ImagePreviewLayout getMemberCardPreviewLayout() {
        return layout;
    }
}
