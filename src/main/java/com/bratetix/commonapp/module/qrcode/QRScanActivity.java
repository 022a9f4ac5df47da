/*
 * Scans QR codes with a ZxingScanView and acts on the decoded text. The scan view drives the flow
 * through its listener callbacks. onCameraReady starts scanning. onScanResult opens a web page for
 * a URL, or a browser intent for the app's scheme link, and then closes. onScanError with code 1
 * requests the camera permission, after which PermissionObserver restarts the camera.
 */
package com.bratetix.commonapp.module.qrcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.zxing.ZxingScanView;

public class QRScanActivity extends BaseRouterActivity implements ZxingScanView.ScanListener, ZxingScanView.StateListener {
    /**
     * Package-private so PermissionObserver can restart its camera.
     */
    ZxingScanView scanView;

    private ImageView backButton;

    private RxPermissions permissions;

    /**
     * The RxPermissions instance is created once and reused. Each call subscribes a new
     * PermissionObserver to a fresh request.
     */
    private void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(QRScanActivity.this);
        }

        Observable<Boolean> observable = permissions.request(Manifest.permission.CAMERA);
        observable.subscribe(new PermissionObserver(QRScanActivity.this));
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        scanView = findViewById(R.id.scanView);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_scan);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backButton.setOnClickListener(this);
        scanView.setScanListener((ZxingScanView.ScanListener) this);
        scanView.setStateListener((ZxingScanView.StateListener) this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onScanStart(ZxingScanView zxingScanView) {

    }

    /**
     * A null result or empty text is ignored and the screen stays open. Any other text finishes
     * the activity, even when it is neither a URL nor the scheme link. The URL test runs first, so
     * text that passes StringUtil.isURL goes to the web route even if it also starts with the
     * scheme URL.
     */
    @Override
    public void onScanResult(ZxingScanView zxingScanView, Result result, Bitmap barcode, float scaleFactor) {
        if (result != null) {
            String text = result.getText();
            if (!StringUtil.isEmptyOrNull(text)) {
                if (StringUtil.isURL(text)) {//表示一个URL,
                    Intent intent = new Intent();
                    intent.putExtra("URL", text);
                    ActivityRouter.getRoute("WEBACTIVITY").startActivity(this, intent);
                } else if (text.startsWith(ApiUrl.jsSchemeUrl(QRScanActivity.this))) {//表示一个js口令
                    startActivity(IntentUtil.getExplorerIntent(text));
                }
                finish();
            }

        }
    }

    @Override
    public void onFoundPoint(ZxingScanView zxingScanView, ResultPoint resultPoint) {

    }

    @Override
    public void onScanError(ZxingScanView zxingScanView) {
        // Only code 1 triggers anything; code 0 and any other value are ignored.
        int errorCode = zxingScanView.getErrorCode();
        switch (errorCode) {
            case 0:
                break;
            case 1:
                requestCameraPermission();
                break;
        }

    }

    @Override
    public void onScanStop(ZxingScanView zxingScanView) {

    }

    @Override
    public void onCameraReady(ZxingScanView zxingScanView) {
        // Scanning begins only once the camera reports that it is ready.
        zxingScanView.startScan();
    }

    @Override
    public void onScanRelease(ZxingScanView zxingScanView) {

    }
}
