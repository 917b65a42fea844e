/*
 * Implements `YzImgBuilder` on top of Fresco. `attach` creates a hierarchy builder and a
 * controller builder for a view, then `applyOptions` replays the `ImageConfig` through the
 * chainable setters. Each setter records its value in the shared options object and, for many
 * settings, pushes it into the hierarchy or controller builder. `loadUri` turns a `Uri` into an
 * `ImageRequest` from those options (size, scale type, progressive, auto-rotate, postprocessors),
 * applies rounding, puts a freshly built hierarchy on the view and installs a new controller.
 * `attach` must come first, because it creates the builders and options every other method uses.
 * Setter changes reach the view only when `loadUri` rebuilds the hierarchy.
 */
package com.youzan.yzimg.impls;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.youzan.yzimg.ImageConfig;
import com.youzan.yzimg.YzImgListener;
import com.youzan.yzimg.YzImgView;
import com.youzan.yzimg.api.PostProcessListener;
import com.youzan.yzimg.api.UrlBuilder;
import com.youzan.yzimg.api.YzImgBuilder;
import com.youzan.yzimg.api.YzImgChainBuilder;
import com.youzan.yzimg.consts.ScaleTypeMapper;
import com.youzan.yzimg.util.BitmapUtils;
import com.youzan.yzimg.util.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Fresco 实现
 */
public class FrescoYzImgBuilder implements YzImgBuilder {

    private UrlBuilder urlBuilder;

    /**
     * Held weakly so the builder does not keep the view alive; `get()` returns null once the view
     * is collected, and loads then do nothing.
     */
    private WeakReference<YzImgView> viewRef;
    private Resources resources;

    /**
     * The same object passed to `attach`, not a copy, so every setter also changes the caller's
     * `ImageConfig`.
     */
    private ImageConfig options;
    /**
     * Run in list order on each decoded bitmap by the postprocessor built in `loadUri`.
     */
    private List<PostProcessListener> postProcessors = new LinkedList<>();
    private GenericDraweeHierarchyBuilder hierarchyBuilder;
    private PipelineDraweeControllerBuilder controllerBuilder;
    /**
     * Null until a rounding-related setter calls `ensureRoundingParams`; while null, `loadUri`
     * leaves rounding off the hierarchy.
     */
    private RoundingParams roundingParams;


    public void attach(YzImgView view, ImageConfig options) {
        urlBuilder = new FrescoUrlBuilder();
        resources = view.getResources();

        // Both builders and `options` must exist before `applyOptions`, because its setters write
        // into all three.
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(resources);
        controllerBuilder = Fresco.newDraweeControllerBuilder();
        viewRef = new WeakReference<>(view);

        this.options = options;
        applyOptions(options);

        // Puts the configured hierarchy on the view even when nothing is loaded yet. If
        // `applyOptions` already loaded `imageRes`, this runs after that load and replaces the
        // hierarchy with one built from the same builder.
        view.setHierarchy(hierarchyBuilder.build());
    }

    @Override
    public void loadUrl(String url) {
        loadUrlWithListener(url, null);
    }

    @Override
    public void loadUrlWithListener(@Nullable String url, YzImgListener listener) {
        // `encodeUrl` turns null into an empty string and percent-encodes control and non-ASCII
        // characters before parsing.
        loadUri(Uri.parse(ResourceUtils.encodeUrl(url)), listener);
    }

    public void load(Uri uri) {
        loadUri(uri, null);
    }

    public void loadUri(Uri uri, final YzImgListener listener) {
        // A null uri is ignored entirely, and the listener is never called.
        if (uri != null) {
            // The request source is the uri rewritten by `urlBuilder` from the current options;
            // `autoPlay` chooses which of the two codes, 3 or 1, is passed.
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(
                    urlBuilder.build(uri, options.actualScaleType, options.width, options.height
                            , options.autoPlay ? 3 : 1, options.progressive, 85));
            builder.setAutoRotateEnabled(options.autoRotate);

            // Resizing applies only when both sizes are positive, and padding is taken from each.
            // For example, 200x100 with padding 10 requests 190x90.
            if (options.width > 0 && options.height > 0) {
                builder.setResizeOptions(new ResizeOptions(options.width - options.padding, options.height - options.padding));
            }

            // 自定义图片处理
            if (postProcessors.size() > 0) {
                // All listeners share one postprocessor and modify the same bitmap in turn, so
                // each sees the previous one's changes.
                builder.setPostprocessor(new BasePostprocessor() {
                    @Override
                    public String getName() {
                        return "YzIMG";
                    }

                    @Override
                    public void process(Bitmap bitmap) {
                        for (PostProcessListener listener : postProcessors) {
                            listener.process(bitmap);
                        }
                    }
                });
            }

            builder.setProgressiveRenderingEnabled(options.progressive);

            // Radii and border are read from options at every load, so `setRadius` and
            // `setBorderColor` only need to store values; they take effect here.
            if (roundingParams != null) {
                roundingParams.setCornersRadii(options.topLeftRadius, options.topRightRadius,
                        options.bottomRightRadius, options.bottomLeftRadius);
                roundingParams.setBorder(options.borderColor, options.borderWidth);
                hierarchyBuilder.setRoundingParams(roundingParams);
            }

            // A new listener is installed on each load and captures this call's listener,
            // replacing the previous load's.
            controllerBuilder.setControllerListener(new BaseControllerListener() {
                // A helper, not an override, reached through `onFinalImageSet`. Without image info
                // it reports the configured size. The order is the subclass hook first, then
                // width, height and completion.
                public void setFinalImage(String id, @Nullable ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    int width = imageInfo == null ? options.width : imageInfo.getWidth();
                    int height = imageInfo == null ? options.height : imageInfo.getHeight();
                    onImageSet(width, height);
                    if (listener != null) {
                        listener.onImageWidth(width);
                        listener.onImageHeight(height);
                        listener.onComplete();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    onLoadFailed(throwable);
                    if (listener != null) {
                        listener.onFailure(throwable);
                    }
                }

                @Override
                public void onFinalImageSet(String id, @Nullable Object imageInfo, Animatable animatable) {
                    // The cast is needed because the raw `BaseControllerListener` hands
                    // `imageInfo` over as `Object`.
                    setFinalImage(id, (ImageInfo) imageInfo, animatable);
                }
            });


            // If the view has been collected, no request is built and the listener is never
            // notified.
            YzImgView imgView = viewRef.get();
            if (imgView != null) {
                imgView.setHierarchy(hierarchyBuilder.build());
                // A null request from the filter cancels the load with only a log line; the
                // listener is not notified.
                final ImageRequest request = ImageRequestFilter.build(builder);

                if (request != null) {
                    controllerBuilder.setImageRequest(request);
                    imgView.setController(controllerBuilder.build());
                } else {
                    Log.e("YzImg", "filter build url is null, request canceled");
                }
            }
        }
    }

    public void loadDrawable(@DrawableRes int drawableId) {
        loadDrawableRes(drawableId, null);
    }

    public void loadDrawableRes(@DrawableRes int drawableId, final YzImgListener listener) {
        Uri uri;
        // A zero id loads an empty uri, which still passes `loadUri`'s null check.
        if (drawableId == 0) {
            uri = Uri.parse("");
            Log.w("YzIMG", "Drawable res id is 0");
            //如果是Xml 加载 并使用图层遮罩方式去掉圆角
        } else if (ResourceUtils.isXmlDrawable(resources, drawableId)) {
            setPlaceholderAndFailure(drawableId, 0);
            ensureRoundingParams().setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
            uri = Uri.parse("");
        } else {
            // Other drawables load through a res-scheme uri whose path is the decimal resource id.
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("res")
                    .path(String.valueOf(drawableId));

            uri = builder.build();
        }
        loadUri(uri, listener);
    }

    /**
     * Lazily creates the shared params; callers that then read `roundingParams` directly rely on
     * it being non-null.
     */
    private RoundingParams ensureRoundingParams() {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        return roundingParams;
    }

    /**
     * Clears `imageRes` and `uri` on the shared config before returning it, so passing it to
     * `applyOptions` again does not trigger `loadDrawable`.
     */
    public ImageConfig takeOptions() {
        options.imageRes = 0;
        options.uri = null;
        return options;
    }

    public YzImgChainBuilder setDefaultPlaceholder(@DrawableRes int imgRid) {
        // Code 6 is `CENTER_CROP` in `ScaleTypeMapper.toScaleType`.
        setPlaceholder(imgRid, 6);
        return this;
    }


    public YzImgChainBuilder setDefaultFailure(@DrawableRes int imgRid) {
        setFailureImage(imgRid, 6);
        return this;
    }

    public YzImgChainBuilder setPlaceholderAndFailure(@DrawableRes int imgRid, int scaleType) {
        // Both setters ignore an id of 0, which leaves any earlier images in place.
        setFailureImage(imgRid, scaleType);
        setPlaceholder(imgRid, scaleType);
        return this;
    }

    public YzImgChainBuilder setTapToRetry(boolean tapToRetry) {
        options.tapToRetry = tapToRetry;
        // Stored on the controller builder, so it affects controllers built by later loads.
        controllerBuilder.setTapToRetryEnabled(tapToRetry);
        return this;
    }

    public YzImgChainBuilder useViewSize() {
        options.useViewSize = true;
        YzImgView imgView = viewRef.get();
        // Layout sizes are copied only when either size is still 0. A `MATCH_PARENT` or
        // `WRAP_CONTENT` value is negative, so `loadUri` then skips resizing.
        if (options.width == 0 || options.height == 0) {
            ViewGroup.LayoutParams lp = imgView.getLayoutParams();
            if (lp != null) {
                options.width = lp.width;
                options.height = lp.height;
            }
        }
        return this;
    }

    public YzImgChainBuilder enableAutoRotate() {
        options.autoRotate = true;
        return this;
    }

    public YzImgChainBuilder setActualScaleType(int scaleType) {
        // The stored code is also passed to `urlBuilder` in `loadUri`.
        options.actualScaleType = scaleType;
        hierarchyBuilder.setActualImageScaleType(ScaleTypeMapper.toScaleType(scaleType));
        return this;
    }

    public YzImgChainBuilder setProgressive(boolean progressive) {
        options.progressive = progressive;
        return this;
    }

    public YzImgChainBuilder setAutoPlay(boolean autoPlay) {
        options.autoPlay = autoPlay;
        controllerBuilder.setAutoPlayAnimations(autoPlay);
        return this;
    }

    public YzImgChainBuilder setPlaceholder(@DrawableRes int placeholder, int scaleType) {
        // An id of 0 is ignored, so the previous placeholder and its scale type stay.
        if (placeholder != 0) {
            options.placeholderImage = placeholder;
            options.placeholderScaleType = scaleType;
            hierarchyBuilder.setPlaceholderImage(resources.getDrawable(placeholder), ScaleTypeMapper.toScaleType(scaleType));
        }
        return this;
    }

    public YzImgChainBuilder setFadeDuration(int duration) {
        options.fadeDuration = duration;
        hierarchyBuilder.setFadeDuration(duration);
        return this;
    }

    public YzImgChainBuilder setResizeOptions(int width, int height) {
        // Only stored; `loadUri` reads these values for the url and the resize.
        options.width = width;
        options.height = height;
        return this;
    }

    public YzImgChainBuilder setFailureImage(@DrawableRes int failure, int scaleType) {
        if (failure != 0) {
            options.failureImage = failure;
            options.failureScaleType = scaleType;
            hierarchyBuilder.setFailureImage(resources.getDrawable(failure), ScaleTypeMapper.toScaleType(scaleType));
        }
        return this;
    }

    public YzImgChainBuilder setProgressBarImage(Drawable resId, int scaleType) {
        // Not recorded in options, unlike `setOverlay`, so `applyOptions` cannot replay a drawable
        // set this way.
        hierarchyBuilder.setProgressBarImage(resId, ScaleTypeMapper.toScaleType(scaleType));
        return this;
    }

    public YzImgChainBuilder setRoundAsCircle(boolean asCircle) {
        // Ensures the params exist, because the next lines use the field directly.
        ensureRoundingParams();
        options.roundAsCircle = asCircle;
        roundingParams.setRoundAsCircle(asCircle);
        return this;
    }

    public YzImgChainBuilder setBorderColor(@ColorInt int borderColor) {
        // A color of 0 is ignored. The color is only stored here and applied with `borderWidth` in
        // `loadUri`.
        if (borderColor != 0) {
            ensureRoundingParams();
            options.borderColor = borderColor;
        }
        return this;
    }

    public YzImgBuilder setRadius(int radius) {
        // Only stores equal radii on all four corners; `loadUri` applies them to the rounding
        // params.
        ensureRoundingParams();
        options.topLeftRadius = radius;
        options.topRightRadius = radius;
        options.bottomRightRadius = radius;
        options.bottomLeftRadius = radius;
        return this;
    }

    public YzImgChainBuilder setOverlays(@DrawableRes int... overlayId) {
        // The array is stored even when null or empty. Zero ids are skipped, so {0, R} yields one
        // overlay, and an all-zero array leaves the hierarchy's overlays unchanged.
        options.overlays = overlayId;
        if (overlayId != null && !BitmapUtils.isNullOrEmpty(overlayId)) {
            ArrayList<Drawable> overlays = new ArrayList<>(overlayId.length);
            for (int id : overlayId) {
                if (id != 0) {
                    overlays.add(resources.getDrawable(id));
                }
            }
            if (overlays.size() > 0) {
                hierarchyBuilder.setOverlays(overlays);
            }
        }
        return this;
    }

    public YzImgChainBuilder setBackgrounds(@DrawableRes int... backgroundId) {
        options.backgrounds = backgroundId;
        if (backgroundId != null && !BitmapUtils.isNullOrEmpty(backgroundId)) {
            ArrayList<Drawable> backgrounds = new ArrayList<>(backgroundId.length);
            for (int id : backgroundId) {
                if (id != 0) {
                    backgrounds.add(resources.getDrawable(id));
                }
            }
            if (backgrounds.size() > 0) {
                // Nonzero ids are stacked into one `LayerDrawable` in array order, with the first
                // id drawn at the bottom.
                hierarchyBuilder.setBackground(new android.graphics.drawable.LayerDrawable(backgrounds.toArray(new Drawable[0])));
            }
        }
        return this;
    }

    public YzImgChainBuilder setOverlay(@DrawableRes int overlay, int scaleType) {
        if (overlay != 0) {
            // The drawable becomes the progress bar image and is recorded in the
            // `progressBarImage` fields.
            options.progressBarImage = overlay;
            options.progressBarScaleType = scaleType;
            setProgressBarImage(resources.getDrawable(overlay), scaleType);
        }
        return this;
    }

    public YzImgChainBuilder setPressedOverlay(@DrawableRes int pressedId) {
        // Makes the view clickable before adding the overlay. If the view is gone, it only logs
        // and records nothing in options.
        if (pressedId != 0) {
            YzImgView imgView = viewRef.get();
            if (imgView != null) {
                imgView.setClickable(true);
                options.pressedOverlay = pressedId;
                hierarchyBuilder.setPressedStateOverlay(resources.getDrawable(pressedId));
            } else {
                Log.w("YzIMG", "Attach View leaked");
            }

        }
        return this;
    }

    public YzImgChainBuilder setPadding(int padding) {
        // Zero is accepted too. Any accepted padding creates rounding params and switches them to
        // `BITMAP_ONLY`, overriding an earlier `OVERLAY_COLOR`; `loadUri` also subtracts padding
        // from the resize.
        if (padding >= 0) {
            ensureRoundingParams();
            options.padding = padding;
            roundingParams.setPadding(padding);
            roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        }
        return this;
    }

    public YzImgChainBuilder setFocusPoint(int focusPointx
            , int focusPointy) {
        // Stored, and pushed to the hierarchy builder as a point built from the two ints.
        options.focusPointX = focusPointx;
        options.focusPointY = focusPointy;
        hierarchyBuilder.setActualImageFocusPoint(new PointF(focusPointx, focusPointy));
        return this;
    }

    public YzImgChainBuilder applyOptions(ImageConfig options) {
        // When called from `attach`, the parameter is the same object as `this.options`, so each
        // setter writes back into the config being read. This is why the radius flags are captured
        // before `setRadius`.
        setActualScaleType(options.actualScaleType);
        setFadeDuration(options.fadeDuration);

        setPlaceholder(options.placeholderImage, options.placeholderScaleType);
        setTapToRetry(options.tapToRetry);
        setOverlay(options.progressBarImage, options.progressBarScaleType);
        setFailureImage(options.failureImage, options.failureScaleType);

        setBackgrounds(options.backgrounds);
        setOverlays(options.overlays);
        setPressedOverlay(options.pressedOverlay);

        setRoundAsCircle(options.roundAsCircle);
        // Only topLeftRadius is read for the radius, and it is copied to all four corners. The
        // corner flags are read first, because with the attached config setRadius overwrites them.
        boolean topRight = options.topRightRadius > 0;
        boolean bottomRight = options.bottomRightRadius > 0;
        boolean bottomLeft = options.bottomLeftRadius > 0;
        if (options.topLeftRadius > 0) {
            setRadius(options.topLeftRadius);
        }
        // A zero padding is skipped here, so it does not create rounding params or change the
        // rounding method.
        if (options.padding > 0) {
            setPadding(options.padding);
        }
        // Corners whose original radius was not positive are zeroed again. For example, radii
        // 8,0,8,8 become 8,8,8,8 in `setRadius` and then 8,0,8,8.
        applyRoundingFlags(options.topLeftRadius > 0, topRight,
                bottomRight, bottomLeft);

        setBorderColor(options.borderColor);
        setFocusPoint(options.focusPointX, options.focusPointY);

        // Sizes are set before `useViewSize`, so it only fills in sizes still at 0.
        setResizeOptions(options.width, options.height);
        setAutoPlay(options.autoPlay);
        setProgressive(options.progressive);

        if (options.useViewSize) {
            useViewSize();
        }

        if (options.autoRotate) {
            enableAutoRotate();
        }

        // The load comes last so the request uses every option applied above.
        if (options.imageRes != 0) {
            loadDrawable(options.imageRes);
        }

        return this;
    }

    /**
     * Each false flag zeroes that corner's radius. Params are created only when at least one flag
     * is false; with all four true, nothing is created here.
     */
    public YzImgChainBuilder applyRoundingFlags(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        boolean needRound = false;
        if (!topLeft) {
            options.topLeftRadius = 0;
            needRound = true;
        }
        if (!topRight) {
            options.topRightRadius = 0;
            needRound = true;
        }
        if (!bottomRight) {
            options.bottomRightRadius = 0;
            needRound = true;
        }
        if (!bottomLeft) {
            options.bottomLeftRadius = 0;
            needRound = true;
        }

        if (needRound) {
            ensureRoundingParams();
        }
        return this;
    }

    @CallSuper
    protected void onImageSet(int width, int height) {

    }

    /**
     * 子类根据异常处理 默认什么也不干
     *
     * @param e 异常信息
     */
    @CallSuper
    protected void onLoadFailed(Throwable e) {

    }

}
