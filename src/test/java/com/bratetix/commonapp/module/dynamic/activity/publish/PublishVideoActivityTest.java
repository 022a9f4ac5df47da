/*
 * The test sets OssCache to Aliyun upload with a host that does not answer and writes a 1 KiB file
 * as the video. It opens PublishVideoActivity on that file and presses submit. It then checks that
 * no post reached the Store, the screen stays open, and the network-error string is shown.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.cache.OssCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

    /**
     * The video goes to the OSS host the server's config names; when that host cannot be reached
     * the upload fails, the reason is shown and no dynamic is published.
     */
    @Test
    public void unreachableOssPublishesNothing() throws Exception {
        StubServer.start();
        Store.Account me;
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001603", "123456", "Filmer", "1");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        // The OSS settings are saved before the activity is built, so the upload reads this host
        // and not one from an earlier run.
        OssCache oss = new OssCache();
        oss.upload_file_type = OssCache.VIDEO_UPLOAD_TYPE_ALIYUN;
        oss.upload_file_aliyun_oss_domain = "http://oss.live.example";
        oss.upload_file_aliyun_oss_name = "videos";
        oss.upload_file_aliyun_access_id = "id";
        oss.upload_file_aliyun_access_key = "key";
        OssCache.saveCache(RuntimeEnvironment.getApplication(), oss);
        // The file only needs to exist with some bytes. Its content, 1024 zero bytes, is never
        // inspected.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        int posts = Store.get().posts.size();

        Intent intent = new Intent().putExtra("VIDEOPATH", video.getPath());
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        // Polls for up to about 10 s until any toast appears, since the failure is reported only
        // by a toast.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(posts, Store.get().posts.size());
        // Not finishing shows that the failed upload left the user on the publish screen.
        assertFalse(activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.module_base_net_exception),
                ShadowToast.getTextOfLatestToast());
    }
}
