/*
 * Fresco DraweeView that turns XML attributes into an ImageConfig and hands it to a
 * FrescoYzImgBuilder, which then receives every load and placeholder call. The XML constructors go
 * through init. In edit mode init only paints the view gray; otherwise it requires
 * DefaultImageConfig.initialized, then parseAttributes builds the config and applyConfig attaches
 * it. The ImageConfig constructor skips init and attaches the given config directly. The load and
 * set methods forward to imageController without a null check, so they assume applyConfig has
 * already run.
 */
package com.youzan.yzimg;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.youzan.mobile.core.R;
import com.youzan.yzimg.api.YzImgBuilder;
import com.youzan.yzimg.api.YzImgChainBuilder;
import com.youzan.yzimg.consts.ScaleTypeMapper;
import com.youzan.yzimg.impls.DefaultImageConfig;
import com.youzan.yzimg.impls.FrescoYzImgBuilder;
import com.youzan.yzimg.util.DimensionUtils;

public class YzImgView extends DraweeView<GenericDraweeHierarchy> implements YzImgBuilder {

    /**
     * Created lazily by getOrCreateImageController or injected through setImageController, then
     * attached to this view in applyConfig.
     */
    private FrescoYzImgBuilder imageController;

    /**
     * Pixel sizes read from android:layout_height and android:layout_width; applyAspectRatio
     * treats 0 as unset.
     */
    private int height = 0, width = 0;
    /**
     * Ratio of width to height from yzimg_aspectRatio; 0 or less disables applyAspectRatio.
     */
    private float aspectRatio = 0f;

    public YzImgView(Context context) {
        super(context);
        init(context, null);
    }

    public YzImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YzImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YzImgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Skips init, so there is no edit-mode branch, no initialization check and no attribute
     * parsing; the caller's config is attached as is.
     */
    public YzImgView(Context context, ImageConfig builder) {
        super(context);
        applyConfig(builder);
    }

    /**
     * Fills in the missing side only when the ratio is positive and exactly one side is 0. For
     * example, height 200, width 0 and ratio 1.5 give width 300; width 300, height 0 and ratio 1.5
     * give height 200. The int cast truncates, and if both sides are set or both are 0, nothing
     * changes.
     */
    private void applyAspectRatio() {
        if (aspectRatio > 0) {
            if (height > 0 && width == 0) {
                width = (int) (height * aspectRatio);
            }

            if (height == 0 && width > 0) {
                height = (int) (width / aspectRatio);
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            setBackgroundColor(Color.GRAY);
        } else {
            // Fails fast if global image setup has not run before an XML-inflated view is built
            // outside the layout editor.
            if (!DefaultImageConfig.initialized)
                throw new IllegalStateException("YzImg was not initialized!");
            parseAttributes(context, attrs);
        }
    }

	/**
	 * Starts from a default ImageConfig and overrides only attributes present in the XML, because
	 * the loop walks getIndexCount and getIndex rather than every styleable entry. When two
	 * attributes write the same field, the one visited later by the loop wins.
	 */
	private void parseAttributes(Context context, @Nullable AttributeSet attr) {
		ImageConfig builder = new ImageConfig();

        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.YzImgView);
            try {
                int count = typedArray.getIndexCount();
                for (int i = 0; i < count; i++) {
                    int idx = typedArray.getIndex(i);
                    if (idx == R.styleable.YzImgView_yzimg_isGif) {
                        // The isGif attribute sets autoPlay.
                        builder.autoPlay = typedArray.getBoolean(R.styleable.YzImgView_yzimg_isGif, builder.autoPlay);
                    } else if (idx == R.styleable.YzImgView_yzimg_autoRotate) {
                        builder.autoRotate = typedArray.getBoolean(R.styleable.YzImgView_yzimg_autoRotate, builder.autoRotate);
                    } else if (idx == R.styleable.YzImgView_yzimg_tapToRetry) {
                        builder.tapToRetry = typedArray.getBoolean(R.styleable.YzImgView_yzimg_tapToRetry, builder.tapToRetry);
                    } else if (idx == R.styleable.YzImgView_yzimg_asCircle) {
                        builder.roundAsCircle = typedArray.getBoolean(R.styleable.YzImgView_yzimg_asCircle, builder.roundAsCircle);
                    } else if (idx == R.styleable.YzImgView_yzimg_fadeDuration) {
                        builder.fadeDuration = typedArray.getInteger(R.styleable.YzImgView_yzimg_fadeDuration,
                                builder.fadeDuration);
                    } else if (idx == R.styleable.YzImgView_yzimg_roundedCornerRadius) {
                        // A single radius is copied to all four corners.
                        int dimension = typedArray.getDimensionPixelOffset(R.styleable.YzImgView_yzimg_roundedCornerRadius, 0);
                        builder.topLeftRadius = dimension;
                        builder.topRightRadius = dimension;
                        builder.bottomRightRadius = dimension;
                        builder.bottomLeftRadius = dimension;
                    } else if (idx == R.styleable.YzImgView_yzimg_imageScaleType) {
                        builder.actualScaleType = ScaleTypeMapper.getIntOrDefault(typedArray, R.styleable.YzImgView_yzimg_imageScaleType,
                                builder.actualScaleType);
                    } else if (idx == R.styleable.YzImgView_yzimg_placeholderDrawable) {
                        builder.placeholderImage = typedArray.getResourceId(R.styleable.YzImgView_yzimg_placeholderDrawable,
                                builder.placeholderImage);
                    } else if (idx == R.styleable.YzImgView_yzimg_retryDrawable) {
                        builder.retryDrawable = typedArray.getResourceId(R.styleable.YzImgView_yzimg_retryDrawable,
                                builder.retryDrawable);
                    } else if (idx == R.styleable.YzImgView_yzimg_failureDrawable) {
                        builder.failureImage = typedArray.getResourceId(R.styleable.YzImgView_yzimg_failureDrawable,
                                builder.failureImage);
                    } else if (idx == R.styleable.YzImgView_yzimg_backgroundDrawable) {
                        // Background and overlay become one-element arrays; an unresolvable
                        // resource yields 0.
                        builder.backgrounds = new int[]{
                                typedArray.getResourceId(R.styleable.YzImgView_yzimg_backgroundDrawable, 0)};
                    } else if (idx == R.styleable.YzImgView_yzimg_overlayDrawable) {
                        builder.overlays = new int[]{
                                typedArray.getResourceId(R.styleable.YzImgView_yzimg_overlayDrawable, 0)
                        };
                    } else if (idx == R.styleable.YzImgView_yzimg_pressedDrawable) {
                        builder.pressedOverlay = typedArray.getResourceId(R.styleable.YzImgView_yzimg_pressedDrawable,
                                builder.pressedOverlay);
                    } else if (idx == R.styleable.YzImgView_yzimg_imageDrawable) {
                        builder.imageRes = typedArray.getResourceId(R.styleable.YzImgView_yzimg_imageDrawable,
                                builder.imageRes);
                    } else if (idx == R.styleable.YzImgView_yzimg_roundedBorderColor) {
                        // Falls back to opaque white if the color cannot be read.
                        builder.borderColor = typedArray.getColor(R.styleable.YzImgView_yzimg_roundedBorderColor, 0xFFFFFFFF);
                    } else if (idx == R.styleable.YzImgView_yzimg_roundedBorderWidth) {
                        builder.borderWidth = typedArray.getDimensionPixelOffset(R.styleable.YzImgView_yzimg_roundedBorderWidth,
                                0);
                    } else if (idx == R.styleable.YzImgView_yzimg_roundedPadding) {
                        builder.padding = typedArray.getDimensionPixelOffset(R.styleable.YzImgView_yzimg_roundedPadding, 0);
                    } else if (idx == R.styleable.YzImgView_yzimg_autoResize) {
                        builder.autoResize = typedArray.getBoolean(R.styleable.YzImgView_yzimg_autoResize, builder.autoResize);
                    } else if (idx == R.styleable.YzImgView_yzimg_progressiveLoad) {
                        builder.progressive = typedArray.getBoolean(R.styleable.YzImgView_yzimg_progressiveLoad,
                                builder.progressive);
                    } else if (idx == R.styleable.YzImgView_yzimg_defaultDrawable) {
                        // -1 marks the attribute as absent. When present, one drawable serves as
                        // both placeholder and failure image, each with scale type index 6.
                        int d = typedArray.getResourceId(R.styleable.YzImgView_yzimg_defaultDrawable, -1);
                        if (d != -1) {
                            builder.failureImage = d;
                            builder.placeholderImage = d;
                            builder.placeholderScaleType = 6;
                            builder.failureScaleType = 6;
                        }
                    } else if (idx == R.styleable.YzImgView_yzimg_aspectRatio) {
                        // The view's current aspect ratio is the fallback, and the value is also
                        // pushed to the DraweeView itself.
                        aspectRatio = typedArray.getFloat(R.styleable.YzImgView_yzimg_aspectRatio, getAspectRatio());
                        setAspectRatio(aspectRatio);
                    }
                }

                // Raw strings from the android namespace, converted to pixels by DimensionUtils
                // below.
                String height = attr.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
                String width = attr.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width");

                // Runs after the loop, so a present android:scaleType overrides
                // yzimg_imageScaleType whatever their order in the XML.
                int androidScale = attr.getAttributeIntValue("http://schemas.android.com/apk/res/android", "scaleType", -1);
                if (androidScale != -1) {
                    builder.actualScaleType = ScaleTypeMapper.toScaleIndex(androidScale);
                }
                this.height = DimensionUtils.parseDimension(context, height);
                this.width = DimensionUtils.parseDimension(context, width);
                // Runs only after both sides are parsed, so the ratio can fill whichever one is 0.
                applyAspectRatio();
                // Only with autoResize are the parsed sizes copied into the config; otherwise the
                // config keeps its own height and width.
                if (builder.autoResize) {
                    builder.height = this.height;
                    builder.width = this.width;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The TypedArray is recycled whether parsing succeeded or threw.
                typedArray.recycle();
            }
        }
		// Runs even when attr is null, so a code-built view still gets a default config attached.
		applyConfig(builder);
    }

    /**
     * Returns this so calls can be chained through YzImgChainBuilder.
     */
    public YzImgChainBuilder setPlaceholderResource(@DrawableRes int resId) {
        imageController.setDefaultPlaceholder(resId);
        return this;
    }

    public void loadUri(Uri uri) {
        imageController.load(uri);
    }

    public void loadUriWithListener(Uri uri, YzImgListener listener) {
        imageController.loadUri(uri, listener);
    }

    /**
     * Reuses a controller set earlier through setImageController and creates the default one only
     * when none exists; YzPhotoView relies on this.
     */
    protected void applyConfig(ImageConfig config) {
        imageController = getOrCreateImageController();
        imageController.attach(this, config);
    }

    public void loadUrl(String url) {
        imageController.loadUrl(url);
    }

    public void loadUrlWithListener(String url, YzImgListener listener) {
        imageController.loadUrlWithListener(url, listener);
    }

    public YzImgChainBuilder setFailureResource(@DrawableRes int resId) {
        imageController.setDefaultFailure(resId);
        return this;
    }

    public void showImageResource(@DrawableRes int resId) {
        imageController.loadDrawable(resId);
    }

    @Deprecated
    @Override
    public DraweeController getController() {
        return super.getController();
    }

    /**
     * Returns what the controller reports through takeOptions.
     */
    public ImageConfig getImageConfig() {
        return imageController.takeOptions();
    }

    /**
     * Lazy creation; later calls return the same instance until setImageController replaces it.
     */
    public FrescoYzImgBuilder getOrCreateImageController() {
        if (imageController == null) {
            imageController = new FrescoYzImgBuilder();
        }
        return imageController;
    }

    /**
     * get Current ScaleType
     */
    @Deprecated
    @Override
    public ScaleType getScaleType() {
        return super.getScaleType();
    }

    /**
     * Try not to set the controller from outside. try use the provided image
     * controller from {@link #getOrCreateImageController()}
     */

    @Deprecated
    @Override
    public void setController(@Nullable DraweeController controller) {
        super.setController(controller);
    }

    /**
     * Replaces the controller without attaching it; applyConfig attaches it later.
     */
    public void setImageController(FrescoYzImgBuilder controller) {
        this.imageController = controller;
    }

    /**
     * @deprecated use {@link #showImageResource(int)} instead
     */
    @Deprecated
    @Override
    public void setImageResource(int resId) {
        showImageResource(resId);
    }

    /**
     * @deprecated use {@link #loadUri(Uri)} instead
     */
    @Deprecated
    @Override
    public void setImageURI(Uri uri) {
        loadUri(uri);
    }

    /**
     * set ScaleType and pass it on to the image controller
     */

    @Deprecated
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view is updated first. The controller, if present, gets the scale type's ordinal
        // mapped through ScaleTypeMapper; with no controller, only the view changes.
        super.setScaleType(scaleType);
        if (imageController != null) {
            imageController.setActualScaleType(ScaleTypeMapper.toScaleIndex(scaleType.ordinal()));
        }
    }


    /**
     * The load overloads and the alias setters below forward to the named methods above.
     */
    public void load(String url) {
        loadUrl(url);
    }

    public void load(String url, YzImgListener listener) {
        loadUrlWithListener(url, listener);
    }

    public void load(Uri uri) {
        loadUri(uri);
    }

    public YzImgChainBuilder setErrorImage(@DrawableRes int resId) {
        return setFailureResource(resId);
    }

    public YzImgChainBuilder setPlaceholderImage(@DrawableRes int resId) {
        return setPlaceholderResource(resId);
    }

    /** The picture shown while loading and on failure. */
    public YzImgChainBuilder setDefaultImage(@DrawableRes int resId) {
        // Uses scale type index 6, the same value the yzimg_defaultDrawable attribute sets.
        imageController.setPlaceholderAndFailure(resId, 6);
        return this;
    }

    public YzImgChainBuilder setEmptyImage(@DrawableRes int resId) {
        return setDefaultImage(resId);
    }

    public YzImgChainBuilder setPlaceholder(@DrawableRes int resId) {
        return setPlaceholderResource(resId);
    }

    public void loadResource(@DrawableRes int resId) {
        showImageResource(resId);
    }
}
