/*
 * Shows a bottom sheet of share targets over a full-screen overlay, built in code around the
 * share_page layout with a three-column grid fed by ShareGridAdapter. setShareItems must be called
 * before the first show(), because onCreate builds the adapter from that list. Tapping the
 * overlay, pressing the cancel button or releasing the back key all go through dismissFromUser,
 * which slides the sheet down and only then dismisses and calls the DismissCallback. The adapter
 * reports each click through onShareFinished, which picks either that animated path or an
 * immediate dismiss that skips the callback. A static flag shared by all instances keeps show()
 * from opening a second dialog while one is up.
 */
package com.dornevik.pifa.medium.manager.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.manager.share.item.ShareItem;
import com.youzan.ovulaovum.ProgressCallback;

import java.util.ArrayList;

public class ShareDialog extends AlertDialog implements
        ShareGridAdapter.ShareResultListener {
    /**
     * Root passed to setContentView; its first child is the overlay and its second, drawn on top,
     * is the content sheet.
     */
    private FrameLayout rootLayout;

    /**
     * Read by buildViews during onCreate and handed to the adapter as is, so it must be set before
     * the dialog is first shown.
     */
    private ArrayList<ShareItem> shareItems;

    public ShareDialog(Context context) {
        this(context, R.style.dlgFullAct);
    }

    // Shared across instances so only one share dialog is shown at a time
    private static boolean showing = false;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private RelativeLayout contentLayout;
    private LinearLayout overlayLayout;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private ProgressBar progressBar;
    private ShareGridAdapter gridAdapter;
    private Button cancelButton;
    /**
     * Called only on the animated or user-initiated close path, never after a plain dismiss().
     */
    private ShareActivity.DismissCallback dismissCallback;

    /**
     * Builds the whole view tree in code: a full-size overlay, then a sheet anchored to the bottom
     * and sized to its content, with the inflated share_page inside it.
     */
    private void buildViews() {
        rootLayout = new FrameLayout(getContext());

        overlayLayout = new LinearLayout(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {

                // Only the press closes the dialog; returning true for every action claims the
                // whole gesture, so one tap triggers a single close.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissFromUser();
                }

                return true;
            }
        };
        overlayLayout.setBackgroundResource(R.drawable.share_background_overlay);
        LinearLayout.LayoutParams overlayParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(overlayParams);
        rootLayout.addView(overlayLayout);

        contentLayout = new RelativeLayout(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Consumes touches that land on the sheet itself, so taps on its empty space do
                // not fall through to the overlay behind it and close the dialog.
                return true;
            }
        };
        contentLayout.setBackgroundResource(R.drawable.share_background);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom gravity with WRAP_CONTENT height keeps the sheet flush with the bottom edge,
        // which is where the enter slide ends.
        contentParams.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(contentParams);
        rootLayout.addView(contentLayout);

        View view = getLayoutInflater().inflate(R.layout.share_page, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        RecyclerView gridView = (RecyclerView) view
                .findViewById(R.id.share_page_grid);
        gridView.setHasFixedSize(true);
        // Three columns: 6 items from ShareLauncher.buildShareItems fill two rows, and 8 fill
        // three rows of 3, 3 and 2.
        GridLayoutManager gridLayoutManager = new CustomGridLayoutManager(
                getContext(), 3);
        gridView.setLayoutManager(gridLayoutManager);
        gridAdapter = new ShareGridAdapter();
        gridAdapter.setListener(this);
        gridAdapter.setItems(shareItems);
        gridAdapter.setImageDownloadCallback(new ProgressCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // The spinner stays up for one more second (1000 ms) after the download reports it
                // is finished, rather than disappearing at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        gridView.setAdapter(gridAdapter);

        cancelButton = (Button) view.findViewById(R.id.share_page_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFromUser();
            }
        });

        contentLayout.addView(view);
    }

    private void initAnimations() {
        // Slides the sheet up from one full sheet height below its resting place (Y delta 1,
        // relative to itself) to 0 over 300 ms.
        enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f);
        enterAnimation.setDuration(300);

        // The reverse slide, from 0 down to one sheet height, also over 300 ms.
        exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f);
        exitAnimation.setDuration(300);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real dismiss waits for the slide to end; dismissing earlier would remove the
                // window before the slide could be seen.
                dismissAndDispatchCallback();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Every user-initiated close comes here, so each one ends in dismissAndDispatchCallback,
     * either after the exit slide or at once.
     */
    private void dismissFromUser() {
        // A dialog already dismissed draws no animation, so its callback is dispatched at once.
        if (isShowing()) {
            contentLayout.startAnimation(exitAnimation);
        } else {
            dismissAndDispatchCallback();
        }
    }

    private void dismissAndDispatchCallback() {
        // dismiss() clears the shared showing flag before the callback runs, so the callback can
        // open a new share dialog.
        dismiss();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    public void setShareItems(ArrayList<ShareItem> shareItems) {
        this.shareItems = shareItems;
    }

    @Override
    public void onShareFinished(boolean moveAnimation) {
        if (moveAnimation) {
            dismissFromUser();
        } else {
            dismiss();
        }

    }

    /**
     * Clears the shared flag before closing; hide, onStop and onDetachedFromWindow clear it too,
     * so however the window goes away the next show() is not blocked.
     */
    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    @Override
    public void hide() {
        showing = false;
        super.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views and animations must exist before setContentView and before the enter slide starts.
        buildViews();
        initAnimations();
        setContentView(rootLayout);

        // Drops any leftover animation so the enter slide starts from its first frame.
        contentLayout.clearAnimation();
        contentLayout.startAnimation(enterAnimation);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key release is consumed, and it takes the animated close; consuming
                    // it keeps the dialog's default back handling from also closing it.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismissFromUser();
                        result = true;
                    }
                }
                return result;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        showing = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStop() {
        showing = false;
        super.onStop();
    }

    public void setOnDialogDismissCallback(ShareActivity.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void show() {
        // Does nothing while any instance is showing, even when called on a different instance.
        if (!showing) {
            showing = true;
            super.show();
        }
    }
}
