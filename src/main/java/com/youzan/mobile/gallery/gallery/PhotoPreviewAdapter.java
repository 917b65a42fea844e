/*
 * Shows a list of photo file paths as fixed 64 dp square thumbnails, loaded with Picasso. The list
 * is kept by reference, so the caller's changes appear once it notifies the adapter. A tap on a
 * thumbnail calls the listener with the view and the holder's position at the moment of the tap.
 */
package com.youzan.mobile.gallery.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * The row of photos taken so far on the camera screen; a tap reports the photo's position.
 */
public class PhotoPreviewAdapter extends RecyclerView.Adapter<PhotoPreviewAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;
    /**
     * Held as given, not copied; may be null, which getItemCount treats as empty.
     */
    private final List<String> paths;
    private OnItemClickListener listener;

    public PhotoPreviewAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp in pixels, e.g. 128 px at density 2.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Picasso.with(context).load(new File(paths.get(position))).fit().centerCrop().into((ImageView) holder.itemView);
        // The position is read when the tap happens, not when the view is bound, so it stays right
        // after items are added or removed; it is -1 for a holder already removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no thumbnails.
        return paths == null ? 0 : paths.size();
    }
}
