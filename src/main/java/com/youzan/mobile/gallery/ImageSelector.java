/*
 * Gives the app one place to start the crop, camera, image-picker and preview screens. Each static
 * factory returns a builder that gathers options through chained setters. Its start method then
 * launches the matching activity for a result under the caller's request code. No builder shares
 * state with another, so every launch begins from the defaults in its fields. When the crop screen
 * returns, getCropOutput reads its result.
 */
package com.youzan.mobile.gallery;

import com.youzan.mobile.core.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Toast;

import com.commonsware.cwac.cam2.Facing;
import com.commonsware.cwac.cam2.FlashMode;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageSelector {

    /**
     * Reads the cropped image's Uri from the result intent that the CropBuilder.startCrop launch
     * delivers to onActivityResult.
     */
    public static Uri getCropOutput(Intent intent) {
        return UCrop.getOutput(intent);
    }

    /**
     * Created eagerly when the class loads and holds no fields, so every caller gets the same
     * object.
     */
    private static final ImageSelector INSTANCE = new ImageSelector();

    /** The selector as an object, for the app's calls in that form. */
    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    public GalleryBuilder create() {
        return new GalleryBuilder();
    }

    public static CropBuilder newCropBuilder(String sourcePath) {
        return new CropBuilder(sourcePath);
    }

    public static SelectorBuilder newSelectorBuilder() {
        return new SelectorBuilder();
    }

    public static PreviewBuilder newPreviewBuilder() {
        return new PreviewBuilder();
    }

    public static CameraLauncher newCameraLauncher() {
        return new CameraLauncher();
    }

    /**
     * Aspect values start at 0 and are passed to UCrop unchanged when no setter is called.
     */
    public static class CropBuilder {

        private int aspectX;
        private int aspectY;
        private String sourcePath;

        CropBuilder(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public CropBuilder setAspectX(int x) {
            this.aspectX = x;
            return this;
        }

        public CropBuilder setAspectY(int y) {
            this.aspectY = y;
            return this;
        }

        public void startCrop(Activity activity, int requestCode) {
            // The crop output lives under the activity's cache directory in a fixed subfolder,
            // which is created with any missing parents on first use.
            String cacheDir = activity.getCacheDir().getPath() + "/multi_image_crop/";
            File of = new File(cacheDir);
            if (!of.exists()) {
                of.mkdirs();
            }
            // The file name comes from the current time in milliseconds, giving
            // "IMG_CROP_<millis>.jpg". If a file of that name already exists it is deleted and
            // recreated empty, so UCrop always writes into a fresh file.
            String path = cacheDir + "IMG_CROP_" + System.currentTimeMillis() + ".jpg";
            File outFile = new File(path);
            if (outFile.exists()) {
                outFile.delete();
            }
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                // A failed create is only printed, and the crop still starts with the destination
                // Uri.
                e.printStackTrace();
            }

            Uri destinationUri = Uri.fromFile(outFile);
            Uri sourceUri;
            // A path that begins with "/" is treated as a local file, so
            // "/storage/emulated/0/DCIM/a.jpg" becomes a file Uri. Anything else, such as a
            // content Uri string, is parsed as it stands.
            if (sourcePath.startsWith("/")) {
                sourceUri = Uri.fromFile(new File(sourcePath));
            } else {
                sourceUri = Uri.parse(sourcePath);
            }
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setToolbarColor(Color.parseColor("#21282C"));
            options.setStatusBarColor(Color.parseColor("#111111"));

            // The result returns to the activity's onActivityResult under requestCode, and
            // getCropOutput reads it from there.
            UCrop.of(sourceUri, destinationUri).withOptions(options).withAspectRatio(aspectX, aspectY).start(activity, requestCode);
        }


    }

    /**
     * The launcher's maxCount starts at 0 and quick shooting starts off until their setters are
     * called.
     */
    public static class CameraLauncher {

        private boolean imageMode = true;
        private boolean videoMode = false;
        private int maxCount = 0;
        private boolean quickShooting = false;

        CameraLauncher() {

        }

        /**
         * The image and video flags are kept opposite: each setter turns its own flag on and the
         * other off.
         */
        public CameraLauncher setImageMode() {
            this.imageMode = true;
            videoMode = false;
            return this;
        }

        public CameraLauncher setVideoMode() {
            videoMode = true;
            imageMode = false;
            return this;
        }

        public CameraLauncher setQuickShooting() {
            this.quickShooting = true;
            return this;
        }

        public CameraLauncher setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public void startCamera(Activity activity, int requestCode) {
            try {
                // Auto is the only flash mode offered to the camera screen.
                FlashMode[] FLASHES={FlashMode.AUTO};
                // Quick shooting is passed as true only when it was set and maxCount is above 1,
                // in either mode. For example, maxCount 1 gives false.
                activity.startActivityForResult(new MultiCameraActivity.Builder(activity)
                        .disableConfirm()
                        .facing(Facing.BACK)
                        .requestPermissions().updateMediaStore().flashModes(FLASHES)
                        .setQuickShooting(quickShooting && maxCount > 1)
                        .setMaxCount(maxCount)
                        .allowSwitchFlashMode()
                        .enableSavePreview().skipOrientationNormalization()
                        .build(), requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building or starting the camera intent becomes a short
                // toast, and no result is delivered.
                Toast.makeText(activity, R.string.cwac_cam2_camera_open_failed, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * By default the picker shows the camera tile, runs in multi mode and has a max count of 0
     * until setMaxSelectCount or maxCount is called.
     */
    public static class SelectorBuilder {

        private ArrayList<String> defaultList = new ArrayList<>();
        private ArrayList<String> noCompressImages = new ArrayList<>();
        private boolean showCamera = true;
        private int maxSelectCount = 0;
        // 0 single
        // 1 multi
        private int selectCountMode = 1;
        private boolean quickShooting = false;
        private boolean supportNoCompress = false;

        SelectorBuilder() {
        }

        public SelectorBuilder setSingleMode() {
            selectCountMode = 0;
            return this;
        }

        public SelectorBuilder setMultiMode() {
            selectCountMode = 1;
            return this;
        }

        public SelectorBuilder setQuickShooting() {
            this.quickShooting = true;
            return this;
        }

        public SelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * Null is ignored. Each call appends, so repeated calls add up and duplicate paths are
         * kept.
         */
        public SelectorBuilder addDefaultList(List<String> defaultList) {
            if (defaultList != null) {
                this.defaultList.addAll(defaultList);
            }
            return this;
        }

        /**
         * These four alias methods forward to the setters above.
         */
        public SelectorBuilder maxCount(int maxCount) {
            return setMaxSelectCount(maxCount);
        }

        public SelectorBuilder selected(List<String> selected) {
            return addDefaultList(selected);
        }

        public SelectorBuilder multiSelect() {
            return setMultiMode();
        }

        public SelectorBuilder showCamera() {
            return setShowCamera(true);
        }

        /** The context must be the activity that receives the result. */
        public void start(Context context, int requestCode) {
            startSelector((Activity) context, requestCode);
        }

        /** Offers sending the original (uncompressed) image. */
        public SelectorBuilder setSupportNoCompress(boolean supportNoCompress) {
            this.supportNoCompress = supportNoCompress;
            return this;
        }

        public SelectorBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * Each option goes into its own extra for MultiImageSelectorActivity. The default list is
         * sent even when empty, because the field is created at construction.
         */
        public void startSelector(Activity context, int requestCode) {
            Intent intent = new Intent(context, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", showCamera);
            intent.putExtra("max_select_count", maxSelectCount);
            if (defaultList != null) {
                intent.putStringArrayListExtra("default_list", defaultList);
            }
            intent.putExtra("select_count_mode", selectCountMode);
            intent.putExtra("quick_shooting", quickShooting);
            intent.putExtra("extra_no_compress_images", noCompressImages);
            intent.putExtra("extra_support_no_compress", supportNoCompress);
            context.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Holds the lists and flags for MultiPreviewPhotoActivity and sends them as extras in
     * startPreview.
     */
    public static class PreviewBuilder {

        // 待展示的图片，如预览
        private ArrayList<String> previewImages = new ArrayList<>();
        // 预览选中的图片，用于与选择界面传值
        private ArrayList<String> resultImages = new ArrayList<>();
        private ArrayList<String> noCompressImages = new ArrayList<>();


        private boolean editable = true;
        private int currentPosition = 0;
        private boolean selectPreview = true;
        private boolean resultPreview = false;
        private int imageCount = 0;
        private boolean single = false;
        private boolean supportNoCompress = false;

        private int placeholderRes;
        private int errorRes;

        PreviewBuilder() {
        }

        /**
         * Select preview and result preview are kept opposite, so whichever of these two setters
         * runs last decides the mode.
         */
        public PreviewBuilder setSelectPreview() {
            selectPreview = true;
            resultPreview = false;
            return this;
        }

        public PreviewBuilder setResultPreview() {
            resultPreview = true;
            selectPreview = false;
            return this;
        }

        public PreviewBuilder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public PreviewBuilder setImageCount(int count) {
            imageCount = count;
            return this;
        }

        public PreviewBuilder setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public PreviewBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /**
         * Like the other add methods, this ignores null and appends to what was already added.
         */
        public PreviewBuilder addPreviewImages(List<String> previewImages) {
            if (previewImages != null) {
                this.previewImages.addAll(previewImages);
            }
            return this;
        }

        public PreviewBuilder addNoCompressImages(List<String> noCompressImages) {
            if (noCompressImages != null) {
                this.noCompressImages.addAll(noCompressImages);
            }
            return this;
        }

        public PreviewBuilder addResultImages(List<String> resultImages) {
            if (resultImages != null) {
                this.resultImages.addAll(resultImages);
            }
            return this;
        }

        public PreviewBuilder setSupportNoCompress(boolean supportNoCompress) {
            this.supportNoCompress = supportNoCompress;
            return this;
        }

        /**
         * Every field is sent on each call, including its default when no setter was used.
         */
        // The other names the camera screen calls these setters by.

        public PreviewBuilder editable() {
            return setEditable(true);
        }

        /**
         * Position is an index into the preview list and is sent without a range check.
         */
        public PreviewBuilder position(int position) {
            return setCurrentPosition(position);
        }

        /** The whole-screen preview of the chosen images (a result preview). */
        public PreviewBuilder fullScreen() {
            return setResultPreview();
        }

        public PreviewBuilder deletable(boolean deletable) {
            return setEditable(deletable);
        }

        /** The context must be the activity that receives the result. */
        public void start(Context context, int requestCode) {
            start((Activity) context, requestCode);
        }

        /**
         * Puts the same paths into both the preview list and the result list.
         */
        public PreviewBuilder images(List<String> images) {
            return addPreviewImages(images).addResultImages(images);
        }

        public PreviewBuilder supportNoCompress(boolean supportNoCompress) {
            return setSupportNoCompress(supportNoCompress);
        }

        public PreviewBuilder imageCount(int count) {
            return setImageCount(count);
        }

        /**
         * Java picks this overload when the argument's static type is Activity, and start(Context)
         * reaches it through its cast.
         */
        public void start(Activity activity, int requestCode) {
            startPreview(activity, requestCode);
        }

        /**
         * Every list, flag and position gathered above goes into its extra. The caller receives
         * the outcome in onActivityResult under requestCode.
         */
        public void startPreview(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, MultiPreviewPhotoActivity.class);
            if (previewImages != null) {
                intent.putStringArrayListExtra("extra_preview_images", previewImages);
            }
            intent.putStringArrayListExtra("extra_result_images", resultImages);
            intent.putExtra("extra_current_position", currentPosition);
            intent.putExtra("extra_select_preview", selectPreview);
            intent.putExtra("extra_result_preview", resultPreview);
            intent.putExtra("extra_image_count", imageCount);
            intent.putExtra("extra_no_compress_images", noCompressImages);
            intent.putExtra("extra_editable", editable);
            intent.putExtra("extra_is_single", single);
            intent.putExtra("extra_support_no_compress", supportNoCompress);
            intent.putExtra("extra_placeholder", placeholderRes);
            intent.putExtra("extra_error", errorRes);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
