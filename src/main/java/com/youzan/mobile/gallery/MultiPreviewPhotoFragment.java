/*
 * Shows a swipeable full-screen preview of image paths and lets the user choose images, mark some
 * as uncompressed originals, delete them, and hand the result back to the hosting
 * MultiPreviewPhotoActivity. One of two factory methods fills the argument Bundle, and onCreate
 * reads it into fields that pick the mode: select preview or result preview. onCreateView builds
 * the pager, toolbar and check boxes, whose listeners change the shared previewImages list and the
 * selectedImages and noCompressImages sets. currentPosition follows the pager and is the index
 * every listener uses to find the shown image. The back arrow returns the choices through
 * returnPreviewResult, and the commit button returns them through commitPreviewResult.
 */
package com.youzan.mobile.gallery;

import com.youzan.mobile.core.R;
import android.app.Activity;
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

import com.commonsware.cwac.cam2.d_2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import uk.co.senab.photoview.PhotoViewAttacher;

@Instrumented
public class MultiPreviewPhotoFragment extends Fragment {
    /**
     * Paths shown by the pager, in page order. onCreate replaces this list with the one from the
     * arguments, and the adapter holds the same list, so a deletion here changes the pages after
     * notifyDataSetChanged.
     */
    private ArrayList<String> previewImages = new ArrayList<>();
    /**
     * Index into previewImages of the page on screen. It starts from the arguments, onPageSelected
     * keeps it updated, and the check box listeners and commit button all read it.
     */
    private int currentPosition = 0;
    private Toolbar toolbar;
    private Button commitButton;
    private HackyViewPager viewPager;

    private PhotoPagerAdapter adapter;
    /**
     * Set only when the arguments come from newSelectInstance. If neither mode key is present,
     * both flags stay false and most of the view logic is skipped.
     */
    private boolean isSelectPreview;
    private boolean isResultPreview;
    // 最大可选择个数 默认为0
    private int maxCount = 0;
    // 已选择图片
    private Set<String> selectedImages;
    // 不压缩图片
    private Set<String> noCompressImages;
    // 选择图片按钮
    private CheckBox selectImageCheckBox;
    // 原图选择按钮
    private CheckBox originImageCheckBox;
    private ImageButton deleteButton;
    /**
     * In select mode this decides whether the bottom bar and check boxes are shown at all. In
     * result mode it decides whether the commit button and bottom bar appear.
     */
    private boolean imagesEditable;
    private boolean isSingle;
    private boolean isSupportNoCompress;
    /**
     * Read with getInt, so a missing key gives 0, and the adapter then falls back to its built-in
     * drawables.
     */
    private int placeholderRes;
    private int errorRes;

    private LinearLayout bottomActionsLayout;
    private LinearLayout originImageCheckLayout;
    private LinearLayout selectImageCheckLayout;

    public MultiPreviewPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * Builds select-mode arguments: imageList is every browsable path, and selectedImages and
     * noCompressImages are the choices made so far. maxCount only appears in the commit button
     * label and is not enforced by this class.
     */
    public static MultiPreviewPhotoFragment newSelectInstance(@NonNull ArrayList<String> imageList,
                                                              int position, int maxCount,
                                                              ArrayList<String> selectedImages,
                                                              ArrayList<String> noCompressImages,
                                                              boolean imagesEditable,
                                                              boolean isSingle,
                                                              boolean isSupportNoCompress,
                                                              int placeholderRes,
                                                              int errorRes) {
        Bundle args = new Bundle();
        args.putStringArrayList("image_uris", imageList);
        args.putInt("current_position", position);
        args.putBoolean("is_select_preview", true);
        args.putInt("max_count", maxCount);
        args.putStringArrayList("result_images", selectedImages);
        args.putStringArrayList("no_compress_images", noCompressImages);
        args.putBoolean("images_editable", imagesEditable);
        args.putBoolean("is_single", isSingle);
        args.putBoolean("is_support_no_compress", isSupportNoCompress);
        args.putInt("preview_placeholder", placeholderRes);
        args.putInt("preview_error", errorRes);
        MultiPreviewPhotoFragment fragment = new MultiPreviewPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds result-mode arguments. The list goes under "preview_images" rather than "image_uris",
     * and no max count or preselection is passed, because every listed image counts as chosen.
     */
    public static MultiPreviewPhotoFragment newResultInstance(ArrayList<String> imageList,
                                                              ArrayList<String> noCompressImages,
                                                              int position,
                                                              boolean imagesEditable,
                                                              boolean isSingle,
                                                              boolean isSupportNoCompress,
                                                              int placeholderRes,
                                                              int errorRes) {
        Bundle args = new Bundle();
        args.putStringArrayList("preview_images", imageList);
        args.putStringArrayList("no_compress_images", noCompressImages);
        args.putInt("current_position", position);
        args.putBoolean("is_result_preview", true);
        args.putBoolean("images_editable", imagesEditable);
        args.putBoolean("is_single", isSingle);
        args.putBoolean("is_support_no_compress", isSupportNoCompress);
        args.putInt("preview_placeholder", placeholderRes);
        args.putInt("preview_error", errorRes);
        MultiPreviewPhotoFragment fragment = new MultiPreviewPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Helper function to handle "原图(with size)"
     */
    private void showImageSize(String imagePath) {
        if (noCompressImages.contains(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                double fileSize = imageFile.length() / 1024.0;
                String textStr;
                if (fileSize >= 1024) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    textStr = df.format(fileSize / 1024) + "MB";
                } else {
                    DecimalFormat df = new DecimalFormat("0");
                    textStr = df.format(fileSize) + "KB";
                }
                String fileSizeStr = String.format(getActivity().getResources().getString(R.string.cwac_cam2_origin_image_with_size), textStr);
                originImageCheckBox.setText(fileSizeStr);
            }
        } else {
            originImageCheckBox.setText(R.string.cwac_cam2_origin_image);
        }
    }

    /**
     * In multi-select mode the button is disabled while nothing is selected. Its label is
     * formatted from the done text, the selected count and maxCount, for example 3 and 9. In
     * result mode the title is 1-based: currentPosition 0 with 5 photos passes 1 and 5 to the
     * format. In result mode this method leaves the delete button's visibility as the layout sets
     * it.
     */
    private void updateButtons() {
        if (isSelectPreview) {
            if (isSingle) {
                commitButton.setText(R.string.mis_action_done);
                commitButton.setEnabled(true);
            } else {
                int selected = 0;
                if (selectedImages != null && selectedImages.size() > 0) {
                    selected = selectedImages.size();
                    commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }
                commitButton.setText(getString(R.string.mis_action_button_string, getString(R.string.mis_action_done), selected, maxCount));
            }
        } else if (isResultPreview) {
            int photoCount = previewImages.size();
            String titleText = String.format(getActivity().getResources().getString(R.string.cwac_cam2_preview_position_format), currentPosition + 1, photoCount);
            toolbar.setTitle(titleText);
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
     * selectedImages is a Set, so selecting an already chosen path changes nothing. No limit from
     * maxCount is checked here.
     */
    private void selectCurrent() {
        String selectPath = previewImages.get(currentPosition);
        selectedImages.add(selectPath);
        updateButtons();
    }

    /**
     * noCompressImages is not touched here. The select box listener first unchecks the origin box,
     * and that box's listener removes the path from noCompressImages.
     */
    private void deselectCurrent() {
        String selectPath = previewImages.get(currentPosition);
        selectedImages.remove(selectPath);
        updateButtons();
    }

    /**
     * Runs from the toolbar back arrow. The sets are copied into new lists, so the activity gets
     * snapshots. Because selectedImages is a HashSet, select mode returns images in hash order
     * rather than browsing order, while result mode keeps the order of previewImages after any
     * deletions. In neither mode, both lists come back empty. Nothing is sent when the fragment is
     * detached.
     */
    public void commit() {
        if (getActivity() != null) {
            ArrayList<String> images = new ArrayList<>();
            ArrayList<String> noCompressImages = new ArrayList<>();

            if (isSelectPreview) {
                images.addAll(selectedImages);
                noCompressImages.addAll(this.noCompressImages);
            } else if (isResultPreview) {
                images.addAll(previewImages);
                noCompressImages.addAll(this.noCompressImages);
            }
            ((MultiPreviewPhotoActivity) getActivity()).returnPreviewResult(images, noCompressImages);
        }
    }

    /**
     * Expects the arguments written by one of the factory methods. Both sets are always created
     * here, so later code uses them without null checks even when the arguments carry no lists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        currentPosition = args.getInt("current_position");
        isSelectPreview = args.containsKey("is_select_preview") && args.getBoolean("is_select_preview", false);
        isResultPreview = args.containsKey("is_result_preview") && args.getBoolean("is_result_preview", false);
        isSingle = args.getBoolean("is_single", false);
        selectedImages = new HashSet<>();
        noCompressImages = new HashSet<>();
        isSupportNoCompress = args.getBoolean("is_support_no_compress", false);
        placeholderRes = args.getInt("preview_placeholder");
        errorRes = args.getInt("preview_error");

        // Select mode starts from the caller's earlier choices, so reopening the preview shows the
        // same boxes checked.
        if (isSelectPreview) {
            previewImages = args.getStringArrayList("image_uris");
            maxCount = args.getInt("max_count", 0);
            imagesEditable = args.getBoolean("images_editable", false);
            ArrayList<String> resultImages = args.getStringArrayList("result_images");
            if (resultImages != null && !resultImages.isEmpty()) {
                selectedImages.addAll(resultImages);
            }
            ArrayList<String> resultNoCompressImages = args.getStringArrayList("no_compress_images");
            if (resultNoCompressImages != null && !resultNoCompressImages.isEmpty()) {
                noCompressImages.addAll(resultNoCompressImages);
            }
        } else if (isResultPreview) {
            imagesEditable = args.getBoolean("images_editable", false);
            previewImages = args.getStringArrayList("preview_images");
            ArrayList<String> resultNoCompressImages = args.getStringArrayList("no_compress_images");
            if (resultNoCompressImages != null && !resultNoCompressImages.isEmpty()) {
                noCompressImages.addAll(resultNoCompressImages);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_multi_photo_preview_pager, container, false);
        viewPager = (HackyViewPager) v.findViewById(R.id.multi_photo_preview_pager);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so swiping to a neighbour does not
        // have to reload it.
        viewPager.setOffscreenPageLimit(1);
        // The adapter gets previewImages itself, not a copy, so deletions made by the delete
        // button reach the pager.
        adapter = new PhotoPagerAdapter(getActivity(), previewImages, placeholderRes, errorRes);
        viewPager.setAdapter(adapter);

        // Page 0 is the pager's default, so only a positive index within range moves it. An
        // out-of-range value leaves the pager on its first page.
        if (currentPosition > 0 && currentPosition < adapter.getCount()) {
            viewPager.setCurrentItem(currentPosition);
        }

        toolbar = (Toolbar) v.findViewById(R.id.multi_photo_preview_toolbar);
        toolbar.setTitle(R.string.cwac_cam2_preview);
        toolbar.setNavigationIcon(R.drawable.img_back_white);
        // The back arrow commits instead of discarding, so the activity always receives the
        // current choices through returnPreviewResult.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commit();
            }
        });
        commitButton = (Button) v.findViewById(R.id.multi_photo_preview_toolbar_commit_btn);
        bottomActionsLayout = (LinearLayout) v.findViewById(R.id.multi_camera_preview_bottom_actions_layout);
        deleteButton = (ImageButton) v.findViewById(R.id.multi_camera_preview_delete_image_btn);
        originImageCheckLayout = (LinearLayout) v.findViewById(R.id.multi_camera_preview_origin_image_check_box_layout);
        originImageCheckBox = (CheckBox) v.findViewById(R.id.multi_camera_preview_origin_image_check_box);
        selectImageCheckLayout = (LinearLayout) v.findViewById(R.id.multi_camera_preview_select_image_check_layout);
        selectImageCheckBox = (CheckBox) v.findViewById(R.id.multi_camera_preview_select_image_check_box);

        if (isSelectPreview) {
            if (imagesEditable) {
                // The bottom bar is hidden for single choice without the original option, because
                // the select box is hidden for single choice and the origin layout is hidden
                // without support, leaving the bar nothing to show.
                if (!isSupportNoCompress && isSingle) {
                    bottomActionsLayout.setVisibility(View.GONE);
                } else {
                    bottomActionsLayout.setVisibility(View.VISIBLE);
                }
                updateButtons();
                String imagePath = previewImages.get(currentPosition);
                if (isSingle) {
                    selectImageCheckBox.setVisibility(View.GONE);
                } else {
                    selectImageCheckBox.setVisibility(View.VISIBLE);
                }
                // These boxes are set before their listeners are attached further down. Setting
                // the initial state therefore does not call selectCurrent or edit
                // noCompressImages.
                selectImageCheckBox.setChecked(selectedImages.contains(imagePath));
                originImageCheckBox.setChecked(noCompressImages.contains(imagePath));
                showImageSize(imagePath);
                deleteButton.setVisibility(View.GONE);
                selectImageCheckLayout.setVisibility(View.VISIBLE);
                if (isSupportNoCompress) {
                    originImageCheckLayout.setVisibility(View.VISIBLE);
                } else {
                    originImageCheckLayout.setVisibility(View.GONE);
                }
            } else {
                // A read-only select preview hides both the bottom bar and the commit button, so
                // the back arrow is the only way to return.
                bottomActionsLayout.setVisibility(View.GONE);
                commitButton.setVisibility(View.GONE);
            }
        } else if (isResultPreview) {
            // Result mode has no selection or original toggles; updateButtons sets the title and
            // the commit and bottom bar visibility.
            selectImageCheckLayout.setVisibility(View.GONE);
            originImageCheckLayout.setVisibility(View.GONE);
            updateButtons();
        }

        selectImageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    selectCurrent();
                } else {
                    // 隐式逻辑：取消选择图片时 会自动取消勾选原图
                    originImageCheckBox.setChecked(false);
                    deselectCurrent();
                }
            }
        });

        originImageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // The path is read at event time, so the listener always acts on the page
                // currently shown.
                String imagePath = previewImages.get(currentPosition);
                if (isChecked) {
                    // 隐式逻辑：选择原图时 会自动勾选选择图片
                    selectImageCheckBox.setChecked(true);
                    noCompressImages.add(imagePath);
                } else {
                    noCompressImages.remove(imagePath);
                }
                showImageSize(imagePath);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition is updated before the boxes are synced. Any listener fired by
                // these setChecked calls therefore acts on the new page, not the old one.
                currentPosition = position;

                if (isSelectPreview) {
                    String imagePath = previewImages.get(currentPosition);
                    selectImageCheckBox.setChecked(selectedImages.contains(imagePath));
                    originImageCheckBox.setChecked(noCompressImages.contains(imagePath));
                    showImageSize(imagePath);
                    updateButtons();
                } else if (isResultPreview) {
                    updateButtons();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // In single mode only the shown page is returned, and it counts as an original from the
        // origin box state, not from noCompressImages. In multi mode every chosen path and every
        // marked original is returned.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Activity activity = getActivity();
                if (activity != null) {
                    if (isSingle) {
                        ArrayList<String> images = new ArrayList<>();
                        String imagePath = previewImages.get(currentPosition);
                        images.add(imagePath);
                        ArrayList<String> noCompressImages = new ArrayList<>();
                        if (originImageCheckBox.isChecked()) {
                            noCompressImages.add(imagePath);
                        }
                        ((MultiPreviewPhotoActivity) activity).commitPreviewResult(images, noCompressImages);
                    } else {
                        ArrayList<String> images = new ArrayList<>();
                        ArrayList<String> noCompressImages = new ArrayList<>();

                        if (isResultPreview) {
                            images.addAll(previewImages);
                        } else if (isSelectPreview) {
                            images.addAll(selectedImages);
                        }
                        // The qualified this is needed because the local list of the same name
                        // shadows the field.
                        noCompressImages.addAll(MultiPreviewPhotoFragment.this.noCompressImages);

                        ((MultiPreviewPhotoActivity) activity).commitPreviewResult(images, noCompressImages);
                    }
                }
            }
        });

        // The position is read from the pager rather than the field. remove(Object) drops the
        // first matching path, and because the adapter answers POSITION_NONE, notifyDataSetChanged
        // rebuilds every page from the shortened list.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int currentPosition = viewPager.getCurrentItem();
                String imagePath = previewImages.get(currentPosition);
                previewImages.remove(imagePath);
                noCompressImages.remove(imagePath);
                adapter.notifyDataSetChanged();
                d_2.a.c(new com.commonsware.cwac.cam2.a.a_2(imagePath, currentPosition));
                // The image file is also removed from storage, so a deletion cannot be undone;
                // only success is logged.
                File file = new File(imagePath);
                if (file.exists() && file.delete()) {
                    Log.d("Multi_Preview", "remove photo file and delete.");
                }
                updateButtons();
                // Once the last image is gone there is nothing to preview, so the fragment leaves
                // through the activity's back handling.
                if (previewImages.size() == 0) {
                    getActivity().onBackPressed();
                }
            }
        });

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);

        if (!hidden) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentPosition, false);
        }
        if (isSelectPreview) {
            updateButtons();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Creates a new PhotoView for each page with no view recycling. getItemPosition answers
     * POSITION_NONE, which makes every notifyDataSetChanged recreate all pages; that is how
     * deletions appear.
     */
    static class PhotoPagerAdapter extends PagerAdapter {

        /**
         * The same list the fragment edits, so changes there show up on the next rebuild.
         */
        private List<String> paths;
        private Context context;
        private int placeholderRes;
        private int errorRes;

        public PhotoPagerAdapter(Context context, List<String> paths, int placeholderRes, int errorRes) {
            this.paths = paths;
            this.context = context;
            this.placeholderRes = placeholderRes;
            this.errorRes = errorRes;
        }

        /**
         * The view starts disabled and is enabled only when Picasso reports a successful load.
         * Paths starting with "/" become file URIs; other strings, such as content URIs, are
         * parsed as they are. A position past the end of the list still gets an empty view added,
         * so the pager always receives a page.
         */
        public View createPhotoView(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext().getApplicationContext());
            photoView.setEnabled(false);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            if (paths != null && paths.size() > position) {
                final String path = paths.get(position);
                final Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
                final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);

                try {
                    RequestCreator requestCreator = Picasso.get()
                            .load(uri)
                            .a()
                            .e()
                            .f();
                    // Only a positive resource id overrides the built-in progress animation. The
                    // same rule applies to the error drawable below.
                    if (placeholderRes > 0) {
                        requestCreator.placeholder(placeholderRes);
                    } else {
                        requestCreator.placeholder(R.drawable.multi_cam_progress_animation);
                    }
                    if (errorRes > 0) {
                        requestCreator.error(errorRes);
                    } else {
                        requestCreator.error(R.drawable.multi_cam_loading_error);
                    }
                    requestCreator.into(photoView, new Callback() {

                        @Override
                        public void onSuccess() {
                            attacher.k();
                            photoView.setEnabled(true);
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                } catch (Exception e) {
                    Toast toast = Toast.makeText(context, "图片超过显示尺寸啦！", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }
            }
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not reused; each removed view is dropped, and instantiateItem makes a new
            // one.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return paths != null ? paths.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

    }

}
