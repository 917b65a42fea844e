/*
 * Shows the device's JPEG and PNG images in a grid, loaded through a cursor loader over the
 * external media store. The first load also groups the images into folders for a popup that
 * filters the grid. Selected paths and the paths chosen to go uncompressed are kept in two lists.
 * Every change to them is reported to the host activity through Callback2, and the camera screen
 * sends its changes back over an event bus. Options come from the fragment arguments. The
 * arguments must be set before onViewCreated, and the adapters built there must exist before the
 * loader delivers in onActivityCreated.
 */
package com.youzan.mobile.gallery;

import com.youzan.mobile.core.R;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.cam2.AbstractCameraActivity;
import com.commonsware.cwac.cam2.event.CameraEvent;
import com.squareup.picasso.Picasso;
import com.youzan.mobile.gallery.adapter.FolderAdapter;
import com.youzan.mobile.gallery.adapter.ImageGridAdapter;
import com.youzan.mobile.gallery.bean.Folder;
import com.youzan.mobile.gallery.bean.Image;
import com.youzan.mobile.gallery.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Multi image selector Fragment
 */
public class MultiImageSelectorFragment extends Fragment {

    private ImageGridAdapter imageAdapter;
    private FolderAdapter folderAdapter;

    private ListPopupWindow folderPopup;

    private TextView categoryButton;
    private GridView gridView;
    private View footerView;

    private Callback2 callback;

    /**
     * Paths in selection order. In multi mode onViewCreated may swap this for the list passed in
     * the arguments.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Paths the user chose to send uncompressed. Unselecting an image in the grid also removes its
     * path from here.
     */
    private ArrayList<String> noCompressList = new ArrayList<>();

    private ArrayList<Folder> folders = new ArrayList<>();

    /**
     * Folders are built only on the first load that returns rows. Later reloads replace the grid
     * data but keep the folder list.
     */
    private boolean foldersLoaded = false;

    private boolean quickShooting = false;
    private boolean supportNoCompress = false;

    /**
     * Linear search by absolute folder path that returns null when no folder matches.
     */
    private Folder findFolder(String folderPath) {
        if (folders != null) {
            for (Folder f : folders) {
                if (TextUtils.equals(f.path, folderPath)) {
                    return f;
                }
            }
        }
        return null;
    }

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters: the queries and onImagesLoaded refer to path, name, date added,
        // MIME type and size by index 0 to 4.
        private final String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader cursorLoader = null;
            // Loader 0 filters on size and the JPEG and PNG MIME types. Loader 1 needs args
            // holding "path" and matches it anywhere inside the file path. Both sort newest first
            // by date added, and any other id returns null.
            if (id == 0) {
                // 查询所有图片
                cursorLoader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, projection[4] + ">0 AND " + projection[3] + "=? OR " + projection[3] + "=? ", new String[]{"image/jpeg", "image/png"}, projection[2] + " DESC");
            } else if (id == 1) {
                // 查询某一个文件夹的图片
                cursorLoader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, projection[4] + ">0 AND " + projection[0] + " like ?", new String[]{"%" + args.getString("path") + "%"}, projection[2] + " DESC");
            }
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            onImagesLoaded(loader, data);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }

        private boolean fileExists(String path) {
            return !TextUtils.isEmpty(path) && new File(path).exists();
        }

        public void onImagesLoaded(Loader<Cursor> cursorLoader, Cursor data) {
            // An empty or null cursor leaves the grid and folders as they were.
            if (data != null && data.getCount() > 0) {
                ArrayList<Image> images = new ArrayList<>();
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                    // Rows whose file is gone from disk are skipped. Inside a do-while, continue
                    // still runs moveToNext, so the loop moves to the next row.
                    if (!fileExists(path)) {
                        continue;
                    }

                    Image image = null;
                    if (!TextUtils.isEmpty(name)) {
                        image = new Image(path, name, dateTime);
                        images.add(image);
                    }

                    if (!foldersLoaded) {
                        // 初始化文件夹信息
                        File folderFile = new File(path).getParentFile();
                        if (folderFile != null && folderFile.exists()) {
                            String folderPath = folderFile.getAbsolutePath();
                            Folder folder = findFolder(folderPath);
                            if (folder == null) {
                                Folder newFolder = new Folder();
                                newFolder.name = folderFile.getName();
                                newFolder.path = folderPath;
                                newFolder.cover = image;
                                ArrayList<Image> folderImages = new ArrayList<>();
                                folderImages.add(image);
                                newFolder.images = folderImages;
                                folders.add(newFolder);
                            } else {
                                folder.images.add(image);
                            }
                        }
                    }
                } while (data.moveToNext());
                imageAdapter.setData(images);
                // 设定默认选择
                if (selectedImages != null && selectedImages.size() > 0) {
                    imageAdapter.setDefaultSelected(selectedImages);
                }
                if (!foldersLoaded) {
                    folderAdapter.setData(folders);
                    foldersLoaded = true;
                }
            }
        }
    };

    public static MultiImageSelectorFragment newInstance(Bundle bundle) {
        MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A grant comes back to onRequestPermissionsResult with code 111, which reloads the images.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale_write_storage), 111);
        }
    }

    /**
     * With the camera tile shown, grid positions are one ahead of image indexes. Grid position 3
     * therefore opens image 2, and any value below 0 is clamped to 0.
     */
    private void previewImage(int position) {
        if (imageAdapter.isShowCamera()) {
            position = position - 1;
        }

        ImageSelector.newPreviewBuilder()
                .setSelectPreview()
                .addPreviewImages(imageAdapter.getImagePaths())
                .setSupportNoCompress(supportNoCompress)
                .addResultImages(selectedImages)
                .setSingle(getSelectCountMode() == 0 || getMaxSelectCount() == 1)
                .addNoCompressImages(noCompressList)
                .setImageCount(getMaxSelectCount())
                .setCurrentPosition(position > 0 ? position : 0)
                .startPreview(getActivity(), 101);
    }

    /**
     * Works only in multi mode, so in single mode clicks on an image's indicator change nothing
     * here.
     */
    private void toggleImageSelection(Image image, int mode) {
        if (image != null && mode == 1) {
            if (selectedImages.contains(image.path)) {
                selectedImages.remove(image.path);
                noCompressList.remove(image.path);
                if (callback != null) {
                    callback.onImageUnselected(image.path);
                }
            } else {
                // The limit is checked only when adding. With a max of 9 and 9 already selected,
                // the click shows a toast and leaves the selection unchanged.
                if (getMaxSelectCount() == selectedImages.size()) {
                    Toast.makeText(getActivity(), R.string.mis_msg_amount_limit, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedImages.add(image.path);
                if (callback != null) {
                    callback.onImageSelected(image.path);
                }
            }
            imageAdapter.select(image);
        }
    }

    /**
     * If the system says a rationale should be shown, a dialog asks first, and only its positive
     * button sends the request. Cancel closes the dialog without asking. Otherwise the request
     * goes straight to the system.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create()
                    .show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * Previews the given paths as both the shown images and the result, in single mode with a
     * count of 1.
     */
    private void startPreviewWith(List<String> paths) {
        ImageSelector.newPreviewBuilder()
                .setSelectPreview()
                .addPreviewImages(paths)
                .setSupportNoCompress(supportNoCompress)
                .addNoCompressImages(noCompressList)
                .addResultImages(paths)
                .setSingle(true)
                .setImageCount(1)
                .setCurrentPosition(0)
                .startPreview(getActivity(), 101);
    }

    /**
     * Built lazily on the first category click, because it needs folderAdapter and footerView from
     * onViewCreated.
     */
    private void initFolderPopup() {
        Point point = ScreenUtils.getScreenSize(getActivity());
        int width = point.x;
        // The popup spans the full screen width and 0.5625 of its height, so a 1920-pixel-tall
        // screen gives 1080.
        int height = (int) (point.y * 0.5625f);

        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(width);
        folderPopup.setWidth(width);
        folderPopup.setHeight(height);
        folderPopup.setAnchorView(footerView);
        folderPopup.setModal(true);

        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                folderAdapter.setSelectIndex(position);
                // Marks the row at once, then waits 100 ms before closing the popup and switching
                // the grid.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        folderPopup.dismiss();

                        // Row 0 reloads all images through loader 0 and shows the camera tile
                        // again only if the arguments allow it. Any other row shows that folder's
                        // cached images and always hides the camera tile.
                        if (position == 0) {
                            getActivity().getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
                            categoryButton.setText(R.string.mis_folder_all);
                            if (isShowCamera()) {
                                imageAdapter.setShowCamera(true);
                            } else {
                                imageAdapter.setShowCamera(false);
                            }
                        } else {
                            Folder folder = (Folder) parent.getAdapter().getItem(position);
                            if (null != folder) {
                                imageAdapter.setData(folder.images);
                                categoryButton.setText(folder.name);
                                // 设定默认选择
                                if (selectedImages != null && selectedImages.size() > 0) {
                                    imageAdapter.setDefaultSelected(selectedImages);
                                }
                            }
                            imageAdapter.setShowCamera(false);
                        }
                        // 滑动到最初始位置
                        gridView.smoothScrollToPosition(0);
                    }
                }, 100);

            }
        });
    }

    /**
     * A missing storage permission sends a request with code 110, and a grant reopens the camera
     * from onRequestPermissionsResult.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale_write_storage), 110);
        } else {
            if (getMaxSelectCount() == selectedImages.size()) {
                Toast.makeText(getActivity(), R.string.mis_msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            int selectedCount = selectedImages != null ? selectedImages.size() : 0;
            // The camera may add only what the limit leaves. With a max of 9 and 4 selected it
            // gets 5, and it reports back under request code 100.
            int maxCount = getMaxSelectCount() - selectedCount;
            // 打开相机
            if (quickShooting) {
                ImageSelector.newCameraLauncher()
                        .setVideoMode()
                        .setMaxCount(maxCount)
                        .setQuickShooting()
                        .startCamera(getActivity(), 100);
            } else {
                ImageSelector.newCameraLauncher()
                        .setVideoMode()
                        .setMaxCount(maxCount)
                        .startCamera(getActivity(), 100);
            }
        }
    }

    /**
     * Defaults to true when there are no arguments or the key is missing.
     */
    private boolean isShowCamera() {
        return getArguments() == null || getArguments().getBoolean("show_camera", true);
    }

    private int getSelectCountMode() {
        // With no arguments this is multi (1). With arguments but no key, getInt returns 0, which
        // is single.
        return getArguments() == null ? 1 : getArguments().getInt("select_count_mode");
    }

    /**
     * Single mode always allows 1. Otherwise the limit is 15 with no arguments, or 0 when the
     * arguments lack the key.
     */
    private int getMaxSelectCount() {
        if (getSelectCountMode() == 0) {
            return 1;
        } else {
            return getArguments() == null ? 15 : getArguments().getInt("max_select_count");
        }
    }

    /**
     * Takes paths from outside the grid. Only multi mode stores them, but the callback hears about
     * each one in either mode.
     */
    public void selectImages(ArrayList<String> selectImages) {
        if (selectImages != null && !selectImages.isEmpty()) {
            for (String selectImage: selectImages) {
                if (getSelectCountMode() == 1) {
                    this.selectedImages.add(selectImage);
                }
                if (callback != null) {
                    callback.onImageSelected(selectImage);
                }
            }
            imageAdapter.notifyDataSetChanged();

            // Single mode previews the new paths at once. Multi mode opens a result preview only
            // when the selection exactly reaches the limit.
            if (getSelectCountMode() == 0) {
                startPreviewWith(selectImages);
            } else if (getSelectCountMode() == 1 && selectedImages.size() == getMaxSelectCount()) {
                ImageSelector.newPreviewBuilder()
                        .setResultPreview()
                        .addResultImages(selectedImages)
                        .setSupportNoCompress(supportNoCompress)
                        .setCurrentPosition(0)
                        .startPreview(getActivity(), 101);
            }
        }
    }

    /**
     * Both lists must be non-null. Their contents are copied into this fragment's own lists rather
     * than kept by reference.
     */
    public void setSelectedImages(ArrayList<String> selectedImages, ArrayList<String> noCompressList) {
        this.selectedImages.clear();
        this.selectedImages.addAll(selectedImages);
        this.noCompressList.clear();
        this.noCompressList.addAll(noCompressList);
        imageAdapter.updateSelected(this.selectedImages);
    }

    /**
     * Runs after onViewCreated, so both adapters exist before the first load is delivered. The
     * loader belongs to the activity's loader manager under id 0.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    /**
     * The host activity must implement Callback2. Any other activity fails here with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.callback = (Callback2) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    /**
     * The popup is closed here, because its size was computed from the screen size when it was
     * built.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The camera screen's events reach this fragment from onCreate until the matching unregister
     * in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractCameraActivity.BUS.register(this);
    }

    @Override
    public void onDestroy() {
        AbstractCameraActivity.BUS.unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mis_fragment_multi_image, container, false);
    }

    /**
     * Delivered on the main thread. The selection list changes only while a callback is attached,
     * but the grid is refreshed either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getPath())) {
            if (callback != null) {
                if (event.isSelected()) {
                    selectedImages.add(event.getPath());
                    callback.onImageSelected(event.getPath());
                } else {
                    selectedImages.remove(event.getPath());
                    callback.onImageUnselected(event.getPath());
                }
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 110 comes from openCamera and a grant opens the camera. Code 111 comes from the
        // storage request in onViewCreated and a grant reloads the images.
        if (requestCode == 110) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getActivity().getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
            }
        } else {
            // Any other request code goes on to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The mode is read once, so the click listener below keeps that value for the life of the
        // view.
        final int mode = getSelectCountMode();

        if (mode == 1) {
            // Unlike the helpers above, this method uses the arguments directly, so they must be
            // set by now. In multi mode a non-empty default list replaces the selection list with
            // that same list object.
            ArrayList<String> tmp = getArguments().getStringArrayList("default_list");
            if (tmp != null && tmp.size() > 0) {
                selectedImages = tmp;
            }
        }

        if (getArguments().containsKey("no_compress_list")) {
            ArrayList<String> tmp = getArguments().getStringArrayList("no_compress_list");
            if (tmp != null && !tmp.isEmpty()) {
                noCompressList.addAll(tmp);
            }
        }

        quickShooting = getArguments().getBoolean("quick_shooting", false);

        supportNoCompress = getArguments().getBoolean("support_no_compress", false);

        // The camera tile follows the arguments. Selection indicators appear only in multi mode.
        imageAdapter = new ImageGridAdapter(getActivity(), isShowCamera(), 3);
        // 是否显示选择指示器
        imageAdapter.showSelectIndicator(mode == 1);

        imageAdapter.setImageClickListener(new ImageGridAdapter.ImageClickListener() {
            @Override
            public void onImageClick(Image image) {
                toggleImageSelection(image, mode);
            }
        });
        footerView = view.findViewById(R.id.footer);
        requestStoragePermission();

        categoryButton = (TextView) view.findViewById(R.id.category_btn);
        categoryButton.setText(R.string.mis_folder_all);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderPopup == null) {
                    initFolderPopup();
                }

                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    folderPopup.show();
                    int index = folderAdapter.getSelectIndex();
                    if (0 != index) {
                        --index;
                    }
                    folderPopup.getListView().setSelection(index);
                }
            }
        });
        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setAdapter(imageAdapter);
        // With the camera tile shown, position 0 opens the camera and every other position
        // previews. Without it, every position previews.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageAdapter.isShowCamera()) {
                    if (position == 0) {
                        openCamera();
                    } else {
                        previewImage(position);
                    }
                } else {
                    previewImage(position);
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动时，锁定加载
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Picasso.with(view.getContext()).pauseTag("MultiImageSelectorFragment");
                } else {
                    Picasso.with(view.getContext()).resumeTag("MultiImageSelectorFragment");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Created last. It must still exist before the first load delivers and before the first
        // category click builds the popup.
        folderAdapter = new FolderAdapter(getActivity());
    }

    /**
     * Implemented by the host activity and called once for each path added to or removed from the
     * selection.
     */
    public interface Callback2 {
        void onImageSelected(String path);
        void onImageUnselected(String path);
    }
}
