/*
 * Feeds a grid of photo slots, each a ShopOption whose value is shown as a title and whose label
 * is loaded as an image. Every notifyDataSetChanged first runs syncItems, which writes the
 * placeholder titles onto the leading slots, appends slots for titles beyond the current size, and
 * may append a final add slot. getView sends taps either to the shared add listener or to the
 * per-position add-photo listener, and sends taps on the delete icon to the delete listener.
 * syncItems reads the placeholder texts, the add label and the max count when it runs, so they
 * should be set before the first notify.
 */
package com.dornevik.pifa.business.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * Desc: PhotoGrid适配器
 */

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller: syncItems and setPhotos change this list in place.
     */
    private List<ShopOption> photos;
    private LayoutInflater inflater;
    private String[] defaultTitles;
    private View.OnClickListener addClickListener;
    private OnPhotoDeleteListener deleteListener;
    private OnAddPhotoListener itemClickListener;
    private String addButtonText;
    /**
     * Stays 0 until setMaxCount is called, and while it is 0 the first add-slot condition in
     * syncItems never holds.
     */
    private int maxCount;


    public PhotoGridAdapter(Context context, List<ShopOption> photos) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Falls back to the R.string.add text when no custom add label has been set; the slot is
     * enabled, so a tap on it goes to the shared add listener.
     */
    private ShopOption createAddItem() {
        ShopOption shopOption = new ShopOption();
        if (TextUtils.isEmpty(addButtonText)) {
            shopOption.setValue(context.getResources().getString(R.string.add));
        } else {
            shopOption.setValue(addButtonText);
        }
        shopOption.setEnabled(true);
        return shopOption;
    }

    public void syncItems() {
        if (defaultTitles != null && photos != null) {
            // With fewer titles than slots, only the first titles.length slots are renamed; for
            // example, 2 titles and 4 photos rename slots 0 and 1.
            if (defaultTitles.length < photos.size()) {
                for(int len = defaultTitles.length, i1 = 0; i1 < len; ++i1) {
                    photos.get(i1).setValue(defaultTitles[i1]);
                }
            } else {
                int origLen = photos.size();
                int defaultLen = defaultTitles.length;
                // Otherwise, slots beyond the current size are created; for example, 3 titles and
                // 1 photo rename slot 0 and append new options for titles 1 and 2.
                for (int i = 0; i < defaultLen; ++i) {
                    if (i < origLen) {
                        photos.get(i).setValue(defaultTitles[i]);
                    } else {
                        ShopOption item = new ShopOption();
                        item.setValue(defaultTitles[i]);
                        photos.add(new ShopOption(true,defaultTitles[i]));
                    }
                }
            }
            // An add slot is appended when the list is longer than the titles but below maxCount,
            // or exactly as long as the titles with the last slot not selected; for example, 3
            // titles and 3 unselected slots gain a fourth slot for adding.
            if (photos.size() < maxCount && photos.size() > defaultTitles.length) {
                photos.add(createAddItem());
            } else if(photos.size() == defaultTitles.length && !photos.get(defaultTitles.length - 1).isSelected()) {
                photos.add(createAddItem());
            }
        }
    }


    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setItemClickListener(View.OnClickListener l) {
        this.addClickListener = l;
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener l) {
        this.deleteListener = l;
    }

    public void setOnAddPhotoListener(OnAddPhotoListener l) {
        this.itemClickListener = l;
    }

    public void setPhotos(List<String> photoList) {
        if (photoList != null) {
            photos.clear();
            for (String v : photoList) {
                if (v.startsWith("/")) {
                    v = "file://" + v;
                }
                photos.add(new ShopOption(v));
            }
            // This goes through the overridden notifyDataSetChanged, so syncItems runs on the new
            // list before the grid redraws.
            this.notifyDataSetChanged();
        }
    }

    public void setPlaceholderTexts(int... resourceIdArray) {
        defaultTitles = new String[resourceIdArray.length];
        for (int i = 0; i < defaultTitles.length; ++i) {
            // The strings are resolved at once, so later resource changes do not reach the stored
            // titles.
            defaultTitles[i] = context.getResources().getString(resourceIdArray[i]);
        }
    }

    public void setAddLabelRes(int resourceId) {
        addButtonText = context.getResources().getString(resourceId);
    }

    @Override
    public int getCount() {
        return photos.size();
    }
    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PhotoViewHolder holder;
        if(view == null) {
            holder = new PhotoViewHolder();
            view = inflater.inflate(R.layout.item_store_photo_grid_layout,
                    viewGroup, false);
            holder.titleView = (TextView)view.findViewById(R.id.grid_item_title);
            holder.photoView = (YzImgView)view.findViewById(R.id.grid_item_photo);
            holder.deleteView = (ImageView)view.findViewById(R.id.grid_item_photo_delete);
            holder.layoutView = (RelativeLayout)view.findViewById(R.id.store_photo_grid_item_layout);
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder)view.getTag();
        }

        ShopOption data = photos.get(position);
        if(!TextUtils.isEmpty(data.getValue())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.getValue());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // Enabled slots and slots without an image share the add listener; a slot showing an image
        // reports its position to the add-photo listener instead.
        if(data.isEnabled() || TextUtils.isEmpty(data.getLabel())) {
            holder.layoutView.setOnClickListener(addClickListener);
        } else {
            // A new listener is set on every bind, because a recycled view would otherwise keep
            // the position of an earlier row.
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    itemClickListener.onAddPhoto(position);
                }
            });
        }

        if(!TextUtils.isEmpty(data.getLabel())) {
            holder.photoView.setVisibility(View.VISIBLE);
            String imgUrl = data.getLabel();
            // Remote URLs get a suffix asking for a 200x200 JPEG; local file URIs are loaded
            // unchanged.
            if (imgUrl.startsWith("http")) {
                imgUrl += "!200x200.jpg";
            }
            holder.photoView.setPlaceholderResource(R.mipmap.image_default_empty);
            holder.photoView.setFailureResource(R.mipmap.image_yz_empty);
            holder.photoView.loadUrl(imgUrl);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(deleteListener != null) {
                        deleteListener.onPhotoDelete(position);
                    }
                }
            });
            // The title is hidden whenever an image is shown, overriding the visibility set above.
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The sync runs before the base notification, so observers see the completed list.
        syncItems();
        super.notifyDataSetChanged();
    }

    private static class PhotoViewHolder {
        TextView titleView;
        YzImgView photoView;
        ImageView deleteView;
        RelativeLayout layoutView;
    }

    public interface OnAddPhotoListener {
        void onAddPhoto(int position);
    }

    public interface OnPhotoDeleteListener {
        void onPhotoDelete(int position);
    }
}
