/*
 * Registers a RoomUserViewControl with the AudioRoomManager singleton and feeds it room events,
 * then inspects the child views. The events are voice type, seat roles, mic status and seat choice
 * states. setUp gives the control an AudioAUserView and makes 10001 the signed-in user, and
 * tearDown unregisters it. Two helpers build the role list and a ten-seat MicStatusInfo with only
 * two seats occupied, and each test places 10001 on one of those seats.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.StringListHolder;
import com.bratetix.live.entity.VoiceTypeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The voice room's seat layouts as the room's events switch them: an order (派单) room shows the
 * order seats and gives a user on a guest seat the sign-up; in a friend room a guest's tap on a
 * seat while choosing picks that user.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomUserViewControlTest {
    private Activity activity;
    private RoomUserViewControl control;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCache.getInstance().getCache().userid = "10001";
        control = new RoomUserViewControl();
        control.setAudioView(new AudioAUserView(activity));
        // The manager is a process-wide singleton; the events sent to it below reach this control
        // only because it is registered here.
        AudioRoomManager.getInstance().setUserViewControl(control);
    }

    @After
    public void tearDown() {
        // Clearing the registration stops a control built for one test from receiving events sent
        // by the next.
        AudioRoomManager.getInstance().setUserViewControl(null);
    }

    @Test
    public void orderRoomSignUp() {
        OrderUserView orderView = new OrderUserView(activity, null);
        control.setOrderView(orderView);
        final boolean[] signedUp = {false};
        orderView.setCallback(new OrderUserView.OrderUserViewCallback() {
            @Override
            public void onOrderSelf() {
                signedUp[0] = true;
            }
        });
        AudioRoomManager manager = AudioRoomManager.getInstance();
        VoiceTypeInfo type = new VoiceTypeInfo();
        type.type = "order";
        // Switching the type to "order" is what the visibility check below expects to bring the
        // order view into view.
        manager.onVoiceType(type);
        StringListHolder roles = new StringListHolder();
        // Ten roles, one per seat index 0 to 9: index 8 carries ROLE_FLAG_16 and every other seat
        // carries "0".
        roles.items = list("0", "0", "0", "0", "0", "0", "0", "0", RoomUserViewControl.ROLE_FLAG_16, "0");
        manager.onSeatList(roles);
        // Puts 10002 on seat 8, the flagged seat, and the signed-in 10001 on seat 2, a seat of
        // role "0"; findSeatByUserId then reports that seat as the string "2".
        manager.onMicStatus(micStatus(8, "10002", 2, "10001"));

        assertEquals(View.VISIBLE, orderView.getVisibility());
        assertEquals("2", control.findSeatByUserId("10001"));
        TextView action = orderView.findViewById(R.id.tv_order_action);
        // With the signed-in user on a role "0" seat, the order view's action button shows the
        // sign-up text, and its click reaches onOrderSelf.
        assertEquals(activity.getString(R.string.order_txt_signup), action.getText().toString());
        action.performClick();
        assertTrue(signedUp[0]);
    }

    @Test
    public void friendRoomGuestPicksSeat() {
        VoiceMarryView marryView = new VoiceMarryView(activity, null);
        // bind gets the marry view and null as its second argument; this test only needs the marry
        // view attached.
        control.bind(marryView, null);
        final String[] target = {null};
        marryView.setCallback(new VoiceMarryView.VoiceMarryViewCallback() {
            @Override
            public void onMarryTarget(String targetID) {
                target[0] = targetID;
            }
        });
        VoiceTypeInfo type = new VoiceTypeInfo();
        type.type = "friend";
        AudioRoomManager.getInstance().onVoiceType(type);
        // The signed-in 10001 sits on seat 1 and 10005 on seat 4, whose view is the tap target
        // below.
        AudioRoomManager.getInstance().onMicStatus(micStatus(1, "10001", 4, "10005"));
        View seat4 = marryView.findViewById(R.id.marry_seat4);

        // before the round, a tap is an ordinary seat tap
        seat4.performClick();
        assertEquals(null, target[0]);
        // isReady stays true while no choosing round is under way, which is why the tap above
        // reported no target.
        assertTrue(marryView.isReady());

        ArrayList<Boolean> chosen = new ArrayList<>();
        chosen.add(false);
        // A single false state sent through the manager turns isReady false, and from then on the
        // same seat-4 tap reports the userid seated there, 10005.
        AudioRoomManager.getInstance().updateSeatStates(chosen);
        assertFalse(marryView.isReady());
        seat4.performClick();
        assertEquals("10005", target[0]);
    }

    /**
     * Builds ten seats where only seatA and seatB hold users and every status is DEFAULT; an index
     * outside 0 to 9 simply leaves that user off, and if seatA equals seatB the first user takes
     * the seat.
     */
    private static MicStatusInfo micStatus(int seatA, String useridA, int seatB, String useridB) {
        MicStatusInfo info = new MicStatusInfo();
        info.users = new ArrayList<>();
        info.status = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            info.users.add(i == seatA ? user(useridA) : i == seatB ? user(useridB) : null);
            info.status.add(MicStatusInfo.DEFAULT);
        }
        return info;
    }

    /**
     * The nickname is "u" plus the id, for example "u10005", so every seated user has a non-empty
     * name.
     */
    private static MicStatusInfo.User user(String userid) {
        MicStatusInfo.User user = new MicStatusInfo.User();
        user.userid = userid;
        user.nickname = "u" + userid;
        return user;
    }

    private static ArrayList<String> list(String... items) {
        ArrayList<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }
}
