/*
 * Tests that the forward screen finishes a forward to a chosen group even when the friend list
 * arrives in the middle of the send. HeldSendActivity holds each send on two latches. The test
 * waits on sending to know a send has begun, posts the friend list, and only then releases goOn.
 * After that the screen goes on and closes, so the friends' arrival falls inside the send.
 */
package com.bratetix.commonapp.module.message.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZhuanFaChooseActivityTest {

    /** The forward screen; each send is held until the test lets it go on. */
    public static class HeldSendActivity extends ZhuanFaChooseActivity {
        /**
         * Filled by the sends and read by the test thread, so a copy-on-write list is used.
         */
        final List<SelectUser> sentTo = new CopyOnWriteArrayList<>();
        /**
         * Counted down when the first send begins.
         */
        final CountDownLatch sending = new CountDownLatch(1);
        /**
         * Released by the test; each send blocks on it.
         */
        final CountDownLatch goOn = new CountDownLatch(1);

        @Override
        void sendToUser(SelectUser user) {
            sentTo.add(user);
            sending.countDown();
            try {
                // Blocks at most 5 seconds, so a test that never releases the latch does not hang.
                goOn.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The user picks a group and submits before the friend list has come; the friends that come
     * while it sends do not stop it: the group gets the message and the screen closes.
     */
    @Test
    public void friendsArrivingWhileSendingDoNotStopTheForward() throws Exception {
        StubServer.start();
        // A new account, logged in through the user cache and HttpHelper as the screen's requests
        // expect.
        Store.Account me = Store.get().addAccount("13900003301", "123456", "Me", "1");
        UserCache cache = new UserCache();
        cache.userid = me.id;
        cache.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        Conversation group = new Conversation();
        group.groupid = "g3301";
        group.groupname = "Fans";
        group.conver_type = 1;
        // The insert runs on its own thread and join waits for it, so the group row is stored
        // before the screen opens and lists conversations.
        Thread insert = new Thread(() -> XmppDbManager.getInstance(RuntimeEnvironment.getApplication())
                .getDatabase(me.id).conversationDao().insert(group));
        insert.start();
        insert.join();
        ChatTable message = new ChatTable();
        message.type = 0;
        message.text = "hello";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeldSendActivity.class);
        // The message to forward travels as the "CHATMESSAGE" extra.
        intent.putExtra("CHATMESSAGE", message);
        HeldSendActivity activity = Robolectric.buildActivity(HeldSendActivity.class, intent).setup().get();

        RecyclerView users = activity.findViewById(R.id.rv_users);
        View fansRow = null;
        // The list fills asynchronously. Up to 100 passes of 20 ms idle the looper, rebind and lay
        // out the list, then look for the row named "Fans".
        for (int i = 0; i < 100 && fansRow == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            users.getAdapter().notifyDataSetChanged();
            users.measure(0, 0);
            users.layout(0, 0, 1000, 2000);
            for (int c = 0; c < users.getChildCount(); c++) {
                TextView name = users.getChildAt(c).findViewById(R.id.tv_nickname);
                if (name != null && "Fans".contentEquals(name.getText())) {
                    fansRow = users.getChildAt(c);
                }
            }
        }
        // If the row never appeared, fansRow is null and the click fails the test.
        fansRow.performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        // Waits until a send has begun and is being held, before any friend is known.
        assertTrue(activity.sending.await(5, TimeUnit.SECONDS));

        // A friend list built by hand and posted on the default bus while the send is blocked.
        SelectUser friend = new SelectUser();
        friend.userid = "u3302";
        friend.nickname = "Pal";
        friend.canchange = true;
        SelectUserListData friends = new SelectUserListData();
        friends.list = new ArrayList<>();
        friends.list.add(friend);
        EventBus.getDefault().post(friends);
        // Lets the held send finish; the loop below then waits for the screen to close.
        activity.goOn.countDown();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        // Exactly one send, to the group; the friend who arrived late is not sent to.
        assertEquals(1, activity.sentTo.size());
        assertEquals("Fans", activity.sentTo.get(0).nickname);
    }
}
