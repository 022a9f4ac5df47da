/*
 * Runs on a worker thread and decodes the login background drawable into the activity's shared
 * holder. It reuses a bitmap that is already there and not recycled, then posts the holder so the
 * activity's main-thread subscriber can show it.
 */
package com.bratetix.commonapp.module.login.protect;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoadBitmapTask implements Runnable {


    final AccountProtectActivity owner;

    LoadBitmapTask(AccountProtectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.bitmapHolder == null) {
            owner.bitmapHolder = new BitmapData();
        }
        Bitmap tmp = owner.bitmapHolder.bitmap;
        if (tmp == null || tmp.isRecycled()) {
            tmp = BitmapUtil.resToBitmapHD(owner.getResources(), R.drawable.mobile_login_bg);
            owner.bitmapHolder.bitmap = tmp;
        }
        EventBus.getDefault().post(owner.bitmapHolder);
    }

}
