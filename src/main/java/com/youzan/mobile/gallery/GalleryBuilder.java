package com.youzan.mobile.gallery;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The short way the app opens the picture screens: chain the choices, then start. With preview
 * pictures (urls) or a preview mode it opens the preview, otherwise the picker: one picture, or up
 * to a maximum count once one is given (or multi mode chosen).
 */
public class GalleryBuilder {

    private final ArrayList<String> images = new ArrayList<>();
    private boolean previewMode;
    private boolean single = true;
    private int maxCount = 9;
    private int position;
    private boolean editable = true;
    private boolean showCamera = true;

    public static GalleryBuilder create() {
        return new GalleryBuilder();
    }

    public GalleryBuilder maxCount(int maxCount) {
        this.maxCount = maxCount;
        return multiSelect();
    }

    public GalleryBuilder single() {
        single = true;
        return this;
    }

    public GalleryBuilder multiSelect() {
        single = false;
        return this;
    }

    public GalleryBuilder multiMode() {
        return multiSelect();
    }

    /** Pictures already chosen (picker) or to show (preview). */
    public GalleryBuilder images(List<String> images) {
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    public GalleryBuilder selected(List<String> images) {
        return images(images);
    }

    public GalleryBuilder selectedImages(List<String> images) {
        return images(images);
    }

    /** Pictures to preview. */
    public GalleryBuilder urls(List<String> urls) {
        previewMode = true;
        return images(urls);
    }

    public GalleryBuilder preview() {
        previewMode = true;
        return this;
    }

    public GalleryBuilder previewMode() {
        return preview();
    }

    /** Whether the picker's pictures can be previewed; the picker always allows it. */
    public GalleryBuilder preview(boolean enabled) {
        return this;
    }

    public GalleryBuilder position(int position) {
        this.position = position;
        return this;
    }

    public GalleryBuilder editable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public GalleryBuilder showDelete(boolean show) {
        return editable(show);
    }

    public GalleryBuilder showCamera() {
        showCamera = true;
        return this;
    }

    public GalleryBuilder build() {
        return this;
    }

    public void start(Context context, int requestCode) {
        Activity activity = (Activity) context;
        if (previewMode) {
            ImageSelector.newPreviewBuilder().setResultPreview().addResultImages(images)
                    .setCurrentPosition(position).setEditable(editable).startPreview(activity, requestCode);
        } else {
            ImageSelector.SelectorBuilder selector = ImageSelector.newSelectorBuilder()
                    .setMaxSelectCount(single ? 1 : maxCount).addDefaultList(images).setShowCamera(showCamera);
            (single ? selector.setSingleMode() : selector.setMultiMode()).startSelector(activity, requestCode);
        }
    }

    public void startForResult(Activity activity, int requestCode) {
        start(activity, requestCode);
    }
}
