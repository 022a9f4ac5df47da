/*
 * Records a voice introduction on the profile edit screen and checks that the recording is
 * uploaded and that its length and name land in the account's profile on the stub server. The test
 * logs in a fresh account and saves an OSS cache set to the API upload type. It grants the
 * microphone permission, clicks the voice row once to start and again to stop, and confirms the
 * save dialog. It reuses EditInfoActivityTest.waitFor for the server round trip.
 */
package com.bratetix.commonapp.module.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.cache.OssCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditInfoVoiceTest {

    /**
     * The voice row records; stopping it offers to save, and the saved recording is uploaded and
     * its name and length are saved in the profile.
     */
    @Test
    public void recordedVoiceIntroIsSaved() throws InterruptedException, IOException {
        StubServer.start();
        Store.Account me;
        // The account is added while the store's monitor is held, as in the other tests that
        // change the store.
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001712", "123456", "Singer", "2");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);
        OssCache oss = new OssCache();
        // Picks the API upload type and gives it the radio upload address, then saves this cache
        // in the application before the activity is built.
        oss.upload_file_type = OssCache.VIDEO_UPLOAD_TYPE_API;
        oss.upload_file_api_radio_address = "http://live.example/v4/upload_radio?";
        OssCache.saveCache(RuntimeEnvironment.getApplication(), oss);
        // RECORD_AUDIO is granted to the application before the activity exists, so the first
        // click finds it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        activity.findViewById(R.id.ll_voice).performClick();
        // The recorder of the test device writes nothing, so the recording is put in its place.
        try (FileOutputStream out = new FileOutputStream(activity.voiceSavePath)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Advances the main looper's clock by five seconds between start and stop; the radio_time
        // of "5" checked below depends on this span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The second click on the same row stops the recording and brings up the save dialog.
        activity.findViewById(R.id.ll_voice).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.tv_save_voice).performClick();

        // radio_time appearing in the profile marks the server's save as done, so the values are
        // read only after it.
        EditInfoActivityTest.waitFor(() -> me.profile.get("radio_time") != null);
        assertEquals("5", me.profile.get("radio_time"));
        // radio_intro is checked only to be non-empty, not for a particular value.
        assertTrue(!me.profile.get("radio_intro").isEmpty());
    }
}
