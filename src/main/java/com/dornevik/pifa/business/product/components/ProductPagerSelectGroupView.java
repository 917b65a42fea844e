/*
 * Shows a paged list of product groups, marks the selected one and reports taps to a listener. The
 * view and a presenter are wired to each other in initView; loadGroups starts the presenter and
 * then installs the load-more and item-click handlers, and the presenter pushes data back through
 * setGroupListView, setListHasMore, refreshList and the loading and toast callbacks. resetLoading
 * releases the presenter and clears the loaded flag that isShown reports, so a later loadGroups
 * begins again from the first page. The chosen group is kept apart from the adapter so it survives
 * each new one.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.GroupListContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.presenter.ProductPagerSelectGroupPresenter;
import com.youzan.mobile.core.component.progress.CircularProgressBar;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;

import java.util.List;

/**
 *  选择产品组界面
 */
public class ProductPagerSelectGroupView extends LinearLayout implements GroupListContract.View2 {

    private Context context;
    private View rootView;

    /**
     * Filled by ButterKnife.bind in initView from the inflated layout; null before that call, like
     * the other bound views.
     */
    @BindView(R.id.product_shop_group_recycler_view)
    TitanRecyclerView mRecyclerView;

    @BindView(R.id.product_shop_group_under_list_view)
    View underListView;

    @BindView(R.id.product_shop_group_loading_progress)
    CircularProgressBar mLoadingProgress;

    @BindView(R.id.product_shop_group_loading_progress_layout)
    LinearLayout mProgressLayout;

    /**
     * Replaced on each setGroupListView and null until the first one, so refreshList and
     * setListHasMore must come after it.
     */
    private GroupListAdapter groupAdapter;
    /**
     * Lets the selection be set before the list arrives; it is reapplied to each new adapter.
     */
    private ProductGroupEntity selectedGroup;
    /**
     * Set by loadGroups, cleared by resetLoading, and returned from isShown.
     */
    private boolean loaded = false;


    private GroupListContract.Presenter presenter;
    private ShopGroupSelectListener shopGroupSelectListener;
    private UnderListViewClickListener underListViewClickListener;

    public interface ShopGroupSelectListener {
        /**
         * 选择店群
         */
        void onShopGroupSelected(ProductGroupEntity shopGroup);

    }

    public interface UnderListViewClickListener {
        /**
         * 点击list block
         */
        void onClick();

    }

    public ProductPagerSelectGroupView(Context context) {
        super(context);
        initView(context);
    }

    public ProductPagerSelectGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_shop_group_view, this, false);
        // Binding runs before the presenter is created and before any bound view is used.
        ButterKnife.bind(this, rootView);
        // the presenter registers itself through setPresenter
        new ProductPagerSelectGroupPresenter(this);
        addView(rootView);
    }

    public void loadGroups() {
        // init and loadFirstPage run before the handlers below are installed; calling this again
        // installs fresh handlers over the old ones.
        presenter.init();
        presenter.loadFirstPage();
        mRecyclerView.setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        mRecyclerView.setOnItemClickListener(new com.youzan.titan.internal.ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long l) {
                if (ProductPagerSelectGroupView.this.shopGroupSelectListener != null) {
                    // The adapter's item at the tapped position, cast to ProductGroupEntity; with
                    // no listener set, taps are ignored.
                    ProductGroupEntity shopGroup = (ProductGroupEntity) groupAdapter.getItem(position);
                    ProductPagerSelectGroupView.this.shopGroupSelectListener.onShopGroupSelected(shopGroup);
                }
            }
        });
        loaded = true;
    }
    /**
     * @param resourceId 资源id
     */
    @Override
    public void showToast(int resourceId) {
        ToastUtils.show(context, resourceId);
    }

    /**
     * 刷新
     */
    @Override
    public void refreshList() {
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * 重置加载
     */
    public void resetLoading() {
        // Releases the presenter and marks the view as not loaded, so isShown returns false until
        // loadGroups runs again.
        presenter.release();
        loaded = false;
    }

    /**
     * 显示等待
     */
    @Override
    public void showLoading() {
        // The progress layout and the list are shown one at a time; hideLoading reverses this.
        mProgressLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * 隐藏等待
     */
    @Override
    public void hideLoading() {
        mProgressLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * @param message 显示文字
     */
    @Override
    public void showToast(String message) {
        ToastUtils.show(context, message);
    }

    /**
     * @return 是否展示了
     */
    @Override
    public boolean isShown() {
        // Reports whether loadGroups has run since construction or the last resetLoading, not
        // whether the view is visible on screen.
        return loaded;
    }


    @OnClick(R.id.product_shop_group_under_list_view)
    void onUnderListViewClick() {
        if (underListViewClickListener != null) {
            underListViewClickListener.onClick();
        }
    }

    @Override
    public void setGroupListView(List<ProductGroupEntity> productGroupList) {
        // A new adapter is built for each list and the remembered selection is carried over; with
        // none remembered, its selected id stays 0.
        groupAdapter = new GroupListAdapter(context, productGroupList);
        if (selectedGroup != null) {
            groupAdapter.setSelectedId(selectedGroup.id);
        }
        mRecyclerView.setAdapter(groupAdapter);
    }

    /**
     * 设置是否有更多
     *
     * @param hasMore boolean
     */
    @Override
    public void setListHasMore(boolean hasMore) {
        groupAdapter.setHasMore(hasMore);
    }

    /**
     * 设置刷新状态
     *
     * @param isError boolean
     */
    @Override
    public void setListRefreshStatus(boolean isError) {

    }

    @Override
    public void setPresenter(GroupListContract.Presenter presenter) {
        // Preconditions.requireNonNull rejects a null presenter.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    public void setSelectShopGroup(ProductGroupEntity group) {
        this.selectedGroup = group;
        // Stores the group's id on the current adapter without notifying it, so the marker moves
        // when rows are next bound, for example after refreshList.
        if (groupAdapter != null) {
            groupAdapter.setSelectedId(this.selectedGroup.id);
        }
    }

    /**
     * 选择店群
     *
     * @param shopGroupSelectListener {@link ShopGroupSelectListener}
     */
    public void setShopGroupSelectListener(ShopGroupSelectListener shopGroupSelectListener) {
        this.shopGroupSelectListener = shopGroupSelectListener;
    }

    /**
     * 是否展示空列表视图
     *
     * @param isShow boolean
     */
    @Override
    public void setShowListEmptyView(boolean isShow) {

    }

    public void setUnderListViewClickListener(
            UnderListViewClickListener underListViewClickListener) {
        this.underListViewClickListener = underListViewClickListener;
    }

    /**
     * Binds groups to rows; the row whose group id equals selectedId shows the check icon and a
     * red name.
     */
    static class GroupListAdapter extends TitanAdapter<ProductGroupEntity> {

        private Context context;
        private LayoutInflater inflater;
        /**
         * Starts at 0, so a group whose id is 0 shows as selected until setSelectedId is called.
         */
        private long selectedId = 0;

        @Override
        public long getAdapterItemId(int position) {
            // Item ids are list positions, not group ids.
            return position;
        }

        public GroupListAdapter(Context context, List<ProductGroupEntity> groups) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            data = groups;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new GoodsTagViewHolder(
                    inflater.inflate(R.layout.list_item_products_tag, parent, false));
        }

        public void setSelectedId(long selectedId) {
            this.selectedId = selectedId;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductGroupEntity group = data.get(position);

            // The icon's visibility is set first because the name color below is chosen by reading
            // it back.
            if (selectedId == group.id) {
                ((GoodsTagViewHolder) holder).selectedIconView
                        .setVisibility(View.VISIBLE);
            } else {
                ((GoodsTagViewHolder) holder).selectedIconView
                        .setVisibility(View.GONE);
            }

            // Groups with a positive type get a "*" before the name, so type 3 and name "Sale"
            // show as "*Sale"; groups with type 0 or less show the bare name and no message.
            if (group.type > 0) {
                ((GoodsTagViewHolder) holder).nameTv.setTextColor(
                        ((GoodsTagViewHolder) holder).selectedIconView.getVisibility()
                                == View.VISIBLE
                                ? context.getResources()
                                .getColor(R.color.view_action_red)
                                : context.getResources()
                                        .getColor(R.color.light_black_color));
                ((GoodsTagViewHolder) holder).nameTv
                        .setText("*" + group.name);

                // The type is compared as text with a string resource; on a match the extra
                // message row is shown, otherwise it is hidden so a reused row does not keep an
                // earlier message.
                if (String.valueOf(group.type).equals(context.getResources()
                        .getString(R.string.goods_tag_tag_hide_name))) {
                    ((GoodsTagViewHolder) holder).messageTv
                            .setText(R.string.goods_tag_tag_hide_message);
                    ((GoodsTagViewHolder) holder).messageTv.setVisibility(View.VISIBLE);
                } else {
                    ((GoodsTagViewHolder) holder).messageTv.setVisibility(View.GONE);
                }
            } else {
                ((GoodsTagViewHolder) holder).nameTv.setTextColor(
                        ((GoodsTagViewHolder) holder).selectedIconView.getVisibility()
                                == View.VISIBLE
                                ? context.getResources()
                                .getColor(R.color.view_action_red)
                                : context.getResources()
                                        .getColor(R.color.light_black_color));
                ((GoodsTagViewHolder) holder).nameTv
                        .setText(group.name);
                ((GoodsTagViewHolder) holder).messageTv.setVisibility(View.GONE);
            }
            ((GoodsTagViewHolder) holder).countTv.setText("" + group.count);
        }
    }

    static class GoodsTagViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        TextView nameTv;
        TextView messageTv;
        TextView countTv;
        ImageView selectedIconView;

        /**
         * Looks up the row's views once per holder so that each bind can reuse them.
         */
        public GoodsTagViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.goods_tag_item_layout);
            nameTv = (TextView) itemView.findViewById(R.id.goods_tag_item_name);
            messageTv = (TextView) itemView.findViewById(R.id.goods_tag_item_message);
            countTv = (TextView) itemView.findViewById(R.id.goods_tag_item_count);
            selectedIconView = (ImageView) itemView.findViewById(R.id.goods_tag_item_selected_icon);
        }
    }
}
