/*
 * Drives the anchor's start-show form through Robolectric. Each test opens a fresh
 * StartShowActivity with open(), which first sets the cached user and the location permissions.
 * The test then taps views and checks either the intent the form starts next or the dialogs it
 * shows. Started intents are read from the activity's shadow, which hands each one out once. The
 * list test starts StubServer and polls the main looper until a dialog's list fills. The location
 * test counts LocationStatus posts on the default EventBus.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.amap.LocationStatus;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.server.StubServer;

/**
 * A verified user fills the start form and starts: the settings go on to PlayLiveActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShowActivityTest {

    @Test
    public void startGoesOnWithTheSettings() {
        StartShowActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("Evening songs");
        // Tapping the password toggle once is expected to send ROOMPWD as "1" with the start.
        activity.findViewById(R.id.tv_pwd).performClick();
        activity.findViewById(R.id.tv_startshow).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Evening songs", next.getStringExtra("TITLE"));
        assertEquals("1", next.getStringExtra("ROOMPWD"));
        // The fallback is -1, so a missing MODE2 extra fails here instead of reading as 0.
        assertEquals(0, next.getIntExtra("MODE2", -1));
    }

    /**
     * A cover picked from 相册 goes on with the start (native graphics decode the picked photo).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedCoverGoesOnWithTheStart() throws Exception {
        StartShowActivity activity = open();
        // Tapping the cover opens a dialog whose tv_dcim choice starts a picker for a result. That
        // request intent is kept so the answer can be routed back to it.
        activity.findViewById(R.id.iv_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("cover", ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // Native graphics mode lets compress write a real 8 by 8 JPEG file that the activity
            // can then decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the file's URI back as a successful answer to that picker request, as if a photo
        // had been chosen.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(R.id.tv_startshow).performClick();

        assertEquals(photo.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("COVERPATH"));
    }

    @Test
    public void emptyTitleStaysOnTheForm() {
        StartShowActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("");
        activity.findViewById(R.id.tv_startshow).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The tabs lead to the voice show's and the game show's start forms.
     */
    @Test
    public void tabsOpenVoiceAndGameForms() {
        StartShowActivity activity = open();
        activity.findViewById(R.id.tv_voiceshow).performClick();
        assertEquals(StartVoiceShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A new activity is opened so the second tap acts on an untouched form rather than on one
        // that has already started the voice form.
        activity = open();
        activity.findViewById(R.id.tv_gameshow).performClick();
        assertEquals(StartGameShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 添加标签 and 选择游戏 list the server's tags and games.
     */
    @Test
    public void tagAndGameListsLoad() throws InterruptedException {
        // The tag and game lists come from the server, so it must be running before the form
        // opens.
        StubServer.start();
        StartShowActivity activity = open();
        activity.findViewById(R.id.tv_addtag).performClick();
        // The list fills asynchronously, so awaitItems polls until the adapter has rows.
        awaitItems(ShadowDialog.getLatestDialog().findViewById(R.id.rv_taglist));
        // Closing the tag dialog leaves the game dialog as the only one open when the latest
        // dialog is fetched.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.tv_addgame).performClick();
        awaitItems(ShadowDialog.getLatestDialog().findViewById(R.id.rv_gamelist));
    }

    /**
     * 显示位置 shows the location again and asks for it once more.
     */
    @Test
    public void locationTapAsksForTheLocationAgain() {
        StartShowActivity activity = open();
        LocationAsks asked = new LocationAsks();
        // Location display is turned off first, and the subscriber is registered only after that
        // tap, so the count covers just the ask made by tapping tv_location.
        activity.findViewById(R.id.iv_disablelocation).performClick();
        EventBus.getDefault().register(asked);
        try {
            activity.findViewById(R.id.tv_location).performClick();
            // Runs posted main-thread work so the event and the text update happen before the
            // asserts.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps the subscriber off the shared bus for later tests,
            // even if the tap throws.
            EventBus.getDefault().unregister(asked);
        }
        assertEquals("火星", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(1, asked.count);
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 seconds. Each pass runs main-looper work
     * so posted adapter updates land. The adapter must already be set, and the final assert fails
     * if no rows came.
     */
    private static void awaitItems(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    private static StartShowActivity open() {
        // Every test opens through here, so the cached verify value and the permissions are in
        // place before setup() runs create, start and resume.
        UserCache.getInstance().getCache().person_verify = "3";
        // Location is already allowed, so no permission screen comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(StartShowActivity.class).setup().get();
    }

    /**
     * Counts the location starts the screen asks for.
     */
    public static class LocationAsks {
        int count;

        /**
         * EventBus calls this public method for each LocationStatus posted while the object is
         * registered.
         */
        @Subscribe
        public void onLocationStatus(LocationStatus status) {
            count++;
        }
    }
}
