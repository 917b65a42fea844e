package com.dornevik.pifa.medium.components.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dornevik.pifa.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The QR code scanner: a camera frame is decoded with ZXing; the text goes to the scan callback
 * when one is set, else back to the caller as the result extra scan_result. The camera is a device:
 * here it gives no frame, so only a frame handed to onFrame is decoded.
 */
public class CaptureActivity extends AppCompatActivity {

    public static final String EXTRA_SCAN_RESULT = "scan_result";

    /** Where a subclass takes the scan. */
    public interface ScanCallback {
        void onCancel();

        void onScanResult(String text);
    }

    private ScanCallback scanCallback;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_YZ_Base);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar(toolbar);
        initMenu(toolbar);
    }

    /** Sets up the scanner's views; subclasses add theirs after calling it. */
    public void setupViews() {
    }

    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.qrcode);
        toolbar.setNavigationIcon(R.mipmap.img_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void initMenu(Toolbar toolbar) {
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /** Decodes one camera frame (ARGB pixels); true when it held a code. */
    public boolean onFrame(int[] pixels, int width, int height) {
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(
                    new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            onScanned(result.getText());
            return true;
        } catch (NotFoundException e) {
            return false;
        }
    }

    private void onScanned(String text) {
        if (scanCallback != null) {
            scanCallback.onScanResult(text);
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, text));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (scanCallback != null) {
            scanCallback.onCancel();
        }
        super.onBackPressed();
    }
}
