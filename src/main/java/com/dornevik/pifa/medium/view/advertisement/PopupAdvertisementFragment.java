/*
 * Shows a popup advertisement as a dialog fragment. newInstance stores the items in the arguments
 * bundle as Parcelables, and onCreateView builds a single image view in code from the first item.
 * Tapping the picture opens the item's page in CustomWebViewActivity with its title and URL, then
 * dismisses the dialog.
 */
package com.dornevik.pifa.medium.view.advertisement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.view.advertisement.entity.AdvertisementItem;
import com.youzan.mobile.core.utils.DisplayUtils;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;

/** The popup advertisement of the seller home: its first picture; a tap opens its page and closes it. */
public class PopupAdvertisementFragment extends DialogFragment {

    private static final String KEY_ITEMS = "advertisement_items";

    public static PopupAdvertisementFragment newInstance(ArrayList<AdvertisementItem> items) {
        PopupAdvertisementFragment fragment = new PopupAdvertisementFragment();
        Bundle args = new Bundle();
        // The items travel in the arguments so they survive the fragment being recreated, which is
        // why AdvertisementItem must be Parcelable.
        args.putParcelableArrayList(KEY_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment was made by newInstance, because the arguments are read here
        // without a null check.
        ArrayList<AdvertisementItem> items = getArguments().getParcelableArrayList(KEY_ITEMS);
        YzImgView image = new YzImgView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A minimum size of 300 by 400 dp keeps the dialog from collapsing while no picture is
        // shown.
        image.setMinimumWidth(DisplayUtils.dpToPx(getContext(), 300.0F));
        image.setMinimumHeight(DisplayUtils.dpToPx(getContext(), 400.0F));
        // With a null or empty list, the popup shows a blank image that does nothing when tapped.
        // Any items after the first are ignored.
        if (items != null && !items.isEmpty()) {
            final AdvertisementItem item = items.get(0);
            image.loadUrl(item.imageUrl);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomWebViewActivity.startWithTitleAndUrl(getContext(), item.title, item.url);
                    // dismissAllowingStateLoss lets the dismissal go through even if the host's
                    // state has already been saved, as can happen once the new activity starts.
                    dismissAllowingStateLoss();
                }
            });
        }
        return image;
    }
}
