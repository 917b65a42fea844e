/*
 * Runs a camera screen that takes one or more photos through a CameraController and hands their
 * file paths to MultiCameraActivity. Options come from the arguments Bundle written by
 * newInstance. The controller arrives through setController and is started in onStart and stopped
 * in onStop, while results come back as event-bus events handled on the main thread. The shutter
 * runs startCapture, which disables the button until a PictureTakenEvent either adds the photo
 * (quick mode, up to maxPhotoNumber) or returns the single path. photoPaths feeds the counter
 * text, the preview strip and the action button, which returns the list or closes the screen when
 * the list is empty.
 */
package com.youzan.mobile.gallery;

import com.youzan.mobile.core.R;
import android.app.ActionBar;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.commonsware.cwac.cam2.AbstractCameraActivity;
import com.commonsware.cwac.cam2.CameraController;
import com.commonsware.cwac.cam2.CameraEngine;
import com.commonsware.cwac.cam2.CameraView;
import com.commonsware.cwac.cam2.PictureTransaction;
import com.commonsware.cwac.cam2.ZoomStyle;
import com.github.clans.fab.FloatingActionButton;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youzan.mobile.gallery.gallery.PhotoPreviewAdapter;
import com.youzan.mobile.gallery.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连续拍摄多张照片
 */
@Instrumented
public class MultiCameraFragment extends Fragment {
    /**
     * Keys of the arguments Bundle written by newInstance and read in onCreate, startCapture and
     * setController.
     */
    private static final String ARG_OUTPUT = "output";
    /**
     * 是否添加文件进媒体数据库
     */
    private static final String ARG_UPDATE_MEDIA_STORE = "updateMediaStore";
    /**
     * 是否支持视频
     */
    private static final String ARG_IS_VIDEO = "isVideo";
    private static final String ARG_QUALITY = "quality";
    private static final String ARG_ZOOM_STYLE = "zoomStyle";
    private static final String ARG_FACING_EXACT_MATCH = "facingExactMatch";
    private static final String ARG_SKIP_ORIENTATION_NORMALIZATION = "skipOrientationNormalization";
    private static final String ARG_MAX_PHOTO_NUMBER = "MaxPhotoNumber";
    private static final String ARG_IS_QUICK_SHOOTING = "isQuickShooting";

    /**
     * Target of the current capture. It is set by startCapture and read by the PictureTakenEvent
     * handler, and it is null when no file could be made.
     */
    private Uri outputUri;
    private ScaleGestureDetector scaleDetector;
    private CameraController controller;
    private View progressView;
    /**
     * Applied to every CameraView in setupPreviews, so setMirror only affects previews built after
     * it is called.
     */
    private boolean mirror = false;
    private ViewGroup previewStack;
    private FloatingActionButton takePictureButton;
    private RecyclerView previewRecycler;
    private PhotoPreviewAdapter previewAdapter;
    private ArrayList<String> photoPaths;
    private boolean zoomApplied = false;
    private TextView numberText;
    /**
     * Photo limit for one session. It is read in onCreate with a default of 1, and at this count
     * addPhoto returns the list.
     */
    private int maxPhotoNumber;
    private boolean quickShooting;
    private Button actionButton;
    private ImageButton closeButton;

    /**
     * Packs every option into the arguments so onCreate and later calls can read them back.
     * ARG_IS_VIDEO is always written as false.
     */
    public static MultiCameraFragment newInstance(
            Uri outputUri,
            boolean updateMediaStore,
            int quality,
            ZoomStyle zoomStyle,
            boolean facingExactMatch,
            boolean skipOrientationNormalization,
            int maxPhotoNumber,
            boolean quickShooting) {
        Bundle args = new Bundle();
        MultiCameraFragment frag = new MultiCameraFragment();
        args.putParcelable(ARG_OUTPUT, outputUri);
        args.putBoolean(ARG_UPDATE_MEDIA_STORE, updateMediaStore);
        args.putBoolean(ARG_SKIP_ORIENTATION_NORMALIZATION, skipOrientationNormalization);
        args.putInt(ARG_QUALITY, quality);
        args.putBoolean(ARG_IS_VIDEO, false);
        args.putSerializable(ARG_ZOOM_STYLE, zoomStyle);
        args.putBoolean(ARG_FACING_EXACT_MATCH, facingExactMatch);
        args.putInt(ARG_MAX_PHOTO_NUMBER, maxPhotoNumber);
        args.putBoolean(ARG_IS_QUICK_SHOOTING, quickShooting);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Turns a finished pinch into one fixed zoom step. A scale factor of 1.4 gives changeZoom(20),
     * 0.7 gives changeZoom(-20), and exactly 1 does nothing.
     */
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            int delta = 0;

            if (scaleFactor > 1) {
                delta = 20;
            } else if (scaleFactor < 1) {
                delta = -20;
            } else {
                return;
            }
            // Once controller.changeZoom accepts a step, later pinches are dropped until the
            // SmoothZoomCompletedEvent handler clears zoomApplied.
            if (!zoomApplied) {
                if (controller.changeZoom(delta)) {
                    zoomApplied = true;
                }
            }
        }
    };

    /**
     * Only drags by the user change the zoom. Once controller.setZoom accepts a value, the bar is
     * disabled, so later drags are not passed on while it stays disabled.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (controller.setZoom(progress)) {
                    seekBar.setEnabled(false);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // do nothing
        }

        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
        }
    };

    /**
     * The argument Uri is kept only for a single-photo session. With maxPhotoNumber above 1, or no
     * Uri given, each shot gets a new file from createOutputUri, so photos in one session get
     * separate files.
     */
    private void startCapture() {
        outputUri = getArguments().getParcelable(ARG_OUTPUT);
        if (outputUri == null || maxPhotoNumber > 1) {
            outputUri = createOutputUri();
        }
        PictureTransaction.Builder takePictureBuilder = new PictureTransaction.Builder();
        // If no file could be made, the transaction is built without a target. outputUri then
        // stays null, and the PictureTakenEvent handler treats that as a failure and re-enables
        // the shutter.
        if (outputUri != null) {
            takePictureBuilder.toUri(getActivity(), outputUri, getArguments().getBoolean(ARG_UPDATE_MEDIA_STORE, false), getArguments().getBoolean(ARG_SKIP_ORIENTATION_NORMALIZATION, false));
        }

        // Kept disabled until the PictureTakenEvent handler or addPhoto enables it, so one press
        // starts one capture.
        takePictureButton.setEnabled(false);
        controller.takePicture(takePictureBuilder.build());
    }


    /**
     * Returns null when FileUtils throws IOException or the file it returns does not exist. The
     * exception is only printed.
     */
    private Uri createOutputUri() {
        File outputFile = null;
        try {
            outputFile = FileUtils.createImageFile(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = null;
        if (outputFile != null) {
            if (outputFile.exists()) {
                uri = Uri.fromFile(outputFile);
            }
        }
        return uri;
    }

    /**
     * The first CameraView must already be child 0 of previewStack. For a controller.getNumberOfCameras() of 3, it
     * is joined by two INVISIBLE views, and all three go to the controller in stack order.
     */
    private void setupPreviews() {
        LinkedList<CameraView> previews = new LinkedList<>();
        CameraView preview;
        preview = (CameraView) previewStack.getChildAt(0);
        preview.setMirror(mirror);
        previews.add(preview);


        for (int i = 1; i < controller.getNumberOfCameras(); i++) {
            preview = new CameraView(getActivity());
            preview.setVisibility(View.INVISIBLE);
            preview.setMirror(mirror);

            previewStack.addView(preview);
            previews.add(preview);
        }

        // The list order matches the order of the views in previewStack, with the original first
        // child at index 0.
        controller.setCameraViews(previews);
    }


    /**
     * Progress is shown first, so it appears even when controller is null or the call throws.
     * Exceptions are passed to controller.postError and logged, not rethrown.
     */
    public void stopAndShowProgress() {
        progressView.setVisibility(View.VISIBLE);

        if (controller != null) {
            try {
                controller.stop();
            } catch (Exception e) {
                controller.postError(3494, e);
                Log.e(getClass().getSimpleName(),
                        "Exception stopping controller", e);
            }
        }
    }

    /**
     * Called for each successful capture in quick mode. With maxPhotoNumber 3, the first and
     * second photos re-enable the shutter and show 1/3 and 2/3. The third shows 3/3, leaves the
     * shutter disabled and, 300 ms later, hands the list to MultiCameraActivity.returnPhotos.
     */
    public void addPhoto(Uri uri) {
        photoPaths.add(uri.getPath());
        if (photoPaths.size() > 0) {
            previewRecycler.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.cwac_cam2_complete);
            actionButton.setTextColor(Color.parseColor("#259b24"));
        } else {
            previewRecycler.setVisibility(View.GONE);
            actionButton.setText(R.string.cwac_cam2_cancel);
            actionButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Tells the preview strip that photoPaths has grown by one.
        previewAdapter.notifyDataSetChanged();
        if (photoPaths.size() < maxPhotoNumber) {
            takePictureButton.setEnabled(true);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MultiCameraActivity activity = (MultiCameraActivity) getActivity();
                    // The fragment may have been detached during the 300 ms delay, so a null
                    // activity skips the return.
                    if (activity != null) {
                        activity.returnPhotos(photoPaths);
                    }
                }
            }, 300);
        }
        numberText.setText(photoPaths.size() + "/" + maxPhotoNumber);
    }

    /**
     * Carries the selected camera over from the controller being replaced, with -1 meaning there
     * was none. It then applies the quality argument (default 1) to the new controller, so the
     * arguments must already be set.
     */
    public void setController(CameraController controller) {
        int cameraId = -1;
        if (this.controller != null) {
            cameraId = this.controller.getCurrentCamera();
        }
        this.controller = controller;
        controller.setQuality(getArguments().getInt(ARG_QUALITY, 1));
        if (cameraId > -1) {
            controller.setCurrentCamera(cameraId);
        }
    }

    /**
     * A null list is ignored. Otherwise the existing photoPaths object is refilled in place rather
     * than replaced, and the counter and preview strip follow the new size. It touches numberText
     * and previewRecycler, so the view must already exist.
     */
    public void setPhotoPaths(List<String> photoPaths) {
        if (photoPaths != null) {
            if (this.photoPaths == null) {
                this.photoPaths = new ArrayList<>();
            } else {
                this.photoPaths.clear();
            }
            this.photoPaths.addAll(photoPaths);
            if (this.photoPaths.isEmpty()) {
                numberText.setText("0/" + maxPhotoNumber);
                previewRecycler.setVisibility(View.GONE);
            } else {
                previewRecycler.setVisibility(View.VISIBLE);
                previewAdapter.notifyDataSetChanged();
                numberText.setText(this.photoPaths.size() + "/" + maxPhotoNumber);
            }
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * The public entry to startCapture, used by the shutter button's click listener.
     */
    public void takePicture() {
        startCapture();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, together with its controller and photoPaths, when the activity is
        // re-created, for example on rotation.
        setRetainInstance(true);
        // The detector uses the application context, and it is fed only by the touch listener set
        // in the OpenedEvent handler.
        scaleDetector = new ScaleGestureDetector(getActivity().getApplicationContext(),
                scaleListener);
        // quickShooting defaults to false when the argument is missing.
        maxPhotoNumber = getArguments().getInt(ARG_MAX_PHOTO_NUMBER, 1);
        quickShooting = getArguments().getBoolean(ARG_IS_QUICK_SHOOTING);
        photoPaths = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View results = inflater.inflate(R.layout.cwac_cam2_multi_camera_fragment, container, false);

        previewStack = (ViewGroup) results.findViewById(R.id.cwac_cam2_multi_camera_preview_stack);
        previewRecycler = (RecyclerView) results.findViewById(R.id.cwac_cam2_multi_camera_preview_recycler);
        progressView = results.findViewById(R.id.cwac_cam2_multi_camera_progress);
        numberText = (TextView) results.findViewById(R.id.cwac_cam2_multi_camera_img_number_tv);
        actionButton = (Button) results.findViewById(R.id.cwac_cam2_multi_camera_img_action_btn);

        // The n/max counter is shown only in quick mode. In single-shot mode it stays INVISIBLE,
        // so it still takes up its space.
        if (quickShooting) {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText("0/" + maxPhotoNumber);
        } else {
            numberText.setVisibility(View.INVISIBLE);
        }
        takePictureButton = (FloatingActionButton) results.findViewById(R.id.cwac_cam2_multi_camera_take_picture_btn);
        closeButton = (ImageButton) results.findViewById(R.id.cwac_cam2_multi_camera_close_btn);
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                takePicture();
            }
        });
        // Must come after the previewRecycler and actionButton lookups, since
        // onHiddenChanged(false) uses both to set the empty-list state of the strip and the action
        // button.
        onHiddenChanged(false);
        // onHiddenChanged(false) just enabled the shutter, so it is disabled again until the
        // CameraEngine.OpenedEvent reports no error.
        takePictureButton.setEnabled(false);

        // If the controller is not ready yet, previews are built later by the ControllerReadyEvent handler.
        if (controller != null && controller.getNumberOfCameras() > 0) {
            setupPreviews();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        previewRecycler.setLayoutManager(layoutManager);
        // The adapter is given the photoPaths list, and addPhoto and setPhotoPaths call
        // notifyDataSetChanged after changing it.
        previewAdapter = new PhotoPreviewAdapter(getActivity(), photoPaths);
        previewRecycler.setAdapter(previewAdapter);
        // Tapping a thumbnail opens MultiCameraActivity's preview at that position in photoPaths.
        previewAdapter.setOnItemClickListener(new PhotoPreviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ((MultiCameraActivity) getActivity()).showPhotoPreview(photoPaths, position);
            }
        });
        // Close finishes the activity without returning any photos.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getActivity().finish();
            }
        });

        // With at least one photo the button completes and returns the list. With none it cancels
        // by finishing the activity, matching the complete and cancel labels set in addPhoto and
        // onHiddenChanged.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (photoPaths != null && !photoPaths.isEmpty()) {
                    ((MultiCameraActivity) getActivity()).returnPhotos(photoPaths);
                } else {
                    getActivity().finish();
                }
            }
        });
        return (results);
    }

    @Override
    public void onDestroy() {
        // The controller is destroyed only here. onStop just stops it, so the retained fragment
        // can start it again in onStart.
        if (controller != null) {
            controller.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to VdsAgent after the framework call; onResume does the same for
        // resume.
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onStart() {
        // Paired with AbstractCameraActivity.BUS.unregister(this) in onStop.
        super.onStart();
        AbstractCameraActivity.BUS.register(this);
        if (controller != null) {
            controller.start();
        }
    }

    @Override
    public void onStop() {
        // Handled like stopAndShowProgress; this runs before BUS.unregister and super.onStop.
        if (controller != null) {
            try {
                controller.stop();
            } catch (Exception e) {
                controller.postError(3494, e);
                Log.e(getClass().getSimpleName(),
                        "Exception stopping controller", e);
            }
        }

        AbstractCameraActivity.BUS.unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraController.ControllerReadyEvent event) {
        // Events from any controller other than the current one are ignored, so a replaced
        // controller cannot add a second set of previews.
        if (event.isEventForController(controller)) {
            setupPreviews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraEngine.OpenedEvent event) {
        // A null exception is success. It hides progress, enables the shutter, and allows pinch zoom only
        // when controller.supportsZoom() is true; otherwise any earlier touch listener is removed. A non-null
        // exception is reported with code 3491 and the activity closes.
        if (event.exception == null) {
            progressView.setVisibility(View.GONE);

            takePictureButton.setEnabled(true);
            if (controller.supportsZoom()) {
                // The detector's return value decides whether the touch on the preview stack is
                // consumed.
                previewStack.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return (scaleDetector.onTouchEvent(event));
                    }
                });
            } else {
                previewStack.setOnTouchListener(null);
            }
        } else {
            // Error code 3491 is passed to controller.postError before the activity is closed.
            controller.postError(3491, event.exception);
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraEngine.PictureTakenEvent event) {
        // A non-null exception, or a missing output file, re-enables the shutter. In quick mode the photo
        // is added and shooting continues. Otherwise the single path is returned at once.
        if (event.exception == null && outputUri != null) {
            if (quickShooting) {
                addPhoto(outputUri);
            } else {
                // Single-shot mode skips the counter and returns at once, without addPhoto's 300
                // ms delay.
                photoPaths.add(outputUri.getPath());
                ((MultiCameraActivity) getActivity()).returnPhotos(photoPaths);
            }
        } else {
            takePictureButton.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraEngine.SmoothZoomCompletedEvent event) {
        // Lets the next onScaleEnd request a zoom step again.
        zoomApplied = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        // Only becoming visible is handled. The action bar is made transparent and untitled, the
        // shutter is enabled, and with no photos the strip is hidden and the action button is
        // reset to a white cancel.
        if (!hidden) {
            ActionBar actionBar = getActivity().getActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.cwac_cam2_action_bar_bg_transparent));
                actionBar.setTitle("");
                // On API 21 and up only the up arrow is turned off; older versions turn off the
                // home icon and the home button instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                } else {
                    actionBar.setDisplayShowHomeEnabled(false);
                    actionBar.setHomeButtonEnabled(false);
                }
            }
            // The null check covers a call made before onCreateView has set the button.
            if (takePictureButton != null) {
                takePictureButton.setEnabled(true);
            }
            if (photoPaths == null || photoPaths.isEmpty()) {
                previewRecycler.setVisibility(View.GONE);
                actionButton.setText(R.string.cwac_cam2_cancel);
                actionButton.setTextColor(Color.parseColor("#FFFFFF"));
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to VdsAgent after the framework call.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
