/*
 * Update prompt that shows the release notes from the VersionCheckStatus passed under
 * "UPDATESTATUS", measures the apk in the background, and lets the user download, open the web
 * page or close. Downloading posts STATUS_START_DOWNLOAD, after a Wi-Fi warning when not on Wi-Fi.
 * The screen then follows ApkLoadStatus progress and installs on STATUS_DOWNLOAD_DONE. It relies
 * on the base class calling its hooks in order: initViewData before initUI's lookups, those
 * lookups before the hooks that touch views, and parseIntent before initContentView.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.network.WifiTipDialog;
import com.bratetix.commonapp.module.versioncheck.ApkLoadStatus;
import com.bratetix.commonapp.module.versioncheck.ApkSizeData;
import com.bratetix.commonapp.module.versioncheck.AppUpdater;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionUpdateActivity extends BaseAppUpdateActivity {
    VersionCheckStatus updateStatus;

    private TextView updateContentView;
    private TextView downloadButton;
    private TextView browserButton;
    private TextView apkSizeView;
    private ImageView closeButton;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    /**
     * Matches the 0–100 percentage in ApkLoadStatus, so a finished download fills the bar.
     */
    private int maxProgress = 100;
    /**
     * Written by ApkSizeTask on a worker thread and posted back through EventBus.
     */
    ApkSizeData apkSizeData;
    private ExecutorService executor;
    private WifiTipDialog networkDialog;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        updateContentView = (TextView) findViewById(R.id.tv_update_content);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        browserButton = (TextView) findViewById(R.id.tv_browser);
        apkSizeView = (TextView) findViewById(R.id.tv_apksize);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressLayout = (RelativeLayout) findViewById(R.id.progressRL);
    }

    @Override
    protected void onInitRecycler(Bundle savedInstanceState) {
        super.onInitRecycler(savedInstanceState);
        progressBar.setMax(maxProgress);
        updateContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The layout is set here, so this hook must run before initUI, or its findViewById calls
        // return null.
        setContentView(R.layout.activity_app_update);
    }

    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        browserButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the install-permission result; request code 1 retries the install with the
        // current mApkPath.
        AppUpdater.handlePermissionResult(requestCode, resultCode, this, updateStatus.mApkPath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkLoaded(VersionCheckStatus appUpdateStatus) {
        // Other codes are ignored, including the STATUS_SKIP this screen posts itself.
        if (appUpdateStatus.status == VersionCheckStatus.STATUS_DOWNLOAD_DONE) {
            progressBar.setProgress(maxProgress);
            downloadButton.setEnabled(true);
            downloadButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
            // The posted object replaces updateStatus, so a later permission retry uses its
            // mApkPath.
            updateStatus = appUpdateStatus;
            AppUpdater.installApk(this, appUpdateStatus.mApkPath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkLoading(ApkLoadStatus loadStatus) {
        progressBar.setProgress(loadStatus.progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkSizeResult(ApkSizeData sizeData) {
        // A complete local apk fills the bar at once; otherwise the bar waits for download
        // progress. A size of zero or less shows "unknown".
        if (sizeData.isexist) {
            progressBar.setProgress(maxProgress);
        } else {
            progressBar.setProgress(0);
        }
        apkSizeView.setText(sizeData.getSizeMB());
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same check as the close button, so a forced update cannot be
        // dismissed either way.
        onCloseRequested();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_browser) {
            startActivity(IntentUtil.getExplorerIntent(updateStatus.mWebUrl));
        } else if (id == R.id.tv_download) {
            // ApkSizeTask may have cleared isApkFile when the remote file measured under 5 MB; in
            // that case Download opens the web page instead.
            if (updateStatus.isApkFile) {
                downloadWithNetworkCheck();
            } else {
                browserButton.callOnClick();
            }
        } else if (id == R.id.iv_close) {
            onCloseRequested();
        }
    }

    private void downloadWithNetworkCheck() {
        if (SysUtil.isWifi(this)) {
            showDownloadProgress();
        } else {
            showNetworkDialog();
        }
    }

    private void onCloseRequested() {
        // A forced update keeps the screen open with an alert; otherwise STATUS_SKIP is posted
        // before finishing.
        if (updateStatus.isForceUpDate) {
            showAlert(getResources().getString(R.string.Update_tip_forceupdate));
            return;
        }
        updateStatus.status = VersionCheckStatus.STATUS_SKIP;
        EventBus.getDefault().post(updateStatus);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribed before super.onCreate, and so before any setup the base class does there.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The executor exists only if loadApkSize ran; shutdownNow also interrupts a size task
        // that is still running.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Null when the extra is missing, which initContentView handles by finishing.
        updateStatus = (VersionCheckStatus) intent.getSerializableExtra("UPDATESTATUS");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        if (updateStatus == null) {//这种情况不正常,直接退出
            finish();
            return;
        }
        showUpdateContent();
        // Size is measured only for apk downloads; web-only updates leave the size text and bar
        // untouched.
        if (updateStatus.isApkFile) {
            loadApkSize();
        }
    }

    private void showUpdateContent() {
        if (StringUtil.isEmptyOrNull(updateStatus.mVersion_content)) {
            // The default text is written back into updateStatus, not only shown.
            updateStatus.mVersion_content = getResources().getString(R.string.default_update_content);
        }
        updateContentView.setText(updateStatus.mVersion_content);
    }

    /**
     * Package-private so ContinueDownloadCallback can call it after the Wi-Fi warning is
     * confirmed. It hides the button, so the download cannot be started twice from here.
     */
    final void showDownloadProgress() {
        downloadButton.setEnabled(false);
        downloadButton.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        AppUpdater.startDownload(updateStatus);
    }

    /**
     * 先判断本地文件是否存在，如果没有，那么获取远程文件大小
     */
    private void loadApkSize() {
        if (executor == null) {
            // Created once and reused; each call submits a new ApkSizeTask.
            executor = Executors.newCachedThreadPool();
        }
        ApkSizeTask task = new ApkSizeTask(this);
        executor.submit(task);
    }

    private void showNetworkDialog() {
        // Built once with its listener and reused on later clicks.
        if (networkDialog == null) {
            networkDialog = new WifiTipDialog(this);
            networkDialog.setListener(new ContinueDownloadCallback(this));
        }
        networkDialog.show();
    }
}
