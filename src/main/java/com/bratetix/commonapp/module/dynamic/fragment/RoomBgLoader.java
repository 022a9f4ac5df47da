/*
 * Decodes the room_common_bg drawable into the fragment's backgroundBitmap, then posts a
 * ScreenBgBitmapData event. The post comes after the assignment, so subscribers that read the
 * field find the new bitmap.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class RoomBgLoader implements Runnable {

    final DynamicFragment owner;

    RoomBgLoader(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void run() {
        owner.backgroundBitmap = BitmapUtil.resToBitmap(owner.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
