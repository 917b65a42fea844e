/*
 * Base activity that locks the screen to portrait, finds its toolbar lazily by
 * R.id.common_toolbar, and keeps the activity and toolbar titles in step. Start, resume, pause and
 * stop are reported to Eason after the parent's handling. sendBroadcast routes through
 * LocalBroadcastHelper rather than the system, and receivers held in the receivers map are
 * unregistered on destroy.
 */
package com.dornevik.pifa.medium.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.youzan.eason.Eason;
import com.youzan.mobile.core.base.BaseActivity;

import java.util.Map;

public abstract class ToolbarActivity extends BaseActivity {

    private Toolbar toolbar;
    private Map<String, BroadcastReceiver> receivers;

    public ToolbarActivity() {
        super();
    }

    public void setToolbarTitle(String title) {
        // As in setTitle(int): the support action bar puts the activity's title back on the toolbar.
        setTitle(title);
        // The toolbar is null when the layout has no common_toolbar view, and then only the
        // activity title is set.
        if (getToolbar() != null) {
            getToolbar().setTitle(title);
        }
    }

    @Override
    public Toolbar getToolbar() {
        // A found toolbar is cached. A null lookup is not cached, so a call made before
        // setContentView can still find the toolbar later.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        }
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested here and again after setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        if (receivers != null) {
            for (Map.Entry<String, BroadcastReceiver> entry : receivers.entrySet()) {
                // Null receivers in the map are skipped.
                if (entry.getValue() != null) {
                    LocalBroadcastHelper.unregister(entry.getValue());
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Eason.getInstance().onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Eason.getInstance().onActivityResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Eason.getInstance().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Eason.getInstance().onActivityStop(this);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Replaces the Context's system-wide broadcast, so every broadcast this activity sends
        // goes to LocalBroadcastHelper.
        LocalBroadcastHelper.sendBroadcast(intent);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setTitle(int titleId) {
        // Ids of 0 or below are ignored. The activity's title is set too: the support action bar
        // on the toolbar puts the activity's title back on it once the screen is created.
        if (titleId <= 0) return;
        super.setTitle(titleId);

        if (getToolbar() != null) {
            getToolbar().setTitle(titleId);
        }
    }
}
