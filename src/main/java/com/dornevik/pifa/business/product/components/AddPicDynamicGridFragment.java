/*
 * Shows a reorderable grid of picture paths, with a separately placed add button positioned over
 * the next free cell. onCreate works out the square cell size from the screen width, padding and
 * column count. onContentViewCreated wires the drag, drop and click handlers, builds
 * ImageGridAdapter over picPaths, then sizes the grid (lazyLoad) and places the add button
 * (layoutAddButton). Dragging swaps entries of picPaths, the list also passed to the adapter, and
 * then notifies PositionChangedCallback. setPicList may be called before or after the view exists;
 * it re-lays out only the parts already created.
 */
package com.dornevik.pifa.business.product.components;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.ImageGridAdapter;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.dynamicgrid.DynamicGridView;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPicDynamicGridFragment extends BaseFragment {

    @BindView(R.id.add_pic_dynamic_grid)
    DynamicGridView addPicDynamicGrid;

    @BindView(R.id.add_item_pics)
    TextView addItemPics;

    @BindView(R.id.add_pic_button)
    TextView addPicButton;

    private ImageGridAdapter picAdapter;

    /**
     * The add button is hidden once picPaths holds this many entries; after a restore without a
     * saved value this is 0, so the button stays hidden.
     */
    private int maxPicNum;

    /**
     * A value of 0 is replaced by 4 in onCreate, so the divisions in the layout code never see
     * zero.
     */
    private int numColumns;

    private int containerPadding;

    private int itemPadding;

    private OnItemDeleteClickListener itemDeleteListener;

    private OnAddedPicClickListener addedPicListener;

    private OnAddPicButtonClickListener addPicButtonListener;

    /**
     * Side length in pixels of each square cell, computed once in onCreate from the screen width.
     */
    private int itemSize;

    /**
     * Stays null until setPicList or onContentViewCreated assigns it.
     */
    private List<String> picPaths;

    private boolean showOverview = true;//是否显示“添加商品概览图”

    private boolean editable = true;//是否是可编辑状态，可编辑状态是指可以添加新条目和删除条目

    /**
     * A value of 0 here or in detailTextRes makes layoutAddButton fall back to both default
     * strings.
     */
    private int overviewTextRes = 0;

    private int detailTextRes = 0;

    /**
     * Read only in onContentViewCreated, so it must be set before the view is created; 0 keeps the
     * layout's own background.
     */
    private int backgroundRes = 0;

    public interface OnAddedPicClickListener {
        void onClick(int picIndex);
    }

    public interface OnItemDeleteClickListener {
        void onClick(int picIndex);
    }

    public interface OnAddPicButtonClickListener {
        void onClick();
    }

    public interface PositionChangedCallback {
        void onPositionChanged();
    }

    private PositionChangedCallback positionCallback;

    public AddPicDynamicGridFragment() {
        // Required empty public constructor
    }

    public static AddPicDynamicGridFragment newInstance(boolean showOverview, int maxPicNum, int numColumns) {
        return newInstance(showOverview, maxPicNum, numColumns, R.string.product_pic_add_overview, R.string.product_pic_add_detail);
    }

    /**
     * Values are stored in fields rather than an arguments Bundle; onSaveInstanceState keeps
     * columns, max count and showOverview but not the two text resources, which fall back to
     * defaults after recreation.
     */
    public static AddPicDynamicGridFragment newInstance(boolean showOverview, int maxPicNum, int numColumns, int overviewTextRes, int detailTextRes) {
        AddPicDynamicGridFragment fragment = new AddPicDynamicGridFragment();
        fragment.showOverview = showOverview;
        fragment.maxPicNum = maxPicNum;
        fragment.numColumns = numColumns;
        fragment.overviewTextRes = overviewTextRes;
        fragment.detailTextRes = detailTextRes;
        return fragment;
    }

    private void initDynamicGrid() {
        addPicDynamicGrid.setEditModeEnabled(true);
        addPicDynamicGrid.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onDrop() {
                // Leaves edit mode after a drop, asks the adapter to refresh its cover, then
                // redraws it with the reordered list.
                addPicDynamicGrid.stopEditMode();
                picAdapter.refreshCover();
                picAdapter.notifyDataSetChanged();
            }
        });
        addPicDynamicGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int itemPosition) {
                Logger.log("AddPicDynamicGridFragment", "drag started at position " + itemPosition);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Logger.log("AddPicDynamicGridFragment", String.format("drag item position changed from %d to %d", oldPosition, newPosition));

                // Keeps picPaths in the same order as the grid on screen, one swap per cell that
                // the dragged item crosses.
                swapPics(oldPosition, newPosition);

                if (positionCallback != null) {
                    positionCallback.onPositionChanged();
                }
            }
        });
        addPicDynamicGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so a drag that starts here does not also
                // fire the item click below.
                addPicDynamicGrid.startEditMode(position);

                return true;
            }
        });
        addPicDynamicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (addedPicListener != null) {
                    addedPicListener.onClick(position);
                }
            }
        });
        addPicDynamicGrid.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean isEditMode) {
            }
        });
    }

    /**
     * Performs no bounds check; both indices come from the grid's own positions.
     */
    private void swapPics(int first, int second) {
        String temp = picPaths.get(first);
        picPaths.set(first, picPaths.get(second));
        picPaths.set(second, temp);
    }

    /**
     * Places the button at cell index picPaths.size(). Each earlier cell adds itemSize plus
     * padding on both sides, and the button adds its own leading padding. For example, with 4
     * columns, 5 pictures, itemPadding 10 and itemSize 100 the cell is row 1, column 1, so
     * leftMargin = 10 + 100 + 10*3 = 140 and topMargin = 140.
     */
    private void layoutAddButton() {
        int numRowsForNewItem = picPaths.size() / numColumns;
        int numColumnsForNewItem = picPaths.size() % numColumns;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addPicButton.getLayoutParams();
        layoutParams.leftMargin = containerPadding + numColumnsForNewItem * itemSize + itemPadding * (numColumnsForNewItem * 2 + 1);
        layoutParams.topMargin = containerPadding + numRowsForNewItem * itemSize + itemPadding * (numRowsForNewItem * 2 + 1);
        layoutParams.bottomMargin = containerPadding + itemPadding;
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        addPicButton.setLayoutParams(layoutParams);

        // When shown, the label uses the overview text for an empty list and the detail text
        // otherwise.
        if (editable && picPaths.size() < maxPicNum) {
            addPicButton.setVisibility(View.VISIBLE);

            if (overviewTextRes == 0
                || detailTextRes == 0) {
                overviewTextRes = R.string.product_pic_add_overview;
                detailTextRes = R.string.product_pic_add_detail;
            }

            addPicButton.setText(picPaths.size() == 0 ? overviewTextRes : detailTextRes);
        } else {
            addPicButton.setVisibility(View.GONE);
        }

        // The click listener is replaced on every layout pass, so only the latest
        // addPicButtonListener is called.
        addPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addPicButtonListener != null) {
                    addPicButtonListener.onClick();
                }
            }
        });

        // addItemPics is indented by two item paddings but always left hidden here.
        RelativeLayout.LayoutParams layoutParamsItemPic = (RelativeLayout.LayoutParams) addItemPics.getLayoutParams();
        layoutParamsItemPic.leftMargin = itemPadding * 2;
        addItemPics.setLayoutParams(layoutParamsItemPic);
        addItemPics.setVisibility(View.GONE);
    }

    // 根据添加图片的个数，重新设置控件的高度
    private void lazyLoad() {
        // Returns early on an empty list, so the grid keeps whatever height and padding it had
        // before.
        if (picPaths.size() == 0) {
            return;
        }

        //图片表格是正方形的item，求出一个图片表格高度的标准值
        View viewTmp = picAdapter.getView(0, null, addPicDynamicGrid);
        // measure(0, 0) is UNSPECIFIED in both dimensions, so the first cell's natural height is
        // used as the height of every row.
        viewTmp.measure(0, 0);
        int picHeight = viewTmp.getMeasuredHeight();

        //图片表格行数
        int picGridRows = picAdapter.getCount() <= numColumns ? 1 : picAdapter.getCount() / numColumns + (picAdapter.getCount() % numColumns == 0 ? 0 : 1);

        //最后一个表格到达DynamicGridView的边缘，最后一个padding位置不够显示“添加更多图片”按钮
        //即没有多余放一个footer
        boolean lastPositionAtEdge = (picAdapter.getCount() % numColumns == 0) && (picPaths.size() < maxPicNum);
        // For example, 8 pictures in 4 columns with a maximum of 9 fills the last row, so the
        // bottom padding grows by one cell plus two paddings to hold the add button on a new row.
        if (lastPositionAtEdge) {
            addPicDynamicGrid.setPadding(containerPadding, containerPadding, containerPadding, itemPadding + itemSize + itemPadding + containerPadding);
        } else {
            addPicDynamicGrid.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        }

        ViewGroup.LayoutParams picParsms = addPicDynamicGrid.getLayoutParams();
        // The height is set explicitly because the grid's height is set from its row count and the
        // padding chosen above.
        picParsms.height = picGridRows * picHeight + addPicDynamicGrid.getPaddingTop() + addPicDynamicGrid.getPaddingBottom();
        addPicDynamicGrid.setLayoutParams(picParsms);
    }

    /**
     * 设置添加图片按钮背景
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * View created method for fragment
     *
     * @param view contentView after inflated.
     */
    @Override
    public void onContentViewCreated(View view) {
        // Only a positive resource id replaces the button background.
        if (backgroundRes > 0) {
            addPicButton.setBackgroundResource(backgroundRes);
        }

        initDynamicGrid();

        // Ensures the adapter and layout code always get a list, even when setPicList was never
        // called.
        if (picPaths == null) {
            picPaths = new ArrayList<>();
        }

        picAdapter = new ImageGridAdapter(context, showOverview, picPaths, numColumns, itemSize, editable);
        picAdapter.setDeleteListener(new ImageGridAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // A delete is forwarded only when the index still falls inside picPaths, which
                // guards against stale positions.
                if (itemDeleteListener != null && picPaths.size() > position) {
                    itemDeleteListener.onClick(position);
                }
            }
        });
        addPicDynamicGrid.setAdapter(picAdapter);

        // In read-only mode the whole grid is disabled.
        addPicDynamicGrid.setEnabled(editable);
        lazyLoad();

        layoutAddButton();
    }

    public void setOnAddPicButtonClickListener(OnAddPicButtonClickListener listener) {
        this.addPicButtonListener = listener;
    }

    public void setOnAddedPicClickListener(OnAddedPicClickListener listener) {
        this.addedPicListener = listener;
    }

    /**
     * 删除图片的点击监听
     */
    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.itemDeleteListener = listener;
    }

    public void setPicList(List<String> pics) {
        picPaths = pics;
        // Bound views are non-null only after view binding, so before that only the field is
        // updated.
        if (addItemPics != null && addPicButton != null) {
            layoutAddButton();
        }
        // Before the view exists the adapter is null, and onContentViewCreated later builds it
        // from the stored list.
        if (picAdapter != null) {
            picAdapter.addItems(picPaths);
            lazyLoad();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_pic_dynamic_grid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState; absent values fall
            // back to 4 columns, 0 pictures and showing the overview.
            numColumns = savedInstanceState.getInt("NUMCOLUMNS", 4);
            maxPicNum = savedInstanceState.getInt("MAXPICNUM");
            showOverview = savedInstanceState.getBoolean("ISSHOWOVERVIEW", true);
        }

        numColumns = numColumns != 0 ? numColumns : 4;

        // The dimension is truncated to whole pixels, and the container uses the same padding as
        // the items.
        itemPadding = (int) context.getResources().getDimension(R.dimen.dynamic_grid_item_padding);
        containerPadding = itemPadding;

        int itemSpace = 2 * itemPadding * numColumns;
        int containerTotalPadding = 2 * containerPadding;
        int realDeviceWidth = ScreenUtils.getScreenWidth(context);
        // Each column takes two item paddings and the container two more. For example, a 1080 px
        // screen with padding 10 and 4 columns gives (1080 - 80 - 20) / 4 = 245.
        itemSize = (realDeviceWidth- itemSpace - containerTotalPadding) / numColumns;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("NUMCOLUMNS", numColumns);
        outState.putInt("MAXPICNUM", maxPicNum);
        outState.putBoolean("ISSHOWOVERVIEW", showOverview);
    }

    /**
     * The callback runs after every swap made while dragging, not only once at the drop.
     */
    public void setItemPositionChangedCallback(PositionChangedCallback callback) {
        positionCallback = callback;
    }


}
