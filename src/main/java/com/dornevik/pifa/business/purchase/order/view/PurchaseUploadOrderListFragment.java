/*
 * Shows one page of uploaded purchase orders for a single status and market, acting as the view
 * side of a presenter contract. onCreate reads the status and market id from the arguments and
 * builds a presenter with them. mPresenter itself is set only through setPresenter or
 * bindPresenter, and every lifecycle, refresh, load-more and click callback is forwarded to it.
 * The presenter in turn calls back showOrders, showEmptyState, the open* navigation methods and
 * the list-state setters. showOrders must run before removeItemAt or showEmptyState, because only
 * showOrders creates the adapter they use.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderListContract;
import com.dornevik.pifa.business.purchase.order.presenter.PurchaseUploadOrderListPresenter;
import com.dornevik.pifa.business.purchase.order.entity.OrderExtraInfo;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 列表展示已上传订单列表
 */
public class PurchaseUploadOrderListFragment extends BaseRecyclerPagerFragment<PurchaseUploadOrderEntity>
        implements PurchaseUploadOrderListContract.View2 {
    /**
     * Null until setPresenter or bindPresenter runs. onViewReady and every forwarding method
     * dereference it.
     */
    private PurchaseUploadOrderListContract.Presenter mPresenter;
    /**
     * Replaced on each showOrders call and null before the first one.
     */
    private PurchaseUploadOrderAdapter mAdapter;

    /**
     * The keys "status" and "market_id" must match the ones onCreate reads back.
     */
    public static PurchaseUploadOrderListFragment newInstance(String status, long marketId) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putLong("market_id", marketId);
        PurchaseUploadOrderListFragment fragment = new PurchaseUploadOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void removeItemAt(int position) {
        // Turns the position into its entity and removes the item by value. This needs the adapter
        // that showOrders created.
        mAdapter.removeItem(mAdapter.getItem(position));
    }

    @Override
    protected void onViewReady(View view, Bundle bundle) {
        // Turns off the base class's default empty view. An empty list instead gets the layout
        // built in showEmptyState.
        setDefaultEmptyViewEnabled(false);
        setToolbarVisible(false);
        // Starts the presenter once the view exists, so a presenter must already be bound by this
        // point.
        mPresenter.start();
    }

    /**
     * The single place mPresenter is assigned. setPresenter casts its argument and routes it here.
     */
    public void bindPresenter(PurchaseUploadOrderListContract.Presenter presenter) {
        mPresenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * The parent fragment must be a SupportFragment, or the cast throws ClassCastException. The
     * checking page is pushed onto that parent rather than onto this page.
     */
    @Override
    public void openChecking(PurchaseUploadOrderEntity entity) {
        ((SupportFragment) getParentFragment()).start(PurchaseUploadOrderCheckingFragment.newInstance(entity, false));
    }

    @Override
    public void openWebPage(String url) {
        // Opens the URL in the in-app web activity, using this fragment's context.
        CustomWebViewActivity.start(mContext,url);
    }

    @Override
    public void pickImages(ArrayList<String> urls) {
        // Opens the gallery preview on the first URL of the list, with deletion hidden.
        com.youzan.mobile.gallery.GalleryLauncher.preview()
                .previewMode()
                .showDelete(false)
                .urls(urls)
                .position(0)
                .start(mContext, 0xA1);
    }

    @Override
    public void showOrders(List<PurchaseUploadOrderEntity> entities) {
        // The adapter keeps the given list itself as its data, not a copy. Each call discards the
        // previous adapter and wires up new listeners.
        mAdapter = new PurchaseUploadOrderAdapter(mContext, entities);
        setAdapter(mAdapter);
        // Row shop and image taps pass their URL straight to the presenter.
        mAdapter.setListener(new OnOrderActionListener() {
            @Override
            public void onShopClick(String url) {
                mPresenter.onShopClick(url);
            }

            @Override
            public void onImageClick(String url) {
                mPresenter.onImageClick(url);
            }
        });
        // Reaching the list end asks the presenter for the next page.
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadNextPage();
            }
        });
        // A row tap passes only its index. The presenter maps it to an order and picks a page to
        // open.
        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int index, long id) {
                mPresenter.onItemClick(index);
            }
        });
    }

    /**
     * Left empty on purpose: the empty state is driven through showEmptyState instead.
     */
    @Override
    public void setShowListEmptyView(boolean showEmptyView) {
    }

    @Override
    public void showEmptyState(boolean noOrders, String status, final long marketId) {
        // With orders present the adapter's empty view is hidden. Both branches need mAdapter to
        // be non-null.
        if(noOrders){
            View emptyView = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_purchase_order_list_empty,null,false);
            TextView msgTv = (TextView)emptyView.findViewById(R.id.pf_purchase_list_empty_layout_msg_tv);
            Button actionBtn = (Button)emptyView.findViewById(R.id.pf_purchase_list_empty_layout_action_btn);
            // MATCH_PARENT in both directions makes the empty layout fill the list area.
            emptyView.setLayoutParams(new LinearLayoutCompat.LayoutParams
                    (LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));

            // The "wait" message is the default, so any status other than "wait", "pass" or
            // "failed" also shows it. For example, "pass" picks pass_empty. status must not be
            // null, because a switch on a null String throws NullPointerException.
            int titleRes = R.string.pf_purchase_order_list_status_wait_empty;
            switch (status){
                case "wait":
                    titleRes = R.string.pf_purchase_order_list_status_wait_empty;
                    break;
                case "pass":
                    titleRes = R.string.pf_purchase_order_list_status_pass_empty;
                    break;
                case "failed":
                    titleRes = R.string.pf_purchase_order_list_status_failed_empty;
                    break;
            }
            msgTv.setText(titleRes);
            actionBtn.setText(R.string.pf_purchase_order_list_upload_new_order);
            // The button's action depends on the parent fragment, read at click time.
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Inside the three-tab pager, the button pops that pager. Under any other
                    // parent, which must be a SupportFragment, it starts the upload-order page for
                    // marketId with the flag true.
                    if(getParentFragment() instanceof PurchaseUploadOrderPagerFragment){
                        PurchaseUploadOrderPagerFragment pagerFragment =
                                (PurchaseUploadOrderPagerFragment)PurchaseUploadOrderListFragment.this.getParentFragment();
                        pagerFragment.pop();
                    }else{
                        SupportFragment fragment =
                                (SupportFragment)PurchaseUploadOrderListFragment.this.getParentFragment();
                        fragment.start(PurchaseUploadOrderFragment.newInstance(marketId,true));
                    }
                }
            });
            // Attaches the empty view to the adapter that showOrders created.
            mAdapter.setEmptyView(emptyView);
        }else {
            mAdapter.hideEmptyView();
        }
    }

    @Override
    public void loadNextPage() {
        // A presenter request for the next page goes through onLoadMore, so it ends in
        // presenter.onLoadMore.
        onLoadMore();
    }

    @Override
    public void openVerifyOk(PurchaseUploadOrderEntity entity) {
        ((SupportFragment) getParentFragment()).start(PurchaseUploadOrderVerifyOkFragment.newInstance(entity, false));
    }

    @Override
    public void onLoadMore() {
        mPresenter.onLoadMore();
    }

    @Override
    public void openVerifyFailed(PurchaseUploadOrderEntity entity) {
        ((SupportFragment) getParentFragment()).start(PurchaseUploadOrderVerifyFailedFragment.newInstance(entity, false));
    }

    @Override
    public void onListStart() {
        // Starts the base class's refresh process when the presenter begins a list load.
        startRefresh();
    }

    @Override
    public void loadData() {
        mPresenter.firstLoad();
    }

    @Override
    public void onListReset() {
        // Redraws the list after the presenter resets its data.
        notifyDataChanged();
    }

    /**
     * The base class's data-refresh hook, forwarded to presenter.refreshData.
     */
    protected void onRefreshData() {
        mPresenter.refreshData();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToastMessage(errorMessage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments is non-null only when the fragment was made through newInstance. A missing
        // "market_id" reads as 0.
        String status = bundle.getString("status");
        long marketId = bundle.getLong("market_id");
        // The presenter gets this view, the status and the market id. It is not stored here;
        // mPresenter arrives through setPresenter.
        new PurchaseUploadOrderListPresenter(this,status,marketId);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewDestroyed() {
        // Stops the presenter when the view is torn down. A later onViewReady starts it again.
        mPresenter.stop();
    }

    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }

    @Override
    public void setListHasMore(boolean more) {
        // Passing false turns load-more off, so the list end stops calling loadNextPage.
        setLoadMoreEnabled(more);
    }

    @Override
    public void setListRefreshStatus(boolean refresh) {
        setRefreshing(refresh);
    }

    /**
     * Anything that is not a PurchaseUploadOrderListContract.Presenter throws ClassCastException
     * here.
     */
    @Override
    public void setPresenter(Object o) {
        bindPresenter((PurchaseUploadOrderListContract.Presenter)o);
    }

    /**
     * Binds each order row according to its numeric status and reports shop and image taps through
     * mListener.
     */
    static class PurchaseUploadOrderAdapter extends TitanAdapter<PurchaseUploadOrderEntity> {
        Context mContext;
        LayoutInflater mInflater;
        OnOrderActionListener mListener;

        public PurchaseUploadOrderAdapter(Context context, List<PurchaseUploadOrderEntity> entities) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            // The list passed in becomes the backing data directly, so changes to that list show
            // up after the next notify.
            data = entities;
        }

        @Override
        public long getAdapterItemId(int position) {
            // The item id is the current position, so an item's id shifts once an earlier row is
            // removed.
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new PurchaseOrderViewHolder
                    (mInflater.inflate(R.layout.list_item_purchase_upload_order, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The entity is captured as final, so the click listeners created below report this
            // row's URLs.
            final PurchaseUploadOrderEntity entity = data.get(position);

            ((PurchaseOrderViewHolder)holder).mShopNameLayout.setVisibility(View.VISIBLE);
            // The shop row was just made visible. Status 0 and status 2 hide it again, while
            // status 1 keeps it and fills the shop name. Any other status changes only the shop
            // row and the image.
            if (entity.status == 0) {
                ((PurchaseOrderViewHolder)holder).mShopNameLayout.setVisibility(View.GONE);
                ((PurchaseOrderViewHolder)holder).mRemarksTv.setTextColor(Color.parseColor("#999999"));
                ((PurchaseOrderViewHolder)holder).mRemarksTv.setText(R.string.pf_purchase_order_status_wait);
                ((PurchaseOrderViewHolder)holder).mPriceTv.setText(R.string.pf_purchase_uplaod_order_money_wait_check);

                // Fills the create-time format with entity.createAt. Status 0 shows the creation
                // time; status 1 shows the purchase time instead.
                String createTime = String.format(mContext.getResources()
                        .getString(R.string.pf_purchase_upload_order_create_time_format),entity.createAt);
                ((PurchaseOrderViewHolder)holder).mCreateTimeTv.setText(createTime);
            } else if (entity.status == 1) {
                ((PurchaseOrderViewHolder)holder).mStatusTv.setTextColor(Color.parseColor("#5FC92B"));
                ((PurchaseOrderViewHolder)holder).mStatusTv.setText(entity.statusText);
                ((PurchaseOrderViewHolder)holder).mRemarksTv.setTextColor(Color.parseColor("#999999"));
                // The money value fills a format string resource, which sets how it is shown.
                String money = String.format(mContext.getResources()
                        .getString(R.string.pf_purchase_upload_order_money_format),entity.money);
                ((PurchaseOrderViewHolder)holder).mPriceTv.setText(money);

                // Approved orders show purchaseTime where the other states show createAt.
                String purchaseTime = String.format(mContext.getResources()
                        .getString(R.string.pf_purchase_upload_order_purchase_time_format),entity.purchaseTime);
                ((PurchaseOrderViewHolder)holder).mCreateTimeTv.setText(purchaseTime);

                // The shop name and reward score are read only when the check result parses to a
                // non-null value. Either part may be absent, and a missing part leaves that view
                // as it was.
                if(entity.parseCheckResult() != null){
                    OrderExtraInfo extraInfo = entity.parseCheckResult();

                    if(extraInfo.shopInfo != null) {
                        ((PurchaseOrderViewHolder)holder).mShopNameTv.setText(extraInfo.shopInfo.shopName);
                    }

                    if(extraInfo.rewardInfo != null) {
                        String rewardScore = String.format(mContext.getResources()
                                        .getString(R.string.pf_purchase_upload_order_remark_reward_score_format),
                                extraInfo.rewardInfo.rewardScore);
                        ((PurchaseOrderViewHolder) holder).mRemarksTv.setText(rewardScore);
                    }
                }
                ((PurchaseOrderViewHolder)holder).mStatusTv.setText(entity.statusText);
            } else if (entity.status == 2) {
                ((PurchaseOrderViewHolder)holder).mShopNameLayout.setVisibility(View.GONE);
                ((PurchaseOrderViewHolder)holder).mRemarksTv.setTextColor(Color.parseColor("#E55D4F"));
                ((PurchaseOrderViewHolder)holder).mRemarksTv.setText(R.string.pf_purchase_upload_order_check_failed);
                ((PurchaseOrderViewHolder)holder).mPriceTv.setText(entity.remark);

                // Failed orders also show the creation time. Their remark text goes into the price
                // view.
                String createTime = String.format(mContext.getResources()
                        .getString(R.string.pf_purchase_upload_order_create_time_format),entity.createAt);
                ((PurchaseOrderViewHolder)holder).mCreateTimeTv.setText(createTime);
            }

            ((PurchaseOrderViewHolder)holder).mImgView.loadUrl(entity.imageUri);

            ((PurchaseOrderViewHolder)holder).mShopNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Before setListener runs, taps are ignored.
                    if (mListener != null) {
                        mListener.onShopClick(entity.shopUrl);
                    }
                }
            });

            ((PurchaseOrderViewHolder)holder).mImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The image tap is ignored when imageUri is empty, so the presenter never gets
                    // an empty URL.
                    if (mListener != null && !StringUtils.isEmpty(entity.imageUri)) {
                        mListener.onImageClick(entity.imageUri);
                    }
                }
            });
        }

        /**
         * showOrders sets this right after creating the adapter.
         */
        public void setListener(OnOrderActionListener listener) {
            this.mListener = listener;
        }
    }

    static class PurchaseOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pf_purchase_upload_order_list_item_shop_name_layout)
        LinearLayout mShopNameLayout;
        @BindView(R.id.pf_purchase_upload_order_list_item_shop_name_tv)
        TextView mShopNameTv;
        @BindView(R.id.pf_purchase_upload_order_list_item_status_tv)
        TextView mStatusTv;
        @BindView(R.id.pf_purchase_upload_order_list_item_create_time_tv)
        TextView mCreateTimeTv;
        @BindView(R.id.pf_purchase_upload_order_list_item_remarks_tv)
        TextView mRemarksTv;
        @BindView(R.id.pf_purchase_upload_order_list_item_price_tv)
        TextView mPriceTv;
        @BindView(R.id.pf_purchase_upload_order_list_item_image_tv)
        YzImgView mImgView;

        public PurchaseOrderViewHolder(View itemView) {
            super(itemView);
            // Binding here means every field is set for the holder's whole life. The binding is
            // never released.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback carries a URL taken from the tapped row's entity.
     */
    interface OnOrderActionListener {
        void onShopClick(String url);

        void onImageClick(String url);
    }
}
