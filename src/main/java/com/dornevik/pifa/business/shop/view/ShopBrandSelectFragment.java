/*
 * Shows the shop's brands in a pull-to-refresh list, marks the brand whose id came in through
 * newInstance, and returns the chosen brand to the calling activity. The fragment is the view side
 * of a presenter pair. onCreate builds ShopBrandSelectPresenterImpl with itself and the selected
 * id but keeps no reference, so the presenter field is filled only through setPresenter. After
 * that, initView can call start and loadBrands. The presenter then drives the screen through
 * showBrandList, refreshList, the loading, empty-view and refresh-status callbacks, and
 * finishWithBrand. Row taps, swipe refresh and the add button all go back to the presenter.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopBrandSelectContract;
import com.dornevik.pifa.business.shop.entity.ShopBrandEntity;
import com.dornevik.pifa.business.shop.presenter.ShopBrandSelectPresenterImpl;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.view.decoration.ListDividerDecoration;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.RecyclerViewListeners;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class ShopBrandSelectFragment extends BaseBackFragment implements ShopBrandSelectContract.ShopBrandSelectView {


    @BindView(R.id.pf_shop_brand_titan_recycler_view)
    TitanRecyclerView mRecyclerView;
    @BindView(R.id.pf_shop_brand_recycler_view_swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.message_info)
    TextView mEmptyTextView;
    /**
     * Assigned only in showBrandList, so refreshList must not run before the first list has been
     * shown.
     */
    private ShopBrandAdapter adapter;
    private ShopBrandSelectContract.ShopBrandSelectPresenter presenter;

    /**
     * The id goes into the arguments under "selected_brand_id", and onCreate reads it back with 0
     * as the default.
     */
    public static ShopBrandSelectFragment newInstance(long selectedBrandId) {
        Bundle args = new Bundle();
        args.putLong("selected_brand_id", selectedBrandId);
        ShopBrandSelectFragment f = new ShopBrandSelectFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    public void openAddBrand() {
        // The cast fixes the parameter type of newInstance for the null argument, and request code
        // 161 is the one onActivityResult checks for.
        startForResult(ShopBrandAddAndEditFragment.newInstance((ShopBrandEntity) null), 161);
    }

    @Override
    public void showToastRes(int resId) {
        toastRes(resId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // A brand was added: reload the list
        if (resultCode == Activity.RESULT_OK && requestCode == 161) {
            presenter.refreshBrands();
        }
        // super runs for every result, including the brand-added case, so the base class's
        // handling is never skipped.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupToolbar(@Nullable Toolbar toolbar) {
        super.setupToolbar(toolbar);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_shop_select_brand);
        setupToolbar(mToolbar);
        // Both calls need presenter to be non-null, which holds only if the object built in
        // onCreate has already called setPresenter.
        presenter.start();
        presenter.loadBrands();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshBrands();
            }
        });
        mRecyclerView.addItemDecoration(new ListDividerDecoration(mActivity, 1));
        // The empty text is set once here, and setShowListEmptyView only toggles which view is
        // visible.
        mEmptyTextView.setText(R.string.pf_shop_brand_list_empty);
    }

    public void setPresenterImpl(ShopBrandSelectContract.ShopBrandSelectPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }


    @Override
    public void finishWithBrand(ShopBrandEntity brandEntity) {
        Intent intent = new Intent();
        // The brand goes back as three extras on the hosting activity's result, so whoever started
        // that activity receives it, not a parent fragment.
        intent.putExtra("brand_name", brandEntity.name);
        intent.putExtra("brand_logo", brandEntity.logo);
        intent.putExtra("brand_id", brandEntity.id);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void showBrandList(List<ShopBrandEntity> result, long selectedId) {
        // Each call builds a new adapter and re-registers the click listener. The adapter keeps
        // the given list object itself, so refreshList shows changes made to that same list but
        // not a replacement list.
        adapter = new ShopBrandAdapter(getContext(), result, selectedId);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnItemClickListener(new RecyclerViewListeners.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // Only the row position is forwarded, and the entity is not looked up here.
                presenter.selectBrand(position);
            }
        });
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_brand_manage;
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    protected void onPageStart() {
        presenter.onPageStart();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    protected void onPageStop() {
        presenter.onPageStop();
    }

    @Override
    public void showToast(String msg) {
        toastMessage(msg);
    }

    @OnClick(R.id.pf_shop_brand_add_new_btn)
    void onAddNewButtonClick() {
        presenter.addNewBrand();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments holds the bundle set in newInstance, and a missing key falls back to id 0.
        long id = getArguments().getLong("selected_brand_id", 0);
        // The new presenter is not stored, so the presenter field is filled only when setPresenter
        // is called with it.
        new ShopBrandSelectPresenterImpl(this, id);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        mRecyclerView.setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the object is not a ShopBrandSelectPresenter.
        setPresenterImpl((ShopBrandSelectContract.ShopBrandSelectPresenter) presenter);
    }

    @Override
    public void setShowListEmptyView(final boolean show) {
        // The two branches are exact opposites, so the empty view and the swipe layout holding the
        // list are never visible at the same time.
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders brand rows from TitanAdapter's mData with a selected id fixed at construction.
     * Nothing in the adapter changes that id afterwards, so a new selection needs a new adapter.
     */
    static class ShopBrandAdapter extends TitanAdapter<ShopBrandEntity> {

        Context context;
        LayoutInflater inflater;

        private long selectedBrandId;

        public ShopBrandAdapter(Context context, List<ShopBrandEntity> data, long selectedBrandId) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            mData = data;
            this.selectedBrandId = selectedBrandId;
        }

        @Override
        public long getAdapterItemId(int position) {
            // Ids are list positions, so an item's id shifts whenever items before it are added or
            // removed.
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
            return new ShopBrandViewHolder(inflater.inflate(R.layout.list_item_shop_brand, parent, false));
        }

        @Override
        protected void showItemView(RecyclerView.ViewHolder holder, int position) {
            // position must lie within mData.
            ShopBrandEntity entity = mData.get(position);
            ((ShopBrandViewHolder) holder).logoImg.load(entity.logo);
            ((ShopBrandViewHolder) holder).nameTv.setText(entity.name);
            // Mark the currently selected brand with a check icon
            if (selectedBrandId == entity.id) {
                // Fresh 32 dp square layout params are applied on every bind. The else branch
                // hides the icon because a recycled holder may still show it from a previously
                // selected row.
                int size32 = DensityUtils.dpToPx(context, 32);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size32, size32);
                ((ShopBrandViewHolder) holder).arrowImg.setVisibility(View.VISIBLE);
                ((ShopBrandViewHolder) holder).arrowImg.setLayoutParams(layoutParams);
                ((ShopBrandViewHolder) holder).arrowImg.setImageResource(R.mipmap.icon_down_choose);

            } else {
                ((ShopBrandViewHolder) holder).arrowImg.setVisibility(View.GONE);
            }
        }
    }

    static class ShopBrandViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pf_shop_brand_list_item_check_box)
        CheckBox checkBox;
        @BindView(R.id.pf_shop_brand_list_item_logo_img)
        YzImgView logoImg;
        @BindView(R.id.pf_shop_brand_list_item_name_tv)
        TextView nameTv;
        @BindView(R.id.pf_shop_brand_list_item_right_arrow)
        ImageView arrowImg;


        public ShopBrandViewHolder(View itemView) {
            super(itemView);
            // bind throws during construction if any of the four ids is missing from the inflated
            // row or has the wrong view type.
            ButterKnife.bind(this, itemView);
        }
    }

}
