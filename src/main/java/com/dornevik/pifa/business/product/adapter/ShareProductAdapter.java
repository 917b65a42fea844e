/*
 * Lays out product pictures for sharing as square cells in a RecyclerView through TitanAdapter,
 * with at most three across the screen. Each bind computes the cell width from the screen width
 * and the number of items, then loads the item's picUrl into the cell.
 */
package com.dornevik.pifa.business.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.utils.DisplayUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * 分享商品 adapter
 */
public class ShareProductAdapter extends TitanAdapter<ProductItem> {
    private Context context;

    public ShareProductAdapter(Context context, List<ProductItem> productItemList) {
        this.context = context;
        this.data = productItemList;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_multi_products_share, parent, false);
        return new ShareImageViewHolder(root);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareImageViewHolder vh = (ShareImageViewHolder)holder;

        // Width is the screen minus 3dp on each side, minus a further 2dp, divided by the column
        // count. On a 1080px screen at 3px per dp: 1080-18=1062, 1062-6=1056, so 3 or more items
        // give 352px cells and 2 items give 528px.
        double padding = 3.0;
        int screenWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, padding) * 2;
        int rowCount = data.size();
        // One or two items use that many columns; three or more cap at three.
        int columnCount = rowCount < 3 ? rowCount : 3;
        double margin = 2.0;
        double width = (screenWidth - DisplayUtils.dpToPx(context, margin)) / columnCount;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)width, (int)width);
        params.height = params.width;

        vh.imageView.setLayoutParams(params);

        String url = data.get(position).picUrl;
        vh.imageView.loadUrl(url);
    }

    @Override
    public long getAdapterItemId(int position) {
        // Ids are positions, so they are not tied to particular products.
        return position;
    }

    public static class ShareImageViewHolder extends RecyclerView.ViewHolder {
        YzImgView imageView;
        public ShareImageViewHolder(View itemView) {
            super(itemView);
            imageView = (YzImgView)itemView.findViewById(R.id.image_multi_product_share);
        }
    }
}
