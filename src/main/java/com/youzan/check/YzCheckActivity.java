package com.youzan.check;

import com.dornevik.pifa.R;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.youzan.check.LDNetDiagnoUtils.LDNetUtil;

public class YzCheckActivity extends AppCompatActivity {

    /**
     * Intent key for the drawable resource id used as the toolbar navigation icon. Each following
     * screen passes it on.
     */
    public static final String NAVIGATION_ICON = "navigation.icon";
    private int mNavIconRes;

    /**
     * Finishes this screen after starting the check, so going back from the check does not return
     * here.
     */
    public void networkCheck(View view) {
        Intent intent = new Intent(this, BeginCheckActivity.class);
        intent.putExtra(NAVIGATION_ICON, mNavIconRes);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yz_check);
        mNavIconRes = getIntent().getIntExtra(NAVIGATION_ICON, R.mipmap.ic_action_back);
        Toolbar toolbar = (Toolbar) findViewById(R.id.diagno_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(mNavIconRes);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The fragment and title are chosen once, from connectivity at creation time. Without
            // the toolbar, no fragment is added.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (LDNetUtil.isNetworkConnected(getApplicationContext())) {
                transaction.replace(R.id.layout_yz_check, new NetworkCheckFragment()).commit();
                setTitle(R.string.network_check);
            } else {
                transaction.replace(R.id.layout_yz_check, new NetworkDisconnectFragment()).commit();
                setTitle(R.string.network_unavailable);
            }
        }
    }
}
