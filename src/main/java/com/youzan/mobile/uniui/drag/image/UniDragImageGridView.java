/*
 * Shows a list of image items as a grid with an optional trailing add cell, remove badges and
 * drag-to-reorder. The outer view keeps its settings (loader, column count, spacing, icons) in
 * fields until the first setData. That call builds one RecyclerView wired to GridAdapter,
 * GridItemDecoration and a DragTouchHelper; later setData calls only swap the list. The view and
 * the adapter share one List, which the adapter edits in place: updatePlaceholder appends or drops
 * the add cell, onItemMove reorders it and the remove listener deletes from it. Several setters
 * reach the adapter directly, so they need setData to have run first.
 */
package com.youzan.mobile.uniui.drag.image;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youzan.uniui.R;
import com.youzan.mobile.uniui.util.DensityUtil;
import com.youzan.mobile.uniui.util.image.ImageLoader;
import com.youzan.mobile.uniui.drag.DragTouchHelper;
import com.youzan.mobile.uniui.drag.callback.ItemTouchAdapter;
import com.youzan.mobile.uniui.drag.callback.ItemTouchViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings are held in fields so they can be set before the grid exists; they are copied into the
 * adapter and the decoration only when initView runs.
 */
public class UniDragImageGridView extends LinearLayout {

  private GridAdapter adapter;
  private Drawable addIcon;
  /**
   * Default of four columns; setImageLoaderAndColumnCount clamps any replacement to the range 1 to
   * 6.
   */
  private int columnCount = 4;
  private ImageLoader imageLoader;
  /**
   * Gap between cells in pixels, 8dp unless setItemSpacingDP changes it before the grid is built.
   */
  private int itemSpacing;
  /**
   * The same list object is handed to the adapter, so removals made here and placeholder changes
   * made there are seen by both; a list passed to setData is itself edited in place.
   */
  private List<ImageItem> images = new ArrayList<>();
  private RecyclerView recyclerView;
  private Drawable removeIcon;
  private boolean showTitle;
  private boolean viewCreated = false;

  public UniDragImageGridView(Context context) {
    this(context, null);
  }

  public UniDragImageGridView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UniDragImageGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.itemSpacing = DensityUtil.dpToPx(context, 8);
  }

  /**
   * Clears any child views so the RecyclerView is the only child of this layout.
   */
  private void initView() {
    removeAllViews();
    addView(createRecyclerView());
    this.viewCreated = true;
  }

  /**
   * Reuses the RecyclerView if one exists, but always builds a fresh adapter from the current
   * field values, so the loader, column count, spacing and showTitle must be set before this runs.
   */
  private RecyclerView createRecyclerView() {
    if (this.recyclerView == null) {
      this.recyclerView = new RecyclerView(getContext());
    }
    this.recyclerView.setLayoutParams(
        new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.adapter = new GridAdapter(getContext(), this.imageLoader, this.images, this.showTitle,
        this.columnCount, this.itemSpacing);
    if (this.addIcon != null) {
      this.adapter.setAddIcon(this.addIcon);
    }
    if (this.removeIcon != null) {
      this.adapter.setRemoveIcon(this.removeIcon);
    }
    this.recyclerView.setAdapter(this.adapter);
    // Spacing and column count match the adapter's, so the decoration's offsets add up to the
    // adapter's square cell size.
    this.recyclerView.addItemDecoration(new GridItemDecoration(this.itemSpacing, this.columnCount));
    new DragTouchHelper(this.recyclerView).bindAdapter(this.adapter).setSpanCount(this.columnCount).attach();
    this.adapter.setRemoveListener(new OnItemRemoveListener() {
      @Override
      public void onItemRemove(int position) {
        // images is the view's field, the same list the adapter holds, so removing at the adapter
        // position drops the item from the adapter as well; updatePlaceholder then restores the
        // add cell if the count fell below the maximum and rebinds every cell.
        images.remove(position);
        adapter.updatePlaceholder();
      }
    });
    return this.recyclerView;
  }

  /**
   * Re-evaluates whether the add cell belongs at the end and rebinds all cells; does nothing
   * before the grid is built.
   */
  public void refresh() {
    if (this.adapter != null) {
      this.adapter.updatePlaceholder();
    }
  }

  /**
   * Values above 6 become 6 and values of 0 or below become 1, e.g. 8 gives 6 and -2 gives 1. Both
   * settings are read only when the first setData builds the grid.
   */
  public void setImageLoaderAndColumnCount(ImageLoader imageLoader, int columnCount) {
    this.imageLoader = imageLoader;
    if (columnCount > 6) {
      this.columnCount = 6;
    } else if (columnCount <= 0) {
      this.columnCount = 1;
    } else {
      this.columnCount = columnCount;
    }
  }

  public void setData(List<ImageItem> images, boolean showTitle) {
    this.images = images;
    this.showTitle = showTitle;
    // The first call builds the grid from the current loader, column count, spacing and showTitle.
    // Later calls hand the list to the adapter and refresh.
    if ((this.recyclerView == null) || (this.adapter == null)) {
      // The build does not call updatePlaceholder, so the add cell appears only after refresh or a
      // setter such as setMaxImageNum or setAddEnable runs.
      initView();
      return;
    }
    this.adapter.images = images;
    refresh();
  }

  /**
   * Uses the adapter directly, so it must follow the first setData; each toggle re-evaluates the
   * add cell and rebinds.
   */
  public void setAddEnable(boolean enabled) {
    this.adapter.setAddEnabled(enabled);
  }

  public void setAddIcon(@DrawableRes int resId) {
    this.setAddIcon(this.getResources().getDrawable(resId));
  }

  /**
   * Stored on the view so an adapter built later receives it; an existing adapter shows it on
   * cells bound afterwards, since no rebind is requested here.
   */
  public void setAddIcon(@NonNull Drawable drawable) {
    this.addIcon = drawable;
    if (this.adapter != null) {
      this.adapter.setAddIcon(this.addIcon);
    }
  }

  /**
   * Needs setData first. Turning delete on shows the remove badges, insets images by 6dp and
   * clears their backgrounds.
   */
  public void setDeleteEnable(boolean enabled) {
    this.adapter.setDeleteEnabled(enabled);
  }

  /**
   * Needs setData first; while off, onItemMove refuses every move.
   */
  public void setDragEnable(boolean enabled) {
    this.adapter.setDragEnabled(enabled);
  }

  /**
   * Wraps plain paths as items through ImageItem.fromPaths and hides titles.
   */
  public void setImages(List<String> paths) {
    this.setData(ImageItem.fromPaths(paths), false);
  }

  /**
   * Ignored until the grid exists; a colour replaces any background resource set earlier.
   */
  public void setItemImageBackgroundColor(@ColorInt int color) {
    if (this.adapter != null) {
      this.adapter.setItemBackgroundColor(color);
    }
  }

  public void setItemImageBackgroundRes(@DrawableRes int resId) {
    if (this.adapter != null) {
      this.adapter.setItemBackgroundRes(resId);
    }
  }

  /**
   * Converted to pixels now but read only when the grid is built, so it must come before the first
   * setData.
   */
  public void setItemSpacingDP(int spacingDp) {
    this.itemSpacing = DensityUtil.dpToPx(getContext(), spacingDp);
  }

  /**
   * Needs setData first; 0 or less means no limit, so the add cell stays whenever adding is on.
   */
  public void setMaxImageNum(int maxImageNum) {
    this.adapter.setMaxImageNum(maxImageNum);
  }

  // Nested scrolling of the grid is always turned off.
  @Override
  public void setNestedScrollingEnabled(boolean enabled) {
    if (this.recyclerView != null) {
      this.recyclerView.setNestedScrollingEnabled(false);
    }
  }

  /**
   * Needs setData first; the listener is attached as cells bind, so cells already on screen get it
   * at their next bind.
   */
  public void setOnAddItemClickListener(OnAddItemClickListener addItemClickListener) {
    this.adapter.setAddItemClickListener(addItemClickListener);
  }

  public void setOnImageClickListener(OnImageClickListener imageClickListener) {
    this.adapter.setImageClickListener(imageClickListener);
  }

  public void setRemoveIcon(@DrawableRes int resId) {
    this.setRemoveIcon(this.getResources().getDrawable(resId));
  }

  /**
   * Same flow as setAddIcon, for the badge drawn on each image cell.
   */
  public void setRemoveIcon(@NonNull Drawable drawable) {
    this.removeIcon = drawable;
    if (this.adapter != null) {
      this.adapter.setRemoveIcon(this.removeIcon);
    }
  }

  public interface OnAddItemClickListener {

    void onAddClick();
  }

  public interface OnImageClickListener {

    /**
     * Receives the adapter position read at click time, so it reflects any reordering by drag.
     */
    void onImageClick(int position);
  }

  public interface OnItemRemoveListener {

    /**
     * Called with the adapter position of the image whose badge was tapped.
     */
    void onItemRemove(int position);
  }

  /**
   * Binds the shared list, in which one placeholder item stands for the add cell, and keeps that
   * placeholder out of every drag.
   */
  static class GridAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    private OnAddItemClickListener addItemClickListener;
    private Drawable addIcon;
    private Context context;
    /**
     * Wrap-content fallback used while the parent width is not yet measured.
     */
    private final RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private boolean addEnabled = true;
    /**
     * Looked up in the list with contains, remove and equals; flagged isAddItem so bindItem draws
     * it as the add cell.
     */
    private final ImageItem addPlaceholder;
    private int backgroundColor;
    private int backgroundRes;
    private boolean deleteEnabled = false;
    private boolean dragEnabled = true;
    private int columns = 0;
    /**
     * Parent width in pixels, captured each time a holder is created.
     */
    private int containerWidth = 0;
    private int spacing = 0;
    private int itemSize = 0;
    private RelativeLayout.LayoutParams currentParams;
    private int unusedCount = 0;
    private OnImageClickListener imageClickListener;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Inset of the image and add cell: 6dp while delete is on, 0 otherwise.
     */
    private int imagePadding = 0;
    private List<ImageItem> images;
    private int maxImageNum = 0;
    private OnItemRemoveListener removeListener;
    private Drawable removeIcon;
    private boolean showTitle = true;

    public GridAdapter(Context context, ImageLoader imageLoader, List<ImageItem> images,
        boolean showTitle, int columns, int spacing) {
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
      this.imageLoader = imageLoader;
      this.images = images;
      this.addIcon =
          this.context.getResources().getDrawable(R.drawable.ic_uni_ui_image_item_add_icon);
      this.removeIcon = this.context.getResources()
          .getDrawable(R.drawable.ic_uni_ui_image_item_remove_icon);
      this.showTitle = showTitle;
      this.columns = columns;
      this.spacing = spacing;
      this.backgroundRes = 0;
      this.backgroundColor = 0;

      this.addPlaceholder = new ImageItem("");
      this.addPlaceholder.isAddItem = true;

      this.currentParams = emptyParams;
    }

    /**
     * Side of a square cell is the width less the gaps between columns, divided by the column
     * count: 1080px, 4 columns and 24px spacing give (1080 - 24 * 3) / 4 = 252. Also stores that
     * size in itemSize.
     */
    private RelativeLayout.LayoutParams computeItemParams() {
      RelativeLayout.LayoutParams layoutParams;
      if ((this.columns > 0) && (this.containerWidth > 0)) {
        this.itemSize = (this.containerWidth - this.spacing * (this.columns - 1)) / this.columns;
        layoutParams = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);
      } else {
        layoutParams = this.emptyParams;
      }
      return layoutParams;
    }

    /**
     * Counts real images by leaving out the placeholder: three images plus the add cell give 4 - 1
     * = 3; a null or empty list gives 0.
     */
    public int getImageCount() {
      return (this.images == null) || (this.images.isEmpty()) ? 0
          : this.images.size() - (this.images.contains(this.addPlaceholder) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
      // Includes the placeholder when present, so the add cell is an ordinary last position.
      return this.images.size();
    }


    /**
     * Each new holder reads the parent's current measured width, so holders made before layout get
     * wrap-content params and later ones get square cells.
     */
    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
      View view = this.inflater.inflate(R.layout.uni_ui_drag_image_item, parent, false);
      this.containerWidth = parent.getMeasuredWidth();
      this.currentParams = computeItemParams();
      return new ImageViewHolder(view, this.currentParams);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public void setAddIcon(Drawable drawable) {
      this.addIcon = drawable;
    }

    /**
     * A placeholder position shows only the add layout; any other shows image, badge and title.
     * The background choice at the end runs for both kinds.
     */
    public void bindItem(final ImageViewHolder viewHolder, final int position) {
      final ImageItem item = this.images.get(position);
      if (item.isAddItem) {
        viewHolder.actionLayout.setVisibility(View.GONE);
        viewHolder.imageView.setVisibility(View.INVISIBLE);
        viewHolder.addLayout.setVisibility(View.VISIBLE);
        viewHolder.addIconImage.setImageDrawable(this.addIcon);
        viewHolder.titleView.setVisibility(View.GONE);
        // Copies the params because a holder's image and add layout share one object; shrinking
        // the copy by the padding on both sides and adding equal margins keeps the outer size,
        // e.g. 252 with 18 padding gives 216 plus 18 on each side.
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) computeItemParams());
        if (layoutParams.width > 0) {
          layoutParams.width -= this.imagePadding * 2;
          layoutParams.height -= this.imagePadding * 2;
        }
        layoutParams.setMargins(this.imagePadding, this.imagePadding, this.imagePadding,
            this.imagePadding);
        viewHolder.addLayout.setLayoutParams(layoutParams);
        if (this.addItemClickListener != null) {
          viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
              VdsAgent.onClick(this, view);
              GridAdapter.this.addItemClickListener.onAddClick();
            }
          });
        }
      } else {
        viewHolder.imageView.setVisibility(View.VISIBLE);
        viewHolder.addLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the badge's space in the layout while delete is off.
        viewHolder.actionLayout.setVisibility(this.deleteEnabled ? View.VISIBLE : View.INVISIBLE);
        viewHolder.imageView.setPadding(this.imagePadding, this.imagePadding, this.imagePadding,
            this.imagePadding);
        viewHolder.actionIcon.setImageDrawable(this.removeIcon);
        viewHolder.titleView.setVisibility(View.VISIBLE);
        if (this.showTitle) {
          viewHolder.titleView.setText(item.title);
        } else {
          viewHolder.titleView.setVisibility(View.GONE);
        }
        // The loader must be set before any image cell binds, since it is called on every one.
        this.imageLoader.loadImage(this.context, item.path, viewHolder.imageView);
        if (this.imageClickListener != null) {
          viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
              VdsAgent.onClick(this, view);
              // Position is read at click time because a drag move shifts items without rebinding
              // them.
              GridAdapter.this.imageClickListener.onImageClick(viewHolder.getAdapterPosition());
            }
          });
        }
        if (this.removeListener != null) {
          viewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
              VdsAgent.onClick(this, view);
              GridAdapter.this.removeListener.onItemRemove(viewHolder.getAdapterPosition());
            }
          });
        }
      }
      // Delete mode clears the image background; otherwise a non-zero colour wins over a resource,
      // and with neither set the cell keeps its previous background.
      if (this.deleteEnabled) {
        viewHolder.imageView.setBackgroundColor(0);
      } else if (this.backgroundColor != 0) {
        viewHolder.imageView.setBackgroundColor(this.backgroundColor);
      } else if (this.backgroundRes > 0) {
        viewHolder.imageView.setBackgroundResource(this.backgroundRes);
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindItem((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public void setAddItemClickListener(OnAddItemClickListener addItemClickListener) {
      this.addItemClickListener = addItemClickListener;
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
      this.imageClickListener = imageClickListener;
    }

    public void setRemoveListener(OnItemRemoveListener removeListener) {
      this.removeListener = removeListener;
    }

    public void setDragEnabled(boolean enabled) {
      this.dragEnabled = enabled;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
      boolean rst = false;
      if (!this.dragEnabled) {
        return rst;
      }
      // The placeholder may neither move nor be a target, which keeps it at the end.
      if ((this.images.get(fromPosition).equals(this.addPlaceholder)) || this.images.get(toPosition)
          .equals(this.addPlaceholder)) {
        return rst;
      }
      // Moves the item, which matches the notified move for any pair of positions.
      this.images.add(toPosition, this.images.remove(fromPosition));
      notifyItemMoved(fromPosition, toPosition);
      rst = true;
      return rst;
    }

    public void updatePlaceholder() {
      // The add cell stays when adding is on and either no limit is set or fewer real images than
      // the limit exist: with a limit of 9, eight images keep it and a ninth removes it.
      if ((this.addEnabled) && ((this.maxImageNum <= 0) || (getImageCount() < this.maxImageNum))) {
        if (!this.images.contains(this.addPlaceholder)) {
          this.images.add(this.addPlaceholder);
        }
      } else if (this.images.contains(this.addPlaceholder)) {
        this.images.remove(this.addPlaceholder);
      }

      // Rebinds everything, which also applies padding, badge and icon changes made by callers of
      // this method.
      notifyDataSetChanged();
    }

    public void setMaxImageNum(int maxImageNum) {
      this.maxImageNum = maxImageNum;
      updatePlaceholder();
    }

    public void setRemoveIcon(Drawable drawable) {
      this.removeIcon = drawable;
    }

    public void setAddEnabled(boolean enabled) {
      this.addEnabled = enabled;
      updatePlaceholder();
    }

    public void setItemBackgroundRes(@DrawableRes int resId) {
      // Only one of resource and colour stays non-zero, so whichever setter ran last decides.
      this.backgroundRes = resId;
      this.backgroundColor = 0;
      notifyDataSetChanged();
    }

    public void setDeleteEnabled(boolean enabled) {
      // Acts only on a real change; the update rebinds all cells with the new padding and badge
      // visibility.
      if (this.deleteEnabled != enabled) {
        this.deleteEnabled = enabled;
        this.imagePadding = (this.deleteEnabled ? DensityUtil.dpToPx(this.context, 6) : 0);
        updatePlaceholder();
      }
    }

    public void setItemBackgroundColor(@ColorInt int color) {
      this.backgroundColor = color;
      this.backgroundRes = 0;
      notifyDataSetChanged();
    }
  }

  /**
   * Gives each cell left and right offsets with the same sum, so all columns end up equally wide
   * with the spacing between them.
   */
  static class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int columns;
    private boolean spanPending = false;
    private int spacing;

    public GridItemDecoration(int spacing, int columns) {
      this.spacing = spacing;
      this.columns = columns;
    }

    // Splits the horizontal spacing between neighbouring cells of a row.
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent,
        RecyclerView.State state) {
      // realWidth is the cell size the adapter computes and paddingOffset is what each equal share
      // of the width must lose: 1080px, 4 columns and 24px spacing give realWidth 252 and
      // paddingOffset 270 - 252 = 18.
      int realWidth =
          (int) ((parent.getWidth() - (float) this.spacing * (this.columns - 1)) / this.columns);
      int paddingOffset = parent.getWidth() / this.columns - realWidth;
      int postion = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
      // Only the first row has no top gap.
      if (postion < this.columns) {
        rect.top = 0;
      } else {
        rect.top = this.spacing;
      }
      // With the numbers above, columns 0 to 3 get left/right of 0/18, 6/12, 12/6 and 18/0; each
      // pair sums to 18 and each neighbouring right plus left gives 24. This test comes first, so
      // with one column every cell lands here with 0 on both sides.
      if (postion % this.columns == 0) {
        rect.left = 0;
        rect.right = paddingOffset;
        // The cell after a first-column cell takes spacing-paddingOffset on its left.
        this.spanPending = true;
      } else if ((postion + 1) % this.columns == 0) {
        this.spanPending = false;
        rect.right = 0;
        rect.left = paddingOffset;
      } else if (postion % this.columns == 1) {
        this.spanPending = false;
        rect.left = (this.spacing - paddingOffset);
        // With three columns the middle cell is also second-to-last and takes spacing -
        // paddingOffset on both sides: 1080px and 24px give 8 and 8, beside 16 on the outer cells.
        if ((postion + 2) % this.columns == 0) {
          rect.right = (this.spacing - paddingOffset);
        } else {
          rect.right = (this.spacing / 2);
        }
      } else if ((postion + 2) % this.columns == 0) {
        this.spanPending = false;
        rect.left = (this.spacing / 2);
        rect.right = (this.spacing - paddingOffset);
      } else {
        this.spanPending = false;
        rect.left = (this.spacing / 2);
        rect.right = (this.spacing / 2);
      }
      rect.bottom = 0;
    }
  }

  /**
   * The image and add layout share the single params object passed in by the adapter.
   */
  static class ImageViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

    private RelativeLayout actionLayout;
    private ImageView actionIcon;
    private RelativeLayout addLayout;
    private ImageView addIconImage;
    private ImageView imageView;
    private TextView titleView;

    public ImageViewHolder(View itemView, RelativeLayout.LayoutParams layoutParams) {
      super(itemView);
      this.imageView =
          itemView.findViewById(R.id.uni_ui_drag_image_item_image_view);
      this.actionLayout =
          itemView.findViewById(R.id.uni_ui_drag_image_item_image_action_layout);
      this.actionIcon =
          itemView.findViewById(R.id.uni_ui_drag_image_item_image_action_icon);
      this.addLayout = itemView.findViewById(R.id.uni_ui_drag_image_item_add_layout);
      this.addIconImage =
          itemView.findViewById(R.id.uni_ui_drag_image_item_add_icon_img);
      this.titleView =
          itemView.findViewById(R.id.uni_ui_drag_image_item_title_tv);

      this.addLayout.setLayoutParams(layoutParams);
      this.imageView.setLayoutParams(layoutParams);
    }

    /**
     * onItemSelected dims the image to 0.8 while a cell is held for dragging and onItemClear
     * restores full opacity.
     */
    @Override
    public void onItemClear() {
      this.imageView.setAlpha(1F);
    }

    @Override
    public void onItemSelected() {
      this.imageView.setAlpha(0.8F);
    }
  }

  /** The loader and column count; another name of setImageLoaderAndColumnCount. */
  public void setImageLoader(ImageLoader imageLoader, int columnCount) {
    setImageLoaderAndColumnCount(imageLoader, columnCount);
  }

  /** The pictures, with their titles shown or not; another name of setData. */
  public void setImages(List<ImageItem> images, boolean showTitle) {
    setData(images, showTitle);
  }
}
