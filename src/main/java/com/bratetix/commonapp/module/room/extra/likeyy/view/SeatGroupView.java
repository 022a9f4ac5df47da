/*
 * Base class for the room seat boards. It owns a vertical seatsLayout that subclasses fill row by
 * row, builds the seat views, and redraws them from two maps keyed by 0-based seat key: one of mic
 * users and one of mic status strings. setMicUsers and setMicStatuses copy the caller's maps and
 * then call refreshSeats. Seat clicks go to the subclass with the user who is in that seat at
 * click time. The view starts invisible; subclasses show it, and reset clears the maps and hides
 * it again.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.HashMap;

/**
 * Seat rows shared by the lian-mai PK, marry and multi-mic views: each seat shows the mic user's
 * avatar and nickname, with the mic status ("1"/"-1" lock, "2"/"-2" voice, "4"/"-4" mute) as its
 * marks. Seat keys are 0-based; server mic numbers are 1-based.
 */
abstract class SeatGroupView extends RelativeLayout {
    Activity activity;
    final LinearLayout seatsLayout;
    FrameLayout[] seats;
    ImageView[] seatAvatars;
    TextView[] seatNames;
    /**
     * These are the view's own copies of the caller's maps, so clearing them in reset leaves the
     * caller's maps untouched.
     */
    HashMap<Integer, MicStatusInfo.User> micUsers = new HashMap<>();
    HashMap<Integer, String> micStatuses = new HashMap<>();
    boolean voicing;

    SeatGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seatsLayout = new LinearLayout(context);
        seatsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(seatsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(INVISIBLE);
    }

    // builds count seats in rows of perRow
    final void buildSeats(int count, int perRow) {
        seats = new FrameLayout[count];
        seatAvatars = new ImageView[count];
        seatNames = new TextView[count];
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // i = 0 always starts a row, so row is never null at addView; with 8 seats and 4 per
            // row, seats 4-7 go into a second row 72dp high.
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                seatsLayout.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(72)));
            }
            FrameLayout seat = new FrameLayout(getContext());
            ImageView avatar = new ImageView(getContext());
            TextView name = new TextView(getContext());
            name.setTextColor(Color.WHITE);
            name.setTextSize(10);
            name.setSingleLine(true);
            seat.addView(avatar, new FrameLayout.LayoutParams(dp(44), dp(44), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
            seat.addView(name, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
            final int index = i;
            seat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user is looked up when the seat is clicked, not when it is built, so it
                    // follows later setMicUsers calls; an empty seat passes null.
                    onSeatClicked(index, micUsers.get(index));
                }
            });
            row.addView(seat, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            seats[i] = seat;
            seatAvatars[i] = avatar;
            seatNames[i] = name;
        }
    }

    abstract void onSeatClicked(int index, MicStatusInfo.User user);

    final int dp(int value) {
        // Rounds to the nearest pixel: dp(10) at density 1.75 is 17.5, and adding 0.5 gives 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    // list index of a mic users update -> seat key
    public int getPositionIndex(int index) {
        // Identity, because update list indexes are already 0-based.
        return index;
    }

    // 1-based server mic number -> seat key
    public int getSeatIndex(int pos) {
        // Mic 1 gives key 0 and mic 8 gives key 7, with no range check.
        return pos - 1;
    }

    public void setMicUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        // Null means that no one is seated.
        micUsers = users == null ? new HashMap<Integer, MicStatusInfo.User>() : new HashMap<>(users);
        setMicStatuses(statuses);
    }

    public void setMicStatuses(HashMap<Integer, String> statuses) {
        // Null keeps the previous statuses but still redraws.
        if (statuses != null) {
            micStatuses = new HashMap<>(statuses);
        }
        refreshSeats();
    }

    void refreshSeats() {
        // Needs buildSeats to have run, because seats is null before that.
        for (int i = 0; i < seats.length; i++) {
            MicStatusInfo.User user = micUsers.get(i);
            String status = micStatuses.get(i);
            if (user == null || user.userid == null) {
                seatAvatars[i].setImageDrawable(null);
                // An empty seat shows "X" when locked and otherwise its 1-based number; e.g. key 2
                // shows 3.
                seatNames[i].setText(MicStatusInfo.isLock(status) ? "X" : String.valueOf(i + 1));
            } else {
                ImageLoader.loadCircle(getContext(), seatAvatars[i], user.getAvatar());
                seatNames[i].setText(user.nickname);
            }
            // a muted seat is dimmed, a speaking one fully shown
            seatAvatars[i].setAlpha(MicStatusInfo.isMute(status) ? 0.5f : 1f);
        }
    }

    public boolean isSelfInSeat() {
        return getSelfIndex() >= 0;
    }

    // seat key of the signed-in user, -1 when not seated
    public int getSelfIndex() {
        String selfId = UserCache.getInstance().getCache().userid;
        if (selfId == null) {
            return -1;
        }
        // HashMap iteration order is not defined, so if one user sat in two seats, either key
        // could be returned.
        for (Integer key : micUsers.keySet()) {
            MicStatusInfo.User user = micUsers.get(key);
            if (user != null && selfId.equals(user.userid)) {
                return key;
            }
        }
        return -1;
    }

    public boolean isOnMic() {
        return isSelfInSeat();
    }

    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }

    public void reset() {
        // The seats redraw empty after the clear, and the view stays hidden until it is shown
        // again.
        micUsers.clear();
        micStatuses.clear();
        voicing = false;
        refreshSeats();
        setVisibility(INVISIBLE);
    }

    public void release() {
        // reset dispatches to a subclass override when there is one; the activity reference is
        // dropped after it.
        reset();
        activity = null;
    }

    // 主播推流页使用的名称

    public void attach(Activity activity) {
        init(activity);
    }

    public int getMicKey(int index) {
        return getPositionIndex(index);
    }

    public int getMicPosition(int pos) {
        return getSeatIndex(pos);
    }
}
