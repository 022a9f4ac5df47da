/*
 * Checks the auto-invite setting screen's video upload. After the app config is loaded from the
 * stub server, the test feeds a picked video file in as an activity result. The file is stored in
 * the store's object map and its key sent on, which sets the account's invite_video_pass to "1".
 * setUp logs in a fresh account before each test, and waitFor waits for the server's update.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.core.config.loader.ConfigManager;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.cache.OssCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stub.server.VerifyHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AutoInviteSettingActivityTest {
    /**
     * The Robolectric application, shared by the cache, the helper and the files the test writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Store.Account me;

    /**
     * Pumps the main looper up to 200 times with 50 ms sleeps, about 10 seconds, and returns
     * quietly on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001802", "123456", "Anchor", "2");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        // The cached login and the helper's token are both set, so the upload and the server
        // update are made as this account.
        HttpHelper.getInstance(app).setToken(login.token);
    }

    /**
     * The config loaded at start names the upload way and the OSS bucket; a picked invite video
     * is put into that bucket and its object key goes to the server, which puts it under review.
     */
    @Test
    public void pickedVideoGoesToTheBucketThenUnderReview() throws Exception {
        // Loads the config with a null argument; the OSS domain turning up in OssCache below is
        // the sign the load finished.
        new ConfigManager(app).load(null);
        waitFor(() -> OssCache.getCache(app).upload_file_aliyun_oss_domain != null);
        // The activity is started with an AUTHSTATUS extra; an empty AuthStatusResponse is all
        // this test gives it.
        Intent start = new Intent(app, AutoInviteSettingActivity.class).putExtra("AUTHSTATUS", new AuthStatusResponse());
        AutoInviteSettingActivity activity = Robolectric.buildActivity(AutoInviteSettingActivity.class, start).setup().get();
        File video = new File(app.getCacheDir(), "invite.mp4");
        byte[] bytes = "invite video".getBytes("UTF-8");
        // Writes a short known byte string as the video, so the stored object can be compared byte
        // for byte.
        Files.write(video.toPath(), bytes);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(video.getPath());

        // Delivers the pick straight to onActivityResult with request code 0x11 and the path list
        // under VIDEOS.
        activity.onActivityResult(0x11, Activity.RESULT_OK, new Intent().putStringArrayListExtra("VIDEOS", picked));
        waitFor(() -> "1".equals(me.profile.get("invite_video_pass")));

        assertEquals("1", me.profile.get("invite_video_pass"));
        // The first of the values VerifyHandler recorded for this account is the object key the
        // screen sent.
        String key = VerifyHandler.invites.get(me.id)[0];
        assertNotNull(Store.get().objects.get(key));
        // The stored object must hold exactly the bytes written, so the file was uploaded
        // unchanged.
        assertArrayEquals(bytes, Store.get().objects.get(key));
    }
}
