/*
 * Shows a confirm dialog for an incoming one-to-one invite. start points the given intent at this
 * class, and readIntent keeps its extraMap. loadData builds the dialog, whose OK button opens
 * PlayLiveActivity with that value. Every way the dialog can close, OK included, passes through
 * the dismiss listener, which finishes this activity.
 */
package com.bratetix.commonapp.widget.activity.notify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.room.PlayLiveActivity;

/**
 * 推送来的一对一视频邀请（屏幕亮着时）：询问是否接受，接受后转去通话页
 * The push's "extraMap" is handed on unchanged; any way of closing the prompt ends the screen.
 */
public class NotifyActivity extends BaseTransActivity {

    private String extraMap;

    /**
     * From a context that may not be an activity (a push receiver).
     */
    public static void start(Context context, Intent intent) {
        // setClass replaces any target the intent had and keeps its extras.
        intent.setClass(context, NotifyActivity.class);
        if (!(context instanceof Activity)) {
            // Android requires this flag when an activity is started from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        extraMap = intent.getStringExtra("extraMap");
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.module_smack_room_1v1)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh intent, so only extraMap is passed on and the push's other
                        // extras are not.
                        Intent intent = new Intent();
                        intent.putExtra("extraMap", extraMap);
                        PlayLiveActivity.start(NotifyActivity.this, intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // AlertDialog buttons dismiss the dialog after their click, so this also
                        // runs after OK, once PlayLiveActivity has been started.
                        finish();
                    }
                })
                .show();
    }
}
