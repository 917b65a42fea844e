package com.youzan.check;

import com.dornevik.pifa.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youzan.check.LDNetDiagnoService.LDNetDiagnoListener;
import com.youzan.check.LDNetDiagnoService.LDNetDiagnoService;
import com.youzan.check.util.Tools;

public class BeginCheckActivity extends AppCompatActivity implements LDNetDiagnoListener {
    private String domainInfo;
    private ProgressBar progressBar;
    private TextView networkCheckBeginLog;
    private LDNetDiagnoService _netDiagnoService;
    private String mNetworkCheckLog;
    private int mNavIconRes;

    /**
     * Shows the finish fragment and stores the log that copy, email, WeChat and the result screen
     * use. Before this runs, those actions get null.
     */
    @Override
    public void OnNetDiagnoFinished(String log) {
        if (progressBar != null) {
            progressBar.setProgress(31);
            networkCheckBeginLog.setText("finish");
        }
        getFragmentManager().beginTransaction().replace(R.id.layout_yz_check_begin, new NetworkCheckFinishFragment()).commitAllowingStateLoss();
        mNetworkCheckLog = log;
    }

    @Override
    public void OnNetDiagnoUpdated(String log, String progress) {
        // progress must be a decimal integer string, otherwise parseInt throws. Zero or negative
        // progress is ignored, along with its log text.
        if (!TextUtils.isEmpty(progress) && Integer.parseInt(progress) > 0 && progressBar != null) {
            progressBar.setProgress(Integer.parseInt(progress));
            // A domain-check line is remembered and prefixed to later lines, so the label shows
            // the current domain plus the current step.
            if (log.contains(getString(R.string.domain_check))) {
                domainInfo = log;
                networkCheckBeginLog.setText(log);
            } else {
                networkCheckBeginLog.setText(domainInfo + log);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCopyLog(View view) {
        Tools.copyLog(this, mNetworkCheckLog);
    }

    /**
     * Diagnosis starts only if the layout contains the toolbar. The navigation icon from the
     * intent is kept so it can be passed on to the result screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yz_check_begin);
        Toolbar toolbar = (Toolbar) findViewById(R.id.diagno_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            mNavIconRes = getIntent().getIntExtra(YzCheckActivity.NAVIGATION_ICON, R.mipmap.ic_action_back);
            toolbar.setNavigationIcon(mNavIconRes);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_yz_check_begin, new NetworkCheckBeginFragment())
                    .commit();

            String[] domains = getResources().getStringArray(R.array.youzan_url);
            _netDiagnoService = new LDNetDiagnoService(getApplicationContext(),
                    "yzcheck",
                    "网络诊断应用", "1.0.0",
                    "developer@mail.example",
                    "deviceID(option)",
                    domains, "", "",
                    "", "", this);
            _netDiagnoService.setIfUseJNICTrace(true);
            _netDiagnoService.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the diagnosis started in onCreate, which reports back to this activity.
        super.onDestroy();
        if (_netDiagnoService != null) {
            _netDiagnoService.stopNetDialogsis();
        }
    }

    /**
     * Passes the icon along so the result screen uses the same navigation icon.
     */
    public void onLookupCheckLog(View view) {
        Intent intent = new Intent(this, CheckResultActivity.class);
        intent.putExtra(YzCheckActivity.NAVIGATION_ICON, mNavIconRes);
        intent.putExtra(CheckResultActivity.NETWORK_CHECK_LOG, mNetworkCheckLog);
        startActivity(intent);
    }

    public void onSendEmail(View view) {
        Tools.sendEmail(this, mNetworkCheckLog);
    }

    public void onSendWeChat(View view) {
        Tools.sendWeChat(this, mNetworkCheckLog);
    }

    /**
     * The views are looked up here, after onCreate has already started diagnosis. The callbacks
     * check progressBar for null to cover that gap.
     */
    @Override
    protected void onStart() {
        super.onStart();
        progressBar = (ProgressBar) findViewById(R.id.network_check_progress_bar);
        networkCheckBeginLog = (TextView) findViewById(R.id.network_check_begin_log);
    }
}
