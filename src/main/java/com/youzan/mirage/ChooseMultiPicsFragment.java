/*
 * Reads image file paths from the MediaStore into picUris, newest first, and shows them in a
 * three-column GridView through PicGridAdapter, with a preview button below. selectedPicUris is
 * the caller's list held by reference; the adapter, the preview button and setSelectedPicUris all
 * read or edit that one list. Count changes go to the host, which must be a
 * ChooseMultiPicsActivity. setSelectedPicUris replaces the contents in place so every holder of
 * the list sees the pager's result.
 */
package com.youzan.mirage;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.youzan.mobile.core.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The legacy picker's grid: the phone's pictures, newest first, with the selection shared with
 * the activity, and a button that previews the whole list in the pager.
 */
public class ChooseMultiPicsFragment extends Fragment {

    /**
     * Emptied and refilled by each loadPictures call; the adapter keeps this same list object.
     */
    ArrayList<String> picUris = new ArrayList<>();
    ArrayList<String> selectedPicUris;
    int maxPicNum;
    /**
     * Null until onCreateView, which is why setSelectedPicUris checks it before notifying.
     */
    private PicGridAdapter adapter;

    public static ChooseMultiPicsFragment newInstance(ArrayList<String> selectedPicUris, int maxPicNum) {
        ChooseMultiPicsFragment fragment = new ChooseMultiPicsFragment();
        fragment.selectedPicUris = selectedPicUris;
        fragment.maxPicNum = maxPicNum;
        return fragment;
    }

    /** The selection the pager came back with. */
    public void setSelectedPicUris(ArrayList<String> selected) {
        // Clearing and refilling keeps the same list object that the adapter and pager hold;
        // assigning a new list here would leave them on the old one.
        selectedPicUris.clear();
        selectedPicUris.addAll(selected);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((ChooseMultiPicsActivity) getActivity()).updateDoneText(selectedPicUris.size());
    }

    private void loadPictures() {
        picUris.clear();
        // Only the DATA column, the file path, is requested, ordered by DATE_ADDED descending;
        // try-with-resources closes the cursor.
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor skips the loop and leaves picUris empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a file no longer on disk are skipped, so the grid shows
                // only pictures that exist at load time.
                if (path != null && new File(path).exists()) {
                    picUris.add(path);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(getActivity());
        grid.setId(R.id.grid);
        grid.setNumColumns(3);
        // Height 0 with weight 1 gives the grid all the space the button leaves.
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button preview = new Button(getActivity());
        preview.setId(R.id.footer);
        preview.setGravity(Gravity.CENTER);
        preview.setText(R.string.cwac_cam2_preview);
        preview.setOnClickListener(new PreviewClickListener(this));
        layout.addView(preview);
        // Runs on every onCreateView, before the adapter is built, so a recreated view sees the
        // current pictures.
        loadPictures();
        // The adapter shares picUris and selectedPicUris with this fragment; its count reports go
        // straight to the activity's done text.
        adapter = new PicGridAdapter(getActivity(), picUris, selectedPicUris, maxPicNum, new PicGridAdapter.Listener() {
            @Override
            public void updateSelectedCount(int count) {
                ((ChooseMultiPicsActivity) getActivity()).updateDoneText(count);
            }
        });
        grid.setAdapter(adapter);
        return layout;
    }

    /**
     * Opens the pager at the first picture. Nothing happens when there are no pictures.
     */
    static class PreviewClickListener implements View.OnClickListener {
        final ChooseMultiPicsFragment fragment;

        PreviewClickListener(ChooseMultiPicsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (fragment.picUris.size() > 0) {
                ChooseMultiPicPagerActivity.start(fragment.getActivity(), fragment.maxPicNum, fragment.picUris, fragment.selectedPicUris, 0);
            }
        }
    }
}
