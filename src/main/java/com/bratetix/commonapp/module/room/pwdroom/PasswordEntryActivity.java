/*
 * Lets the user type a room password and asks RoomController for the room it belongs to. On
 * success it opens that room through WatchLiveActivity and closes itself. The background image is
 * loaded by a PasswordEntryBgLoader on a thread pool and arrives as a PwdBgBitmapData event; both
 * results come back over EventBus on the main thread. onDestroy unregisters, stops the pool and
 * recycles the bitmap this screen holds.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.module.room.WatchLiveActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Enters a password room: the password typed is looked up on the server and the room it opens is
 * entered through the room entry.
 */
public class PasswordEntryActivity extends BaseTransActivity {
    private ImageView bgImage;
    private EditText pwdEdit;
    private View enterButton;
    private View closeButton;
    /**
     * The one background event this screen accepts; onLoadBitmap ignores any other instance, and
     * onDestroy recycles its bitmap.
     */
    PwdBgBitmapData bgBitmapData;
    private ExecutorService executor;
    private RoomController roomController;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_entry);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        enterButton = findViewById(R.id.tv_enter);
        closeButton = findViewById(R.id.iv_close);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        enterButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // The loading runs off the main thread, and its result reaches the screen only through
        // onLoadBitmap.
        executor.submit(new PasswordEntryBgLoader(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.tv_enter) {
            String pwd = pwdEdit.getText().toString().trim();
            // Checked after trimming, so a password of only spaces shows the empty message and
            // sends nothing.
            if (StringUtil.isEmptyOrNull(pwd)) {
                showToast(getResources().getString(R.string.room_pwd_entry_empty));
                return;
            }
            // Created on the first tap and reused for later ones.
            if (roomController == null) {
                roomController = new RoomController(this);
            }
            roomController.requestRoomNumber(pwd);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomNumberResult(RequestRoomData data) {
        if (!data.success) {
            // The server's message is shown when there is one, otherwise the generic
            // wrong-password text.
            showToast(StringUtil.isEmptyOrNull(data.msg) ? getResources().getString(R.string.room_pwd_entry_wrong) : data.msg);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", data.roomnumber);
        WatchLiveActivity.start(this, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(PwdBgBitmapData data) {
        // Only the exact event object held in bgBitmapData is shown, and never a missing or
        // recycled bitmap.
        if (data != bgBitmapData || data.bitmap == null || data.bitmap.isRecycled()) {
            return;
        }
        bgImage.setImageBitmap(data.bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place before the base class
        // runs any creation step.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // shutdownNow interrupts a load that is still running before its bitmap is recycled
            // below.
            executor.shutdownNow();
        }
        // The image view lets go of the bitmap before it is recycled, so a recycled bitmap is not
        // drawn.
        bgImage.setImageBitmap(null);
        if (bgBitmapData != null) {
            Bitmap bitmap = bgBitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bgBitmapData = null;
        }
        super.onDestroy();
    }
}
