/*
 * Hosts the memo editor for one trade. Both launch helpers put the trade id and its current memo
 * into the intent, and onCreate hands them to a TradeCommentEditFragment. Back presses, including
 * the toolbar home button, go through onBackPressed. That method asks the fragment whether the
 * text differs from the original, and if so shows a confirm dialog whose buttons are handled by
 * TradeCommentQuitCallback instead of leaving at once.
 */
package com.dornevik.pifa.business.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.model.Trade;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;
import com.dornevik.pifa.medium.utils.DialogUtil;

public class TradeCommentEditActivity extends CommonToolbarActivity {
    /**
     * These are request codes for callers of launchForResult; this class never compares them
     * itself.
     */
    public static int REQUEST_CODE_TRADE_COMMENT = 160;
    public static int REQUEST_CODE_TRADE_COMMENT_ALT = 161;

    private TradeCommentEditFragment fragment;

    public static void launch(final Activity activity, Trade trade) {
        Intent intent = new Intent(activity, TradeCommentEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("TRADE_ID", trade.getTid());
        intent.putExtra("TRADE_COMMENT",
                trade.getTradeMemo());
        activity.startActivity(intent);
    }

    /**
     * This sets the same extras as launch, but starts the editor for a result so the caller is
     * called back with requestCode.
     */
    public static void launchForResult(final Activity activity, Trade trade,
            int requestCode) {
        Intent intent = new Intent(activity, TradeCommentEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("TRADE_ID", trade.getTid());
        intent.putExtra("TRADE_COMMENT",
                trade.getTradeMemo());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // The dialog is shown only when the field differs from the decoded original memo; an
        // unchanged memo exits immediately.
        if (fragment.hasChanges()) {
            DialogUtil
                    .createThemedBuilder(this)
                    .content(R.string.trades_comment_quit_edit_confirm)
                    .positiveText(R.string.trades_comment_quit_edit)
                    .negativeText(R.string.trades_comment_continue_edit)
                    .callback(new TradeCommentQuitCallback(this)).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.trades_comment);
        // The raw memo is passed as stored; the fragment decodes it for display and comparison.
        fragment = TradeCommentEditFragment.newInstance(getIntent()
                .getStringExtra("TRADE_ID"),
                getIntent()
                        .getStringExtra("TRADE_COMMENT"));
        getFragmentManager().beginTransaction()
                .replace(R.id.common_fragment_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing home to onBackPressed makes the up button go through the same unsaved-changes
        // check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
