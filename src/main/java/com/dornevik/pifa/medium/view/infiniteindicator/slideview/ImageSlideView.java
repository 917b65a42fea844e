/*
 * Supplies a slide's page as one image view, built on the first getView call and returned again on
 * later calls.
 */
package com.dornevik.pifa.medium.view.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youzan.yzimg.YzImgView;

/** A slide that shows a picture loaded from its URL. */
public class ImageSlideView extends Slide {

    private YzImgView imageView;

    public ImageSlideView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (imageView == null) {
            imageView = new YzImgView(context);
            // Fit maps to FIT_XY, CenterCrop to CENTER_CROP, and anything else to CENTER_INSIDE.
            // The URL and scale type are read only here, so later changes to them do not reach a
            // view that is already built.
            imageView.setScaleType(scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_XY
                    : scaleType == ScaleType.CenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
            if (url != null) {
                imageView.loadUrl(url);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the view is
                    // built.
                    if (onSlideClickListener != null) {
                        onSlideClickListener.onSlideClick(ImageSlideView.this);
                    }
                }
            });
        }
        return imageView;
    }
}
