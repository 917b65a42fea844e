/*
 * Shows a picture grid where the user picks pictures up to a maximum. The starting selection and
 * limit come from the launch intent, with a default limit of 9, or from saved state after a
 * restart. The selection list goes to the hosted fragment, and the action-bar done label shows how
 * many are chosen. The pager, opened with request code 3, reports back either result 4, whose
 * selection is handed to the fragment, or result 2, which this activity forwards to its own caller
 * before finishing. The done button returns result 2 when at least one picture is selected; back
 * finishes without setting a result.
 */
package com.youzan.mirage;

import com.youzan.mobile.core.R;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ChooseMultiPicsActivity extends BaseActionBarActivity {
    private TextView doneText;
    /**
     * Read directly by DoneClickListener when building the result.
     */
    ArrayList<String> selectedPicUris;
    private int maxPicNum;

    private ChooseMultiPicsFragment picsFragment;

    private void initActionBar() {
        actionBar = getActionBarCompat();

        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_back_text_single_menu_btn, null);
        // Unlike in the pager, the bar view is added with MATCH_PARENT layout params and a fixed
        // title.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.addView(actionBarView, layoutParams);

        TextView titleText = (TextView) actionBarView.findViewById(R.id.actionbar_text);
        titleText.setText(R.string.title_choose_pic);

        View backBtn = actionBarView.findViewById(R.id.actionbar_back_btn);
        backBtn.setOnClickListener(new BackClickListener(this));

        doneText = (TextView) actionBarView.findViewById(R.id.actionbar_single_menu_item_text);
        doneText.setOnClickListener(new DoneClickListener(this));
    }

    /**
     * A count of 0 or less shows the plain label; a count of 3, for example, fills the format with
     * 3.
     */
    public void updateDoneText(int selectedPicNum) {
        if (selectedPicNum > 0) {
            doneText.setText(String.format(getString(R.string.grid_action_done_with_selected_pic_num), selectedPicNum));
        } else {
            doneText.setText(R.string.action_done);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3: 预览页请求码；4: 预览页返回；2: 确认选择
        if (3 == requestCode && 4 == resultCode) {
            // data is non-null here because the pager always sets it. Its list is copied into
            // ours, which the fragment shares, so the grid checks and the done button match.
            picsFragment.setSelectedPicUris(data.getStringArrayListExtra("selected_pic_uris"));
        } else if (resultCode == 2) {
            // Any result 2 is forwarded whatever the request code, and the child's data intent is
            // passed through unchanged, so the pager's selection reaches this activity's caller
            // and both screens close.
            setResult(2, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_fragment);
        // Must run before updateDoneText below, because that method writes to the doneText
        // assigned here.
        initActionBar();

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            selectedPicUris = intent.getStringArrayListExtra("selected_pic_uris");
            // The default limit of 9 applies only on the intent path; the restore path has no
            // explicit default.
            maxPicNum = intent.getIntExtra("max_pic_num", 9);
        } else {
            selectedPicUris = savedInstanceState.getStringArrayList("state_selected_pic_uris");
            maxPicNum = savedInstanceState.getInt("state_max_pic_num");
        }

        // selectedPicUris must be non-null, since both branches take it straight from the extras
        // or the bundle.
        updateDoneText(selectedPicUris.size());

        // A new fragment replaces the container on each onCreate, seeded with the values just
        // read.
        picsFragment = ChooseMultiPicsFragment.newInstance(selectedPicUris, maxPicNum);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_toolbar_fragment_container, picsFragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("state_selected_pic_uris", selectedPicUris);
        outState.putInt("state_max_pic_num", maxPicNum);
    }

    static class BackClickListener implements View.OnClickListener {
        final ChooseMultiPicsActivity activity;

        BackClickListener(ChooseMultiPicsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Finishing without setResult leaves the caller with the default canceled result and
            // no selection.
            activity.finish();
        }
    }

    static class DoneClickListener implements View.OnClickListener {
        final ChooseMultiPicsActivity activity;

        DoneClickListener(ChooseMultiPicsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Same rule as in the pager: an empty selection only shows a toast and keeps the grid
            // open.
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
