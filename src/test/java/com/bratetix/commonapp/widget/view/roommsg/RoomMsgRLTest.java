/*
 * Runs RoomMsgRL and RoomEditView inside a Robolectric activity. Lines added through addMsg reach
 * the list's adapter and the list passed to setRoomTemMsgs asynchronously, so the tests poll with
 * waitFor, which alternates idling the main looper with short real sleeps. Rendered text is read
 * back through text after a forced layout. Every test that calls init ends with release. The edit
 * view test drives the send button and watches both the listener and the latest toast.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.PublicMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The room's message list shows chat and leave lines; the room input sends no empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMsgRLTest {

    @Test
    public void chatAndLeaveLinesAreShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomMsgRL msgView = new RoomMsgRL(activity);
        activity.setContentView(msgView);
        msgView.init();

        PublicMsg msg = new PublicMsg();
        msg.setFromid("10004");
        msg.setFromname("Sam");
        msg.setContent("hi");
        msg.setToname("ALL");
        msgView.addMsg(msg);
        ByeInfo bye = new ByeInfo();
        bye.setUserid("10003");
        bye.setNickname("Mia");
        msgView.addMsg(bye);

        RecyclerView list = msgView.findViewById(R.id.rv_msg);
        // Two rows are expected: the chat line first, then the leave line, in the order they were
        // added.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list makes it bind view holders; without this,
        // findViewHolderForAdapterPosition returns null and text would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        // A chat line joins the sender name and the content with a full-width colon, for example
        // "Sam" and "hi" give "Sam：hi".
        assertEquals("Sam：hi", text(list, 0));
        assertEquals("Mia离开了房间", text(list, 1));
        msgView.release();
    }

    /**
     * The follow and gift tips ask a viewer: the anchor's own room shows none.
     */
    @Test
    public void noViewerTipsInTheAnchorsOwnRoom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomMsgRL msgView = new RoomMsgRL(activity);
        activity.setContentView(msgView);
        // Setting the cached user id equal to the room's user id makes the viewer the anchor; both
        // are set before init.
        UserCache.getInstance().getCache().userid = "10002";
        msgView.setRoomUerId("10002");
        msgView.init();

        // Four minutes of looper time lets any delayed tip posts come due. The real sleep and the
        // second idle then let work handed back from other threads run before the count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) msgView.findViewById(R.id.rv_msg)).getAdapter().getItemCount());
        msgView.release();
    }

    @Test
    public void linesGoIntoTheRoomsKeptList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomMsgRL msgView = new RoomMsgRL(activity);
        activity.setContentView(msgView);
        msgView.init();
        ArrayList<RoomMsgItem> kept = new ArrayList<>();
        // The kept list is given after init and before any message, so the line must land there
        // too.
        msgView.setRoomTemMsgs(kept);

        PublicMsg msg = new PublicMsg();
        msg.setFromid("10001");
        msg.setFromname("Tester");
        msg.setContent("hello one");
        msg.setToname("ALL");
        msgView.addMsg(msg);

        waitFor(() -> kept.size() == 1);
        msgView.release();
    }

    /**
     * An animated emoji (its svga found) becomes an svga line with the sender's name.
     */
    @Test
    public void emojiMessageIsAnSvgaLine() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomMsgRL msgView = new RoomMsgRL(activity);
        activity.setContentView(msgView);
        msgView.init();
        ArrayList<RoomMsgItem> kept = new ArrayList<>();
        msgView.setRoomTemMsgs(kept);

        PublicMsg msg = new PublicMsg();
        msg.setFromid("10004");
        msg.setFromname("Sam");
        msg.setContent("[dtbq_1]");
        msg.setToname("ALL");
        msg.svga_assets_path = "emoji_svga/dtbq_1.svga";
        msgView.addMsg(msg);

        // Polling the kept list rather than the adapter checks the item the view itself builds.
        waitFor(() -> kept.size() == 1);
        assertEquals(RoomMsgItem.SVGA, kept.get(0).type);
        assertEquals("emoji_svga/dtbq_1.svga", kept.get(0).svga_assets_path);
        // The svga line's text holds only the sender name and the colon; the emoji token is not
        // part of it.
        assertEquals("Sam：", kept.get(0).content.toString());
        msgView.release();
    }

    @Test
    public void emptyInputIsNotSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomEditView editView = new RoomEditView(activity);
        activity.setContentView(editView);
        final List<String> sent = new ArrayList<>();
        editView.setListener(new RoomEditView.Listener() {
            @Override
            public void onSendMsg(String text) {
                sent.add(text);
            }
        });
        editView.showEdit();
        EditText input = editView.getEt_content();

        // Text made only of spaces counts as empty: the listener gets nothing and a toast is shown
        // instead.
        input.setText("   ");
        editView.findViewById(R.id.tv_room_send).performClick();
        assertTrue(sent.isEmpty());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        input.setText("hello");
        editView.findViewById(R.id.tv_room_send).performClick();
        assertEquals("hello", sent.get(0));
        // A successful send passes the text to the listener and then clears the input.
        assertEquals("", input.getText().toString());
    }

    private static String text(RecyclerView list, int position) {
        TextView tv = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_msg_content);
        return tv.getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of idling plus a 20 ms sleep, about four seconds, before the
        // final assertion decides the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
