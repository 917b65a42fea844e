/*
 * Shows a list of picture file paths in a ViewPager, one per page, with a square check view pinned
 * to the top-end corner that adds or removes the current page's path in selectedPicUris.
 * newInstance stores both lists by reference, so every toggle lands directly in the caller's list.
 * showPosition keeps position, the check mark's drawable and the title in step on each page
 * change. CheckClickListener reads that position to know which picture to toggle, then reports the
 * count. The host activity must be a ChooseMultiPicPagerActivity, because the title and done-text
 * updates both cast getActivity() to it.
 */
package com.youzan.mirage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.youzan.mobile.core.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The legacy picker's pager: one picture a page, a check mark that selects the current one (up to
 * maxPicNum); the title and done button follow.
 */
public class ChooseMultiPicPagerFragment extends Fragment {

    /**
     * Every path shown, one per page; the pager's page index is an index into this list.
     */
    ArrayList<String> picUris;
    /**
     * The caller's own list, not a copy: add and remove here change what the caller sees.
     */
    ArrayList<String> selectedPicUris;
    int maxPicNum;
    /**
     * Index of the page shown now; set by showPosition on every page change and read by the check
     * listener at click time.
     */
    int position;
    /**
     * Created in onCreateView, so it is null until the view exists.
     */
    View checkView;

    /**
     * The values live only in fields, with no arguments bundle, which is why a copy the system
     * restores arrives with null lists.
     */
    public static ChooseMultiPicPagerFragment newInstance(int currentPosition, ArrayList<String> selectedPicUris,
                                                          ArrayList<String> picUris, int maxPicNum) {
        ChooseMultiPicPagerFragment fragment = new ChooseMultiPicPagerFragment();
        fragment.position = currentPosition;
        fragment.selectedPicUris = selectedPicUris;
        fragment.picUris = picUris;
        fragment.maxPicNum = maxPicNum;
        return fragment;
    }

    boolean isPicSelected(String uri) {
        return selectedPicUris.contains(uri);
    }

    void updateDoneText(int selectedCount) {
        ((ChooseMultiPicPagerActivity) getActivity()).updateDoneText(selectedCount, maxPicNum);
    }

    /**
     * Position is assigned first so that isPicSelected and the title both use the new page; the
     * title is 1-based, so page 0 of 12 pictures shows as 1 of 12.
     */
    private void showPosition(int newPosition) {
        position = newPosition;
        checkView.setBackgroundResource(isPicSelected(picUris.get(position)) ? R.drawable.pic_checked : R.drawable.pic_unchecked);
        ((ChooseMultiPicPagerActivity) getActivity()).updateTitle(position + 1, picUris.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A copy the system restores has no lists; the activity replaces it with a new one.
        if (picUris == null) {
            return null;
        }
        FrameLayout layout = new FrameLayout(getActivity());
        ViewPager pager = new ViewPager(getActivity());
        pager.setId(R.id.multi_photo_preview_pager);
        layout.addView(pager);
        checkView = new View(getActivity());
        checkView.setId(R.id.multi_camera_preview_select_image_check_box);
        // A 32dp square: at density 2.0 this is 64 pixels, with a 32-pixel margin on each side.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        checkParams.setMargins(size / 2, size / 2, size / 2, size / 2);
        layout.addView(checkView, checkParams);
        checkView.setOnClickListener(new CheckClickListener(this));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read live from picUris, so the page count always matches the list.
                return picUris.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a plain
                // identity test is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pagerView, int page) {
                ImageView image = new ImageView(pagerView.getContext());
                // Entries are file system paths; a path whose file is gone still gets a page, just
                // an empty one.
                File file = new File(picUris.get(page));
                if (file.exists()) {
                    Picasso.with(pagerView.getContext()).load(file).fit().centerInside().into(image);
                }
                pagerView.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup pagerView, int page, Object object) {
                // The key is the view added in instantiateItem, so it can be removed directly.
                pagerView.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showPosition(page);
            }
        });
        pager.setCurrentItem(position);
        // The direct call sets the check mark and title for the starting page whether or not the
        // page-change listener fires for it.
        showPosition(position);
        return layout;
    }

    /**
     * Toggles the picture on the current page.
     */
    static class CheckClickListener implements View.OnClickListener {
        /**
         * The fragment is read at click time, so the toggle follows the page shown now rather than
         * the page shown when the listener was made.
         */
        final ChooseMultiPicPagerFragment fragment;

        CheckClickListener(ChooseMultiPicPagerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // Removing a picture is allowed even at the limit. Adding is blocked once the list size
            // reaches maxPicNum.
            if (fragment.isPicSelected(fragment.picUris.get(fragment.position))) {
                fragment.checkView.setBackgroundResource(R.drawable.pic_unchecked);
                // remove(Object) drops the first equal path string.
                fragment.selectedPicUris.remove(fragment.picUris.get(fragment.position));
            } else if (fragment.maxPicNum <= fragment.selectedPicUris.size()) {
                // maxPicNum is formatted into the string resource; nothing is added to the list.
                Toast.makeText(fragment.getActivity(), String.format(fragment.getString(R.string.max_pic_num_over_msg), fragment.maxPicNum), Toast.LENGTH_SHORT).show();
            } else {
                fragment.checkView.setBackgroundResource(R.drawable.pic_checked);
                fragment.selectedPicUris.add(fragment.picUris.get(fragment.position));
            }

            // Runs on every branch, including a rejected add.
            fragment.updateDoneText(fragment.selectedPicUris.size());
        }
    }
}
