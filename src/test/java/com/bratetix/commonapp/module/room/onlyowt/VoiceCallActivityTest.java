/*
 * Drives a VoiceCallActivity through one call in Robolectric. The activity is built from an intent
 * carrying the peer's id, User, ticket and room number. Its float button must start
 * AudioRoomFloatService with the peer's nickname, AudioRoomManager's backToRoom must relaunch the
 * call screen in MODE_BACK, and the hang-up must finish it. All three steps run in order on the
 * same activity instance.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomFloatService;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.pojo.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In a voice call with Mia the call shrinks to the float window, is opened again from it, and
 * ends with the hang-up.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallActivityTest {

    @Test
    public void callGoesToFloatWindowAndBack() {
        User mia = new User();
        mia.userid = "10003";
        mia.nickname = "Mia";
        Intent intent = new Intent().putExtra("USERID", mia.userid).putExtra("USERINFO", mia)
                .putExtra("TICKETID", "t1").putExtra("ROOMNUMBER", "900001");
        VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class, intent).create().get();
        // Runs the work the screen posted to the main looper during create, so its views and
        // listeners are ready before the clicks.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();

        call.findViewById(R.id.iv_call_float).performClick();
        // getNextStartedService consumes the recorded start, so a later call would see only newer
        // starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AudioRoomFloatService.class.getName(), service.getComponent().getClassName());
        assertEquals("Mia", service.getStringExtra("NAME"));

        AudioRoomManager.getInstance().backToRoom(app);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(VoiceCallActivity.MODE_BACK, back.getIntExtra("MODE", 0));

        call.findViewById(R.id.tv_call_hangup).performClick();
        assertTrue(call.isFinishing());
    }
}
