/*
 * Runs a QR scanning screen for a scan intent. A CaptureManager drives the DecoratedBarcodeView:
 * it reads its options from the intent, decodes, and hands the result back to the caller. Each
 * lifecycle callback (save state, pause, resume, destroy) is forwarded to the CaptureManager so
 * the camera follows the activity. Key presses reach the scanner view first, and the back icon
 * closes the screen.
 */
package com.sm.applock.browser.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sm.applock.R;

/**
 * 二维码Activity
 */
public class QRActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener, View.OnClickListener {
    private CaptureManager captureManager;
    private LinearLayout llLight;
    private TextView tvScanTitle;
    private ImageView ivLight;
    private boolean isOpenTor = false;
    //解码view
    private DecoratedBarcodeView mDBV;
    private String scanTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.activity_qr);
        hideActionBar();
        // The title is optional and comes from the launching intent.
        scanTitle = getIntent().getStringExtra("scanTitle");
        findViewById(R.id.common_back_iv).setOnClickListener(this);
        //initView
        mDBV = findViewById(R.id.dbv);
        tvScanTitle = findViewById(R.id.tv_scan_title);
        // getStringExtra returns null when the extra is absent; the title is then left empty.
        tvScanTitle.setText(scanTitle == null ? "" : scanTitle);

        //initCapture
        captureManager = new CaptureManager(this, mDBV);
        // Takes scan options from the launching intent and restores saved state; decode() then
        // starts decoding a single barcode.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager keep its own state so initializeFromIntent can restore it in
        // onCreate.
        captureManager.onSaveInstanceState(outState);
    }

    /**
     * 按键先交给扫码view处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the scanner view consumes return true and stop there. Any other key, Back included,
        // falls through to the default handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the manager releases the camera while the screen is hidden; onResume reopens it.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onTorchOn() {
        // Set by the scanner's torch callbacks.
        isOpenTor = true;
    }

    @Override
    public void onTorchOff() {
        isOpenTor = false;
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
    }

    private View.OnClickListener BackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        // In onCreate this listener is registered only on the back icon.
        switch (v.getId()) {
            case R.id.common_back_iv:
                finish();
                break;
        }
    }
}
