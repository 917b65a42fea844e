/*
 * A ProgressBar whose indeterminate drawable is an IndeterminateDrawable configured from the cpb_
 * styled attributes, with each attribute falling back to a library resource default. In the layout
 * editor it skips attribute reading and uses the builder's edit-mode defaults instead.
 */
package com.youzan.mobile.core.component.progress;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.youzan.mobile.core.R;

public class CircularProgressBar extends ProgressBar {

  public CircularProgressBar(Context context) {
    this(context, null);
  }

  public CircularProgressBar(Context context, AttributeSet attrs) {
    // Uses R.attr.cpbStyle as the default style attribute, so a theme can supply cpb_ values for
    // every bar.
    this(context, attrs, R.attr.cpbStyle);
  }

  public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if(isInEditMode()) {
      // Edit mode returns before any resource lookups, using a drawable built with a fixed blue
      // colour and 20 to 300 degree sweep angles.
      setIndeterminateDrawable(new IndeterminateDrawable.DrawableBuilder(context, true).build());
      return;
    }

    final Resources res = context.getResources();

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
    final int color               = ta.getColor(R.styleable.CircularProgressBar_cpb_color, res.getColor(R.color.cpb_default_color));
    final float strokeWidth       = ta.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width, res.getDimension(R.dimen.cpb_default_stroke_width));
    // Speed defaults are stored as string resources and parsed to floats.
    final float sweepSpeed        = ta.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed, Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
    final float rotationSpeed     = ta.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed, Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
    // A resource id of 0 means no colour array was given, leaving colors null.
    final int colorsId            = ta.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
    final int minSweepAngle       = ta.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle, res.getInteger(R.integer.cpb_default_min_sweep_angle));
    final int maxSweepAngle       = ta.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle, res.getInteger(R.integer.cpb_default_max_sweep_angle));

    ta.recycle();

    int[] colors = null;
    if(colorsId != 0) {
      colors = res.getIntArray(colorsId);
    }

    IndeterminateDrawable.DrawableBuilder builder = new IndeterminateDrawable.DrawableBuilder(context)
        .setSweepSpeed(sweepSpeed)
        .setRotationSpeed(rotationSpeed)
        .setStrokeWidth(strokeWidth)
        .setMinSweepAngle(minSweepAngle)
        .setMaxSweepAngle(maxSweepAngle);
    // A non-empty colour array replaces the single color value; otherwise the drawable cycles
    // through a one-colour list.
    if(colors == null || colors.length <= 0) {
      builder.setSolidColor(color);
    } else {
      builder.setColors(colors);
    }
    setIndeterminateDrawable(builder.build());

  }

}
