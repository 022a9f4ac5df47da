package com.bratetix.commonapp.module.room.viewer.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Tester enters Lily's live room from the room entry and sends a chat line, which comes back from
 * the room into the screen's message list.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPullActivityTest {

    @After
    public void tearDown() {
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void enterRoomAndChat() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account lily = store.byMobile("13800000002");
        FullScreenPullActivity room = enter(tester, lily.haoma);

        ((EditText) room.findViewById(R.id.et_room_content)).setText("hello");
        room.findViewById(R.id.tv_room_send).performClick();

        RecyclerView list = room.findViewById(R.id.rv_msg);
        await(() -> lastLine(list).contains("hello"));
        assertTrue(lastLine(list).startsWith("Tester"));
    }

    /**
     * Logs in, goes through the room entry (room info, permissions) to the live room screen and
     * lets the system start the RoomService it asks for, until the server has it in the room.
     */
    private FullScreenPullActivity enter(Store.Account account, String roomNumber) throws Exception {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        ActivityController<WatchLiveActivity> entryController = Robolectric.buildActivity(WatchLiveActivity.class,
                new Intent().putExtra("ROOMNUMBER", roomNumber));
        // the manifest gives the entry a translucent framework theme, which an AppCompat screen refuses
        entryController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        WatchLiveActivity entry = entryController.create().get();
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(FullScreenPullActivity.class.getName(), intent.getComponent().getClassName());

        FullScreenPullActivity room = Robolectric.buildActivity(FullScreenPullActivity.class, intent).setup().get();
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> Store.get().roomOf(Store.get().byNumber(roomNumber)).viewers.contains(account.id));
        return room;
    }

    private static String lastLine(RecyclerView list) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        if (count == 0) {
            return "";
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(count - 1);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tv_msg_content)).getText().toString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
