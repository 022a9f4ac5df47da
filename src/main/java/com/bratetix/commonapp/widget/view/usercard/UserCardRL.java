/*
 * Setters store who is shown and the viewer's role, and show() reads them all to choose the
 * visible rows and buttons, slides the card up and requests the user detail, which
 * UserCardCallback returns to showUser. The shown flag gates the asynchronous steps: showUser
 * ignores replies once the card is hidden, and the end of the hide slide sets GONE only if no new
 * show has started. Each click goes first to the UserCardListener and then to the Listener, each
 * if set, so a screen may set either one or both.
 */
package com.bratetix.commonapp.widget.view.usercard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.glide.util.GlideUtil;
import lib.util.StringUtil;

/**
 * 直播间用户名片
 * Slides up over the room with a user's avatar, name, number and signature (v4/users/detail);
 * follow, @, private chat, home page and report go to the listener. The card of oneself offers
 * none of them. In a voice room a manager (the host or an admin) also gets the seat row: take
 * off the mic, mute, lock the seat and kick out, given to a UserCardListener.
 */
public class UserCardRL extends RelativeLayout implements View.OnClickListener {

    private View cardLL;
    private ImageView avatarIv;
    private TextView nicknameTv;
    private TextView numberTv;
    private TextView summaryTv;
    private TextView followTv;
    private View actionsLL;
    private View micActionsLL;
    private TextView micDownTv;
    private TextView micLockTv;
    private View manageTv;

    private Listener listener;
    private UserCardListener cardListener;
    private Activity activity;
    private String userid;
    private String usernumber;
    private String roomNumber;
    private ArrayList<String> admins;
    private boolean isAnchor;
    private boolean isAudioRoom;
    private boolean isMicUser;
    private boolean isManager;
    /**
     * The seat of the user shown (null when not opened from a seat) and whether it is locked.
     */
    private String micNumber;
    /**
     * Chooses the lock button's text and is passed unchanged to onCardToggle; the card does not
     * flip it.
     */
    private boolean micLocked;
    /**
     * The follow state as last set or loaded; onCardClick flips it at once, without waiting for
     * the server.
     */
    private boolean followed;
    /**
     * The loaded detail, null until showUser runs, so clicks made before that send an empty
     * nickname.
     */
    User user;
    /**
     * True from show until hide or release; read by showUser, the hide slide's end and handleBack.
     */
    private boolean shown;

    public UserCardRL(Context context) {
        super(context);
        initView();
    }

    public UserCardRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_user_card, this, true);
        cardLL = findViewById(R.id.userCardLL);
        avatarIv = (ImageView) findViewById(R.id.iv_card_avatar);
        nicknameTv = (TextView) findViewById(R.id.tv_card_nickname);
        numberTv = (TextView) findViewById(R.id.tv_card_number);
        summaryTv = (TextView) findViewById(R.id.tv_card_summary);
        followTv = (TextView) findViewById(R.id.tv_card_follow);
        actionsLL = findViewById(R.id.cardActionLL);
        followTv.setOnClickListener(this);
        findViewById(R.id.tv_card_at).setOnClickListener(this);
        findViewById(R.id.tv_card_chat).setOnClickListener(this);
        findViewById(R.id.tv_card_home).setOnClickListener(this);
        findViewById(R.id.tv_card_report).setOnClickListener(this);
        findViewById(R.id.cardBgView).setOnClickListener(this);
        micActionsLL = findViewById(R.id.cardMicActionLL);
        micDownTv = (TextView) findViewById(R.id.tv_card_mic_down);
        micLockTv = (TextView) findViewById(R.id.tv_card_mic_lock);
        micDownTv.setOnClickListener(this);
        micLockTv.setOnClickListener(this);
        findViewById(R.id.tv_card_mic_mute).setOnClickListener(this);
        findViewById(R.id.tv_card_kick).setOnClickListener(this);
        manageTv = findViewById(R.id.tv_card_manage);
        manageTv.setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The voice rooms' listener: the card's actions go to its hooks.
     */
    public void setListener(UserCardListener cardListener) {
        this.cardListener = cardListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUserId(String userid) {
        this.userid = userid;
    }

    public void setUserNumber(String usernumber) {
        this.usernumber = usernumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setAdmins(ArrayList<String> admins) {
        this.admins = admins;
    }

    /**
     * The card is of the room's anchor.
     */
    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setIsAudioRoom(boolean isAudioRoom) {
        this.isAudioRoom = isAudioRoom;
    }

    public void setIsMicUser(boolean isMicUser) {
        this.isMicUser = isMicUser;
    }

    /**
     * The one looking at the card manages the room (its host); an admin of the room always does.
     */
    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
    }

    /**
     * A null micNumber hides the lock button, so this must be set before show().
     */
    public void setMicNumber(String micNumber, boolean micLocked) {
        this.micNumber = micNumber;
        this.micLocked = micLocked;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        // Updates the button text at once, also while the card is showing.
        followTv.setText(followed ? R.string.usercard_followed : R.string.usercard_follow);
    }

    /**
     * Shows the card and loads the user.
     */
    public void show() {
        // Clearing the old user first keeps its name from being shown or sent while the new one
        // loads.
        user = null;
        nicknameTv.setText("");
        numberTv.setText("");
        summaryTv.setText("");
        String myId = UserCache.getInstance().getCache().userid;
        // The viewer's own id comes from the user cache, and a null userid is never treated as
        // self.
        boolean self = userid != null && userid.equals(myId);
        actionsLL.setVisibility(self ? GONE : VISIBLE);
        // Follow is offered only on the anchor's card or in a voice room.
        followTv.setVisibility(isAnchor || isAudioRoom ? VISIBLE : GONE);
        // A viewer counts as a manager if the screen flagged it or if admins lists its id; e.g.
        // admins ["7","9"] with own id "9" counts.
        boolean manager = isManager || (admins != null && admins.contains(myId));
        // The seat row needs all three: a voice room, a manager, and a card that is not the
        // viewer's own.
        micActionsLL.setVisibility(isAudioRoom && manager && !self ? VISIBLE : GONE);
        micDownTv.setVisibility(isMicUser ? VISIBLE : GONE);
        micLockTv.setVisibility(micNumber != null ? VISIBLE : GONE);
        micLockTv.setText(micLocked ? R.string.usercard_mic_unlock : R.string.usercard_mic_lock);
        // the manage sheet (admins, black list) where the room's Listener takes onCardOption
        manageTv.setVisibility(listener != null ? VISIBLE : GONE);
        shown = true;
        setVisibility(VISIBLE);
        // Starting one screen height below and animating to 0 slides the card up over 200 ms;
        // clearing the listener keeps one left by hide from running at the end of this slide.
        cardLL.setTranslationY(getResources().getDisplayMetrics().heightPixels);
        cardLL.animate().translationY(0).setDuration(200).setListener(null);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // The room number is sent only when known, and the user id goes in the path.
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            params.put("roomnumber", roomNumber);
        }
        HttpHelper.getInstance(App.getApp()).request(ApiUrl.apiHost + "v4/users/detail/" + userid + "?", params,
                new UserCardCallback(this, userid));
    }

    /**
     * The loaded user, if the card still shows the same one.
     */
    void showUser(String forUserid, User u) {
        // Drops replies that arrive after hide or release, or that belong to an earlier user, e.g.
        // when the card was reopened for another id before the first reply came.
        if (!shown || forUserid == null || !forUserid.equals(userid)) {
            return;
        }
        user = u;
        nicknameTv.setText(u.nickname);
        // A loaded number replaces the one the caller set, and an empty one keeps it.
        usernumber = StringUtil.isEmptyOrNull(u.haoma) ? usernumber : u.haoma;
        numberTv.setText(String.format(getResources().getString(R.string.usercard_number_format), usernumber));
        summaryTv.setText(u.summary);
        // is_follow "1" means followed; any other value, null included, shows the follow text.
        setFollowed("1".equals(u.is_follow));
        GlideUtil.with(getContext()).load(ApiUrl.avatarUrl(u.userid, u.update_avatar_time)).into(avatarIv);
    }

    public void hide() {
        // A second hide during the slide out does nothing, so only one end listener is set.
        if (!shown) {
            return;
        }
        shown = false;
        // Slides the card one screen height down over 200 ms; shown is already false, so a show
        // during the slide takes over.
        cardLL.animate().translationY(getResources().getDisplayMetrics().heightPixels).setDuration(200)
                .setListener(new UserCardAnimatorListener(this));
    }

    void onAnimationFinished() {
        // A show that started during the hide slide set shown again, so the card is left visible.
        if (!shown) {
            setVisibility(GONE);
        }
    }

    /**
     * Back closes a shown card: returns false then, true when there was none.
     */
    public boolean handleBack() {
        if (shown) {
            hide();
            return false;
        }
        return true;
    }

    public void release() {
        // Unlike hide, there is no slide: the card disappears at once and late replies are
        // dropped.
        shown = false;
        activity = null;
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cardBgView) {
            hide();
            return;
        }
        // Before the detail loads, the nickname sent is empty.
        String nickname = user == null ? "" : user.nickname;
        if (cardListener != null) {
            onCardClick(id, nickname);
        }
        // Clicks on the background returned above; every other click also reaches the Listener
        // after the voice-room hooks.
        if (listener == null) {
            return;
        }
        if (id == R.id.tv_card_follow) {
            // 已关注 sends no second follow
            if (!followed) {
                // Only a user not yet followed triggers onCardFollow, and followed is not changed
                // here.
                listener.onCardFollow(userid, nickname);
            }
        } else if (id == R.id.tv_card_at) {
            listener.onCardAt(userid, nickname);
            hide();
        } else if (id == R.id.tv_card_chat) {
            listener.onCardMessage(userid, nickname);
            hide();
        } else if (id == R.id.tv_card_home) {
            listener.onCardUser(userid);
            hide();
        } else if (id == R.id.tv_card_report) {
            listener.onCardReport(userid);
            hide();
        } else if (id == R.id.tv_card_manage) {
            // up is true for a user who is not on the mic and down for one who is; e.g. isMicUser
            // true gives up false and down true.
            listener.onCardOption(userid, !isMicUser, isMicUser);
            hide();
        }
    }

    /**
     * A voice room's card action: each control reaches the hooks of both voice-room listeners.
     */
    private void onCardClick(int id, String nickname) {
        if (id == R.id.tv_card_follow) {
            // Sends type "0" when already followed and "1" otherwise, then flips the button text
            // at once.
            cardListener.onCardFollow(userid, followed ? "0" : "1");
            setFollowed(!followed);
        } else if (id == R.id.tv_card_at) {
            cardListener.onAtUser(userid, nickname);
            // Both hook sets get the action, the first by user id and the second by user number.
            cardListener.onAtClick(usernumber, nickname);
            hide();
        } else if (id == R.id.tv_card_chat) {
            cardListener.onCardChat(userid, nickname);
            cardListener.onPrivateChatClick(usernumber, nickname);
            hide();
        } else if (id == R.id.tv_card_home) {
            cardListener.onHomeClick(userid, nickname);
            hide();
        } else if (id == R.id.tv_card_mic_down) {
            cardListener.onCardRemove(userid);
            // isRobot is always false from the card.
            cardListener.onSeatAction(micNumber, isMicUser, false);
            hide();
        } else if (id == R.id.tv_card_mic_mute) {
            cardListener.onCardSilence(userid);
            cardListener.onMuteClick(userid);
            hide();
        } else if (id == R.id.tv_card_mic_lock) {
            // isType true selects the lock, and isCan carries the current lock state, so a locked
            // seat is opened again.
            cardListener.onCardToggle(micNumber, true, micLocked);
            hide();
        } else if (id == R.id.tv_card_kick) {
            // The type string "kick" names the action for onCardAction.
            cardListener.onCardAction(micNumber, "kick", userid);
            cardListener.onKickClick(userid);
            hide();
        }
    }

    /**
     * The voice rooms' card listener (host and listener screens); each overrides the hooks it uses.
     */
    public static class UserCardListener {

        /**
         * An action (type: kick...) on the user of the seat micNumber.
         */
        public void onCardAction(String micNumber, String type, String userId) {
        }

        public void onCardChat(String userid, String nickname) {
        }

        /**
         * type "1" follows the user, "0" unfollows.
         */
        public void onCardFollow(String userid, String type) {
        }

        /**
         * Takes the user off the mic.
         */
        public void onCardRemove(String userid) {
        }

        /**
         * The seat's lock (isType) or mute switch; isCan opens it again, else it is closed.
         */
        public void onCardToggle(String micNumber, boolean isType, boolean isCan) {
        }

        public void onAtUser(String atUserId, String atNickname) {
        }

        /**
         * Mutes the user's mic, or unmutes it if muted.
         */
        public void onCardSilence(String userid) {
        }

        public void onSeatAction(String index, boolean isOnline, boolean isRobot) {
        }

        public void onHomeClick(String id, String name) {
        }

        public void onPrivateChatClick(String userNumber, String name) {
        }

        public void onAtClick(String userNumber, String nickName) {
        }

        /**
         * Sends the user out of the room.
         */
        public void onKickClick(String userid) {
        }

        public void onBuckleRatioClick(String type, String value, String buckleRatio) {
        }

        public void onMuteClick(String userid) {
        }
    }

    /**
     * The room screen's card listener; each method is an empty default that the screen overrides.
     */
    public static class Listener {

        public void onCardFollow(String userid, String nickname) {
        }

        public void onCardAt(String userid, String nickname) {
        }

        public void onCardMessage(String userid, String nickname) {
        }

        /**
         * The user's home page.
         */
        public void onCardUser(String userid) {
        }

        public void onCardReport(String userid) {
        }

        public void onCardOption(String userid, boolean up, boolean down) {
        }

        public void onCardExtra(String userid, String text, String id) {
        }

        public void onCardClick(String extra) {
        }
    }
}
