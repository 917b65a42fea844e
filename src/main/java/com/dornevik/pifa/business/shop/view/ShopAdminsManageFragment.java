/*
 * Shows the shop's admin list in a refreshable recycler screen and hands every user action to a
 * ShopAdminsContract presenter, which answers through the View2 callbacks for progress, list data
 * and toasts. Adding opens ShopAdminAddFragment with request 161, and tapping a row opens
 * ShopAdminEditFragment with request 162. onFragmentResult passes the returned "admin" parcelable
 * back to the presenter as added, edited or removed. The presenter field is assigned only through
 * setPresenter/bindPresenter, while initView, onLazyInit, onStartLoad and onStopLoad all
 * dereference it, so that assignment must come first. showAdmins replaces the adapter and click
 * listener on each call, while refreshList only redraws the current adapter.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopAdminsContract;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.dornevik.pifa.business.shop.entity.ShopCache;
import com.dornevik.pifa.business.shop.presenter.ShopAdminsPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.internal.ItemClickHelper.OnItemClickListener;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class ShopAdminsManageFragment extends BaseRecyclerFragment<ShopAdminItem>
        implements ShopAdminsContract.View2 {

    /**
     * Assigned only in bindPresenter; the ShopAdminsPresenter built in onCreate is not stored here
     * directly.
     */
    private ShopAdminsContract.Presenter presenter;

    public static ShopAdminsManageFragment newInstance() {
        return new ShopAdminsManageFragment();
    }

    @Override
    public void loadAdmins() {
        // Called on the presenter's request, this goes through the base list's refresh flow
        // instead of loading here.
        startRefresh();
    }

    @Override
    public void showMessage(int messageRes) {
        showToastMessage(messageRes);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // The base handling runs first, before any result is passed to the presenter.
        super.onFragmentResult(requestCode, resultCode, data);

        // 161: add-admin page, 162: edit-admin page
        if (requestCode == 161
                && resultCode == Activity.RESULT_OK) {
            // For request 161 only RESULT_OK counts, so a cancelled add page is ignored. The item
            // is read from the same "admin" key that the edit branches use.
            ShopAdminItem newAdmin = data.getParcelable("admin");
            presenter.onAdminAdded(newAdmin);
        } else if (requestCode == 162
                && resultCode == 178) {
            // Request 162 uses two custom result codes. 178 is handled as an edit and 177 as a
            // removal, while RESULT_OK or any other code from the edit page does nothing.
            ShopAdminItem admin = data.getParcelable("admin");
            presenter.onAdminEdited(admin);
        } else if (requestCode == 162
                && resultCode == 177) {
            ShopAdminItem admin = data.getParcelable("admin");
            presenter.onAdminRemoved(admin);
        }
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        // The first load is deferred to the base class's lazy-init hook, whereas presenter.init
        // already ran in initView.
        presenter.loadAdmins();
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        presenter.init();
    }

    public void bindPresenter(ShopAdminsContract.Presenter presenter) {
        // The presenter goes through Preconditions.checkNotNull before being stored, and later
        // callbacks use this field without further checks.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onEditAdmin(ShopAdminItem admin) {
        // Request code 162 sends the edit page's answer to the second and third branches of
        // onFragmentResult.
        startForResult(ShopAdminEditFragment.newInstance(admin),
                162);
    }

    @Override
    public void showAdmins(List<ShopAdminItem> adminItemList) {
        // The adapter keeps the passed list itself as its data, so refreshList can redraw in-place
        // changes to that same list without another showAdmins call.
        mAdapter = new AdminAdapter(mContext, adminItemList);
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The tapped row is resolved to its item here, and the presenter gets the object
                // rather than the index.
                ShopAdminItem item = mAdapter.getItem(position);
                presenter.editAdmin(item);
            }
        });
    }

    @Override
    public void refreshList() {
        // mAdapter is assigned in this class only by showAdmins, which must run before this
        // redraw.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(R.string.shop_admin_setting);
        toolbar.inflateMenu(R.menu.menu_add_admin);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            @Instrumented
            public boolean onMenuItemClick(MenuItem item) {
                // Each VdsAgent.handleClickResult call below mirrors the boolean returned right
                // after it, so the two must change together.
                VdsAgent.onMenuItemClick(this, item);
                // Only the add-admin item is consumed; any other item returns false so other
                // handling can still see it.
                if (item.getItemId() == R.id.menu_add_admin) {
                    presenter.addAdmin();
                    VdsAgent.handleClickResult(new Boolean(true));
                    return true;
                }
                VdsAgent.handleClickResult(new Boolean(false));
                return false;
            }
        });
    }

    @Override
    public void onAddAdmin() {
        // Request 161 ties the add page's result to the first branch of onFragmentResult.
        startForResult(ShopAdminAddFragment.newInstance(),
                161);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void onStartLoad() {
        // subscribe and unsubscribe are paired with the base class's start and stop hooks.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ShopAdminsPresenter(this);
    }

    /**
     * Caches the five row views once per inflated row, so binding does no repeated findViewById
     * lookups.
     */
    static class AdminViewHolder extends RecyclerView.ViewHolder {
        YzImgView avatarImage;
        TextView nicknameTv;
        TextView mobileTv;
        YzImgView levelImage;
        TextView serveStatusTv;

        AdminViewHolder(View itemView) {
            super(itemView);
            this.avatarImage
                    = (YzImgView) itemView.findViewById(R.id.item_shop_admin_avatar_image);
            this.nicknameTv = (TextView) itemView.findViewById(R.id.item_shop_admin_nickname_tv);
            this.mobileTv = (TextView) itemView.findViewById(R.id.item_shop_admin_mobile_tv);
            this.levelImage
                    = (YzImgView) itemView.findViewById(R.id.item_shop_admin_level_image);

            this.serveStatusTv = (TextView) itemView.findViewById(R.id.serve_status);
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean show) {
        setRefreshing(show);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if given anything other than a
        // ShopAdminsContract.Presenter.
        bindPresenter((ShopAdminsContract.Presenter)presenter);
    }

    @Override
    public void setShowListEmptyView(boolean show) {

    }

    /**
     * Renders ShopAdminItem rows from the list handed over by showAdmins, using one layout for
     * every row.
     */
    static class AdminAdapter extends TitanAdapter<ShopAdminItem> {

        Context context;

        LayoutInflater inflater;

        public AdminAdapter(Context ctx, List<ShopAdminItem> items) {
            this.context = ctx;
            this.inflater = LayoutInflater.from(this.context);
            this.data = items;
        }

        @Override public long createItemId(int position) {
            // Row ids come from each admin's id field instead of the position, so an id follows
            // its admin rather than its slot.
            return data.get(position).id;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new AdminViewHolder(
                    this.inflater.inflate(R.layout.item_shop_admin_list, parent, false)
            );
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are bound straight from the adapter's data list by position.
            ShopAdminItem item = data.get(position);

            // A null entry leaves the holder as it was. Otherwise the super-admin tag is loaded on
            // every bind but shown only when level is 1, so level 2 hides it, and the status tip
            // is shown only when hasImPermission is true.
            if (item != null) {
                ((AdminViewHolder) holder).avatarImage.load(item.avatar);
                ((AdminViewHolder) holder).nicknameTv.setText(item.nickname);
                // the mobile is hidden when it is the same as the nickname
                ((AdminViewHolder) holder).mobileTv.setText(item.mobile.equals(item.nickname) ? "" : item.mobile);

                ((AdminViewHolder) holder).levelImage.loadResource(R.mipmap.super_admin_tag);
                ((AdminViewHolder) holder).levelImage.setVisibility(1 == item.level ? View.VISIBLE : View.GONE);
                ((AdminViewHolder) holder).serveStatusTv.setVisibility(item.hasImPermission() ? View.VISIBLE : View.GONE);
                // The tip text depends on the shop-wide offline-store flag, not on the row, and is
                // set even when the view is GONE.
                if(ShopCache.isOfflineStore()){
                    ((AdminViewHolder) holder).serveStatusTv.setText(R.string.shop_offline_store_im_permission_tip);
                }else{
                    ((AdminViewHolder) holder).serveStatusTv.setText(R.string.shop_im_permission_tip);
                }

            }
        }
    }
}
