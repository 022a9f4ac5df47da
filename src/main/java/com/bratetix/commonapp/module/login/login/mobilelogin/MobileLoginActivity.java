/*
 * Phone-and-password login screen built on the base class's setup hooks. afterOnCreate starts a
 * background decode of the backdrop on a cached thread pool and creates the LoginManager. Results
 * come back as EventBus events delivered on the main thread: BitmapData sets the background,
 * LoginData drives the progress dialog, errors and input tips, and NotifyUserData closes the
 * screen. onDestroy stops the pool, recycles the bitmap and unregisters from EventBus.
 */
package com.bratetix.commonapp.module.login.login.mobilelogin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.login.login.LoginData;
import com.bratetix.commonapp.module.login.login.LoginManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobileLoginActivity extends BaseTitleActivity {

    private TextView loginTextView;
    private TextView registTextView;
    private TextView forgetTextView;
    private EditText mobileEdit;
    private EditText pwdEdit;
    private ImageView bgImage;
    private ImageView backImage;

    /**
     * Package-private so BitmapLoadTask can create and fill it from the worker thread. It is null
     * until the task first runs, and set back to null by recycleBitmapData.
     */
    BitmapData bitmapData;
    /**
     * Created lazily in loadBackground; shut down and cleared in onDestroy, so a later
     * loadBackground would build a new pool.
     */
    private ExecutorService executor;
    private LoginManager loginManager;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mobile_login);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        loginTextView = (TextView) findViewById(R.id.tv_login);
        registTextView = (TextView) findViewById(R.id.tv_regist);
        forgetTextView = (TextView) findViewById(R.id.tv_forget);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        backImage = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // The layout must provide iv_back, while the three text links are treated as optional.
        backImage.setOnClickListener(this);
        if (registTextView != null) {
            registTextView.setOnClickListener(this);
        }
        if (loginTextView != null) {
            loginTextView.setOnClickListener(this);
        }
        if (forgetTextView != null) {
            forgetTextView.setOnClickListener(this);
        }
    }

    @Override
    protected void onInitComplete() {
        super.onInitComplete();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The background load is started before the manager exists; clicks stay ignored until
        // initLoginManager has run.
        loadBackground();
        initLoginManager();
    }

    private void initLoginManager() {
        if (loginManager == null) {
            loginManager = new LoginManager(getApplication());
        }
    }


    @Override
    public void onClick(View v) {
        // Drops every click, back included, until the manager exists, and the base class's click
        // handling is skipped as well.
        if (loginManager == null) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_regist:
                ActivityRouter.getRoute("REGISTACTIVITY").startActivity(this, null);
                break;
            case R.id.tv_login:
                // Sends the raw field text with no trimming or checks on this side.
                loginManager.loginWithPassword(mobileEdit.getText().toString(), pwdEdit.getText().toString());
                break;
            case R.id.tv_forget:
                ActivityRouter.getRoute("FORGETACTIVITY").startActivity(this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before any creation work
        // in the base class.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    private void loadBackground() {
        // Without the background view there is nothing to show, so no thread is started.
        if (bgImage == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // The task writes bitmapData on the worker thread and posts it; onLoadBitmap then applies
        // it on the main thread.
        Runnable task = new BitmapLoadTask(this);
        executor.submit(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData event) {
        if (event == null) {
            return;
        }
        Bitmap bitmap = event.bitmap;
        // Skips a bitmap that was recycled, for example by onDestroy, between posting and
        // delivery.
        if (bitmap != null && !bitmap.isRecycled()) {
            bgImage.setImageBitmap(bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginData event) {
        // Status 0 opens the progress dialog. 1 to 4 close it, with 1, 2 and 3 also showing
        // network, parse and API errors (3 with the server message). 5 and 6 only show the account
        // and password tips. Any other value is ignored.
        switch (event.status) {
            case 0:
                showProgress();
                break;
            case 1:
                dismissProgress();
                showNetError();
                break;
            case 2:
                dismissProgress();
                showJsonError();
                break;
            case 3:
                dismissProgress();
                showApiError(event.msg);
                break;
            case 4:
                dismissProgress();
                break;
            case 5:
                showToast(getResources().getString(R.string.Login_tip_account));
                break;
            case 6:
                showToast(getResources().getString(R.string.Login_tip_password));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping the pool interrupts a decode that may still be running, before the bitmap it
        // would use is recycled.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        // Recycles the decoded image and drops the holder together with the screen.
        recycleBitmapData();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void recycleBitmapData() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(NotifyUserData event) {
        finish();
    }
}
