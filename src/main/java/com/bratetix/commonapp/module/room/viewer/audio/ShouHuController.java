package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

/**
 * 电台守护 (guard) mode: the room's guard list, a web page of the room.
 */
class ShouHuController {
    final AudioPullActivity activity;

    ShouHuController(AudioPullActivity activity) {
        this.activity = activity;
    }

    void loadShouHu(String roomNumber) {
        Intent intent = new Intent();
        intent.putExtra("URL", ApiUrl.webHost + ApiUrl.guardListPath + "roomnumber=" + roomNumber
                + "&token=" + UserCache.getInstance().getCache().token);
        H5SingleActivity.start(activity, intent);
    }
}
