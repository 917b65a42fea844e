/*
 * Dialog fragment showing two app entries and an OK button from an inflated layout. onAttach
 * stores the host activity, which onCreateDialog later uses to inflate the layout and build the
 * dialog. This relies on the fragment lifecycle calling onAttach before onCreateDialog. Each of
 * the three clickable views reports to this fragment's onClick, which dismisses the dialog. Either
 * app entry then opens a web view screen with its URL from AppConfig.
 */
package com.dornevik.pifa.medium.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.config.AppConfig;
import com.dornevik.pifa.medium.utils.DialogUtil;

public class BrotherAppDialog extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private Button okButton;
    private RelativeLayout wscLayout;
    private RelativeLayout wxdLayout;

    public static BrotherAppDialog newInstance() {
        return new BrotherAppDialog();
    }

    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        this.activity = paramActivity;
    }

    @Override
    public void onClick(View paramView) {
        // Every handled case dismisses first; the web screen is then started with the activity
        // stored in onAttach as its context, and any other view id does nothing.
        switch (paramView.getId()) {
            case R.id.brother_app_wsc_layout:
                dismiss();
                CustomWebViewActivity.start(this.activity, AppConfig.getWscAppUrl());
                break;
            case R.id.brother_app_wxd_layout:
                dismiss();
                CustomWebViewActivity.start(this.activity, AppConfig.getWxdAppUrl());
                break;
            case R.id.brother_app_ok_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle paramBundle) {
        // Inflated with no parent because the dialog, not a view group, will host the view.
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_brother_app, null);
        this.okButton = ((Button) view.findViewById(R.id.brother_app_ok_btn));
        this.wscLayout = ((RelativeLayout) view.findViewById(R.id.brother_app_wsc_layout));
        this.wxdLayout = ((RelativeLayout) view.findViewById(R.id.brother_app_wxd_layout));
        this.okButton.setOnClickListener(this);
        this.wscLayout.setOnClickListener(this);
        this.wxdLayout.setOnClickListener(this);
        // The dialog has no buttons of its own, so the layout's OK button closes it through
        // onClick.
        return DialogUtil.createViewDialog(this.activity, view);
    }
}
