/*
 * Shows up to maxImageCount images, loaded with Picasso. A single image gets its own sized view;
 * two or more go into rows of three square cells. Layout needs the container width, which is
 * captured into the static maxWidth on the first measure that yields a positive width. Until then
 * setList only adds a placeholder view, and onMeasure re-runs setList once the width is known.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiImageView extends LinearLayout {
	/**
	 * Static, so the first positive width measured by any instance is shared by all later
	 * instances and is never updated.
	 */
	public static int maxWidth     = 0;
	/**
	 * Longer lists are cut to their first entries up to this count.
	 */
	public static int maxImageCount = 9;// 最大图片数量
	
	private List<String> imageUrls;
	private LinearLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams firstItemParams;
    private LinearLayout.LayoutParams spacedItemParams;
    private LinearLayout.LayoutParams fullRowParams;
	private int singleImageWidth;
	private int itemSize = 0;
	/**
	 * Spacing of 3 dp between cells, converted to pixels when the view is constructed.
	 */
	private int itemSpacing = DensityUtils.dpToPx(getContext(), 3.0);
	private int columnCount = 3;// 横向数量
	
	private OnImageClickListener itemClickListener;

	public MultiImageView(Context context) {
		super(context);
	}

	public MultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilding happens only while maxWidth is 0; once it is set, later measures skip this
        // block.
        if (maxWidth == 0) {
            // This is the first time we're being measured / laid out.
            int measuredWidth = getMeasureSize(widthMeasureSpec);
            if (measuredWidth > 0) {
                maxWidth = measuredWidth;
                // Re-running setList computes cell sizes and adds the real image views before
                // super.onMeasure measures the children.
                if (imageUrls != null && imageUrls.size() > 0) {
                    setList(imageUrls);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	
	/**
	 * EXACTLY and AT_MOST both return the spec size; UNSPECIFIED returns 0, which leaves maxWidth
	 * unset.
	 */
	private int getMeasureSize(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size = 0;
        switch (specMode) {
        case MeasureSpec.EXACTLY:
        	size = specSize;
            break;
        case MeasureSpec.AT_MOST:
        	size = specSize;
            break;
        case MeasureSpec.UNSPECIFIED:
        default:
            break;
        }
        
        return size;
	}

	private ImageView createImageView(int pos, boolean isMultiImage) {
		final String url = imageUrls.get(pos);
		
		String displayUrl = url;
		if (url.startsWith("/")) {// 本地图片
			displayUrl = "file://" + url;
		}

		ColorFilterImageView imageView = new ColorFilterImageView(getContext());
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Images in the first column of a row get no left margin; the others get itemSpacing
            // on the left.
            imageView.setLayoutParams(pos % columnCount == 0 ? firstItemParams : spacedItemParams);
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // With the fixed 300x300 size the ratio is 1. For example, maxWidth 1080 and spacing 9
            // give itemSize 354 and singleImageWidth 720; 300 is below both, so the view becomes
            // 354x354.
            int width = 300;
            int height = 300;
            float imageHeightWidthRatio = (float) height / (float) width;
            int viewWidth = 0;
            int viewHeight = 0;
            if (width > this.singleImageWidth) {
                viewWidth = this.singleImageWidth;
                viewHeight = (int) (imageHeightWidthRatio * viewWidth);
            } else if (width < this.itemSize) {
                viewWidth = this.itemSize;
                viewHeight = (int) (imageHeightWidthRatio * viewWidth);
            } else {
                viewWidth = width;
                viewHeight = height;
            }
            imageView.setLayoutParams(new LayoutParams(viewWidth, viewHeight));
        }

		// The id comes from the display URL's hash, so duplicate URLs produce views with equal
		// ids.
		imageView.setId(displayUrl.hashCode());
		imageView.setOnClickListener(new ImageOnClickListener(pos));
        // The hint colour shows as the background until Picasso fills the view.
        imageView.setBackgroundColor(getResources().getColor(R.color.pf_text_hint));
		
		// fit() sizes the bitmap to the view's measured bounds, and centerCrop() crops it to fill
		// them.
		Picasso.with(getContext())
		.load(displayUrl)
		.fit()
		.centerCrop()
		.into(imageView);
		
		return imageView;
	}
	
	/**
	 * Captures the index at creation, so a click reports the image's position in imageUrls.
	 */
	private class ImageOnClickListener implements OnClickListener {
		private int position;
		public ImageOnClickListener(int pos) {
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			if (itemClickListener != null) {
				itemClickListener.onImageClick(v, position);
			}
		}
	}
	
	private void rebuildViews() {
		setOrientation(VERTICAL);
		removeAllViews();// 清除之前根据list添加的view
		
		// Without a known width a blank view is added so the container gets measured and onMeasure
		// can capture maxWidth.
		if (maxWidth == 0) {// 设定视图宽度/高度时，会优先添加一个空视图，再在onMeasure中添加正确的view
			addView(new View(getContext()));
		} else {
			// 容器宽度已知，将图片加入到容器中
			if (imageUrls == null || imageUrls.size() == 0) {
				return;
			}
			
			if (imageUrls.size() == 1) {// 只有一张图片
				addView(createImageView(0, false));
			} else {
                int size = imageUrls.size();
                if (size == 4) {
                    columnCount = 3;
                } else {
                    columnCount = 3;
                }

                // The row count is the ceiling of size / 3; for example, 7 images give 3 rows.
                int rowCount = size / columnCount + (size % columnCount > 0 ? 1 : 0);
                for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    // per row
                    rowLayout.setOrientation(HORIZONTAL);
                    rowLayout.setLayoutParams(fullRowParams);
                    // Rows after the first get itemSpacing of top padding as the vertical gap.
                    if (rowCursor != 0) {
                        rowLayout.setPadding(0, itemSpacing, 0, 0);
                    }

                    // Only the last row may be short: with 7 images it holds 7 % 3 = 1, and with 6
                    // images it holds a full row of 3.
                    int columnCountForThisRow = size % columnCount == 0 ? columnCount : size % columnCount;
                    if (rowCursor != rowCount - 1) {
                        columnCountForThisRow = columnCount;
                    }
                    addView(rowLayout);
                    // Offset of this row's first image in imageUrls.
                    int columnStep = rowCursor * columnCount;
                    for (int columnCursor = 0; columnCursor < columnCountForThisRow; columnCursor++) {
                        // per image view
                        ImageView imageView = createImageView(columnCursor + columnStep, true);
                        rowLayout.addView(imageView);
                    }

                }
            }
		}
	}
	
	/**
	 * 设置图片列表
	 * @throws IllegalArgumentException 若传入的urlList为null。
	 */
	public void setList(List<String> urlList) throws IllegalArgumentException {
		if (urlList == null) {
			throw new IllegalArgumentException("imageList is null...");
		}
		
		// A list within the limit is kept by reference; a longer one is copied into a new list of
		// its first maxImageCount entries.
		if (urlList.size() <= maxImageCount) {
			this.imageUrls = urlList;
		} else {
			// 最多显示maxImageCount张图片
			this.imageUrls = new ArrayList<>();
			for (int i = 0; i < maxImageCount; i++) {
				this.imageUrls.add(urlList.get(i));
			}
		}
		
		if (maxWidth > 0) {
			// Three cells with two gaps fill the width; a single image may use up to two thirds of
			// it.
			itemSize = (maxWidth - itemSpacing * 2) / 3;// child view的边长
			singleImageWidth = maxWidth * 2 / 3;// 单张图片的最大宽度
			// 初始化LayoutParams
			initLayoutParams();
		}
		
		rebuildViews();
	}

	private void initLayoutParams() {
		rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		firstItemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
		spacedItemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
		spacedItemParams.setMargins(itemSpacing, 0, 0, 0);

		fullRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public void setOnItemClickListener(OnImageClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public interface OnImageClickListener {
		/**
		 * The second argument is the clicked image's index in the list passed to setList.
		 */
		public void onImageClick(View imageView, int navigation);
	}
}
