package com.youzan.mirage;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.youzan.mobile.core.R;

/**
 * Base of the legacy picker screens: their layout has a bar (R.id.toolbar) that they fill with
 * their own title and buttons.
 */
public class BaseActionBarActivity extends AppCompatActivity {

    protected Toolbar actionBar;

    protected Toolbar getActionBarCompat() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        return toolbar;
    }
}
