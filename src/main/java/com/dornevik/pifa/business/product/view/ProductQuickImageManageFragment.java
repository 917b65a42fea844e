/*
 * Lists quick-image upload entries, opens the upload fragment and adds what it returns to the top
 * of this screen's work. The fragment is the view side of a ProductListContract presenter.
 * Refresh, load-more, row, image, share and create actions go to the presenter, which calls back
 * here to fill the list, toggle loading and download dialogs, and launch sharing or web pages.
 * After an upload result, a placeholder entry is added and then either shared or confirmed with an
 * alert. A local broadcast receiver reloads the list whenever a background request to the
 * quick-upload endpoint is reported.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.MultiImageView;
import com.dornevik.pifa.business.product.contract.ProductListContract;
import com.dornevik.pifa.business.product.entity.ShareInfoEntity;
import com.dornevik.pifa.business.product.presenter.ProductQuickUpPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.background.RequestQueueEntity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.manager.share.ShareLauncher;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.core.component.EmptyView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商品快速上传图片
 */
public class ProductQuickImageManageFragment extends DialogSupportFragment implements ProductListContract.View2 {

    @BindView(R.id.product_quick_up_images_manage_swipe)
    YZSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.product_quick_up_images_manage_recycler)
    TitanRecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Receives every user action on this screen; it stays null until setPresenter runs.
     */
    private ProductListContract.Presenter presenter;

    // 图片列表
    private QuickImageAdapter adapter;

    // 接收后台请求队列的广播
    private BroadcastReceiver receiver;

    /**
     * Kept between showDownloadingDialog and hideDownloadingDialog so the same dialog can be
     * dismissed; it is not nulled after dismissal.
     */
    private MaterialDialog loadingDialog;

    public static ProductQuickImageManageFragment newInstance() {
        return new ProductQuickImageManageFragment();
    }

    @Override
    public void openQuickUpImagePage() {
        ProductQuickUpImageFragment fragment = ProductQuickUpImageFragment.newInstance();
        // Request code 161 is the one onFragmentResult checks, so the two values must change
        // together.
        startForResult(fragment, 161);
    }

    @Override
    public void showToastRes(int content) {
        showToast(content);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Only an OK result for the upload request is handled; other codes and cancelled results
        // stop after the base class call.
        if (requestCode == 161 && resultCode == Activity.RESULT_OK) {

            // 分享
            final boolean isNeedShare = data.getBoolean("is_need_share");
            // These keys must match the ones ProductQuickUpImageFragment.finishWithShareResult
            // writes into its result Bundle.
            final String shareTitle = data.getString("share_title");
            final String shareUrl = data.getString("share_url");
            final String shareLabels = data.getString("share_labels");
            final ArrayList<String> shareImages = data.getStringArrayList("share_images");

            // 构造share模型
            ShareInfoEntity shareInfo = new ShareInfoEntity();
            shareInfo.title = shareTitle;
            shareInfo.imageUrls = shareImages;
            shareInfo.label = shareLabels;
            shareInfo.pageUrl = shareUrl;
            // createdAt holds display text, so the new row shows a fixed placeholder in its
            // creation slot instead of a time.
            shareInfo.createdAt = "上传中...";

            // The same shareInfo object is added to the list and, when sharing is on, passed on to
            // shareImages.
            presenter.addItem(shareInfo);

            // With sharing on, the presenter downloads and shares the images. Without it, only a
            // success alert is shown.
            if (isNeedShare) {
                presenter.shareImages(shareInfo);
            } else {
                YZDialog.alert(context).title(R.string.pf_product_quick_up_images_submit_success_msg).show();
            }
        }
    }

    @Override
    protected void onViewReady(View v, @Nullable Bundle savedInstanceState) {

        mToolbar.setTitle(R.string.pf_product_quick_up_images);
        setupToolbar(mToolbar);

        // init and the first page load run before any listener is attached, so no pull or scroll
        // can trigger a refresh or load-more before them.
        presenter.init();
        presenter.loadCurrentPage();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        mRecyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int pos, long id) {
                // pos is the adapter position of the tapped row, passed through unchanged.
                presenter.openImage(pos);
            }
        });
    }

    public void bindPresenter(ProductListContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(context, url);
    }

    @Override
    public void shareToChannels(String title, ArrayList<String> imgUrlList) {
        // The shared text is the localized prefix followed directly by the title, with no
        // separator; a title "Red shoes" is appended right after the prefix's last character.
        String coreShareText = context.getResources().getString(R.string.pf_product_quick_up_share_text) + title;

        ShareLauncher.shareWxTimelinePics(getActivity(), coreShareText, imgUrlList);
    }

    @Override
    public void showImageList(List<ShareInfoEntity> images) {

        // Each call builds a new adapter and reattaches both listeners. The adapter keeps the
        // given list object itself, so later changes the presenter makes to that list appear after
        // notifyListChanged.
        adapter = new QuickImageAdapter(context, images);
        mRecyclerView.setAdapter(adapter);

        // share点击
        adapter.setShareListener(new ShareClickListener() {
            @Override
            public void onShareClick(ShareInfoEntity shareInfo) {
                presenter.shareImages(shareInfo);
            }
        });

        // preview点击
        adapter.setImageClickListener(new ImageSelectCallback() {
            @Override
            public void previewImages(ArrayList<String> imgUrlList, int pos) {

                // 去掉图片地址中 ! 之后的部分
                ArrayList<String> cleanList = new ArrayList<>();
                for (int i = 0, size = imgUrlList.size(); i < size; i++) {
                    String origin = imgUrlList.get(i);
                    // Keeps only the part before the first '!'. For example, "photo.jpg!thumb"
                    // becomes "photo.jpg" and "a!b!c" becomes "a", while URLs without '!' pass
                    // through unchanged.
                    String cleanUrl = origin.contains("!") ?
                            origin.split("!")[0] : origin;

                    cleanList.add(cleanUrl);
                }

                // The preview cannot delete images and opens at the tapped index. Its request code
                // 162 differs from the upload request code 161.
                ImageSelector.newPreviewBuilder()
                        .fullScreen()
                        .deletable(false)
                        .images(cleanList)
                        .position(pos)
                        .start(context, 162);
            }
        });
    }

    @Override
    public void notifyListChanged() {
        // Rebinds every row; it needs the adapter that showImageList creates.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_quick_up_images_manage;
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    protected void initData() {
        // The presenter starts before the receiver is registered. That registration is undone in
        // onViewDestroyed, and the two must stay paired.
        presenter.onStart();

        // 监听网络请求
        receiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // 请求路径包含快速上传接口时刷新列表
                if (intent.hasExtra("api")) {
                    RequestQueueEntity api = intent.getParcelableExtra("api");
                    String path = api.getRequestPath();

                    // Only requests whose path contains this endpoint string trigger a reload; a
                    // null path is skipped.
                    if (path != null && path.contains("youni.shop.picgoods")) {
                        presenter.refresh();
                    }

                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("com.dornevik.pifa.backgroundtask.request"));
    }

    @Override
    public void showDownloadingDialog() {
        // A dialog is built only when none is showing, so repeated calls during one download leave
        // a single dialog. The user cannot cancel it; it stays until hideDownloadingDialog.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = YZDialog.progress(context)
                    .cancelable(false)
                    .indeterminate(true)
                    .title(R.string.pf_product_quick_up_download_title)
                    .content(R.string.pf_product_quick_up_download_content)
                    .show();
        }
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public void hideDownloadingDialog() {
        // Does nothing if no dialog was ever shown or if it is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here. The presenter field is assigned only through
        // setPresenter, so every presenter call in this class depends on that having happened.
        new ProductQuickUpPresenter(this);
    }

    @OnClick(R.id.product_quick_up_images_manage_create_btn)
    void onCreateButtonClick() {
        presenter.onCreateClick();
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        mRecyclerView.setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setPresenter(Object o) {
        // The cast is unchecked, so an object of another type throws ClassCastException here.
        bindPresenter((ProductListContract.Presenter) o);
    }

    @Override
    public void setShowListEmptyView(boolean isEmpty) {
        // A new EmptyView is built on each empty report. Both branches need the adapter from
        // showImageList to exist.
        if (isEmpty) {
            EmptyView emptyView = new EmptyView(context);
            emptyView.setEmptyIcon(R.mipmap.empty_list_cannot_add);
            emptyView.setEmptyMsg(R.string.pf_product_quick_up_empty);
            adapter.setEmptyView(emptyView);
        } else {
            adapter.removeEmptyView();
        }
    }

    /**
     * Renders each ShareInfoEntity as a row and reports share and image-preview clicks through two
     * listener fields. The fields are read at click time, so listeners set after binding still
     * take effect.
     */
    static class QuickImageAdapter extends TitanAdapter<ShareInfoEntity> {
        Context context;
        LayoutInflater inflater;

        ShareClickListener shareListener;
        ImageSelectCallback imageClickListener;

        public QuickImageAdapter(Context context, List<ShareInfoEntity> data) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public long getAdapterItemId(int pos) {
            // Ids equal positions, so they follow the slot rather than the entry; inserting one
            // entry shifts the id of every entry after it.
            return pos;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new ProductQuickImageViewHolder(
                    inflater.inflate(R.layout.list_item_quick_up_images_layout, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder sh, int pos) {
            // obj is final so the click listeners below capture this row's entry. They are
            // replaced on every bind, so a recycled row never acts on a previous entry.
            final ShareInfoEntity obj = data.get(pos);

            ((ProductQuickImageViewHolder)sh).itemCreateTv.setText(obj.createdAt);

            // Each optional view is set to visible or gone on every bind, because a recycled row
            // may still show the previous entry's state. A null or empty image list, or an empty
            // title or label, hides its view.
            if (obj.imageUrls != null && !obj.imageUrls.isEmpty()) {
                ((ProductQuickImageViewHolder)sh).itemMultiImage.setVisibility(View.VISIBLE);
                ((ProductQuickImageViewHolder)sh).itemMultiImage.setList(obj.imageUrls);
            } else {
                ((ProductQuickImageViewHolder)sh).itemMultiImage.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(obj.title)) {
                ((ProductQuickImageViewHolder)sh).itemTitleTv.setVisibility(View.VISIBLE);
                ((ProductQuickImageViewHolder)sh).itemTitleTv.setText(obj.title);
            } else {
                ((ProductQuickImageViewHolder)sh).itemTitleTv.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(obj.label)) {
                ((ProductQuickImageViewHolder)sh).itemLabelTv.setVisibility(View.VISIBLE);
                ((ProductQuickImageViewHolder)sh).itemLabelTv.setText(obj.label);
            } else {
                ((ProductQuickImageViewHolder)sh).itemLabelTv.setVisibility(View.GONE);
            }

            ((ProductQuickImageViewHolder)sh).itemMultiImage.setOnItemClickListener(
                    new MultiImageView.OnImageClickListener() {
                @Override
                public void onImageClick(View v, int imagePos) {
                    // imagePos indexes this entry's image list, which is sent whole to the preview
                    // callback; with no callback set, the tap does nothing.
                    if (!(imageClickListener == null)) {
                        imageClickListener.previewImages(obj.imageUrls, imagePos);
                    }
                }
            });

            ((ProductQuickImageViewHolder)sh).shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        // While the entry's selected flag is set, tapping share shows a wait toast
                        // instead of sharing. With no share listener set, the tap does nothing.
                        if (!obj.selected) {
                            shareListener.onShareClick(obj);
                        } else {
                            ToastUtils.show(context, R.string.pf_product_quick_up_images_wait_upload_for_share);
                        }
                    }
                }
            });
        }

        public void setImageClickListener(ImageSelectCallback imageClickListener) {
            this.imageClickListener = imageClickListener;
        }

        public void setShareListener(ShareClickListener shareListener) {
            this.shareListener = shareListener;
        }
    }

    /**
     * The row views are bound through ButterKnife.bind in the constructor, which fills the
     * annotated fields below.
     */
    static class ProductQuickImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_quick_up_images_list_item_multi_imgs)
        MultiImageView itemMultiImage;
        @BindView(R.id.product_quick_up_images_list_item_title_tv)
        TextView itemTitleTv;
        @BindView(R.id.product_quick_up_images_list_item_create_tv)
        TextView itemCreateTv;
        @BindView(R.id.product_quick_up_images_list_item_label_tv)
        TextView itemLabelTv;
        @BindView(R.id.product_quick_up_images_list_item_share_btn)
        Button shareBtn;

        public ProductQuickImageViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Implemented in showImageList to hand the tapped entry to the presenter for sharing.
     */
    interface ShareClickListener {
        void onShareClick(ShareInfoEntity shareInfo);
    }

    /**
     * Implemented in showImageList; receives the entry's full URL list and the index of the tapped
     * image.
     */
    interface ImageSelectCallback {
        void previewImages(ArrayList<String> imgUrls, int position);
    }

}
