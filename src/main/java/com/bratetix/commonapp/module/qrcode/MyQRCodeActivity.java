/*
 * Shows the user's own QR card: a full-screen background, a QR code that encodes a share link, the
 * avatar and the nickname. initData starts two tasks on a thread pool. LoadBgRunnable and
 * QrCodeRunnable each fill one bitmap of the shared codeData and post it on EventBus. onBitmapLoad
 * runs on the main thread for each post and draws whichever bitmap is ready and not yet drawn, so
 * the two results may arrive in either order. onDestroy unregisters and recycles both bitmaps.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQRCodeActivity extends BaseRouterActivity {
    private ImageView bgImage;
    private ImageView codeImage;
    private ImageView backButton;
    private ImageView avatarImage;
    private TextView nicknameText;
    /**
     * Package-private and shared with the two runnables, which create it if it is still null and
     * each set one field.
     */
    CodeBitmapData codeData;

    private ExecutorService executor;
    /**
     * These flags are set once a bitmap has been shown, so the second post does not re-layout the
     * background or reset the code image.
     */
    private boolean bgDrawn = false;
    private boolean codeDrawn = false;

    private void recycleBitmaps() {
        if (codeData == null) {
            return;
        }
        // The isRecycled checks keep a bitmap from being recycled twice.
        if (codeData.bitmap != null && !codeData.bitmap.isRecycled()) {
            codeData.bitmap.recycle();
        }
        if (codeData.bitmap1 != null && !codeData.bitmap1.isRecycled()) {
            codeData.bitmap1.recycle();
        }
    }

    /**
     * Builds the text the QR code encodes: the app's scheme URL, then action=userpage, the cached
     * userid and the role derived from user_role. QRScanActivity treats scanned text that starts
     * with this scheme URL as an app link. It is called from QrCodeRunnable on a worker thread.
     */
    final String buildShareUrl() {
        StringBuilder sb = new StringBuilder(ApiUrl.jsSchemeUrl(MyQRCodeActivity.this));
        sb.append("?action=userpage&userid=")
                .append(UserCache.getInstance().getCache().userid)
                .append("&player=")
                .append(User.genUserRole(UserCache.getInstance().getCache().user_role));
        return sb.toString();
    }

    private void loadBackgroundAsync() {
        // The pool is created on first use and shared by both tasks.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadBgRunnable(this));
    }

    private void generateCodeAsync() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new QrCodeRunnable(this));
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        codeImage = findViewById(R.id.iv_code);
        bgImage = findViewById(R.id.iv_bg);
        avatarImage = findViewById(R.id.iv_avatar);
        nicknameText = findViewById(R.id.tv_nickname);

    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_qrcode);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadBackgroundAsync();
        generateCodeAsync();
        ImageLoader.loadAvatar(MyQRCodeActivity.this, avatarImage, ApiUrl.avatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        nicknameText.setText(UserCache.getInstance().getCache().nickname);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing before super.onCreate means any EventBus posts from work started during the
        // base class's creation already find this subscriber.
        EventBus.getDefault().register(this);//订阅
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        recycleBitmaps();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapLoad(CodeBitmapData data) {
        if (data == null) {
            return;
        }
        if (!bgDrawn) {
            Bitmap bitmap = data.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bgDrawn = true;

                float sw = DisplayUtil.getDisplayMetrics(MyQRCodeActivity.this).widthPixels;

                float sh = DisplayUtil.getDisplayMetrics(MyQRCodeActivity.this).heightPixels;

                float w = bitmap.getWidth();
                float h = bitmap.getHeight();

                // showw is the height the bitmap would have if stretched to screen width. When
                // that falls short of the screen height, the image is scaled by height instead, so
                // the view always covers the screen and may overflow on the other axis. Example on
                // a 1080x1920 screen: a 1000x1000 bitmap gives showw 1080 < 1920, so the scale is
                // 1.92 and the view is 1920x1920. A 750x1334 bitmap gives showw 1920.96, which is
                // not less than 1920, so the view is 1080x1920.
                float showw = sw / w * h;
                if (showw < sh) {
                    float bil1 = sh / h;
                    int ww = (int) (w * bil1);
                    bgImage.getLayoutParams().width = ww;
                    bgImage.getLayoutParams().height = (int) sh;
                } else {
                    bgImage.getLayoutParams().width = (int) sw;
                    bgImage.getLayoutParams().height = (int) showw;
                }

                bgImage.setImageBitmap(bitmap);
            }
        }

        if (!codeDrawn) {
            Bitmap code = data.bitmap1;
            if (code != null && !code.isRecycled()) {
                codeDrawn = true;
                codeImage.setImageBitmap(code);
            }
        }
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
}
