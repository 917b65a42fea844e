/*
 * Shows a full-screen, swipeable preview of image paths or URIs in one of two modes: a select
 * mode, where each page can be toggled into a selected set and optionally flagged to be sent
 * uncompressed, and a result mode, where the final list is reviewed and pages may be deleted. The
 * static factories pack the arguments into a Bundle, onCreate unpacks them into fields and two
 * sets, and onCreateView builds the pager and controls and wires listeners that change those sets.
 * currentPosition is the shared state: the page listener updates it, and the checkbox, commit and
 * UI-refresh code read it. The result goes back to MultiPreviewPhotoActivity through
 * finishWithChanges on back navigation or finishWithSelection on commit.
 */
package com.youzan.mobile.gallery;

import com.youzan.mobile.core.R;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.youzan.mobile.gallery.view.HackyViewPager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.senab.photoview.PhotoView;

public class PreviewFragment extends Fragment {
    /**
     * onCreate replaces this with the argument list for the active mode; the adapter keeps this
     * same list instance, so removals here also remove pages.
     */
    private ArrayList<String> imageUris = new ArrayList<>();
    private PreviewPagerAdapter adapter;
    private HackyViewPager pager;
    private Toolbar toolbar;
    /**
     * Index into imageUris of the page on screen; the checkbox handlers and updateBottomUi all
     * resolve "the current image" through it.
     */
    private int currentPosition = 0;
    private int maxCount = 0;
    private boolean imagesEditable;
    private boolean isSelectPreview;
    private boolean isResultPreview;
    private boolean isSingle;
    private boolean isSupportNoCompress;
    /**
     * Kept as a set so re-selecting an image adds no duplicate; being a HashSet, the list built
     * from it is in hash order, not selection order.
     */
    private Set<String> resultImages;
    /**
     * Entries are treated as file paths by updateOriginSizeText; they are copied into every result
     * list this fragment returns.
     */
    private Set<String> noCompressImages;
    private Button commitButton;
    private ImageButton deleteButton;
    private LinearLayout bottomActionsLayout;
    private LinearLayout selectImageCheckLayout;
    private CheckBox selectImageCheckBox;
    private LinearLayout originImageCheckLayout;
    private CheckBox originImageCheckBox;
    /**
     * Drawable resource ids for the pager; a value of zero or less makes the adapter fall back to
     * its built-in drawables.
     */
    private int previewPlaceholder;
    private int previewError;

    /**
     * Builds a select-mode instance; the Bundle keys must match those read in onCreate.
     * resultImages and noCompressImages may be null, since onCreate skips null or empty lists.
     */
    public static PreviewFragment newSelectPreviewInstance(@NonNull ArrayList<String> imageUris, int position,
                                                             int maxCount, ArrayList<String> resultImages, ArrayList<String> noCompressImages,
                                                             boolean editable, boolean isSingle, boolean isSupportNoCompress,
                                                             int previewPlaceholder, int previewError) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("image_uris", imageUris);
        arguments.putInt("current_position", position);
        arguments.putBoolean("is_select_preview", true);
        arguments.putInt("max_count", maxCount);
        arguments.putStringArrayList("result_images", resultImages);
        arguments.putStringArrayList("no_compress_images", noCompressImages);
        arguments.putBoolean("images_editable", editable);
        arguments.putBoolean("is_single", isSingle);
        arguments.putBoolean("is_support_no_compress", isSupportNoCompress);
        arguments.putInt("preview_placeholder", previewPlaceholder);
        arguments.putInt("preview_error", previewError);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds a result-mode instance; the list goes under "preview_images", and no selection or max
     * count is passed, so resultImages stays empty in this mode.
     */
    public static PreviewFragment newResultPreviewInstance(ArrayList<String> imageUris, ArrayList<String> noCompressImages,
                                                           int position, boolean editable, boolean isSingle, boolean isSupportNoCompress,
                                                           int previewPlaceholder, int previewError) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("preview_images", imageUris);
        arguments.putStringArrayList("no_compress_images", noCompressImages);
        arguments.putInt("current_position", position);
        arguments.putBoolean("is_result_preview", true);
        arguments.putBoolean("images_editable", editable);
        arguments.putBoolean("is_single", isSingle);
        arguments.putBoolean("is_support_no_compress", isSupportNoCompress);
        arguments.putInt("preview_placeholder", previewPlaceholder);
        arguments.putInt("preview_error", previewError);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Labels the original-image checkbox, adding the file size only for flagged images. Bytes are
     * divided by 1024 to give KB; 1024 KB or more is shown in MB with two decimals. For example
     * 512,000 bytes gives 500.0 KB, shown as "500KB", and 3,145,728 bytes gives 3072 KB, shown as
     * "3.00MB". If the path is not an existing file, the label is left as it was.
     */
    private void updateOriginSizeText(String fileUri) {
        if (noCompressImages.contains(fileUri)) {
            File originImageFile = new File(fileUri);
            if (originImageFile.exists()) {
                String sizeString;
                double size = originImageFile.length() / 1024.0;
                if (size >= 1024) {
                    sizeString = new DecimalFormat("0.00").format(size / 1024.0) + "MB";
                } else {
                    sizeString = new DecimalFormat("0").format(size) + "KB";
                }
                String text = String.format(getActivity().getResources().getString(R.string.cwac_cam2_origin_image_with_size), sizeString);
                originImageCheckBox.setText(text);
            }
        } else {
            originImageCheckBox.setText(R.string.cwac_cam2_origin_image);
        }
    }

    /**
     * In multi-select mode the commit button shows the done label with the selected count and
     * maxCount (2 selected of 9 gives the string formatted with 2 and 9) and is disabled while
     * nothing is selected. In result mode the toolbar title is one-based, so page index 2 of 5
     * shows 3 and 5.
     */
    private void updateBottomUi() {
        if (isSelectPreview) {
            if (isSingle) {
                commitButton.setText(R.string.mis_action_done);
                commitButton.setEnabled(true);
            } else {
                int selectSize;
                if (resultImages != null && resultImages.size() > 0) {
                    selectSize = resultImages.size();
                    commitButton.setEnabled(true);
                } else {
                    selectSize = 0;
                    commitButton.setEnabled(false);
                }
                String text = getString(R.string.mis_action_button_string, getString(R.string.mis_action_done),
                        selectSize, maxCount);
                commitButton.setText(text);
            }
        } else if (isResultPreview) {
            int totalSize = imageUris.size();
            String title = String.format(getActivity().getResources().getString(R.string.cwac_cam2_preview_position_format),
                    currentPosition + 1, totalSize);
            toolbar.setTitle(title);

            // When the list is editable the delete button's visibility is not touched here, so it
            // keeps whatever state the layout or earlier calls gave it.
            if (imagesEditable) {
                commitButton.setText(R.string.mis_action_done);
                commitButton.setEnabled(true);
                commitButton.setVisibility(View.VISIBLE);
                bottomActionsLayout.setVisibility(View.VISIBLE);
            } else {
                commitButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                bottomActionsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from the selection checkbox listener, which also fires on programmatic setChecked;
     * adding an image already in the set changes nothing.
     */
    private void selectCurrentImage() {
        String validItem = imageUris.get(currentPosition);
        resultImages.add(validItem);
        updateBottomUi();
    }

    private void deselectCurrentImage() {
        String validItem = imageUris.get(currentPosition);
        resultImages.remove(validItem);
        updateBottomUi();
    }

    /**
     * Used by the toolbar back arrow; copies both sets into fresh lists so the activity gets a
     * snapshot. Nothing happens if the fragment is detached, and if neither mode flag is set both
     * lists are empty.
     */
    public void submitSelection() {
        if (getActivity() != null) {
            ArrayList<String> resultImages = new ArrayList<>();
            ArrayList<String> noCompressImages = new ArrayList<>();
            if (isSelectPreview) {
                resultImages.addAll(this.resultImages);
                noCompressImages.addAll(this.noCompressImages);
            } else if (isResultPreview) {
                resultImages.addAll(imageUris);
                noCompressImages.addAll(this.noCompressImages);
            }
            ((MultiPreviewPhotoActivity) getActivity()).finishWithChanges(resultImages, noCompressImages);
        }
    }

    /**
     * getArguments must be non-null, so the fragment has to be created through one of the
     * factories. The sets are rebuilt from the arguments alone on each onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        currentPosition = extras.getInt("current_position");
        // Each factory writes only its own mode flag, so at most one of the two modes is active.
        isSelectPreview = extras.containsKey("is_select_preview")
                && extras.getBoolean("is_select_preview", false);
        isResultPreview = extras.containsKey("is_result_preview")
                && extras.getBoolean("is_result_preview", false);
        isSingle = extras.getBoolean("is_single", false);
        resultImages = new HashSet<>();
        noCompressImages = new HashSet<>();
        isSupportNoCompress = extras.getBoolean("is_support_no_compress", false);
        previewPlaceholder = extras.getInt("preview_placeholder");
        previewError = extras.getInt("preview_error");

        if (isSelectPreview) {
            imageUris = extras.getStringArrayList("image_uris");
            maxCount = extras.getInt("max_count", 0);
            imagesEditable = extras.getBoolean("images_editable", false);
            ArrayList<String> selectedArrayList = extras.getStringArrayList("result_images");
            if (selectedArrayList != null && !selectedArrayList.isEmpty()) {
                resultImages.addAll(selectedArrayList);
            }
            ArrayList<String> noCompressArrayList = extras.getStringArrayList("no_compress_images");
            if (noCompressArrayList != null && !noCompressArrayList.isEmpty()) {
                noCompressImages.addAll(noCompressArrayList);
            }
        } else if (isResultPreview) {
            imagesEditable = extras.getBoolean("images_editable", false);
            imageUris = extras.getStringArrayList("preview_images");
            ArrayList<String> noCompressArrayList = extras.getStringArrayList("no_compress_images");
            if (noCompressArrayList != null && !noCompressArrayList.isEmpty()) {
                noCompressImages.addAll(noCompressArrayList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View previewContainer = inflater.inflate(R.layout.frag_multi_photo_preview_pager, container, false);
        pager = (HackyViewPager) previewContainer.findViewById(R.id.multi_photo_preview_pager);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(1);
        // The adapter is handed imageUris itself, so deletions show up after notifyDataSetChanged
        // without rebuilding the adapter.
        adapter = new PreviewPagerAdapter(getActivity(), imageUris, previewPlaceholder, previewError);
        pager.setAdapter(adapter);
        // The pager starts on page 0, so only a positive index inside the list needs applying.
        if (currentPosition > 0 && currentPosition < adapter.getCount()) {
            pager.setCurrentItem(currentPosition);
        }

        toolbar = (Toolbar) previewContainer.findViewById(R.id.multi_photo_preview_toolbar);
        toolbar.setTitle(R.string.cwac_cam2_preview);
        toolbar.setNavigationIcon(R.drawable.img_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });

        commitButton = (Button) previewContainer.findViewById(R.id.multi_photo_preview_toolbar_commit_btn);
        bottomActionsLayout = (LinearLayout) previewContainer.findViewById(R.id.multi_camera_preview_bottom_actions_layout);
        deleteButton = (ImageButton) previewContainer.findViewById(R.id.multi_camera_preview_delete_image_btn);
        originImageCheckLayout = (LinearLayout) previewContainer.findViewById(R.id.multi_camera_preview_origin_image_check_box_layout);
        originImageCheckBox = (CheckBox) previewContainer.findViewById(R.id.multi_camera_preview_origin_image_check_box);
        selectImageCheckLayout = (LinearLayout) previewContainer.findViewById(R.id.multi_camera_preview_select_image_check_layout);
        selectImageCheckBox = (CheckBox) previewContainer.findViewById(R.id.multi_camera_preview_select_image_check_box);

        if (isSelectPreview) {
            if (imagesEditable) {
                // The bottom bar is hidden only for single selection without the original-image
                // option, where it would hold no usable control.
                if (isSupportNoCompress || !isSingle) {
                    bottomActionsLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomActionsLayout.setVisibility(View.GONE);
                }
                updateBottomUi();
                // Requires a non-empty list and an in-range currentPosition.
                String targetUri = imageUris.get(currentPosition);
                if (isSingle) {
                    selectImageCheckBox.setVisibility(View.GONE);
                } else {
                    selectImageCheckBox.setVisibility(View.VISIBLE);
                }
                // These initial setChecked calls run before the listeners below are attached, so
                // they set the boxes without changing the sets.
                selectImageCheckBox.setChecked(resultImages.contains(targetUri));
                originImageCheckBox.setChecked(noCompressImages.contains(targetUri));
                updateOriginSizeText(targetUri);
                deleteButton.setVisibility(View.GONE);
                selectImageCheckLayout.setVisibility(View.VISIBLE);
                if (isSupportNoCompress) {
                    originImageCheckLayout.setVisibility(View.VISIBLE);
                } else {
                    originImageCheckLayout.setVisibility(View.GONE);
                }
            } else {
                bottomActionsLayout.setVisibility(View.GONE);
                commitButton.setVisibility(View.GONE);
            }
        } else if (isResultPreview) {
            selectImageCheckLayout.setVisibility(View.GONE);
            originImageCheckLayout.setVisibility(View.GONE);
            updateBottomUi();
        }

        // Unchecking selection also unchecks the original flag, whose listener removes the image
        // from noCompressImages, so an unselected image is never kept as uncompressed.
        selectImageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectCurrentImage();
                } else {
                    originImageCheckBox.setChecked(false);
                    deselectCurrentImage();
                }
            }
        });
        // Checking the original flag first forces the selection box on; that fires the selection
        // listener, which adds the image to resultImages before it is added to noCompressImages.
        originImageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String targetUri = imageUris.get(currentPosition);
                if (isChecked) {
                    selectImageCheckBox.setChecked(true);
                    noCompressImages.add(targetUri);
                } else {
                    noCompressImages.remove(targetUri);
                }
                updateOriginSizeText(targetUri);
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition must be updated before the setChecked calls, because those fire
                // the checkbox listeners, which read it to find the image they act on.
                currentPosition = position;
                if (isSelectPreview) {
                    String targetUri = imageUris.get(currentPosition);
                    selectImageCheckBox.setChecked(resultImages.contains(targetUri));
                    originImageCheckBox.setChecked(noCompressImages.contains(targetUri));
                    updateOriginSizeText(targetUri);
                    updateBottomUi();
                } else if (isResultPreview) {
                    updateBottomUi();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {

                    // In single mode only the image on screen is returned, and whether it is
                    // uncompressed comes from the checkbox state rather than from the
                    // noCompressImages set.
                    if (isSingle) {
                        ArrayList<String> singleResultImages = new ArrayList<>();
                        final String singleTargetUri = imageUris.get(currentPosition);
                        singleResultImages.add(singleTargetUri);

                        ArrayList<String> singleNoCompressImages = new ArrayList<>();
                        if (originImageCheckBox.isChecked()) {
                            singleNoCompressImages.add(singleTargetUri);
                        }

                        ((MultiPreviewPhotoActivity)getActivity()).finishWithSelection(singleResultImages, singleNoCompressImages);
                    } else {
                        // In multi mode result preview returns every remaining image, while select
                        // preview returns the selected set; both carry the full no-compress set.
                        ArrayList<String> resultImages = new ArrayList<>();
                        ArrayList<String> noCompressImages = new ArrayList<>();
                        if (isResultPreview) {
                            resultImages.addAll(imageUris);
                        } else if (isSelectPreview) {
                            resultImages.addAll(PreviewFragment.this.resultImages);
                        }
                        noCompressImages.addAll(PreviewFragment.this.noCompressImages);

                        ((MultiPreviewPhotoActivity)getActivity()).finishWithSelection(resultImages, noCompressImages);
                    }
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the page the pager shows, by value, drops its no-compress flag,
                // refreshes the pages and posts a CameraEvent with the path and index on the
                // camera bus so other listeners can drop it too. The file is then deleted if it
                // exists; once the list is empty the activity's back handling closes the preview.
                int currentItemPosition = pager.getCurrentItem();
                String sourceUri = imageUris.get(currentItemPosition);
                imageUris.remove(sourceUri);
                noCompressImages.remove(sourceUri);
                adapter.notifyDataSetChanged();
                com.commonsware.cwac.cam2.AbstractCameraActivity.BUS.post(new com.commonsware.cwac.cam2.event.CameraEvent(sourceUri, currentItemPosition));

                File photoFile = new File(sourceUri);
                if (photoFile.exists() && photoFile.delete()) {
                    Log.d("Multi_Preview", "remove photo file and delete.");
                }

                updateBottomUi();
                if (imageUris.size() == 0) {
                    getActivity().onBackPressed();
                }
            }
        });

        return previewContainer;
    }

    /**
     * When the fragment is shown again the list may have changed while it was hidden, so the pages
     * are rebuilt and the pager jumps to currentPosition without animation.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            adapter.notifyDataSetChanged();
            pager.setCurrentItem(currentPosition, false);
        }
        if (isSelectPreview) {
            updateBottomUi();
        }
    }

    /**
     * Refreshes the pages once the view hierarchy is in place.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.notifyDataSetChanged();
    }


    /**
     * Holds a reference to the caller's list rather than a copy, so changes to that list appear
     * after notifyDataSetChanged.
     */
    static class PreviewPagerAdapter extends PagerAdapter {
        private List<String> images;
        private Context context;
        private int placeholderResId;
        private int errorResId;

        public PreviewPagerAdapter(Context context, List<String> images, int placeholderResId, int errorResId) {
            this.images = images;
            this.context = context;
            this.placeholderResId = placeholderResId;
            this.errorResId = errorResId;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page,
         * which is how removed images disappear from the pager.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        /**
         * The PhotoView stays disabled until the image loads, so zoom gestures start only once
         * there is a picture. Strings starting with "/" are treated as file paths and wrapped as
         * file URIs; anything else is parsed as a URI. For an out-of-range position an empty view
         * is still added to the container.
         */
        public View createPage(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext().getApplicationContext());
            photoView.setEnabled(false);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (images != null && images.size() > position) {
                final String image = images.get(position);
                Uri imageUri;
                if (image.startsWith("/")) {
                    imageUri = Uri.fromFile(new File(image));
                } else {
                    imageUri = Uri.parse(image);
                }

                final uk.co.senab.photoview.PhotoViewAttacher attacher = new uk.co.senab.photoview.PhotoViewAttacher(photoView);

                try {
                    RequestCreator creator = Picasso.with(context.getApplicationContext())
                            .load(imageUri)
                            .fit()
                            .centerInside()
                            .noFade();
                    // A resource id above zero is used as given; otherwise the built-in progress
                    // and error drawables are used.
                    if (placeholderResId > 0) {
                        creator.placeholder(placeholderResId);
                    } else {
                        creator.placeholder(R.drawable.multi_cam_progress_animation);
                    }
                    if (errorResId > 0) {
                        creator.error(errorResId);
                    } else {
                        creator.error(R.drawable.multi_cam_loading_error);
                    }
                    // On success the attacher is told to recompute its zoom state for the new
                    // drawable and touch is enabled; on error the view stays disabled showing the
                    // error drawable.
                    creator.into(photoView, new Callback() {
                        @Override
                        public void onSuccess() {
                            attacher.update();
                            photoView.setEnabled(true);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } catch (Exception e) {
                    // A load-setup failure only shows a short toast; the empty view is still added
                    // below, so the pager keeps one page per image.
                    Toast.makeText(context, "图片超过显示尺寸啦！", Toast.LENGTH_SHORT).show();
                }
            }
            container.addView(photoView);
            return photoView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
