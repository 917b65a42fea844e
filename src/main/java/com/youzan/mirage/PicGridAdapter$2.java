package com.youzan.mirage;

import com.youzan.mobile.core.R;
import android.view.View;
import android.widget.Toast;

/**
 * Toggles the check for one grid cell. The position and holder are captured when the listener is
 * bound.
 */
class PicGridAdapter$2 implements View.OnClickListener {
    final PicGridAdapter adapter;
    final int position;
    final PicGridAdapter.ViewHolder holder;

    PicGridAdapter$2(PicGridAdapter adapter, int position, PicGridAdapter.ViewHolder holder) {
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
            adapter.selectedPicUris.remove(adapter.picUris.get(position));
            adapter.listener.updateSelectedCount(adapter.selectedPicUris.size());
        } else {
            // Adding stops once the list holds maxPicNum items. With a max of 9 and 9 selected,
            // another tap only shows the toast and reports no count.
            if (adapter.maxPicNum <= adapter.selectedPicUris.size()) {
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
