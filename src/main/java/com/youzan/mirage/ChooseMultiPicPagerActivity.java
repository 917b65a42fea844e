/*
 * Shows a picture pager that ChooseMultiPicsActivity starts with request code 3. It takes the full
 * URI list, the current selection, a maximum count and a start position from the launch extras on
 * first creation, and from saved state after a restart. The selection list is handed to the hosted
 * fragment, and the done label and both results read whatever the activity's selectedPicUris
 * holds. Leaving by the back button or the back key returns result 4 with the selection. The done
 * button returns result 2, but only when at least one picture is selected.
 */
package com.youzan.mirage;

import com.youzan.mobile.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ChooseMultiPicPagerActivity extends BaseActionBarActivity {
    private TextView titleText;
    private TextView doneText;

    private ChooseMultiPicPagerFragment pagerFragment;

    private int totalPicCount;
    private int currentPosition;
    /**
     * Read directly by DoneClickListener and sent back as the selected_pic_uris extra in both
     * result paths.
     */
    ArrayList<String> selectedPicUris;
    private ArrayList<String> picUris;
    private int maxPicNum;

    /**
     * Request code 3 is what ChooseMultiPicsActivity checks together with result 4. Both lists are
     * cast to ArrayList, so callers must pass ArrayList instances or the cast throws
     * ClassCastException.
     */
    public static void start(Activity activity, int maxPicNum, List<String> picUris, List<String> selectedPicUris, int currentPosition) {
        Intent intent = new Intent(activity, ChooseMultiPicPagerActivity.class);
        intent.putExtra("max_pic_num", maxPicNum);
        intent.putStringArrayListExtra("pic_uris", (ArrayList) picUris);
        intent.putStringArrayListExtra("selected_pic_uris", (ArrayList) selectedPicUris);
        intent.putExtra("current_position", currentPosition);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * titleText gets no text here, so the title shows only what updateTitle later sets.
     */
    private void initActionBar() {
        actionBar = getActionBarCompat();
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_back_text_single_menu_btn, null);
        titleText = (TextView) actionBarView.findViewById(R.id.actionbar_text);
        actionBar.addView(actionBarView);

        View backBtn = actionBarView.findViewById(R.id.actionbar_back_btn);
        backBtn.setOnClickListener(new BackClickListener(this));

        doneText = (TextView) actionBarView.findViewById(R.id.actionbar_single_menu_item_text);
        doneText.setOnClickListener(new DoneClickListener(this));
    }

    /**
     * Result 4 tells the grid activity to take over this selection and stay open, unlike result 2,
     * which the grid forwards to its own caller before finishing.
     */
    final void submitSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra("selected_pic_uris", selectedPicUris);
        setResult(4, data);
        finish();
    }

    /**
     * With zero selected, the plain done label is shown; otherwise the format receives both
     * counts, for example 2 and 9 as its two arguments.
     */
    public void updateDoneText(int selectedPicNum, int maxPicNum) {
        if (selectedPicNum == 0) {
            doneText.setText(getString(R.string.action_done));
        } else {
            doneText.setText(String.format(getString(R.string.pager_action_done_with_selected_pic_num),
                    selectedPicNum, maxPicNum));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar_fragment);
        // A null bundle means a first launch, so values come from the extras set by start;
        // otherwise the state_ keys written in onSaveInstanceState are used.
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras();
            // A missing position falls back to 0, the first picture, while a missing max_pic_num
            // falls back to 0.
            currentPosition = arguments.getInt("current_position", 0);
            selectedPicUris = arguments.getStringArrayList("selected_pic_uris");
            picUris = arguments.getStringArrayList("pic_uris");
            maxPicNum = arguments.getInt("max_pic_num");
        } else {
            currentPosition = savedInstanceState.getInt("state_current_position", 0);
            selectedPicUris = savedInstanceState.getStringArrayList("state_selected_pic_uris");
            picUris = savedInstanceState.getStringArrayList("state_pic_uris");
            maxPicNum = savedInstanceState.getInt("state_max_pic_num");
        }
        // picUris must be non-null here, since size() is called on it directly.
        totalPicCount = picUris.size();

        initActionBar();
        updateDoneText(selectedPicUris.size(), maxPicNum);

        // A new fragment replaces the container on every onCreate, restores included, seeded with
        // the values read above.
        pagerFragment = ChooseMultiPicPagerFragment.newInstance(currentPosition, selectedPicUris, picUris, maxPicNum);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_toolbar_fragment_container, pagerFragment)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key takes the same path as the action-bar back button: it returns result 4
            // with the selection rather than a plain finish, and returning true stops the default
            // back handling.
            case KeyEvent.KEYCODE_BACK:
                submitSelection();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These state_ keys must match the ones read in onCreate's restore branch.
        outState.putStringArrayList("state_pic_uris", picUris);
        outState.putStringArrayList("state_selected_pic_uris", selectedPicUris);
        outState.putInt("state_max_pic_num", maxPicNum);
        outState.putInt("state_current_position", currentPosition);
    }

    /**
     * The parameters shadow the fields of the same names, so this only sets the title text and
     * leaves currentPosition and totalPicCount unchanged.
     */
    public void updateTitle(int currentPosition, int totalPicCount) {
        titleText.setText(String.format(getString(R.string.title_pager), currentPosition, totalPicCount));
    }

    static class BackClickListener implements View.OnClickListener {
        final ChooseMultiPicPagerActivity activity;

        BackClickListener(ChooseMultiPicPagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.submitSelection();
        }
    }

    static class DoneClickListener implements View.OnClickListener {
        final ChooseMultiPicPagerActivity activity;

        DoneClickListener(ChooseMultiPicPagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // An empty selection only shows a toast and keeps the pager open; otherwise result 2
            // is set, which the grid activity passes straight on to its own caller.
            if (activity.selectedPicUris.size() == 0) {
                Toast.makeText(activity, R.string.min_count_pic_not_satisfied_msg, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent data = new Intent();
            data.putStringArrayListExtra("selected_pic_uris", activity.selectedPicUris);
            activity.setResult(2, data);
            activity.finish();
        }

    }
}
