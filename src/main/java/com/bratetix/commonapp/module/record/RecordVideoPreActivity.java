/*
 * Shows no layout of its own; it asks for camera and microphone permission and, when both are
 * granted, opens the recording screen, passing on the "from" extra, then finishes.
 * PermissionObserver receives the result and calls back into launchRecordActivity, showToast and
 * finish.
 */
package com.bratetix.commonapp.module.record;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class RecordVideoPreActivity extends BaseTransActivity {
    private String from;
    private RxPermissions rxPermissions;

    @Override
    protected void initLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            this.from = intent.getStringExtra("from");
        }
    }

    /**
     * Reuses a given intent, keeping its extras, and only retargets it at this class; a null
     * intent gets a fresh one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, RecordVideoPreActivity.class);
        } else {
            intent.setClass(context, RecordVideoPreActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        rxPermissions = new RxPermissions(this);
        requestPermissions();
    }

    private void requestPermissions() {
        String[] requestP = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // RxPermissions emits one Boolean, true only if every requested permission is granted.
        rxPermissions.request(requestP).subscribe(new PermissionObserver(RecordVideoPreActivity.this));

    }

    /**
     * Package-private so PermissionObserver can call it; finishing after the launch removes this
     * invisible step from the back stack.
     */
    final void launchRecordActivity() {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        ActivityRouter.getRoute("RECORDVIDEOACTIVITY").startActivity(RecordVideoPreActivity.this, intent);
        finish();
    }

}
