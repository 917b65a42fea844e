package com.youzan.check;

import com.dornevik.pifa.R;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.youzan.check.util.Tools;

/**
 * Shows the log passed under NETWORK_CHECK_LOG and offers WeChat, email and copy from the menu.
 */
public class CheckResultActivity extends AppCompatActivity {

    public static final String NETWORK_CHECK_LOG = "network.check.log";

    private String log = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yz_check_log);
        Toolbar toolbar = (Toolbar) findViewById(R.id.diagno_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Falls back to the default back icon when the caller sent none.
            int mNavIconRes = getIntent().getIntExtra(YzCheckActivity.NAVIGATION_ICON, R.mipmap.ic_action_back);
            toolbar.setNavigationIcon(mNavIconRes);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Replaces the "" default. A missing extra yields null here, which is also what the menu
        // actions receive.
        log = getIntent().getStringExtra(NETWORK_CHECK_LOG);
        TextView textView = (TextView) findViewById(R.id.network_check_log);
        textView.setText(log);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_zan_net_begin, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_send_wechat) {
            Tools.sendWeChat(this,log);
        } else if (id == R.id.action_send_email) {
            Tools.sendEmail(this,log);
        } else if (id == R.id.action_copy_log) {
            Tools.copyLog(this,log);
        } else {
            // Unknown items go to the superclass, whose result reports whether it handled them.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
