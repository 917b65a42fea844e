/*
 * Backs the picture grid with a list of pictures and a separate list of selected ones, and matches
 * them through Image.equals, which compares paths ignoring case. With the camera tile on, every
 * picture sits one position later than its index. setData clears the selection, so
 * setDefaultSelected must come after it to keep any marks. A tap on a check mark only passes the
 * picture to the ImageClickListener. The mark changes only when the caller then calls select.
 */
package com.youzan.mobile.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.youzan.mobile.core.R;
import com.youzan.mobile.gallery.bean.Image;
import com.youzan.mobile.gallery.view.SquareFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the picker: an optional camera tile first, then square thumbnails; with the
 * indicator shown, each thumbnail carries a check mark that selects it (through the
 * ImageClickListener) and a shade when selected.
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface ImageClickListener {
        void onImageClick(Image image);
    }

    private final Context context;
    private final int columns;
    private boolean showCamera;
    /**
     * Check marks and shades are shown unless turned off.
     */
    private boolean showSelectIndicator = true;
    private final List<Image> images = new ArrayList<>();
    private final List<Image> selected = new ArrayList<>();
    private ImageClickListener listener;

    public ImageGridAdapter(Context context, boolean showCamera, int columns) {
        this.context = context;
        this.showCamera = showCamera;
        this.columns = columns;
    }

    /**
     * No refresh is made here; the change shows on the next bind or data change.
     */
    public void showSelectIndicator(boolean show) {
        showSelectIndicator = show;
    }

    public void setShowCamera(boolean show) {
        if (showCamera != show) {
            showCamera = show;
            notifyDataSetChanged();
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Image> data) {
        // The old selection refers to the old pictures, so it is dropped together with them.
        selected.clear();
        images.clear();
        if (data != null) {
            images.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Marks the pictures whose paths are given as selected. */
    public void setDefaultSelected(ArrayList<String> paths) {
        // paths must not be null; a path with no matching picture among the current ones is
        // skipped, so this only works after setData.
        selected.clear();
        for (String path : paths) {
            Image image = byPath(path);
            if (image != null) {
                selected.add(image);
            }
        }
        notifyDataSetChanged();
    }

    public void updateSelected(ArrayList<String> paths) {
        setDefaultSelected(paths);
    }

    /** Toggles a picture's selection mark. */
    public void select(Image image) {
        // remove returns false when the picture was not selected, which turns the call into an
        // add: each call flips the mark.
        if (!selected.remove(image)) {
            selected.add(image);
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : images) {
            paths.add(image.path);
        }
        return paths;
    }

    private Image byPath(String path) {
        for (Image image : images) {
            // Matching ignores case, and the first matching picture is the one returned.
            if (image.path.equalsIgnoreCase(path)) {
                return image;
            }
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the camera tile and the thumbnail cells in separate recycling pools,
        // so getView never receives the wrong kind of view.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera tile, which exists only at position 0 with the camera shown.
        return showCamera && position == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // 10 pictures give 11 cells with the camera tile, 10 without it.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Image getItem(int position) {
        if (showCamera) {
            // Position 0 is the camera tile and has no picture; position 5 returns images.get(4).
            return position == 0 ? null : images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell gets a square side of the parent width divided by columns: 1080 px over 3
        // columns gives 360. Before layout the width is 0, so the cell falls back to MATCH_PARENT.
        int size = parent.getWidth() > 0 ? parent.getWidth() / columns : ViewGroup.LayoutParams.MATCH_PARENT;
        if (getItemViewType(position) == 0) {
            // Only a TextView is reused; anything else is replaced by a new tile.
            TextView camera = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            camera.setGravity(Gravity.CENTER);
            camera.setText(R.string.core_take_photo);
            camera.setTextColor(Color.WHITE);
            camera.setBackgroundColor(0xFF555555);
            camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
            return camera;
        }
        SquareFrameLayout cell = convertView instanceof SquareFrameLayout ? (SquareFrameLayout) convertView : null;
        if (cell == null) {
            cell = new SquareFrameLayout(context);
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setBackgroundColor(0xFFDDDDDD);
            cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View shade = new View(context);
            shade.setBackgroundColor(0x88000000);
            cell.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView check = new ImageView(context);
            // 24 dp in pixels: at density 3, checkSize is 72, so the check view is 144 px with 36
            // px padding, leaving a 72 px icon.
            int checkSize = (int) (24 * context.getResources().getDisplayMetrics().density);
            cell.addView(check, new FrameLayout.LayoutParams(checkSize * 2, checkSize * 2, Gravity.TOP | Gravity.END));
            check.setPadding(checkSize / 2, checkSize / 2, checkSize / 2, checkSize / 2);
        }
        // The size is set on every bind, so reused cells follow the parent's current width.
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        final Image image = getItem(position);
        ImageView thumb = (ImageView) cell.getChildAt(0);
        View shade = cell.getChildAt(1);
        ImageView check = (ImageView) cell.getChildAt(2);
        boolean isSelected = selected.contains(image);
        check.setVisibility(showSelectIndicator ? View.VISIBLE : View.GONE);
        check.setImageResource(isSelected ? R.drawable.grid_checked : R.drawable.grid_unchecked);
        check.setSelected(isSelected);
        // A new listener on each bind captures this position's picture, so a recycled cell never
        // reports the picture it showed before.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(image);
                }
            }
        });
        // The shade darkens a cell only when marks are shown and the picture is selected.
        shade.setVisibility(showSelectIndicator && isSelected ? View.VISIBLE : View.GONE);
        File file = new File(image.path);
        // When the file is gone, the cell's pending Picasso request is cancelled and the image
        // cleared, so an earlier load cannot fill a recycled cell.
        if (file.exists()) {
            // The tag groups these requests, so Picasso can pause, resume or cancel them together
            // by that tag.
            Picasso.with(context).load(file).tag("MultiImageSelectorFragment").fit().centerCrop().into(thumb);
        } else {
            Picasso.with(context).cancelRequest(thumb);
            thumb.setImageDrawable(null);
        }
        return cell;
    }
}
