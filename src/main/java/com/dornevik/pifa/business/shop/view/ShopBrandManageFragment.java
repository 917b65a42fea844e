/*
 * Lists the shop's brands with pull-to-refresh and an empty state, sending every action through a
 * ShopBrandManageContract presenter built in onCreate. The presenter field is assigned only
 * through setPresenter/bindPresenter, and initView already calls presenter.init and loadBrands, so
 * that assignment must happen before the view is set up. onAddNewBrand and onEditBrand both open
 * ShopBrandAddAndEditFragment with request 161, passing null or an entity, and a RESULT_OK from
 * that page refreshes the list. showBrands builds a new adapter and row listener on each call, and
 * refreshList redraws the current one.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopBrandManageContract;
import com.dornevik.pifa.business.shop.entity.ShopBrandEntity;
import com.dornevik.pifa.business.shop.presenter.ShopBrandManagePresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.view.decoration.ListItemDecoration;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickHelper.OnItemClickListener;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * 品牌管理 Fragment
 */
public class ShopBrandManageFragment extends BaseBackFragment
        implements ShopBrandManageContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     *  品牌列表
     */
    @BindView(R.id.pf_shop_brand_titan_recycler_view)
    TitanRecyclerView mRecyclerView;

    /**
     *  品牌列表下拉刷新
     */
    @BindView(R.id.pf_shop_brand_recycler_view_swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.message_info)
    TextView mEmptyTextView;

    /**
     * Assigned in showBrands, and refreshList relies on it having been set.
     */
    private BrandAdapter adapter;

    private ShopBrandManageContract.Presenter presenter;

    public static ShopBrandManageFragment newInstance() {
        // The arguments bundle is empty, because this screen needs no input.
        final Bundle args = new Bundle();
        final ShopBrandManageFragment fragment = new ShopBrandManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAddNewBrand() {
        // A null entity puts the form in add mode. Adding and editing share request 161, so one
        // branch of onFragmentResult handles both.
        startForResult(ShopBrandAddAndEditFragment.newInstance(null), 161);
    }

    @Override
    public void showMessage(int messageRes) {
        showToastMessage(messageRes);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // 161: brand add/edit page
        if (resultCode == Activity.RESULT_OK && requestCode == 161) {
            // The edit page sets RESULT_OK only after a successful save, so a failed or abandoned
            // edit does not trigger a refresh.
            presenter.refresh();
        }
        // Unlike the admin screen, the base result handling runs after the presenter's refresh.
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_brand_manage;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_shop_brand_list);

        attachToolbar(mToolbar);

        // A swipe triggers the same presenter.refresh that a successful edit result does.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        mRecyclerView.addItemDecoration(new ListItemDecoration(mContext, 1));

        mEmptyTextView.setText(R.string.pf_shop_brand_list_empty);

        // init runs before the first loadBrands, both right after the views are bound.
        presenter.init();
        presenter.loadBrands();
    }

    public void bindPresenter(ShopBrandManageContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onEditBrand(ShopBrandEntity entity) {
        startForResult(ShopBrandAddAndEditFragment.newInstance(entity), 161);
    }

    @Override
    public void showBrands(List<ShopBrandEntity> entityList) {
        // The adapter keeps the given list as its data, so refreshList can redraw in-place changes
        // to it.
        adapter = new BrandAdapter(getContext(), entityList);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Only the position goes to the presenter, which must map it to an entity from its
                // own list.
                presenter.editBrand(position);
            }
        });
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.pf_shop_brand_add_new_btn)
    void onAddNewButtonClick() {
        presenter.addBrand();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ShopBrandManagePresenter(this);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void onStartLoad() {
        presenter.subscribe();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    protected void onStopLoad() {
        presenter.unsubscribe();
    }

    @Override
    public void showToast(String message) {
        showToastText(message);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        mRecyclerView.setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean show) {
        // Turns the swipe layout's spinner on or off on the presenter's request.
        mSwipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for anything other than a
        // ShopBrandManageContract.Presenter.
        bindPresenter((ShopBrandManageContract.Presenter)presenter);
    }

    @Override
    public void setShowListEmptyView(boolean show) {
        // While the empty view shows, the SwipeRefreshLayout is GONE, so pull-to-refresh is not
        // available until show is false again.
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders ShopBrandEntity rows from the list handed over by showBrands.
     */
    static class BrandAdapter extends TitanAdapter<ShopBrandEntity> {

        Context context;

        LayoutInflater inflater;

        public BrandAdapter(Context context, List<ShopBrandEntity> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.data = items;
        }

        @Override
        public long createItemId(int position) {
            // Ids are just positions, so an id belongs to a slot rather than a brand. With three
            // rows, removing the first gives the old second row id 0.
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ShopBrandViewHolder(
                    this.inflater.inflate(R.layout.list_item_shop_brand, parent, false)
            );
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the logo and name are bound, and the row's check box is not set here.
            ShopBrandEntity item = data.get(position);
            ((ShopBrandViewHolder)holder).logoImg.load(item.logo);
            ((ShopBrandViewHolder)holder).nameTv.setText(item.name);
        }
    }

    static class ShopBrandViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pf_shop_brand_list_item_check_box)
        CheckBox checkBox;

        @BindView(R.id.pf_shop_brand_list_item_logo_img)
        YzImgView logoImg;

        @BindView(R.id.pf_shop_brand_list_item_name_tv)
        TextView nameTv;

        public ShopBrandViewHolder(View itemView) {
            super(itemView);

            // Binding happens once per inflated row, and the Unbinder it returns is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
