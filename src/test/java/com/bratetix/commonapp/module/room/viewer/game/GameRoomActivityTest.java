/*
 * Drives the game room screen end to end against an in-process stub server. Each test logs an
 * account into the user cache and walks from the personal function list through the room entry to
 * GameRoomActivity. It then starts the RoomService the room asked for, acts on the screen, and
 * checks both the views and the stub Store's account and room records. Waiting is done by polling:
 * the main looper is idled between short sleeps so that server replies posted to the main thread
 * get run.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Tester opens Lily's game room from the personal function list, is welcomed by the room and sends
 * a fly message, which the room server charges and the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomActivityTest {

    @After
    public void tearDown() {
        // Releases the instance getInstance returns, if there is one, so the next test's enter
        // builds a fresh service instead of finding the last room's.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void enterGameRoomAndSendFlyMessage() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account lily = store.byMobile("13800000002");
        GameRoomActivity room = enter(tester, lily.haoma);

        View welcome = room.findViewById(R.id.tv_gameroom_welcome);
        await(() -> welcome.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) welcome).getText().toString().contains(lily.nickname()));

        // Read before sending so the check after can expect exactly 100 less; the balance lives on
        // the stub Store's account, which the server changes.
        long balance = tester.balance;
        ((CheckBox) room.findViewById(R.id.cb_room_fly)).setChecked(true);
        ((EditText) room.findViewById(R.id.et_room_content)).setText("hello game");
        room.findViewById(R.id.tv_room_send).performClick();

        RecyclerView list = room.findViewById(R.id.rv_msg);
        await(() -> lastLine(list).contains("hello game"));
        await(() -> tester.balance == balance - 100);
    }

    @Test
    public void flyMessageWithoutBalanceIsRefused() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account sam = store.byMobile("13800000004");
        Store.Account lily = store.byMobile("13800000002");
        // 50 is below the 100 the first test sees charged for a fly message, so the server is
        // expected to refuse and leave the balance at 50.
        sam.balance = 50;
        GameRoomActivity room = enter(sam, lily.haoma);

        ((CheckBox) room.findViewById(R.id.cb_room_fly)).setChecked(true);
        ((EditText) room.findViewById(R.id.et_room_content)).setText("no coins");
        room.findViewById(R.id.tv_room_send).performClick();

        RecyclerView list = room.findViewById(R.id.rv_msg);
        // The refusal comes back as the last line of the message list, not as a dialog.
        await(() -> lastLine(list).contains("余额不足"));
        assertEquals(50, sam.balance);
    }

    /**
     * The room's owner makes a user of the room an admin from the manage dialog.
     */
    @Test
    public void ownerMakesUserAdmin() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        Store.Account tester = store.byMobile("13800000001");
        // Lily enters her own room, so she is its owner and her card options on a user offer
        // managing them.
        GameRoomActivity room = enter(lily, lily.haoma);

        // Opens the card options for Tester directly; the latest dialog is then the one whose
        // set-admin row is clicked.
        room.handleCardOption(tester.id, false, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.setadminLL).performClick();
        // the room's admins as the server lists them
        ArrayList<String> admins = new ArrayList<>();
        // Polls the admin list as the server reports it: up to 40 rounds of 100 ms, about 4 s,
        // stopping once Tester's id is in it; idling the main looper lets a loaded result reach
        // the list.
        for (int i = 0; i < 40 && !admins.contains(tester.id); i++) {
            room.roomDataHelper.loadAdmins(admins, lily.haoma);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(admins.contains(tester.id));
    }

    /**
     * Logs in, taps the "gameroom" function (its url is the room number), goes through the room
     * entry to the game room and lets the system start the RoomService it asks for.
     */
    private GameRoomActivity enter(Store.Account account, String roomNumber) throws Exception {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // A bare Activity serves only as the context openItem starts from, so the intent it starts
        // can be read back from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "gameroom";
        item.url = roomNumber;
        PersonalFunctionManager.openItem(home, item);
        Intent entryIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), entryIntent.getComponent().getClassName());

        ActivityController<WatchLiveActivity> entryController = Robolectric.buildActivity(WatchLiveActivity.class, entryIntent);
        // the manifest gives the entry a translucent framework theme, which an AppCompat screen refuses
        entryController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        WatchLiveActivity entry = entryController.create().get();
        // The entry starts the game room only after its own setup work, so that start is awaited
        // rather than read at once.
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(GameRoomActivity.class.getName(), intent.getComponent().getClassName());

        GameRoomActivity room = Robolectric.buildActivity(GameRoomActivity.class, intent).setup().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> room.userInfo != null);
        // Robolectric records the service start the room asks for but does not run it; the test
        // builds the service from that recorded intent and delivers one start command.
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Entry counts as done only when the stub server lists the account among the room's
        // viewers, so every test acts on a joined room.
        await(() -> Store.get().roomOf(Store.get().byNumber(roomNumber)).viewers.contains(account.id));
        return room;
    }

    private static String lastLine(RecyclerView list) {
        // An unset adapter counts as empty and gives an empty string, which the waits' contains
        // checks never match, so they keep polling.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        if (count == 0) {
            return "";
        }
        // Measuring and laying the list out at 1080 by 1920 binds its view holders; without that
        // pass findViewHolderForAdapterPosition finds none and the method returns an empty string.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(count - 1);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tv_msg_content)).getText().toString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, roughly 5 s; each round runs what is queued on the main
        // looper before checking again, and the final assertTrue fails the test if the condition
        // never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
