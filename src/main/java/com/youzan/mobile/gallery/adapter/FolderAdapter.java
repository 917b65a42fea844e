/*
 * Feeds the folder list with one extra leading row for all pictures, followed by one row per
 * folder, so list position n shows the folder at index n - 1. setData copies the given folders
 * into the adapter's own list and refreshes. selectIndex is a list position, so 0 highlights the
 * all-pictures row. getView builds each row in code: a cover image at child 0 and a label at child
 * 1. Recycled rows are found again by those child indexes.
 */
package com.youzan.mobile.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.youzan.mobile.core.R;
import com.youzan.mobile.gallery.bean.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder list of the picker: row 0 is "all pictures" (no folder), then one row per folder
 * with its cover, name and count; the selected row is marked.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<Folder> folders = new ArrayList<>();
    /**
     * List position of the highlighted row; it starts at 0, the all-pictures row, and getView
     * compares it with each row's position.
     */
    private int selectIndex;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Folder> data) {
        folders.clear();
        if (data != null) {
            folders.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        // Refreshes only on a real change, so setting the same index again causes no redraw.
        if (selectIndex != index) {
            selectIndex = index;
            notifyDataSetChanged();
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getCount() {
        // The extra row means the count is at least 1, even with no folders: 4 folders give 5
        // rows.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        // Row 0 has no folder and returns null, which getView uses to pick the all-pictures
        // layout; row 3 returns folders.get(2).
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds up every folder's picture count, with a null list counting as 0: folders holding 3,
     * null and 5 pictures give 8. It is recomputed on each bind of row 0.
     */
    private int totalImages() {
        int total = 0;
        for (Folder folder : folders) {
            total += folder.images == null ? 0 : folder.images.size();
        }
        return total;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 64 dp to pixels: at density 2 this gives 128 px, and the label's left
            // padding is a quarter of that, 32 px.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(size / 4, 0, 0, 0);
            name.setTextColor(Color.DKGRAY);
            // Zero width with weight 1 lets the label take all the width the cover leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ImageView cover = (ImageView) row.getChildAt(0);
        TextView name = (TextView) row.getChildAt(1);
        Folder folder = getItem(position);
        if (folder == null) {
            name.setText(context.getString(R.string.mis_folder_all) + " (" + totalImages() + ")");
            // Row 0 shows the first folder's cover; with no folders or no cover, no load is
            // started and the cover view is left as it is.
            if (!folders.isEmpty() && folders.get(0).cover != null) {
                Picasso.with(context).load(new File(folders.get(0).cover.path)).fit().centerCrop().into(cover);
            }
        } else {
            name.setText(folder.name + " (" + (folder.images == null ? 0 : folder.images.size()) + ")");
            if (folder.cover != null) {
                Picasso.with(context).load(new File(folder.cover.path)).fit().centerCrop().into(cover);
            }
        }
        // The background is set on every bind, so a recycled row loses or gains the highlight to
        // match its new position.
        row.setBackgroundColor(position == selectIndex ? 0xFFE8F0FC : Color.WHITE);
        return row;
    }
}
