/*
 * Progress bar whose indeterminate drawable is a circular progress drawable built from resource
 * defaults overridden by styleable attributes. The one- and two-argument constructors chain to the
 * three-argument one, which gets the cpbStyle attribute as its default style. In edit mode it
 * reads no resources or attributes and sets a directly built drawable instead.
 */
package com.dornevik.pifa.medium.view.progress;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dornevik.pifa.R;

/**
 * Displays an indeterminate circular progress bar.
 */
public class CircularProgressBar extends ProgressBar
{
	public CircularProgressBar(Context context)
	{
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.cpbStyle);
	}

	public CircularProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		if (isInEditMode())
		{
			setIndeterminateDrawable(new CircularProgressDrawable.DrawableBuilder(context, true).build());
		}
		else
		{
			// Load default values
			Resources res = context.getResources();
			int defaultColor = res.getColor(R.color.cpb_default_color);
			float defaultStrokeWidth =
				res.getDimension(R.dimen.cpb_default_stroke_width);
			// Both speeds are stored as strings and parsed here, so a non-numeric resource throws
			// NumberFormatException.
			float defaultSweepSpeed =
				Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed));
			float defaultRotationSpeed =
				Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed));
			int defaultMinSweep =
				res.getInteger(R.integer.cpb_default_min_sweep_angle);
			int defaultMaxSweep =
				res.getInteger(R.integer.cpb_default_max_sweep_angle);

			// Load the attributes
			TypedArray typedArray =
				context.obtainStyledAttributes(attrs,
					R.styleable.CircularProgressBar, defStyle, 0);
			// Attributes are read by index into the CircularProgressBar styleable, and each one
			// falls back to its resource default when unset.
			int color = typedArray.getColor(1, defaultColor);
			float strokeWidth =
				typedArray.getDimension(3,
					defaultStrokeWidth);
			float sweepSpeed =
				typedArray.getFloat(6,
					defaultSweepSpeed);
			float rotationSpeed =
				typedArray.getFloat(7,
					defaultRotationSpeed);
			int colorsId =
				typedArray.getResourceId(2, 0);
			int minSweep =
				typedArray.getInteger(4,
					defaultMinSweep);
			int maxSweep =
				typedArray.getInteger(5,
					defaultMaxSweep);
			// Recycled after the last read, so the typed array must not be touched below.
			typedArray.recycle();

			int[] colors = null;

			// Use a color array when one is set
			if (colorsId != 0)
			{
				colors = res.getIntArray(colorsId);
			}

			CircularProgressDrawable.DrawableBuilder builder =
				new CircularProgressDrawable.DrawableBuilder(context).sweepSpeed(sweepSpeed)
					.rotationSpeed(rotationSpeed).strokeWidth(strokeWidth)
					.minSweepAngle(minSweep).maxSweepAngle(maxSweep);
			// A non-empty color array takes precedence over the single color, and an array
			// resource with no entries falls back to the single color.
			if (colors != null && colors.length > 0)
			{
				builder.colors(colors);
			}
			else
			{
				builder.color(color);
			}

			setIndeterminateDrawable(builder.build());
		}
	}
}
