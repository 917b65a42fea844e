/*
 * Backs the share grid: each ShareItem becomes one cell with its icon and label, and a click on
 * the cell is routed by the item's SharePlatform to the matching method on the item's own click
 * listener. After each platform action except SMS, it tells the ShareResultListener whether to
 * close with the exit animation (true) or at once (false). ShareDialog calls setListener, setItems
 * and setImageDownloadCallback before attaching the adapter. context is captured when a view
 * holder is inflated and reused when binding.
 */
package com.dornevik.pifa.medium.manager.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.manager.share.item.ShareItem;
import com.youzan.ovulaovum.ProgressCallback;
import com.youzan.ovulaovum.model.SharePlatform;

import java.util.ArrayList;

public class ShareGridAdapter extends
        RecyclerView.Adapter<ShareGridAdapter.GridItemViewHolder> {
    /**
     * setItems swaps in the caller's list; getItemCount reads whichever list is current.
     */
    private ArrayList<ShareItem> items = new ArrayList<>();
    /**
     * Set in inflateHolder; bindHolder needs it for getString, which works because RecyclerView
     * creates a holder before it binds one.
     */
    private Context context;
    private ShareResultListener listener;
    /**
     * Passed only to the WX_TIMELINE, WX_SESSION and WEIBO actions, and those actions run only
     * when it is set.
     */
    private ProgressCallback imageDownloadCallback;

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public GridItemViewHolder inflateHolder(ViewGroup parent,
                                            int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.share_page_grid_item, null);
        return new GridItemViewHolder(view);
    }

    public void bindHolder(GridItemViewHolder holder,
                           int position) {
        final ShareItem item = items.get(position);

        // getTotal() is used as a drawable resource id and getPosition() as a string resource id.
        holder.getLogo().setImageResource(item.getTotal());
        holder.getLabel().setText(context.getString(item.getPosition()));
        // A new listener is set on every bind, so a recycled cell acts on the item it now shows
        // and not on its earlier one.
        holder.getContainer().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePlatform shareModel = item.getModel();
                        // A null platform marks a custom entry, such as the QR code item from
                        // ShareLauncher. Its getSelectedIndex() value is handed to
                        // onItemClick.
                        if (shareModel == null) {
                            int zanImageResId = item.getSelectedIndex();
                            item.getListener().onItemClick(zanImageResId);
                        } else {
                            // Each branch calls the item's listener and then onShareFinished; the
                            // flag decides whether ShareDialog slides out and runs its
                            // DismissCallback or simply dismisses.
                            switch (shareModel) {
                                case WX_TIMELINE:
                                    // If no imageDownloadCallback was set, the three image-sharing
                                    // branches skip the item listener but still call
                                    // onShareFinished, so the dialog closes with no share started.
                                    if (imageDownloadCallback != null) {
                                        item.getListener().onWxTimelineClick(imageDownloadCallback);
                                    }
                                    listener.onShareFinished(true);
                                    break;
                                case WX_SESSION:
                                    if (imageDownloadCallback != null) {
                                        item.getListener().onWxSessionClick(imageDownloadCallback);
                                    }
                                    listener.onShareFinished(true);
                                    break;
                                case WEIBO:
                                    if (imageDownloadCallback != null) {
                                        item.getListener().onWeiboClick(imageDownloadCallback);
                                    }
                                    // WEIBO closes at once with no dismiss callback, like QQ and
                                    // QZONE.
                                    listener.onShareFinished(false);
                                    break;
                                case QQ:
                                    item.getListener().onQqClick();
                                    listener.onShareFinished(false);
                                    break;
                                case QZONE:
                                    item.getListener().onQzoneClick();
                                    listener.onShareFinished(false);
                                    break;
                                case CLIPBOARD:
                                    item.getListener().onCopyLinkClick();
                                    listener.onShareFinished(true);
                                    break;
                                case SMS:
                                    item.getListener().onSmsClick();
                                    listener.onShareFinished(true);
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    public void setListener(ShareResultListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<ShareItem> items) {
        this.items = items;
    }

    public void setImageDownloadCallback(ProgressCallback imageDownloadCallback) {
        this.imageDownloadCallback = imageDownloadCallback;
    }

    /**
     * Implemented by ShareDialog; true means an animated close followed by its dismiss callback,
     * and false means a plain dismiss.
     */
    public interface ShareResultListener {
        void onShareFinished(boolean moveAnimation);
    }

    /**
     * Looks up the cell's logo and label views once, when the holder is created, so binding does
     * no view lookups.
     */
    public static class GridItemViewHolder extends
            RecyclerView.ViewHolder {
        private View container;
        private ImageView logoView;
        private TextView labelView;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            // The whole cell is the click target, not just the icon.
            container = itemView;
            logoView = (ImageView) itemView
                    .findViewById(R.id.share_grid_item_logo_img);
            labelView = (TextView) itemView
                    .findViewById(R.id.share_grid_item_label_text);
        }

        public ImageView getLogo() {
            return logoView;
        }

        public TextView getLabel() {
            return labelView;
        }

        public View getContainer() {
            return container;
        }
    }

}
