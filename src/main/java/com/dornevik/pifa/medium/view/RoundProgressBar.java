/*
 * Draws a circular progress ring: a light grey full circle, with a coloured arc over it that
 * starts at the top and sweeps clockwise by progress/max of 360 degrees. The setters clamp their
 * inputs and call invalidate, so onDraw repaints from the stored max, progress and showText.
 * complete() sets progress to max and then calls the listener synchronously. The ring and the text
 * share one Paint, so onDraw sets its style again before drawing each part.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the progress (out of max), with the percentage in its middle when the
 * text is on. complete() fills it and tells the listener.
 */
public class RoundProgressBar extends View {

    public interface OnProgressCompleteListener {
        void onProgressComplete();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private boolean showText;
    private OnProgressCompleteListener listener;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke of 4dp is converted to pixels with the screen density, and the 14sp text with
        // the scaled density. For example, at density 2 the stroke is 8px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // A max of zero or less becomes 1, so the divisions in onDraw never divide by zero.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps the value into 0..max. For example, with max 100, -5 becomes 0 and 150 becomes
        // 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setOnProgressCompleteListener(OnProgressCompleteListener listener) {
        this.listener = listener;
    }

    /** Starts from empty. */
    public void start() {
        setProgress(0);
    }

    public void startProgress() {
        start();
    }

    /** Fills the ring and reports the end. */
    public void complete() {
        setProgress(max);
        if (listener != null) {
            listener.onProgressComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // The oval is inset by the stroke width on every side so the thick stroke stays inside the
        // view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x3D, 0x7B, 0xD6));
        // An angle of -90 starts the arc at twelve o'clock. For example, progress 25 of max 100
        // sweeps 90 degrees, to three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        if (showText) {
            // Integer division truncates the percentage: progress 1 of max 3 shows 33%.
            String text = (progress * 100 / max) + "%";
            paint.setStyle(Paint.Style.FILL);
            // Subtracting ascent (which is negative) and descent from the height and halving
            // places the baseline so the text's ascent-to-descent box is vertically centred.
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2,
                    (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
        }
    }
}
