/*
 * Builds each grid cell in code as a FrameLayout holding an image, a translucent badge and a check
 * mark, in that order, which ViewHolder reads back by child index. getView binds a cell: the
 * path's presence in selectedPicUris picks the check drawable and badge visibility, new click
 * listeners capture the position, and Picasso loads the file. CheckClickListener edits
 * selectedPicUris in place and reports the new size through Listener; CellClickListener opens the
 * pager with the same two lists. Both lists are the fragment's own objects, not copies.
 */
package com.youzan.mirage;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.youzan.mobile.core.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the legacy picker: a tap on a picture opens the pager at it, a tap on its
 * check mark selects or unselects it (up to maxPicNum) and reports the count.
 */
class PicGridAdapter extends BaseAdapter {

    /**
     * Receives the selection size after a picture is checked or unchecked; it is not called when
     * an add is refused at the limit.
     */
    interface Listener {
        void updateSelectedCount(int count);
    }

    /**
     * Child indexes match the addView order in getView: 0 image, 1 badge, 2 check; reordering
     * those calls breaks these getters.
     */
    static class ViewHolder {
        final FrameLayout cell;

        ViewHolder(FrameLayout cell) {
            this.cell = cell;
        }

        ImageView imageView() {
            return (ImageView) cell.getChildAt(0);
        }

        View badgeView() {
            return cell.getChildAt(1);
        }

        View checkView() {
            return cell.getChildAt(2);
        }
    }

    final Activity context;
    final List<String> picUris;
    /**
     * Shared with the fragment and pager, so every change here is seen by them.
     */
    final ArrayList<String> selectedPicUris;
    final int maxPicNum;
    final Listener listener;

    PicGridAdapter(Activity context, List<String> picUris, ArrayList<String> selectedPicUris, int maxPicNum, Listener listener) {
        this.context = context;
        this.picUris = picUris;
        this.selectedPicUris = selectedPicUris;
        this.maxPicNum = maxPicNum;
        this.listener = listener;
    }

    boolean isPicSelected(String uri) {
        return selectedPicUris.contains(uri);
    }

    @Override
    public int getCount() {
        return picUris.size();
    }

    @Override
    public String getItem(int position) {
        return picUris.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if picUris is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A third of the parent's width once it is measured: a 1080-pixel grid gives 360-pixel
            // square cells. Before the first layout the width is 0 and MATCH_PARENT is used for
            // both sides.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.MATCH_PARENT;
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View badge = new View(context);
            // Alpha 0x66 over black: a dim overlay shown only on selected pictures.
            badge.setBackgroundColor(0x66000000);
            cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A 28dp square, 56 pixels at density 2.0, pinned to the top-end corner.
            int checkSize = (int) (28 * context.getResources().getDisplayMetrics().density);
            cell.addView(new View(context), new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
            holder = new ViewHolder(cell);
            // The tag is how a recycled convertView gives its holder back.
            cell.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String uri = picUris.get(position);
        boolean selected = isPicSelected(uri);
        // Both views are reset on every bind, since a recycled cell still shows the state of the
        // position it last held.
        holder.checkView().setBackgroundResource(selected ? R.drawable.grid_checked : R.drawable.grid_unchecked);
        holder.badgeView().setVisibility(selected ? View.VISIBLE : View.GONE);
        // New listeners each bind, so a tap acts on this position and holder, not the ones the
        // recycled cell had before.
        holder.checkView().setOnClickListener(new CheckClickListener(this, position, holder));
        holder.imageView().setOnClickListener(new CellClickListener(this, position));
        File file = new File(uri);
        if (file.exists()) {
            Picasso.with(context).load(file).fit().centerCrop().into(holder.imageView());
        } else {
            // Cancelling keeps a pending load of the cell's previous picture from landing after
            // the image is cleared.
            Picasso.with(context).cancelRequest(holder.imageView());
            holder.imageView().setImageDrawable(null);
        }
        return holder.cell;
    }

    /**
     * Tapping a cell opens the pager at that cell's position with request code 3.
     */
    static class CellClickListener implements View.OnClickListener {
        final PicGridAdapter adapter;
        final int position;

        CellClickListener(PicGridAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            ChooseMultiPicPagerActivity.start(adapter.context, adapter.maxPicNum, adapter.picUris, adapter.selectedPicUris, position);
        }
    }

    /**
     * Toggles the check for one grid cell. The position and holder are captured when the listener is
     * bound.
     */
    static class CheckClickListener implements View.OnClickListener {
        final PicGridAdapter adapter;
        final int position;
        final PicGridAdapter.ViewHolder holder;

        CheckClickListener(PicGridAdapter adapter, int position, PicGridAdapter.ViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Deselecting is always allowed. It hides the badge and reports the new count.
            if (adapter.isPicSelected(adapter.picUris.get(position))) {
                holder.checkView().setBackgroundResource(R.drawable.grid_unchecked);
                holder.badgeView().setVisibility(View.GONE);
                // remove(Object) drops the first equal path string.
                adapter.selectedPicUris.remove(adapter.picUris.get(position));
                adapter.listener.updateSelectedCount(adapter.selectedPicUris.size());
            } else {
                // Adding stops once the list holds maxPicNum items. With a max of 9 and 9 selected,
                // another tap only shows the toast and reports no count.
                if (adapter.maxPicNum <= adapter.selectedPicUris.size()) {
                    // Returning here skips the count report, so the done text stays as it was.
                    Toast.makeText(adapter.context, String.format(adapter.context.getString(R.string.max_pic_num_over_msg), adapter.maxPicNum), Toast.LENGTH_SHORT).show();
                    return;
                }

                holder.checkView().setBackgroundResource(R.drawable.grid_checked);
                holder.badgeView().setVisibility(View.VISIBLE);
                adapter.selectedPicUris.add(adapter.picUris.get(position));
                adapter.listener.updateSelectedCount(adapter.selectedPicUris.size());
            }
        }
    }
}
