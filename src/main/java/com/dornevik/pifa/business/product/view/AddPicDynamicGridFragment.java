/*
 * Shows a product's pictures as a draggable grid with a separate add button laid over it. onCreate
 * works out cell sizes from the screen width. onCreateView then builds a PicDynamicGridAdapter
 * over itemImgs, wires drag, drop, click and long-click handling, sizes the grid and places the
 * button. Drags swap entries in itemImgs directly, and setItemImgs may run before or after the
 * view exists. Callers hear of taps, deletes, add presses and reorders through the four nested
 * interfaces.
 */
package com.dornevik.pifa.business.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.PicDynamicGridAdapter;
import com.dornevik.pifa.business.product.entity.ItemImg;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.youzan.mobile.core.utils.ScreenUtils;
import com.dornevik.pifa.medium.view.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

public class AddPicDynamicGridFragment extends BaseFragment {

    private int numColumns;
    private int maxPicNum;
    /**
     * Pixel sizes set in onCreate. itemSize is the screen width less two item paddings per column
     * and two edge paddings, split over the columns: width 1080, padding 10 and 4 columns give
     * (1080 - 80 - 20) / 4 = 245.
     */
    private int edgePadding, itemPadding, itemSize;
    private boolean showOverview = true, enabled = true;
    /**
     * Text for the add button before and after the first picture; 0 selects the default pair in
     * layoutAddButton.
     */
    private int overviewTextRes = 0, detailTextRes = 0;

    DynamicGridView gridView;
    private TextView addPicButton;
    private TextView addItemPicsView;
    OnAddedPicClickListener addedPicClickListener;
    OnAddPicButtonClickListener addPicButtonClickListener;
    PicDynamicGridAdapter adapter;
    OnItemDeleteClickListener itemDeleteClickListener;
    ItemPositionChangedCallback itemPositionChangedCallback;

    private ImageLoader imageLoader;
    List<ItemImg> itemImgs;

    public AddPicDynamicGridFragment() {
    }

    public static AddPicDynamicGridFragment newInstance(boolean showOverview, int maxPicNum, int numColumns) {
        return newInstance(showOverview, maxPicNum, numColumns,
                R.string.product_pic_add_overview, R.string.product_pic_add_detail);
    }

    /**
     * Values are set on fields, not arguments, so after the system recreates the fragment only the
     * three saved in onSaveInstanceState come back; the text resources revert to their defaults.
     */
    public static AddPicDynamicGridFragment newInstance(boolean showOverview, int maxPicNum, int numColumns, int overviewTextRes, int detailTextRes) {
        AddPicDynamicGridFragment instance = new AddPicDynamicGridFragment();
        instance.showOverview = showOverview;
        instance.maxPicNum = maxPicNum;
        instance.numColumns = numColumns;
        instance.overviewTextRes = overviewTextRes;
        instance.detailTextRes = detailTextRes;
        return instance;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            numColumns = savedInstanceState.getInt("NUMCOLUMNS", 4);
            maxPicNum = savedInstanceState.getInt("MAXPICNUM");
            showOverview = savedInstanceState.getBoolean("ISSHOWOVERVIEW", true);
        }
        // Zero columns would divide by zero here and in layoutAddButton, so 4 is used instead.
        if (numColumns == 0) {
            numColumns = 4;
        }
        //单个item边距
        itemPadding = (int) context.getResources().getDimension(R.dimen.dynamic_grid_item_padding);
        //item外层边距
        edgePadding = itemPadding;
        //设置item大小
        itemSize = (ScreenUtils.getScreenWidth(context) - itemPadding * numColumns * 2 - edgePadding * 2) / numColumns;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_pic_dynamic_grid, container, false);
        addItemPicsView = (TextView) rootView.findViewById(R.id.add_item_pics);
        addPicButton = (TextView) rootView.findViewById(R.id.add_pic_button);
        gridView = (DynamicGridView) rootView.findViewById(R.id.add_pic_dynamic_grid);
        setupGridListeners();

        if (itemImgs == null) {
            itemImgs = new ArrayList<>();
        }

        adapter = new PicDynamicGridAdapter(context, showOverview, itemImgs,
                numColumns, itemSize, imageLoader, enabled);
        adapter.setItemDeleteClickListener(new PicDynamicGridAdapter.ItemDeleleClickListener() {
            @Override
            public void onDeleleClick(int position) {
                // Does nothing without a delete listener. The entry is read before the refresh and
                // this handler leaves itemImgs unchanged, so the listener gets the tapped picture.
                if (itemDeleteClickListener != null) {
                    ItemImg itemImg = itemImgs.get(position);
                    adapter.notifyDataSetChanged();
                    if (itemPositionChangedCallback != null) {
                        itemPositionChangedCallback.onPositionChanged();
                    }
                    itemDeleteClickListener.onClick(itemImg);
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setEnabled(enabled);

        updateGridHeight();
        layoutAddButton();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImageLoader.getInstance returns a shared singleton, so this clears cached bitmaps for
        // every user of it.
        imageLoader.clearMemoryCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("NUMCOLUMNS", numColumns);
        outState.putInt("MAXPICNUM", maxPicNum);
        outState.putBoolean("ISSHOWOVERVIEW", showOverview);
    }


    private void setupGridListeners() {

        gridView.setEditModeEnabled(true);
        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            public void onActionDrop() {
                adapter.stopEditMode();
            }
        });
        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            public void onDragStarted(View view, int position, float x, float y) {
            }

            // Fires on each drag step; the callback runs before swapItems, so it still sees the
            // old order.
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                if (itemPositionChangedCallback != null) {
                    itemPositionChangedCallback.onPositionChanged();
                }
                swapItems(oldPosition, newPosition);
            }
        });
        //启动编辑模式
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The last adapter position never starts edit mode, and there the long press is
                // left unconsumed.
                if (position < adapter.getCount() - 1) {
                    adapter.startEditMode(position);
                    return true;
                }
                return false;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getItem(position) instanceof ItemImg) {
                    if (addedPicClickListener != null) {
                        addedPicClickListener.onClick(position);
                    }
                }
            }
        });
        gridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChange(boolean isEditMode) {
                layoutAddButton();
            }
        });
    }

    public void setItemPositionChangedCallback(ItemPositionChangedCallback callback) {
        itemPositionChangedCallback = callback;
    }

    /**
     * Places the add button on the slot after the last picture, with line as that slot's row index
     * and row as its column index. With 5 pictures, 4 columns, itemSize 245 and padding 10, line
     * and row are both 1, so each margin is 10 + 245 + 30 = 285. The button hides when disabled or
     * once the list reaches maxPicNum. Otherwise it shows overview text for an empty list and
     * detail text for a non-empty one.
     */
    private void layoutAddButton() {
        int line = itemImgs.size() / numColumns;
        int row = itemImgs.size() % numColumns;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addPicButton.getLayoutParams();
        layoutParams.leftMargin = edgePadding + itemSize * row + (itemPadding * 2 * row + itemPadding);
        layoutParams.topMargin = edgePadding + itemSize * line + (itemPadding * 2 * line + itemPadding);
        layoutParams.bottomMargin = edgePadding + itemPadding;
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        addPicButton.setLayoutParams(layoutParams);
        if (!enabled || itemImgs.size() >= maxPicNum) {
            addPicButton.setVisibility(View.GONE);
        } else {
            addPicButton.setVisibility(View.VISIBLE);
            if (overviewTextRes == 0 || detailTextRes == 0) {
                overviewTextRes = R.string.product_pic_add_overview;
                detailTextRes = R.string.product_pic_add_detail;
            }
            addPicButton.setText(itemImgs.size() == 0 ? overviewTextRes : detailTextRes);
        }
        // The listener looks up addPicButtonClickListener at click time, so one set later still
        // takes effect.
        addPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addPicButtonClickListener != null) {
                    addPicButtonClickListener.onClick();
                }
            }
        });

        RelativeLayout.LayoutParams addItemPicsLayoutParams = (RelativeLayout.LayoutParams) addItemPicsView.getLayoutParams();
        addItemPicsLayoutParams.leftMargin = 2 * itemPadding;
        addItemPicsView.setLayoutParams(addItemPicsLayoutParams);
        addItemPicsView.setVisibility(View.GONE);
    }

    private void swapItems(int oldPosition, int newPosition) {
        ItemImg oldItem = itemImgs.get(oldPosition);
        itemImgs.set(oldPosition, itemImgs.get(newPosition));
        itemImgs.set(newPosition, oldItem);
    }

    /**
     * Sets the grid height to the first cell's unconstrained measured height times the row count,
     * plus padding, rounding rows up: 5 cells in 4 columns give 1 + 1 = 2 rows. An empty list
     * returns early and leaves the height as it was.
     */
    private void updateGridHeight() {
        if (itemImgs.size() == 0) {
            return;
        }
        View view = adapter.getView(0, null, gridView);
        view.measure(0, 0);
        final int height = view.getMeasuredHeight();
        int line = 1;
        if (adapter.getCount() > numColumns) {
            line = adapter.getCount() / numColumns;
            if (adapter.getCount() % numColumns != 0) {
                line += 1;
            }
        } else {
            line = 1;
        }
        // When the adapter count fills its last row exactly and more pictures are allowed, extra
        // bottom padding of one cell plus two item paddings leaves a row for the add button.
        if (adapter.getCount() % numColumns == 0 && itemImgs.size() < maxPicNum) {
            gridView.setPadding(edgePadding, edgePadding, edgePadding, edgePadding + itemPadding + itemSize + itemPadding);
        } else {
            gridView.setPadding(edgePadding, edgePadding, edgePadding, edgePadding);
        }
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = (height * line + gridView.getPaddingTop()
                + gridView.getPaddingBottom());
        gridView.setLayoutParams(layoutParams);
    }


    public void setOnAddPicButtonClickListener(OnAddPicButtonClickListener listener) {
        addPicButtonClickListener = listener;
    }

    public void setOnAddedPicClickListener(OnAddedPicClickListener listener) {
        addedPicClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        itemDeleteClickListener = listener;
    }

    /**
     * Before onCreateView only the list is stored, and onCreateView picks it up. Afterwards the
     * button is also re-placed, the adapter gets the data and the height is recomputed.
     */
    public void setItemImgs(List<ItemImg> imgs) {
        itemImgs = imgs;
        if (addItemPicsView != null && addPicButton != null) {
            layoutAddButton();
        }
        if (adapter != null) {
            adapter.setData(imgs);
            updateGridHeight();
        }
    }

    public interface OnItemDeleteClickListener {
        void onClick(ItemImg itemImg);
    }

    public interface OnAddedPicClickListener {
        void onClick(int position);
    }

    public interface OnAddPicButtonClickListener {
        void onClick();
    }

    /**
     * Fired on every drag step and on each handled delete tap, before the swap or the delete
     * listener runs.
     */
    public interface ItemPositionChangedCallback {
        void onPositionChanged();
    }

}
