/*
 * Every share call posts, on the default EventBus, a ShareStatusData with status CANCEL. The
 * constructor, init, activity binding, content setters, activity results and release do nothing,
 * so no call order is required.
 */
package com.bratetix.lsp.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonbase.event.ShareStatusData;

import org.greenrobot.eventbus.EventBus;

/**
 * Stands in for the third-party share SDKs (QQ, WeChat), which are not part of the build. The
 * content setters keep nothing; a share answers on the bus as one the user cancelled.
 */
public class ShareManager {

    public ShareManager(Application application) {
    }

    public void init() {
    }

    public void bindActivity(Activity activity) {
    }

    public void setIconRes(int iconRes) {
    }

    public void setShareContent(String link, String title, String desc, String iconUrl) {
    }

    /**
     * type: 0 QQ, 2 WeChat, as the callers pass them.
     */
    public void share(int type) {
        // The type is never read, so QQ, WeChat or any other value all produce the same cancelled
        // answer.
        ShareStatusData data = new ShareStatusData();
        data.status = ShareStatusData.CANCEL;
        EventBus.getDefault().post(data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
