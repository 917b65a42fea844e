/*
 * Loads the image whose URL arrives under the im_image_url argument into a photo view. The
 * progress bar is hidden once loading ends either way, and the error view is shown only on
 * failure. Butter Knife injects the three views through the matching binding class.
 */
package com.dornevik.pifa.business.im.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.youzan.yzimg.YzImgListener;
import com.youzan.yzimg.YzPhotoView;

public class ImageVisibleFragment extends BaseFragment {

    @BindView(R.id.image_container)
    YzPhotoView mPhotoView;

    @BindView(R.id.error_view)
    View mErrorView;

    @BindView(R.id.loading_progressbar)
    View mLoadingProgressbar;

    public static ImageVisibleFragment newInstance() {
        return new ImageVisibleFragment();
    }

    @Override
    protected void initView(View contentView) {
        Bundle bundle = getArguments();
        // This key must match the one the launcher puts into the extras.
        String url = bundle.getString("im_image_url");
        mPhotoView.load(url, new YzImgListener() {
            @Override
            public void onSuccess() {
                // Both outcomes hide the progress bar. Only failure shows the error view.
                mErrorView.setVisibility(View.GONE);
                mLoadingProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable e) {
                mErrorView.setVisibility(View.VISIBLE);
                mLoadingProgressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_visible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
