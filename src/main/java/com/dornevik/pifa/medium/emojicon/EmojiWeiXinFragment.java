/*
 * Shows the app's emoji as a grid with a delete key, and reports taps to two listeners that the
 * fragment holds. Each time the view is created, the grid's adapter is built from the emoji list.
 * A tapped cell's Emojicon goes to the emojicon listener, and a tap on the backspace view goes to
 * the view listener. Either listener may be null, and then that tap does nothing.
 */
package com.dornevik.pifa.medium.emojicon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.emojicon.list.EmojiconList;

import java.util.Arrays;

/**
 * The emoji panel under the chat input: a grid of the app's emoji and a delete key. A tapped
 * emoji goes to the emojicon listener, the delete key to the view listener.
 */
public class EmojiWeiXinFragment extends Fragment {

    /**
     * Read when a tap happens, not when the view is built, so it can be set before or after
     * onCreateView.
     */
    private OnEmojiconClickListener onEmojiconClickListener;
    private OnViewClickListener onViewClickListener;

    public static EmojiWeiXinFragment newInstance() {
        return new EmojiWeiXinFragment();
    }

    public void setOnEmojiconClickListener(OnEmojiconClickListener listener) {
        this.onEmojiconClickListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.emojicon_grid, container, false);
        final GridView grid = (GridView) root.findViewById(R.id.emojicon_grid);
        grid.setAdapter(new EmojiconAdapter(Arrays.asList(EmojiconList.EMOJICONS)));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onEmojiconClickListener != null) {
                    // The item comes back from the adapter, so the cast holds while the adapter is
                    // filled with Emojicon.
                    onEmojiconClickListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
                }
            }
        });
        root.findViewById(R.id.emojicon_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(v);
                }
            }
        });
        return root;
    }
}
