/*
 * Exercises the chat fragment inside ChatActivity end to end, against the stub server and the
 * app's local XMPP database. It covers gifts, photo upload, emoji, failed sends, unread counts,
 * pictures that may be seen once, group lines and the large picture screen. Each test logs in
 * through login(), which starts the stub server and stores a user cache and HTTP token, and then
 * opens a chat with openChat(). Database reads and writes go through query(), which runs them on a
 * fresh thread and waits for the result. Waits on the UI go through waitFor(), which idles the
 * main looper between sleeps, and settle() drains leftover main-thread work after every test.
 */
package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;

import emoji.lib.text.span.EmojiSpan;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * Lets the chat's background work finish, so no event to the main thread is left behind.
     */
    @After
    public void settle() throws InterruptedException {
        // Twenty rounds of idling and a 25 ms sleep, about half a second, so results posted by
        // background threads during that time are run as well.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * A gift sent from the chat's gift panel is paid from the balance and shows in the chat.
     */
    @Test
    public void giftLowersBalanceAndShowsInChat() throws Exception {
        Store.Account me = login("13900001421");
        // The store's balance and the cached balance both start at 100, so the server side and the
        // app start from the same amount.
        me.balance = 100;
        UserCache.getInstance().getCache().balance = "100";
        ChatActivity activity = openChat("13900001422");

        activity.findViewById(R.id.tv_more_gift).performClick();
        RoomGiftRL panel = activity.findViewById(R.id.giftPanel);
        RecyclerView gifts = panel.findViewById(R.id.rv_gift);
        // The gift list loads from the server; it counts as loaded once it holds as many items as
        // the store offers.
        waitFor(() -> gifts.getAdapter().getItemCount() == Store.get().gifts.size());
        // Laid out 1000 px tall so the gift rows exist as children; only laid-out rows are
        // searched below.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1000);
        for (int i = 0; i < gifts.getChildCount(); i++) {
            TextView name = gifts.getChildAt(i).findViewById(R.id.tv_gift_name);
            // Selects the gift whose name reads Heart; the send button below sends whichever gift
            // is selected.
            if ("Heart".equals(name.getText().toString())) {
                gifts.getChildAt(i).performClick();
            }
        }
        // Clicking send does not wait for the server; the checks below poll for the result.
        panel.findViewById(R.id.tv_gift_send).performClick();

        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The store's balance went from 100 to 90, so the server took 10 for the gift.
        assertEquals(90, me.balance);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView row = list.getChildAt(0).findViewById(R.id.tv_text);
        // The row's text is also the assert's message, so a failure shows what the bubble held.
        assertTrue(row.getText().toString(), row.getText().toString().contains("Heart"));
    }

    /**
     * A photo just taken is uploaded to the server and sent as its path there, with no limit of
     * views.
     */
    @Test
    public void takenPhotoIsUploaded() throws Exception {
        login("13900001423");
        ChatActivity activity = openChat("13900001424");
        // A temp file of four bytes is the taken photo; its length is checked again where the
        // server keeps the upload.
        File photo = File.createTempFile("chat", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 9, 9});
        // The fragment takes the taken photo from cameraFilePath when the result comes in, so the
        // path is set before the result is delivered.
        activity.chatFragment.cameraFilePath = photo.getPath();

        // Delivers request code 3 with RESULT_OK and no data intent; the photo is found through
        // cameraFilePath, not the intent.
        activity.chatFragment.onActivityResult(3, Activity.RESULT_OK, null);

        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The DAO read runs on its own thread, and query.get() blocks until it returns this peer's
        // row.
        FutureTask<ChatTable> query = new FutureTask<>(() -> activity.chatFragment.chatHelper.getChatDao().getByRemoteId(activity.remoteUserId));
        new Thread(query).start();
        ChatTable row = query.get();
        // file keeps the local path; reviewcount -1 is the value the test expects for a picture
        // with no limit of views.
        assertEquals(photo.getPath(), row.file);
        assertEquals(-1, row.reviewcount);
        // The stub server keeps uploads under the temp directory in stub-uploads, at the path
        // stored in fileurl; a length of 4 shows all the bytes arrived.
        File kept = new File(new File(System.getProperty("java.io.tmpdir"), "stub-uploads"), row.fileurl);
        assertEquals(4, kept.length());
    }

    /**
     * With no emoji cached the panel lists the bundled ones; a picked emoji goes into the input as
     * its code and shows in the sent bubble as its picture.
     */
    @Test
    public void pickedEmojiShowsAsItsPicture() throws Exception {
        login("13900001425");
        ChatActivity activity = openChat("13900001426");

        // Opens the emoji panel; with nothing cached it lists the bundled emoji, which are laid
        // out next so the first one can be clicked.
        activity.findViewById(R.id.iv_emoji).performClick();
        RecyclerView emojis = activity.findViewById(R.id.rv_emoji);
        emojis.measure(0, 0);
        emojis.layout(0, 0, 1080, 400);
        // Clicking an emoji puts its code into the input as plain text, not as an image.
        emojis.getChildAt(0).performClick();

        TextView input = activity.findViewById(R.id.et_text);
        // The bracketed text is the code of the first bundled emoji.
        assertEquals("[微笑]", input.getText().toString());

        activity.findViewById(R.id.tv_send).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView bubble = list.getChildAt(0).findViewById(R.id.tv_text);
        // The bubble's text is a Spanned, and exactly one EmojiSpan on it means the code is drawn
        // as its picture.
        Spanned text = (Spanned) bubble.getText();
        assertEquals(1, text.getSpans(0, text.length(), EmojiSpan.class).length);
    }

    /**
     * Without the chat server a text is kept as not sent, the user is told so, and its conversation
     * shows it as the last message, with the peer's avatar kept.
     */
    @Test
    public void failedSendSaysSoAndLeadsConversation() throws Exception {
        Store.Account me = login("13900001427");
        // No XmppService is created in this test, so the texts have no chat connection to go out
        // on.
        Store.Account friend = Store.get().addAccount("13900001428", "123456", "Friend", "0");
        // The conversation and its avatar exist before the screen opens, so the test can check
        // that a failed send keeps remoteavatar instead of writing over it.
        query(() -> {
            Conversation known = new Conversation();
            known.remoteid = friend.id;
            known.remoteavatar = "avatar.png";
            return XmppDbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase(me.id).conversationDao().insert(known);
        });
        ChatActivity activity = openChat(friend);

        // Two texts, so there should be two failure toasts, and the later text should lead the
        // conversation.
        for (String text : new String[]{"hello", "again"}) {
            ((TextView) activity.findViewById(R.id.et_text)).setText(text);
            activity.findViewById(R.id.tv_send).performClick();
        }

        // Waits until both toasts have been shown; the latest must be the send-fail text.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.chat_send_fail), ShadowToast.getTextOfLatestToast());
        // Read from the database of the cached user id, which login() set to me.id, the same
        // database the conversation was inserted into.
        Conversation conversation = query(() -> XmppDbManager.getInstance(RuntimeEnvironment.getApplication())
                .getDatabase(UserCache.getInstance().getCache().userid).conversationDao().findByRemoteId(activity.remoteUserId));
        // The later of the two texts is the conversation's last message.
        assertEquals("again", conversation.text);
        assertEquals("avatar.png", conversation.remoteavatar);
    }

    /**
     * Opening a chat reads its conversation: the unread count goes to 0.
     */
    @Test
    public void openedChatIsRead() throws Exception {
        Store.Account me = login("13900001433");
        Store.Account friend = Store.get().addAccount("13900001434", "123456", "Friend", "0");
        Conversation unread = new Conversation();
        unread.remoteid = friend.id;
        // One unread message is recorded before the chat opens, so reaching 0 shows that opening
        // it reset the count.
        unread.unreadcount = 1;
        query(() -> XmppDbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase(me.id).conversationDao().insert(unread));

        openChat(friend);

        // Polls the database until the count reads 0; each check is a fresh query on another
        // thread.
        waitFor(() -> query(() -> XmppDbManager.getInstance(RuntimeEnvironment.getApplication())
                .getDatabase(me.id).conversationDao().findByRemoteId(friend.id)).unreadcount == 0);
    }

    /**
     * A picture that can be seen once is not shown in its bubble, and on the large screen only
     * while held; seen, its row keeps no views left and it does not open again.
     */
    @Test
    public void seenOncePictureKeepsNoViewsLeft() throws Exception {
        Store.Account me = login("13900001431");
        Store.Account friend = Store.get().addAccount("13900001432", "123456", "Friend", "0");
        ChatTable picture = new ChatTable();
        // A picture message that, with reviewcount 1, may be viewed once.
        picture.type = XmppConstant.MESSAGE_TYPE_PIC;
        picture.remoteid = friend.id;
        picture.fileurl = "/upload/chat/seen.png";
        // The count starts at 1 and should fall to 0 after one view.
        picture.reviewcount = 1;
        picture.time = 1;
        query(() -> {
            XmppDataBase database = XmppDbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase(me.id);
            Conversation conversation = new Conversation();
            conversation.remoteid = friend.id;
            // The conversation insert returns the new row's id, which the picture stores as
            // conversation_id so it is listed under that conversation.
            picture.conversation_id = database.conversationDao().insert(conversation);
            return database.chatTableDao().insert(picture);
        });
        ChatActivity activity = openChat(friend);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The bubble hides the picture view for a picture that can be seen once.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_pic).getVisibility());

        list.getChildAt(0).performClick();
        // Robolectric only records started activities, so the viewer is built by hand from the
        // recorded intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        LargePicActivity viewer = Robolectric.buildActivity(LargePicActivity.class, open).setup().get();
        View hold = viewer.findViewById(R.id.rl_review_once);
        View photo = viewer.findViewById(R.id.cb_photo);
        assertEquals(View.VISIBLE, hold.getVisibility());
        // The hold cover is as tall as the photo.
        assertEquals(photo.getHeight(), hold.getHeight());
        // A touch down at (1, 1) starts holding, and the cover is hidden while held.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, hold.getVisibility());

        // After the one view, the stored row's reviewcount drops from 1 to 0.
        waitFor(() -> query(() -> activity.chatFragment.chatHelper.getChatDao().getByRemoteId(friend.id)).reviewcount == 0);
        list.getChildAt(0).performClick();
        // A second click starts nothing: a picture with no views left does not open again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Laid out again so the row is rebound and shows the seen text in place of the picture.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView bubble = list.getChildAt(0).findViewById(R.id.tv_text);
        assertEquals(activity.getString(R.string.chat_item_pic_seen), bubble.getText().toString());
    }

    /**
     * A line received in a group chat shows its sender's name and avatar.
     */
    @Test
    public void groupLineShowsItsSender() throws Exception {
        Store.Account me = login("13900001435");
        ChatTable line = new ChatTable();
        line.conver_type = XmppConstant.MESSAGE_CHATTYPE_GROUP;
        line.groupid = "g1435";
        // In a group line remoteid is the group id, while remotename and remoteavatar belong to
        // the sender.
        line.remoteid = line.groupid;
        line.remotename = "Lily";
        line.remoteavatar = "avatar.png";
        line.text = "hi";
        line.time = 1;
        line.success = true;
        query(() -> {
            XmppDataBase database = XmppDbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase(me.id);
            Conversation conversation = new Conversation();
            conversation.conver_type = XmppConstant.MESSAGE_CHATTYPE_GROUP;
            conversation.groupid = line.groupid;
            conversation.remoteid = line.groupid;
            line.conversation_id = database.conversationDao().insert(conversation);
            return database.chatTableDao().insert(line);
        });
        // A group chat is opened with the group id as USERID and CHATGROUPTYPE set to group, and
        // without a NICKNAME.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("USERID", line.groupid).putExtra("CHATGROUPTYPE", XmppConstant.MESSAGE_CHATTYPE_GROUP);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Lily", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        // Only checks that the avatar view has some drawable set.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.iv_avatar)).getDrawable());
    }

    /**
     * A picture opened large fills the screen's width, wider than its bubble (120dp).
     */
    @Test
    public void largePictureIsWiderThanItsBubble() {
        PicItem item = new PicItem();
        item.large = "/upload/chat/large.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargePicActivity.class).putExtra("PICPATH", item);
        // setup() takes the viewer through creation to resumed, and visible() attaches its window,
        // so layout gives the photo a real width.
        LargePicActivity viewer = Robolectric.buildActivity(LargePicActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View photo = viewer.findViewById(R.id.iv_photo);
        // The bubble's 120dp is turned into pixels with the display density, for example 120 px at
        // density 1.0 or 240 px at 2.0, and the photo must be wider.
        assertTrue(photo.getWidth() > 120 * viewer.getResources().getDisplayMetrics().density);
    }

    /**
     * Runs the callable on a new thread and blocks for its result, which keeps database calls off
     * the test thread, the one Robolectric runs as the main looper's thread; any failure,
     * including one from the callable, becomes an AssertionError, so callers need not catch it.
     */
    private static <T> T query(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the stub server, adds an account named Me and saves a fresh UserCache with its id,
     * nickname and issued token; HttpHelper gets the same token so HTTP calls are made as this
     * user.
     */
    private static Store.Account login(String mobile) {
        StubServer.start();
        Store.Account me = Store.get().addAccount(mobile, "123456", "Me", "1");
        UserCache cache = new UserCache();
        cache.userid = me.id;
        cache.nickname = "Me";
        cache.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        return me;
    }

    /**
     * Adds the friend account to the store, then opens the chat with it.
     */
    private static ChatActivity openChat(String friendMobile) {
        return openChat(Store.get().addAccount(friendMobile, "123456", "Friend", "0"));
    }

    private static ChatActivity openChat(Store.Account friend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("USERID", friend.id);
        intent.putExtra("NICKNAME", "Friend");
        // setup() takes the activity through creation to resumed and visible, so the chat fragment
        // is in place when it is returned.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Tries the condition up to 200 times, idling the main looper and sleeping 25 ms between
     * tries, about 5 s in all; the final assert fails the test if it never came true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
