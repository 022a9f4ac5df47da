/*
 * Tests seat management in a host's voice room. Each test brings up the host screen and its
 * RoomService in order, seeding the login first, and waits until the server has put a follower in
 * the screen's wait list; hostWithSamSeated also waits for the show to start and seats that
 * follower from the wait list. The tests then lock, mute and free the seat, send a red pack and
 * check the balance, finish the show and read the viewer count passed to the summary, or measure
 * where the wait list sits. tearDown releases the service singleton and waits until both host
 * accounts have left their rooms, so the next test starts with the room empty.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.live.entity.MicStatusInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Mia hosts her voice room with Sam, her follower, played by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPushSeatTest {

    @After
    public void tearDown() throws InterruptedException {
        // Released first, so the host leaves the room before the wait loop starts.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
        // the relay takes the hosts' leave before the next test's host comes in
        Store store = Store.get();
        // Up to 200 rounds of 25 ms, about 5 seconds, while either host is still listed among its
        // own room's viewers.
        for (int i = 0; i < 200 && (hostIn(store, "13800000002") || hostIn(store, "13800000003")); i++) {
            Thread.sleep(25);
        }
    }

    /**
     * True while the Store lists the account as a viewer of its own room.
     */
    private static boolean hostIn(Store store, String mobile) {
        Store.Account host = store.byMobile(mobile);
        return store.roomOf(host).viewers.contains(host.id);
    }

    /**
     * Mia opens her voice room: Sam, who follows her and is not on, is played by the stand-in and
     * waits for a seat; 排麦's 抱上麦 seats him. Her red pack costs her its total and waits in the
     * room to be opened, beside the one she left there before.
     */
    @Test
    public void waitingUserSeatedAndRedPackSent() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account mia = store.byMobile("13800000003");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = mia.id;
        cache.usernumber = mia.haoma;
        cache.nickname = mia.nickname();
        // Seeded so the screen starts with the Store balance; the red-pack check compares the
        // screen's balance with the Store's.
        cache.balance = String.valueOf(mia.balance);
        cache.token = store.issueToken(mia);
        Intent intent = new Intent().putExtra("ROOMNUMBER", mia.haoma).putExtra("MODE2", 1);
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).create().visible().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> host.userInfo != null);
        Robolectric.buildService(RoomService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // The wait list is filled from the server after the service starts; the wait ends once it
        // is non-null and holds at least one follower.
        await(() -> host.micStatus.waitusers != null && !host.micStatus.waitusers.isEmpty());

        host.findViewById(R.id.tv_audio_micwait).performClick();
        RecyclerView list = host.findViewById(R.id.rv_list);
        // measure(0, 0) measures with both specs unspecified; the layout then gives the list 320
        // by 200, so the first row is attached and getChildAt(0) returns it instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 200);
        list.getChildAt(0).findViewById(R.id.tv_status).performClick();
        String samId = store.byMobile("13800000004").id;
        // The first seat, index 0, must hold the account that was waiting, by id.
        await(() -> host.micStatus.users.get(0) != null && samId.equals(host.micStatus.users.get(0).userid));

        // Taken after the seating and before the pack is sent, so only the pack's total is
        // counted.
        long before = mia.balance;
        ViewGroup packs = host.findViewById(R.id.redpackFL);
        // The room already holds one pack, so the count must rise from 1 to 2 after the send.
        await(() -> packs.getChildCount() == 1);
        host.findViewById(R.id.tv_audio_redpack).performClick();
        ((EditText) host.findViewById(R.id.et_total)).setText("100");
        ((EditText) host.findViewById(R.id.et_count)).setText("2");
        host.findViewById(R.id.tv_confirm).performClick();
        await(() -> packs.getChildCount() == 2);
        // userInfo.balance is a String; with a total of 100 it must read the start minus 100, for
        // example "900" from 1000, so the pack cost its total and nothing more.
        assertEquals(String.valueOf(before - 100), host.userInfo.balance);
    }

    /**
     * 麦位管理 offers what the seat's state is not: 解锁 once locked; 禁麦 shows Sam's mic off on his
     * seat and 抱下麦 frees it.
     */
    @Test
    public void seatManagedFromItsState() throws Exception {
        AudioPushActivity host = hostWithSamSeated();
        host.findViewById(R.id.tv_audio_micmanage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mic_lock).performClick();
        // Polls the first seat's status in the screen's micStatus until MicStatusInfo.isLock
        // reports it locked.
        await(() -> MicStatusInfo.isLock(host.micStatus.status.get(0)));
        // Cancelling the dialog and opening the manager again builds a fresh dialog, whose lock
        // button must now offer unlock.
        ShadowDialog.getLatestDialog().cancel();
        host.findViewById(R.id.tv_audio_micmanage).performClick();
        // Kept so the mute and move clicks below go to this dialog and not to any later one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.micmanage_txt_unlock),
                ((TextView) dialog.findViewById(R.id.tv_mic_lock)).getText().toString());

        String samId = host.micStatus.users.get(0).userid;
        dialog.findViewById(R.id.tv_mic_mute).performClick();
        // Mute is checked on the seat view for the seated account's id, read from the seat before
        // it is freed.
        await(() -> host.audioSeatView.isMuted(samId));
        dialog.findViewById(R.id.tv_mic_move).performClick();
        // Moving the account off frees the first seat in the screen's micStatus.
        await(() -> host.micStatus.users.get(0) == null);
    }

    /**
     * Ending the show, the summary counts Sam, who came in.
     */
    @Test
    public void summaryCountsViewers() throws Exception {
        AudioPushActivity host = hostWithSamSeated();
        host.finish();
        // finish() starts the summary at once; its VIEWERCOUNT extra is a String and must be "1"
        // for the one account that came in.
        assertEquals("1", shadowOf(host).getNextStartedActivity().getStringExtra("VIEWERCOUNT"));
    }

    /**
     * 排麦's list, still open after Sam is seated, lies on its own ground above the bottom row
     * (发红包), not over its words.
     */
    @Test
    public void micWaitListAboveBottomRow() throws Exception {
        AudioPushActivity host = hostWithSamSeated();
        // Drains the main looper so pending layout passes run before window positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = host.findViewById(R.id.micWaitUserRL);
        int[] listAt = new int[2], rowAt = new int[2];
        list.getLocationInWindow(listAt);
        host.findViewById(R.id.tv_audio_redpack).getLocationInWindow(rowAt);
        // In window coordinates the list's bottom edge (its top plus height) must not pass the top
        // of the red-pack button, and the list must be shown.
        assertTrue(list.isShown() && listAt[1] + list.getHeight() <= rowAt[1]);
        // The list's first child must carry a background, so the list is not drawn straight over
        // what lies beneath it.
        assertNotNull(list.getChildAt(0).getBackground());
    }

    /**
     * Mia hosts her room (its show started) and has seated Sam from 排麦.
     */
    private static AudioPushActivity hostWithSamSeated() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account mia = store.byMobile("13800000003");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = mia.id;
        cache.usernumber = mia.haoma;
        cache.nickname = mia.nickname();
        cache.token = store.issueToken(mia);
        Intent intent = new Intent().putExtra("ROOMNUMBER", mia.haoma).putExtra("MODE2", 1);
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).create().visible().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> host.userInfo != null);
        Robolectric.buildService(RoomService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // showStarted is read by name through ReflectionHelpers; the wait needs both the started
        // show and a non-empty wait list.
        await(() -> ReflectionHelpers.<Boolean>getField(host, "showStarted")
                && host.micStatus.waitusers != null && !host.micStatus.waitusers.isEmpty());
        host.findViewById(R.id.tv_audio_micwait).performClick();
        RecyclerView list = host.findViewById(R.id.rv_list);
        // Measured with unspecified specs and laid out at 320 by 200, so the wait list's first row
        // is attached and can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 320, 200);
        list.getChildAt(0).findViewById(R.id.tv_status).performClick();
        // Returns once any account holds the first seat; callers that need the id read it from
        // there.
        await(() -> host.micStatus.users.get(0) != null);
        return host;
    }

    /**
     * Polls up to 400 rounds of 25 ms, about 10 seconds, draining the main looper between checks,
     * then asserts the condition once more.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
