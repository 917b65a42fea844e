/*
 * Draws an animated arc for an indeterminate progress indicator: a rotation animator turns the arc
 * continuously while a sweep animator lengthens it and a shrink animator shortens it, each
 * starting the other from its end listener so the two alternate until cancelled. The rotation
 * angle, sweep length and rotationOffset are shared state read by draw, which works out where the
 * arc starts so that its ends stay continuous across phase changes. Each completed shrink moves on
 * to the next colour in the list, blending towards it over the last 30% of the shrink. start and
 * stop toggle running and start or cancel the animators; instances are made through
 * DrawableBuilder.
 */
package com.youzan.mobile.core.component.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import com.youzan.mobile.core.R;

public class IndeterminateDrawable extends Drawable implements Animatable {

  /**
   * Static and shared by every instance; it blends two ARGB ints during the colour transition in
   * the shrink phase.
   */
  private static final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

  public static enum StrokeCap {
    NORMAL, ROUNDED
  }

  /**
   * Interpolator for a linear animation curve.
   */
  public static final Interpolator linearInterpolator = new LinearInterpolator();

  /**
   * Default interpolator used for rotation.
   */
  private static final Interpolator defaultInterpolator = new LinearInterpolator();

  /**
   * Interpolator for a deceleration curve.
   */
  private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

  private final RectF arcBounds = new RectF();
  private Paint paint;
  private ValueAnimator rotateAnimator;
  private ValueAnimator sweepAnimator;
  private ValueAnimator shrinkAnimator;
  private ValueAnimator fadeAnimator;

  /**
   * Grows at each phase change; subtracting it in draw keeps the arc from jumping when the
   * animators hand over.
   */
  private float rotationOffset = 0;
  private float currentAngle = 0;
  private float sweepAngle;
  private float fadeFactor = 1f;
  private float strokeWidth;
  private int currentColor;
  private int[] colors;
  private int colorIndex;
  private int minSweepAngle;
  private int maxSweepAngle;

  private Interpolator sweepInterpolator;
  private Interpolator rotationInterpolator;

  private float sweepSpeed;
  private float rotationSpeed;

  private boolean running;
  /**
   * True while the arc lengthens and false while it shortens; draw uses it to decide which end of
   * the arc is anchored.
   */
  private boolean isFirstSweep;
  /**
   * Set by resetForStart so the first sweep after start grows from 0 instead of minSweepAngle;
   * cleared when that sweep ends.
   */
  private boolean isShrinking;

  /**
   * colors must hold at least one element, since colors[0] is read here; the animators are created
   * but not started.
   */
  private IndeterminateDrawable(int[] colors, float strokeWidth,
                                float sweepSpeed, float rotationSpeed,
                                int minSweepAngle,
                                int maxSweepAngle,
                                StrokeCap strokeCap,
                                Interpolator rotationInterpolator,
                                Interpolator sweepInterpolator) {

    this.sweepInterpolator = sweepInterpolator;
    this.rotationInterpolator = rotationInterpolator;
    this.strokeWidth = strokeWidth;
    colorIndex = 0;
    this.colors = colors;
    currentColor = colors[0];
    this.sweepSpeed = sweepSpeed;
    this.rotationSpeed = rotationSpeed;
    this.minSweepAngle = minSweepAngle;
    this.maxSweepAngle = maxSweepAngle;

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeCap((strokeCap == StrokeCap.ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT));
    paint.setColor(colors[0]);

    setupAnimators();
  }

    /* Property Accessors */

  private void setFadeFactor(float fadeFactor) {
    this.fadeFactor = fadeFactor;
    invalidateSelf();
  }

 /* Animation Methods */

  private void resetForStart() {
    isShrinking = true;

    fadeFactor = 1f;
    paint.setColor(currentColor);
  }

  /**
   * Resets the drawable for the next sweep.
   */
  private void advanceMinSweep() {
    isFirstSweep = true;
    // Called when a shrink ends. Adding minSweepAngle lands draw's start angle where the shrink
    // left it, modulo 360; with min 20 and max 300, the start offset of 280 at the end of the
    // shrink equals −(60 + 20) mod 360.
    rotationOffset += minSweepAngle;
  }

  /**
   * Resets the drawable for the next sweep.
   */
  private void advanceRemainingSweep() {
    isFirstSweep = false;
    // Called when a sweep ends. Adding 360 − maxSweepAngle cancels the 360 − sweep term draw adds
    // while shrinking, so at a sweep of maxSweepAngle the start angle is unchanged.
    rotationOffset += 360 - maxSweepAngle;
  }

  private void setupAnimators() {
    // Rotate animator
    rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
    rotateAnimator.setInterpolator(rotationInterpolator);
    // One full turn takes 2000 ms divided by the speed; a speed of 2 gives 1000 ms.
    rotateAnimator.setDuration((long) (2000 / rotationSpeed));
    rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        float angle = 360f * value;
        setCurrentAngle(angle);
      }
    });
    // Repeat forever, restarting each cycle
    rotateAnimator.setRepeatCount(-1);
    rotateAnimator.setRepeatMode(1);

    // Sweep animator
    sweepAnimator = ValueAnimator.ofFloat(minSweepAngle, maxSweepAngle);
    sweepAnimator.setInterpolator(sweepInterpolator);
    // A sweepSpeed of 1.5 gives 400 ms per sweep; the float values passed to ofFloat are not used,
    // since the listener computes the angle from the fraction.
    sweepAnimator.setDuration((long) (600 / sweepSpeed));
    sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        float angle;
        // At fraction 0.5 with min 20 and max 300, the first sweep after start draws 150 degrees
        // and later sweeps draw 160.
        if (isShrinking) {
          angle = maxSweepAngle * value;
        } else {
          angle = minSweepAngle + (maxSweepAngle - minSweepAngle) * value;
        }
        setSweepAngle(angle);
      }
    });
    sweepAnimator.addListener(new Animator.AnimatorListener() {
      boolean cancelled = false;

      @Override
      public void onAnimationStart(Animator animator) {
        cancelled = false;
        isFirstSweep = true;
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // Only a natural end hands over to the shrink animator; a cancel sets the flag first, so
        // stop does not chain into the next phase.
        if (!cancelled) {
          isShrinking = false;
          advanceRemainingSweep();

          shrinkAnimator.start();
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        cancelled = true;
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });

    // Shrink animator
    shrinkAnimator = ValueAnimator.ofFloat(maxSweepAngle, minSweepAngle);
    shrinkAnimator.setInterpolator(sweepInterpolator);
    shrinkAnimator.setDuration((long) (600 / sweepSpeed));
    shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // Shortens linearly in the interpolated fraction from maxSweepAngle down to minSweepAngle.
        setSweepAngle(maxSweepAngle - (maxSweepAngle - minSweepAngle) * value);
        long ms = animation.getDuration();
        long ls = animation.getCurrentPlayTime();
        // Uses raw play time rather than the interpolated fraction, so the colour change starts at
        // 70% of the elapsed duration whatever the interpolator.
        float v = (float) ls / (float) ms;
        if (colors.length > 1 && v > 0.7f) {
          final int from = currentColor;
          final int to = colors[(colorIndex + 1) % colors.length];
          // Maps the last 30% of play time onto 0 to 1; at v = 0.85, m is 0.5, halfway between the
          // current and next colour.
          float m = (v - 0.7f) / 0.3f;
          final int c = (Integer) colorEvaluator.evaluate(m, from, to);
          paint.setColor(c);
        }
      }
    });
    shrinkAnimator.addListener(new Animator.AnimatorListener() {
      boolean cancelled;

      @Override
      public void onAnimationStart(Animator animator) {
        cancelled = false;
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
          advanceMinSweep();

          // The index wraps around, so a one-colour list stays at index 0 and the colour never
          // changes.
          colorIndex = (colorIndex+1) % colors.length;
          currentColor = colors[colorIndex];
          paint.setColor(currentColor);

          sweepAnimator.start();
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        cancelled = true;
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });

    // Fade out animator
    fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
    fadeAnimator.setInterpolator(linearInterpolator);
    // Fades the arc over 200 ms by driving fadeFactor from 1 down to 0.
    fadeAnimator.setDuration(200L);
    fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        setFadeFactor(1 - value);
      }
    });
    fadeAnimator.addListener(new Animator.AnimatorListener() {
      private boolean cancelled;

      @Override
      public void onAnimationStart(Animator animator) {
        cancelled = false;
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // Make sure we reset the values
        setFadeFactor(0f);
        // fadeFactor is zeroed even on cancel, while stop runs only after a natural end.
        if (!cancelled) {
          stop();
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        cancelled = true;
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
  }

  /**
   * Android calls each animator's onAnimationCancel before onAnimationEnd, which sets the
   * cancelled flags that keep the sweep and shrink listeners from starting each other again.
   */
  private void cancelAnimators() {
    rotateAnimator.cancel();
    sweepAnimator.cancel();
    shrinkAnimator.cancel();
    fadeAnimator.cancel();
  }

    /* Property Accessors */

  public void setCurrentAngle(float currentAngle) {
    this.currentAngle = currentAngle;
    invalidateSelf();
  }

  public void setSweepAngle(float sweepAngle) {
    this.sweepAngle = sweepAngle;
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    // Apply offsets and rotations
    float start = currentAngle - rotationOffset;
    float sweep = sweepAngle;
    if (!isFirstSweep) {
      // While shrinking, the end of the arc stays at currentAngle − rotationOffset + 360 and only
      // the start advances as the sweep shrinks.
      start = start + (360 - sweep);
    }
    start %= 360;
    // If we're fading out, shorten the arc.
    if (fadeFactor < 1f) {
      // Keeps the arc's end fixed and trims from the start; a 200 degree sweep at fadeFactor 0.25
      // becomes 50 degrees starting 150 degrees later.
      float fs = sweep * fadeFactor;
      float cs = sweep - fs;
      start = (start + cs) % 360;
      sweep = fs;
    }

    // Draw the arc
    canvas.drawArc(arcBounds, start, sweep, false, paint);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Insets by half the stroke plus 0.5 px so the stroke stays inside the bounds; a 4 px stroke
    // gives a 2.5 px inset on each side.
    arcBounds.left = bounds.left + (strokeWidth / 2f) + .5f;
    arcBounds.right = bounds.right - (strokeWidth / 2f) - .5f;
    arcBounds.top = bounds.top + (strokeWidth / 2f) + .5f;
    arcBounds.bottom = bounds.bottom - (strokeWidth / 2f) - .5f;
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override
  public void start() {
    // The running guard means a second start does not reset or restart animators that are already
    // running.
    if (!isRunning()) {
      running = true;
      resetForStart();
      rotateAnimator.start();
      sweepAnimator.start();
      invalidateSelf();
    }
  }

  @Override
  public void stop() {
    // Cancels all four animators, so the arc stays at its last angle and colour until started
    // again.
    if (isRunning()) {
      running = false;
      cancelAnimators();
      invalidateSelf();
    }
  }

  /**
   * Collects settings before build; defaults are a rounded cap, a decelerating sweep and linear
   * rotation.
   */
  static public class DrawableBuilder {

    private float strokeWidth;
    private float sweepSpeed;
    private float rotationSpeed;
    private int minSweepAngle;
    private int maxSweepAngle;
    private StrokeCap cap;
    private Interpolator sweepInterpolator = decelerateInterpolator;
    private Interpolator rotationInterpolator = defaultInterpolator;
    private int[] colors;

    public DrawableBuilder(Context context) {
      this(context, false);
    }

    public DrawableBuilder(Context context, boolean isEditMode) {
      initDefaults(context, isEditMode);
    }

    private void initDefaults(Context context, boolean isEditMode) {
      // The default stroke width comes from resources even in edit mode; only the colour and the
      // sweep angles use fixed edit-mode values.
      strokeWidth = context.getResources().getDimension(R.dimen.cpb_default_stroke_width);
      sweepSpeed = 1f;
      rotationSpeed = 1f;
      if(isEditMode) {
        colors = new int[] { Color.BLUE };
        minSweepAngle = 20;
        maxSweepAngle = 300;
      } else {
        colors = new int[] { context.getResources().getColor(R.color.cpb_default_color) };
        minSweepAngle = context.getResources().getInteger(R.integer.cpb_default_min_sweep_angle);
        maxSweepAngle = context.getResources().getInteger(R.integer.cpb_default_max_sweep_angle);
      }
      cap = StrokeCap.ROUNDED;
    }

    public DrawableBuilder setSweepSpeed(float sweepSpeed) {
      Utils.checkPositive(sweepSpeed);
      this.sweepSpeed = sweepSpeed;
      return this;
    }

    public DrawableBuilder setRotationSpeed(float rotationSpeed) {
      Utils.checkPositive(rotationSpeed);
      this.rotationSpeed = rotationSpeed;
      return this;
    }

    public DrawableBuilder setMinSweepAngle(int minSweepAngle) {
      Utils.checkPositive(minSweepAngle);
      this.minSweepAngle = minSweepAngle;
      return this;
    }

    public DrawableBuilder setMaxSweepAngle(int maxSweepAngle) {
      Utils.checkPositive(maxSweepAngle);
      this.maxSweepAngle = maxSweepAngle;
      return this;
    }

    public DrawableBuilder setStrokeWidth(float strokeWidth) {
      Utils.checkPositive(strokeWidth, "StrokeWidth");
      this.strokeWidth = strokeWidth;
      return this;
    }

    public DrawableBuilder setSolidColor(int color) {
      // Replaces any colour list with a one-element array, which gives the drawable a single
      // unchanging colour.
      this.colors = new int[] { color };
      return this;
    }

    public DrawableBuilder setColors(int[] colors) {
      Utils.checkColors(colors);
      this.colors = colors;
      return this;
    }

    public IndeterminateDrawable build() {
      // Each call creates a new drawable with its own animators, built from the current builder
      // state.
      return new IndeterminateDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle, maxSweepAngle, cap, rotationInterpolator, sweepInterpolator);
    }

  }

}
