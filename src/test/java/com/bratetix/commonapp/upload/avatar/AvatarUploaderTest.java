/*
 * Drives the avatar and voice uploads against the stub server for a logged-in account, then polls
 * the main looper until the result shows up. Each test registers an account in the Store and saves
 * a UserCache with its token. It hands the same token to HttpHelper, which carries it on the
 * upload requests. The uploader is then called, and the test waits up to 200 rounds of idle plus a
 * 25 ms sleep, about five seconds, for the cached avatar time or the bus event to change.
 */
package com.bratetix.commonapp.upload.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UpLoadVoiceApiData;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploaderTest {
    /**
     * Written by onVoice when the answer comes on the bus and read by the polling loop; it stays
     * null until then, which is what ends the wait.
     */
    UpLoadVoiceApiData voiceResult;

    @Subscribe
    public void onVoice(UpLoadVoiceApiData data) {
        voiceResult = data;
    }

    /**
     * An uploaded avatar is kept on the server as the user's, and its new time reaches the user
     * cache, so the avatar URL changes.
     */
    @Test
    public void uploadChangesAvatar() throws Exception {
        StubServer.start();
        Store.Account me = Store.get().addAccount("13900001441", "123456", "Me", "1");
        // Kept so the change can be seen: the loop below stops as soon as the cached
        // update_avatar_time no longer equals this value.
        long before = me.avatarTime;
        UserCache cache = new UserCache();
        cache.userid = me.id;
        cache.update_avatar_time = String.valueOf(before);
        cache.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        File picture = File.createTempFile("avatar", ".jpg");
        // A few bytes are enough, because the test checks that the server keeps the file, not what
        // it holds.
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});

        new AvatarUploader(RuntimeEnvironment.getApplication()).upload(null, picture.getPath(), false);
        // Each round idles the main looper so posted callbacks run, then sleeps to give the
        // network thread time; if the time never changes, the loop ends after 200 rounds and the
        // assertions below fail.
        for (int i = 0; i < 200 && String.valueOf(before).equals(UserCache.getInstance().getCache().update_avatar_time); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertNotEquals(before, me.avatarTime);
        assertEquals(String.valueOf(me.avatarTime), UserCache.getInstance().getCache().update_avatar_time);
        // The stub server keeps uploads in a stub-uploads folder under the temp directory, at the
        // relative path it records as avatar_path in the account profile.
        File kept = new File(new File(System.getProperty("java.io.tmpdir"), "stub-uploads"), me.profile.get("avatar_path"));
        assertTrue(kept.exists());
    }

    /**
     * A voice sent by api reaches the server's radio address, and the name it is kept under comes
     * back on the bus.
     */
    @Test
    public void voiceUploadByApiPostsTheKeptName() throws Exception {
        StubServer.start();
        Store.Account me = Store.get().addAccount("13900006603", "123456", "Singer", "1");
        UserCache cache = new UserCache();
        cache.userid = me.id;
        cache.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        File voice = File.createTempFile("intro", ".mp3");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});

        // Registered only around the upload and unregistered right after, so this test object does
        // not stay on the shared default bus.
        EventBus.getDefault().register(this);
        new AvatarUploader(RuntimeEnvironment.getApplication()).uploadVoiceByApi(null, voice.getPath(), ApiUrl.apiHost + "v4/upload_radio?");
        for (int i = 0; i < 200 && voiceResult == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        EventBus.getDefault().unregister(this);

        assertNotNull(voiceResult);
        // The kept name is built from the radio folder, the account id and an underscore, so the
        // prefix ties the file to this account.
        assertTrue(voiceResult.tempname.startsWith("upload/radio/" + me.id + "_"));
    }
}
