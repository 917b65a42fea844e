/*
 * Shows the products whose background publish failed and lets the user edit and retry or discard
 * each one. The fragment is the view for a presenter: lifecycle callbacks subscribe and
 * unsubscribe its events and ask it to load the errors, and the presenter calls back into
 * showList, confirmDelete, openEditPage and the loading and refresh methods. showList wraps the
 * entities in a RequestErrorAdapter, whose row buttons report through RequestErrorActionListener
 * back to the presenter. Each row shows the title, an error message derived from the stored code
 * and mode, and the first product image from a local file or a URL.
 */
package com.dornevik.pifa.business.product.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.internal.Preconditions;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductBgRequestContract;
import com.dornevik.pifa.business.product.entity.ProductBgRequestErrorEntity;
import com.dornevik.pifa.business.product.presenter.ProductBgRequestPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.titan.TitanAdapter;
import com.youzan.yzimg.YzImgView;

import java.io.File;
import java.util.List;

/**
 * @desc 异步发布失败的页面
 */
public class ProductBgRequestErrorFragment extends BaseRecyclerFragment<ProductBgRequestErrorEntity>
        implements ProductBgRequestContract.ProductBgRequestView {

    /**
     * Set only through setPresenter or bindPresenter, and dereferenced by every lifecycle and
     * listener method here, so it has to be bound before initData runs.
     */
    private ProductBgRequestContract.ProductBgRequestPresenter presenter;

    public static ProductBgRequestErrorFragment newInstance() {
        return new ProductBgRequestErrorFragment();
    }

    boolean deleted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept here; the field above is filled only when setPresenter or
        // bindPresenter receives it.
        new ProductBgRequestPresenter(this);
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        presenter.subscribeEvents();
    }

    /**
     * Sets the toolbar title, then asks the presenter to show and then load the errors, in that
     * order.
     */
    @Override
    protected void onViewReady(View contentView, Bundle savedInstanceState) {
        getToolbar().setTitle(R.string.product_bg_request_failed_frag_title);
        presenter.showErrors();
        presenter.loadErrors();
    }

    /**
     * Pairs with subscribeEvents in initData.
     */
    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribeEvents();
    }

    public void bindPresenter(ProductBgRequestContract.ProductBgRequestPresenter presenter) {
        // Rejects null, so a missing presenter fails here rather than at first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    private RequestErrorAdapter adapter;

    /**
     * A fresh adapter and listener are built for every list delivered, replacing the previous ones
     * rather than merging data.
     */
    @Override
    public void showList(List<ProductBgRequestErrorEntity> errorEntities) {
        adapter = new RequestErrorAdapter(context, errorEntities);
        adapter.setListener(new RequestErrorActionListener() {
            @Override
            public void onModify(ProductBgRequestErrorEntity entity) {
                // The edit button goes through the presenter's retry path rather than opening the
                // editor directly.
                presenter.retryError(entity);

            }

            @Override
            public void onDelete(final ProductBgRequestErrorEntity entity) {
               // The delete button is forwarded to the presenter; no row is removed here.
               presenter.confirmDelete(entity);
            }
        });
        setAdapter(adapter);
    }

    @Override
    public void openEditPage(ProductBgRequestErrorEntity entity) {
        start(ProductAddOrUpdateFragment.createFromRequestError(entity));
    }

    @Override
    public void closePage() {
        popBack();
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void confirmDelete(final ProductBgRequestErrorEntity entity) {
        // Only the positive button reaches dismissError. Cancel closes the dialog without telling
        // the presenter.
        YZDialog.confirm(context)
                .setMessage(R.string.bg_error_request_delete_confirm)
                .setPositiveText(R.string.pf_confirm)
                .setNegativeText(R.string.pf_cancel).setPositiveListener(new YZDialog.PositiveListener() {
            @Override
            public void onPositive() {
                deleted = true;

                presenter.dismissError(entity);
            }
        }).show();
    }

    @Override
    public void finishRefresh() {
        // Refresh completion only redraws the current adapter's data.
        notifyDataChanged();
    }

    @Override
    public void setShowListEmptyView(boolean show) {

    }

    @Override
    public void setListHasMore(boolean hasMore) {
        // Maps the presenter's has-more flag onto enabling load-more paging.
        setLoadMoreEnabled(hasMore);
    }


    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void setListRefreshStatus(boolean refreshing) {
        setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the errors through the presenter.
        presenter.loadErrors();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if the object is not a ProductBgRequestPresenter.
        bindPresenter((ProductBgRequestContract.ProductBgRequestPresenter) presenter);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * ButterKnife fills the fields in the constructor through the generated binding class.
     */
    static class RequestErrorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.error_product_request_img)
        YzImgView productImg;

        @BindView(R.id.error_product_request_title)
        TextView productTitle;

        @BindView(R.id.error_product_request_msg)
        TextView errorMsg;

        @BindView(R.id.error_product_request_modify_btn)
        Button modifyBtn;

        @BindView(R.id.error_product_request_delete_btn)
        Button deleteBtn;

        public RequestErrorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row adapter for failed requests; it uses positions as item ids and reports button taps
     * through the listener set by setListener.
     */
    static class RequestErrorAdapter extends TitanAdapter<ProductBgRequestErrorEntity> {

        LayoutInflater inflater;

        Context context;

        RequestErrorActionListener listener;

        public RequestErrorAdapter(Context context, List<ProductBgRequestErrorEntity> entities) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // Stores the caller's list reference, not a copy, so later changes to that list appear
            // after a notify.
            this.data = entities;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_error_request_product_list, parent, false);
            return new RequestErrorViewHolder(view);
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Guard for an empty list; nothing is bound.
            if (this.data.isEmpty()) {
                return;
            }

            final ProductBgRequestErrorEntity entity = this.data.get(position);

            ((RequestErrorViewHolder) holder).productTitle.setText(entity.title);

            // sourceFlag is passed as the mode and sourceType as the code; sourceName is the
            // fallback text.
            String errorMsg = getErrorMessage(context, entity.sourceFlag, entity.sourceType, entity.sourceName);

            ((RequestErrorViewHolder) holder).errorMsg.setText(errorMsg);

            ((RequestErrorViewHolder) holder).modifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onModify(entity);
                    }
                }
            });

            ((RequestErrorViewHolder) holder).deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(entity);
                    }
                }
            });

            // Only the first image is shown. A path starting with "/" is read as a local file and
            // loaded only if it exists, so "/sdcard/p.jpg" becomes a file URI; any other value,
            // such as one starting with http, goes to loadUrl.
            if (entity.images != null && !entity.images.isEmpty()) {
                String img = entity.images.get(0).url;
                if (img.startsWith("/")) {
                    File temp = new File(img);
                    if (temp.exists()) {
                        ((RequestErrorViewHolder) holder).productImg.loadUri(Uri.fromFile(temp));
                    }
                } else {
                    ((RequestErrorViewHolder) holder).productImg.loadUrl(img);
                }
            }

        }

        @Override
        public long getAdapterItemId(int position) {
            // Ids equal positions, so they shift when rows are removed.
            return position;
        }

        public void setListener(RequestErrorActionListener listener) {
            this.listener = listener;
        }

        private String getString(Context context, @StringRes int resId) {
            return context.getResources().getString(resId);
        }

        /**
         * 获取错误信息(已知错误码使用本地提示；若结果不是中文，按请求模式返回对应的默认错误提示)
         */
        private String getErrorMessage(Context context, int mode, int code, String msg) {

            // Starts from the server text and replaces it only for known codes.
            String errorMsg = msg;
            // Known codes map to local strings, with several codes sharing one message; for
            // example, -1006 and -1005 both give the network message. Any other code keeps msg.
            switch (code) {
                case -1015:
                case -1013:
                    errorMsg = getString(context, R.string.bg_request_error_request_failed);
                    break;
                case -1014:
                case -1010:
                    errorMsg = getString(context, R.string.bg_request_error_token);
                    break;
                case -1011:
                case -1008:
                    errorMsg = getString(context, R.string.bg_request_error_file);
                    break;
                case -1009:
                    errorMsg = getString(context, R.string.bg_request_error_argument);
                    break;
                case -1006:
                case -1005:
                    errorMsg = getString(context, R.string.bg_request_error_network);
                    break;
                case -1004:
                case -1003:
                    errorMsg = getString(context, R.string.bg_request_error_request_failed);
                    break;
                case -1001:
                    errorMsg = getString(context, R.string.bg_request_error_timeout);
                    break;
                default:
                    break;
            }

            // matches() needs the whole string to be ideographs in U+4E00–U+9FA5, so digits,
            // punctuation or Latin text fail; this applies to the local strings picked above too.
            // Mode 1 then gives the upload message and mode 2 the request-failed message, and any
            // other mode keeps the text. Example: code 0, msg "timeout" and mode 1 give the upload
            // message.
            if (!errorMsg.matches("[\\u4e00-\\u9fa5]+")) {
                if (mode == 1) {
                    errorMsg = getString(context, R.string.bg_request_error_upload);
                } else if (mode == 2) {
                    errorMsg = getString(context, R.string.bg_request_error_request_failed);
                }
            }
            return errorMsg;
        }

    }

    /**
     * Row actions the adapter reports; showList supplies the implementation.
     */
    interface RequestErrorActionListener {

        void onModify(ProductBgRequestErrorEntity productEntity);

        void onDelete(ProductBgRequestErrorEntity productEntity);
    }
}
