/*
 * Supplies the cells of a grid backed by DynamicListAdapter from a list of image path strings,
 * each drawn as a square of imageSize pixels. The first path in the list is the cover:
 * refreshCover recomputes it whenever the list is set (constructor and addItems), and bind shows
 * the cover label only on that first cell. Strings with a file:, http: or https: prefix load as
 * URLs and absolute paths load as file URIs. When enabled, a delete button reports its cell
 * position to an optional DeleteListener.
 */
package com.dornevik.pifa.business.product.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.dynamicgrid.DynamicListAdapter;
import com.youzan.yzimg.YzImgView;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends DynamicListAdapter{


    /**
     * The list passed in, indexed by position in bind; addItems replaces it together with the
     * superclass items so both stay the same list.
     */
    private List<String> imagePaths;
    private int imageSize;
    private boolean showCover;
    private boolean showDelete;
    /**
     * First entry of imagePaths, or null when the list is null or empty; bind compares each path
     * against it to decide on the cover label.
     */
    private String coverPath;
    private DeleteListener deleteListener;

    public interface DeleteListener {
        void onDelete(int position);
    }

    public ImageGridAdapter(Context context, boolean showCover, List<String> objects, int padding, int imageSize, boolean showDelete) {
        super(context, objects, padding);

        this.showCover = showCover;
        this.showDelete = showDelete;
        this.imagePaths = objects;
        this.imageSize = imageSize;
        refreshCover();
    }

    // 第一张图片作为封面
    public void refreshCover() {
        if (imagePaths != null && imagePaths.size() > 0) {
            coverPath = imagePaths.get(0);
        } else {
            coverPath = null;
        }
    }
    
    private class ImageViewHolder {
        private YzImgView imageView;
        private TextView overviewView;
        private ImageView deleteView;

        private ImageViewHolder(View view) {
            imageView = (YzImgView) view.findViewById(R.id.item_img);
            overviewView = (TextView) view.findViewById(R.id.item_overview);
            deleteView = (ImageView) view.findViewById(R.id.item_delete);
        }

        void bind(final int position) {
            // Positions past the end of the list and null entries are skipped without touching the
            // views.
            if (imagePaths.size() > position && imagePaths.get(position) != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = imageSize;
                layoutParams.height = imageSize;
                imageView.setLayoutParams(layoutParams);
                imageView.setPlaceholderResource(R.mipmap.image_default_empty);
                imageView.setFailureResource(R.mipmap.image_yz_empty);
                String pic = imagePaths.get(position);
                // A leading "/" is read as a filesystem path and loaded only if the file exists; a
                // string matching neither branch loads nothing and leaves the placeholder
                // settings.
                if(pic.startsWith("file:") || pic.startsWith("http:") || pic.startsWith("https:")) {
                    imageView.loadUrl(imagePaths.get(position));
                } else if (pic.startsWith("/")){
                    File file = new File(pic);
                    if (file.exists()) {
                        imageView.loadUri(Uri.fromFile(file));
                    }
                }
                if (showCover) {
                    ViewGroup.LayoutParams layoutParams2 = overviewView.getLayoutParams();
                    layoutParams2.width = imageSize;
                    // The cover label spans the cell width and a third of its height, with integer
                    // division: imageSize 300 gives 100, imageSize 100 gives 33.
                    layoutParams2.height = imageSize/3;
                    overviewView.setLayoutParams(layoutParams2);
                    // Both tests are needed: a later cell holding the same path as the first would
                    // also equal coverPath, so position==0 keeps the label on the first cell only.
                    overviewView.setVisibility(imagePaths.get(position).equals(coverPath) && position==0 ? View.VISIBLE : View.GONE);
                } else {
                    overviewView.setVisibility(View.GONE);
                }

                if(showDelete) {
                    deleteView.setVisibility(View.VISIBLE);
                    // The listener captures the position of this bind; rebinding a recycled view
                    // replaces it, so clicks always report the current position.
                    deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at click time, so setDeleteListener may be
                            // called after cells are already bound.
                            if (deleteListener != null) {
                                deleteListener.onDelete(position);
                            }
                        }
                    });
                } else {
                    deleteView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setDeleteListener(DeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    /**
     * Replaces the whole list rather than appending, then recomputes the cover from its new first
     * entry.
     */
    public void addItems(List<String> items) {
        imagePaths = items;
        super.setItems(items);
        refreshCover();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // Inflates only when no recycled view is given and keeps its holder in the view tag, so
        // reused views skip the findViewById lookups.
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.add_pic_dynamic_grid_item, parent, false);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        holder.bind(position);

        return convertView;
    }
}
