/*
 * Shows a drag-sortable list of product groups and passes each user action to a
 * ProductGroupContract.Presenter, which calls back through the SortView methods to fill, refresh
 * or close the screen. showGroupList wires the chain: GroupSortTouchCallback turns drags into
 * GroupSortAdapter.swapItems and swipes into onItemSwiped, and the adapter forwards swipes through
 * ItemDeleteListener to mPresenter.deleteGroup. Item clicks record mSelectedPosition, so an edit
 * result returned under request code 162 replaces the group at that position, while code 161 adds
 * one. Saving starts from the toolbar menu item or from the exit dialog, and the back key is
 * handed to the presenter.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupContract;
import com.dornevik.pifa.business.product.presenter.ProductGroupSortPresenter;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品分组排序界面
 */
public class ProductGroupSortFragment extends BaseBackFragment implements ProductGroupContract.SortView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pf_product_group_sort_titan_recycler_view)
    TitanRecyclerView mRecyclerView;
    @BindView(R.id.pf_product_group_sort_complete_btn)
    Button mAddGroupBtn;
    @BindView(R.id.pf_product_group_sort_layout)
    LinearLayout mGroupSortLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.message_info)
    TextView mEmptyTextView;

    /**
     * Assigned only by attachPresenter; initView and the lifecycle hooks dereference it, so
     * setPresenter must have been called before initView runs.
     */
    private ProductGroupContract.Presenter mPresenter;
    private ItemTouchHelper mItemTouchHelper;
    private GroupSortAdapter mAdapter;
    /**
     * Written only by the item click listener in showGroupList and read only in onFragmentResult
     * for request code 162.
     */
    private int mSelectedPosition; //操作的分组 position

    /**
     * The argument Bundle is empty; nothing in this class reads arguments.
     */
    public static ProductGroupSortFragment newInstance() {
        Bundle args = new Bundle();
        ProductGroupSortFragment fragment = new ProductGroupSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshList() {
        mAdapter.refresh();
    }

    @Override
    public void showMessage(int msgId) {
        showToast(msgId);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // The codes 161 and 162 must match those passed to
        // startForResult in openGroupSelect and openGroupSelectForEdit.
        if (resultCode == Activity.RESULT_OK && requestCode == 161) {
            //添加分组
            ArrayList list = data.getParcelableArrayList("group_list");
            // Only the first selected group is used; a null or empty list leaves the groups
            // unchanged.
            if (list != null && !list.isEmpty()) {
                mPresenter.addGroup((ProductGroupEntity) list.get(0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 162) {
            //修改分组
            ArrayList list = data.getParcelableArrayList("group_list");
            // Same rule as for adding; the replaced entry is the one at the last clicked position.
            if (list != null && !list.isEmpty()) {
                mPresenter.changeGroup(mSelectedPosition, (ProductGroupEntity) list.get(0));
            }
        }

        // The base class receives every result, including the two handled above.
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_product_group_sort);
        setupToolbar(mToolbar);
        mToolbar.inflateMenu(R.menu.common_menu);
        // The shared common_menu item is relabelled as complete, and its click saves the current
        // order through mPresenter.saveSort.
        MenuItem item = mToolbar.getMenu().findItem(R.id.common_menu);
        item.setTitle(R.string.complete);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            @Instrumented
            public boolean onMenuItemClick(MenuItem item) {
                // The VdsAgent calls wrap the handler and receive the same true or false that is
                // returned.
                VdsAgent.onMenuItemClick(this, item);
                if (item.getItemId() == R.id.common_menu) {
                    mPresenter.saveSort();
                    VdsAgent.handleClickResult(new Boolean(true));
                    return true;
                }
                VdsAgent.handleClickResult(new Boolean(false));
                return false;
            }
        });

        // Loading comes before updateSubmitState; both need mPresenter to be attached already.
        mPresenter.loadGroupList();
        mPresenter.updateSubmitState();
        mEmptyTextView.setText(R.string.pf_product_group_sort_list_empty_msg); //设置为分组排序界面
    }

    public void attachPresenter(ProductGroupContract.Presenter presenter) {
        // checkNotNull rejects a null presenter, so this path never sets mPresenter to null.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void openGroupSelect(ArrayList<String> names) {
        // Opens ProductGroupSelectFragment with the current names; its result comes back to
        // onFragmentResult under 161 and is added as a new group.
        startForResult(ProductGroupSelectFragment.newInstance(null, names, true, 1), 161);
    }

    @Override
    public void openGroupSelectForEdit(ArrayList<String> names, int groupLevel) {
        // Same screen and arguments as openGroupSelect; only request code 162 differs, which makes
        // the result replace the group at mSelectedPosition.
        startForResult(ProductGroupSelectFragment.newInstance(null, names, true, 1), 162);
    }

    @Override
    public void showGroupList(List<ProductGroupEntity> list) {
        // Each call builds a new adapter over the given list and a new ItemTouchHelper bound to
        // it, so drags and swipes act on this list.
        mAdapter = new GroupSortAdapter(getContext(), list);
        ItemTouchHelper.Callback cb = new GroupSortTouchCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(cb);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // A swipe ends here: the adapter reports the swiped position and the presenter does the
        // delete; the adapter itself removes nothing.
        mAdapter.setListener(new ItemDeleteListener() {
            @Override
            public void onItemDeleted(int position) {
                mPresenter.deleteGroup(position);
            }
        });
        mRecyclerView.addItemDecoration(new GroupSortDividerDecoration(this.getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnItemClickListener(new com.youzan.titan.internal.a_2.a_3() {
            @Override
            public void a(RecyclerView parent, View view, int position, long id) {
                // The position is stored before mPresenter.onGroupClick runs, so an edit result
                // under code 162 can find the clicked group.
                mSelectedPosition = position;
                mPresenter.onGroupClick(position);
            }
        });
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // The empty view and the list layout are toggled together so exactly one of them is
        // visible.
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mGroupSortLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mGroupSortLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSubmitSuccess() {
        // Shows the success toast and then pops the fragment, so a successful save also leaves the
        // screen.
        showMessage(R.string.submit_success);
        pop();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // mAddGroupBtn is the button with id pf_product_group_sort_complete_btn; its click goes to
        // mPresenter.onAddGroupClick.
        mAddGroupBtn.setEnabled(enabled);
    }

    @Override
    public void confirmExit() {
        // The positive choice saves through mPresenter.saveSort; the negative one leaves without
        // saving through closeFragment.
        YZDialog.build(this.getContext())
                .setMessage(R.string.pf_product_group_exit_without_save_confirm)
                .setPositiveText(R.string.save)
                .setNegativeText(R.string.pf_no_need)
                .setOnPositiveClickListener(new YZDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        mPresenter.saveSort();
                    }
                })
                .setOnNegativeClickListener(new YZDialog.OnNegativeClickListener() {
                    @Override
                    public void onClick() {
                        closeFragment();
                    }
                }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_group_sort;
    }

    @Override
    public void onLazyInit() {

        // onFragmentPause is the only place in this class that hides this dialog.
        showProgressDialog();
    }

    @Override
    protected void onFragmentEnter() {
        // Subscribing here and unsubscribing in onFragmentExit ties the presenter's subscription
        // to the fragment being shown.
        mPresenter.subscribe();
    }

    @Override
    public void onFragmentPause() {
        hideProgressDialog();
    }

    @Override
    protected void onFragmentExit() {
        mPresenter.unsubscribe();
    }

    @Override
    public void closeFragment() {
        pop();
    }

    @Override
    public void showError(String msgStr) {
        showToastText(msgStr);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true stops the default back handling; whatever follows is up to
        // mPresenter.onBackPressed.
        mPresenter.onBackPressed();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; mPresenter is set only when setPresenter or
        // attachPresenter is called with it.
        new ProductGroupSortPresenter(this);
    }

    @OnClick(R.id.pf_product_group_sort_complete_btn)
    void onSortCompleteButtonClick() {
        mPresenter.onAddGroupClick();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast means an object of any other type fails with ClassCastException before reaching
        // attachPresenter.
        attachPresenter((ProductGroupContract.Presenter) presenter);
    }

    /**
     * Draws a line under each visible row, from 16dp in from the left edge to the start of the
     * parent's right padding.
     */
    static class GroupSortDividerDecoration extends RecyclerView.ItemDecoration {
        private Context mContext;
        private Drawable mDivider;

        public GroupSortDividerDecoration(Context context) {
            super();
            mContext = context;
            mDivider = mContext.getResources().getDrawable(R.drawable.pf_line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = DensityUtils.dp2px(mContext, 16.0);
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // For a child whose bottom is 200 px with a 4 px bottom margin and a 1 px
                // intrinsic drawable height, the line spans top 204 to bottom 205.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }

    /**
     * Serves the groups to the list and receives move and swipe events from GroupSortTouchCallback
     * through ItemMoveSwipeListener.
     */
    static class GroupSortAdapter extends TitanAdapter<ProductGroupEntity> implements ItemMoveSwipeListener {
        Context mContext;
        LayoutInflater mInflater;
        ItemDeleteListener mListener;

        public GroupSortAdapter(Context context, List<ProductGroupEntity> list) {
            // The list object given to showGroupList is assigned to e as is, so swaps made here
            // change that same list.
            e = list;
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public long a(int position) {
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
            return new GroupSortViewHolder(mInflater.inflate(R.layout.list_item_product_sort_group, parent, false));
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * Numbers rows from one, so position 0 shows 1 and position 4 shows 5; the placeholder
         * entry below keeps its number but shows the un_set hint instead of a name.
         */
        @Override
        protected void a(RecyclerView.ViewHolder holder, int position) {
            ProductGroupEntity entity = e.get(position);
            Log.e("jdoe", "group id:" + entity.groupId);
            if (entity.groupId == 0L && entity.groupLevel == -99) {
                // groupId 为 0 且层级为 -99 时显示为未设置
                ((GroupSortViewHolder) holder).mIndexTv.setText("" + (position + 1));
                ((GroupSortViewHolder) holder).mTitleTv.setText("");
                ((GroupSortViewHolder) holder).mTitleTv.setHint(R.string.un_set);
            } else {
                ((GroupSortViewHolder) holder).mIndexTv.setText("" + (position + 1));
                ((GroupSortViewHolder) holder).mTitleTv.setText(entity.groupName);
            }
        }

        public void setListener(ItemDeleteListener listener) {
            this.mListener = listener;
        }

        @Override
        public boolean swapItems(int fromPosition, int toPosition) {
            Collections.swap(e, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemSwiped(int position) {
            if (mListener != null) {
                mListener.onItemDeleted(position);
            }
        }
    }

    /**
     * Row holder that also implements SortItemStateListener, so the touch callback can change its
     * look and number during a drag.
     */
    static class GroupSortViewHolder extends RecyclerView.ViewHolder implements SortItemStateListener {
        @BindView(R.id.pf_product_group_sort_item_index_tv)
        TextView mIndexTv;
        @BindView(R.id.pf_product_group_sort_item_title_tv)
        TextView mTitleTv;

        public GroupSortViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void showDragging() {
            itemView.setAlpha(0.5f);
        }

        @Override
        public void setIndex(int position) {
            mIndexTv.setText("" + (position + 1));
        }

        @Override
        public void clearDragging() {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Configures ItemTouchHelper for this list: long-press drag and swipe are both on, and each
     * move or swipe is passed to the ItemMoveSwipeListener.
     */
    static class GroupSortTouchCallback extends ItemTouchHelper.Callback {
        private final ItemMoveSwipeListener mListener;

        public GroupSortTouchCallback(ItemMoveSwipeListener listener) {
            mListener = listener;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1f);
            if (viewHolder instanceof SortItemStateListener) {
                ((SortItemStateListener) viewHolder).clearDragging();
            }
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
            }
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Fade out the view as it is swiped out of the parent's bounds
                final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Rows of different view types never swap.
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }

            // Example: dragging the row at 3 over the row at 2 swaps them in the adapter, then the
            // dragged holder shows 3 and the other shows 4, since setIndex adds one.
            final int fromPos = source.getAdapterPosition();
            final int toPos = target.getAdapterPosition();
            boolean swappedResult = mListener.swapItems(fromPos, toPos);
            if (swappedResult && source instanceof SortItemStateListener && target instanceof SortItemStateListener) {
                ((SortItemStateListener) source).setIndex(toPos);
                ((SortItemStateListener) target).setIndex(fromPos);
            }
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any non-idle state, drag or swipe, dims the selected row; the super call follows so
            // ItemTouchHelper's own handling still runs.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof SortItemStateListener) {
                ((SortItemStateListener) viewHolder).showDragging();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mListener.onItemSwiped(viewHolder.getAdapterPosition());
        }

    }

    /**
     * Implemented by GroupSortViewHolder; the touch callback checks for it with instanceof, so
     * holders without it move without any change in look or number.
     */
    interface SortItemStateListener {
        void showDragging();

        void setIndex(int position);

        void clearDragging();
    }

    /**
     * Lets GroupSortTouchCallback work with any adapter that can swap items and handle swipes;
     * here it is GroupSortAdapter.
     */
    interface ItemMoveSwipeListener {
        boolean swapItems(int fromPosition, int toPosition);

        void onItemSwiped(int adapterPosition);
    }

    /**
     * Set by showGroupList to forward swipe deletions to the presenter.
     */
    interface ItemDeleteListener {
        void onItemDeleted(int position);
    }
}
