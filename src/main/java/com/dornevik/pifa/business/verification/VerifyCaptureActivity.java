/*
 * Adds coupon verification to the QR capture screen. A scan result opens VerifyActivity's input
 * page with the scanned text as the code. Tapping the verification layout opens the same page with
 * no code, and a toolbar menu item opens the record page.
 */
package com.dornevik.pifa.business.verification;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.components.qrcode.CaptureActivity;

public class VerifyCaptureActivity extends CaptureActivity {

    private void startInputWithCode(String code){
        VerifyActivity.startInput(this,code);
    }

    private void openRecordPage(){
       VerifyActivity.startRecord(this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The verification layout is made visible here, and a tap on it starts manual input with a
        // null code.
        final View inputLayout = this.findViewById(R.id.verification_layout);
        inputLayout.setVisibility(View.VISIBLE);
        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInputWithCode(null);
            }
        });
    }

    @Override
    protected void initToolbar(final Toolbar toolbar) {
        super.initToolbar(toolbar);
        // Sets the toolbar title after the base class has set up the toolbar.
        toolbar.setTitle(R.string.verify_function);
    }

    @Override
    protected void initMenu(final Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_verification);
        // 设置菜单项点击事件
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int itemId = item.getItemId();
                boolean consumed = true;
                // Only the verify_record item is handled; any other item returns false so it is
                // not reported as consumed.
                if (itemId == R.id.verify_record) {
                    openRecordPage();
                } else {
                    consumed = false;
                }
                return consumed;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestCode(10003);
        this.setupViews();
        // A scan hands its text straight to the input page, while cancelling does nothing.
        setScanCallback(new ScanCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onScanResult(String text) {
                startInputWithCode(text);
            }
        });

    }
}
