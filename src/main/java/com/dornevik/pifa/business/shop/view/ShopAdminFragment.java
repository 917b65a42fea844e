/*
 * Shows a shop's admin list in a recycler view and hands every user action to a presenter. The
 * presenter pushes data back through updateAdminList, the loading and refresh setters and the open
 * methods. openAddAdmin and openEditAdmin start child screens for a result, and onFragmentResult
 * turns what comes back into add, update or remove calls on the presenter. The adapter field is
 * replaced on each updateAdminList and shared with refreshList and the item click handler.
 */
package com.dornevik.pifa.business.shop.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopAdminListContract;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.dornevik.pifa.business.shop.presenter.ShopAdminListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.internal.ItemClickSupport;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * Admin list screen. It implements ShopAdminListContract.View and keeps the presenter in
 * `presenter`. Every lifecycle, menu and click callback goes through that field, so it must be set
 * before the view is ready.
 */
public class ShopAdminFragment extends BaseRecyclerFragment<ShopAdminItem> implements ShopAdminListContract.View{
    private ShopAdminListContract.Presenter presenter;

    public static ShopAdminFragment newInstance() {
        return new ShopAdminFragment();
    }

    @Override
    public void notifyAdminsChanged() {
        // Goes through the base class's notifyDataChanged, while refreshList notifies the current
        // adapter directly.
        notifyDataChanged();
    }

    @Override
    public void showErrorRes(int resId) {
        showToast(resId);
    }

    /**
     * Request codes 161 and 162 match the ones passed to startForResult in openAddAdmin and
     * openEditAdmin. Any other code pair is ignored.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // The base handling runs first. The bundle is read only inside a matching branch, so any
        // other code pair never touches data.
        super.onFragmentResult(requestCode, resultCode, data);

        // 161: back from adding an admin, 162: back from editing an admin
        if (requestCode == 161
                && resultCode == -1) {
            ShopAdminItem admin = data.getParcelable("admin");
            presenter.addAdmin(admin);
        } else if (requestCode == 162
                && resultCode == 178) {
            // For edit results the result code picks the action: 178 leads to updateAdmin and 177
            // to removeAdmin, both reading the same "admin" entry.
            ShopAdminItem admin = data.getParcelable("admin");
            presenter.updateAdmin(admin);
        } else if (requestCode == 162
                && resultCode == 177) {
            ShopAdminItem admin = data.getParcelable("admin");
            presenter.removeAdmin(admin);
        }
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        // Loading the list runs from the lazy-init hook, apart from initAdminList, which runs from
        // onViewReady.
        presenter.loadAdminList();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        presenter.initAdminList();
    }

    public void bindPresenter(ShopAdminListContract.Presenter presenter) {
        // Both setPresenter and this method store the object here, after passing it through
        // Preconditions.requireNonNull.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openEditAdmin(ShopAdminItem item) {
        // 162 is the request code that onFragmentResult checks for edit results.
        startForResult(ShopAdminEditFragment.newInstance(item), 162);
    }

    @Override
    public void updateAdminList(List<ShopAdminItem> list) {
        // Each call builds a new adapter over the given list and installs a new click listener, so
        // the previous adapter is dropped.
        adapter = new AdminAdapter(context, list);
        setAdapter(adapter);

        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int pos, long itemId) {
                // The item is looked up by position at click time, so it comes from whichever
                // adapter is current.
                ShopAdminItem item = (ShopAdminItem) adapter.getItem(pos);
                presenter.editAdmin(item);
            }
        });
    }

    @Override
    public void refreshList() {
        // Relies on updateAdminList having already set adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setupToolbarExtra(Toolbar toolBar) {
        super.setupToolbarExtra(toolBar);
        toolBar.setTitle(R.string.shop_admin_setting);
        // The add action lives in the toolbar menu. Tapping it only tells the presenter, which may
        // then call openAddAdmin.
        toolBar.inflateMenu(R.menu.menu_add_admin);
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_add_admin) {
                    presenter.openAddAdmin();
                    return true;
                }
                // Menu items other than menu_add_admin return false, so they are left unhandled
                // here.
                return false;
            }
        });
    }

    @Override
    public void openAddAdmin() {
        // 161 is the request code that onFragmentResult checks for add results.
        startForResult(ShopAdminAddFragment.newInstance(), 161);
    }

    @Override
    public void setShowListEmptyView(boolean visibility) {
    }

    @Override
    public void showListLoading() {
        showLoading();
    }

    @Override
    public void hideListLoading() {
        hideLoading();
    }

    @Override
    protected void initData() {
        // Event subscription starts here and is undone in onViewDestroyed.
        presenter.subscribeEvents();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter gets this view, but the reference is not stored here; the field is
        // filled only through setPresenter or bindPresenter.
        new ShopAdminListPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes to the presenter rather than reloading the adapter here.
        presenter.refreshAdminList();
    }

    @Override
    public void showToast(String s) {
        showToastMessage(s);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        // hasMore directly switches load-more paging on or off.
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(final boolean isRefreshing) {
        setRefreshing(isRefreshing);
    }

    @Override
    public void setPresenter(ShopAdminListContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Binds each ShopAdminItem to one item_shop_admin_list row. Item ids come from the account id.
     */
    static class AdminAdapter extends TitanAdapter<ShopAdminItem> {
        Context context;
        LayoutInflater inflater;

        public AdminAdapter(Context context, List<ShopAdminItem> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // Keeps the caller's list reference, so the rows reflect that same list object.
            this.data = items;
        }

        @Override
        public long createItemId(int position) {
            // The int accountId is widened to the long id that the adapter expects.
            return data.get(position).accountId;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int position) {
            return new AdminViewHolder(inflater.inflate(R.layout.item_shop_admin_list, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShopAdminItem item = data.get(position);
            // A null entry is skipped, leaving the holder showing whatever it showed before.
            // Otherwise the mobile line is blanked when account equals nickName, for example
            // account "shop01" with nickname "shop01" shows "". The level tag is visible only when
            // level is 1, and the serve-status label follows isServeStatus.
            if (item == null) {
                return;
            }
            ((AdminViewHolder) holder).avatarImage.loadUrl(item.avatar);
            ((AdminViewHolder) holder).nicknameText.setText(item.nickName);
            ((AdminViewHolder) holder).mobileText.setText(item.account.equals(item.nickName) ? "" : item.account);
            ((AdminViewHolder) holder).levelImage.showImageResource(R.mipmap.super_admin_tag);
            ((AdminViewHolder) holder).levelImage.setVisibility(1 == item.level ? View.VISIBLE : View.GONE);
            ((AdminViewHolder) holder).serveStatusText.setVisibility(item.isServeStatus() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up the five row views once per inflated row, so binding does no view searches.
     */
    static class AdminViewHolder extends RecyclerView.ViewHolder {
        YzImgView avatarImage;
        TextView nicknameText;
        TextView mobileText;
        YzImgView levelImage;
        TextView serveStatusText;

        AdminViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.item_shop_admin_avatar_image);
            nicknameText = itemView.findViewById(R.id.item_shop_admin_nickname_tv);
            mobileText = itemView.findViewById(R.id.item_shop_admin_mobile_tv);
            levelImage = itemView.findViewById(R.id.item_shop_admin_level_image);
            serveStatusText = itemView.findViewById(R.id.serve_status);
        }
    }

}
