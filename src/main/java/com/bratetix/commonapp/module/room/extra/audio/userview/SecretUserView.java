/*
 * Draws a two-seat mic area for an audio room. It keeps per-seat status strings in micStatusMap
 * and occupants in userMap, and when setUsers or setMicStatuses reports a change it redraws that
 * seat's name, avatar, lock or empty picture, mute badge and sound-wave animation. Layout
 * inflation is deferred: the constructors only hide the view, and ensureInflated inflates it on
 * first use from activate or an update. Updates are dropped until activate sets active, and
 * deactivate clears both maps, hides the view and recycles its bitmaps. A copy built with
 * notInflated set keeps the state without any UI and sends self on-mic changes and self mutes to
 * RoomService or AudioRoomManager instead of the listener.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AnimationImageView;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;

/**
 * 神秘人前端显示
 */
public class SecretUserView extends RelativeLayout implements View.OnClickListener {

    /**
     * Created on the first loadSvga call and reused for every later decode.
     */
    private SVGAParser svgaParser;

    /**
     * Set by inflateViews; while it is null, ensureInflated will still inflate the layout.
     */
    private View rootView;
    /**
     * Views of the first seat (index 0); the user2 fields below are the same set for the second
     * seat (index 1).
     */
    private ConstraintLayout user1Layout;
    private AnimationImageView user1Shengbo;
    private XfermodeImageView user1Avatar;
    private ImageView user1Border;
    private TextView user1Name;
    private ImageView user1NoVoice;
    private ConstraintLayout user2Layout;
    private AnimationImageView user2Shengbo;
    private XfermodeImageView user2Avatar;
    private ImageView user2Border;
    private TextView user2Name;
    private ImageView user2NoVoice;

    /**
     * Never changed in this class, so every constructor only hides the view and inflation waits
     * for ensureInflated.
     */
    private boolean initiallyHidden = true;// 默认初始隐藏

    /**
     * setUsers and setMicStatuses return at once while this is false.
     */
    private boolean active = false;// 该view可用
    private Bitmap seatBitmap;// 座位空闲时显示
    /**
     * Loaded by loadLockBitmap for locked seats and recycled by releaseBitmaps.
     */
    private Bitmap lockBitmap;
    /**
     * Mute badge image, shared by both seats and recycled by releaseBitmaps.
     */
    private Bitmap noVoiceBitmap;

    /**
     * selfOnMic as of the previous setUsers call; a difference from selfOnMic triggers the on-mic
     * change notice, and deactivate resets it to false.
     */
    private boolean lastSelfOnMic = false;
    private boolean selfOnMic = false;
    /**
     * Set false by a mute status on the local user's seat and true when that status clears;
     * setting it false also forces voicing off.
     */
    private boolean canMic = true;
    private boolean voicing = false;

    /**
     * Whether each seat's sound wave is running; start and stop return early when the flag already
     * matches, so repeated status updates do not restart the animation.
     */
    private boolean user1Voicing = false;
    private boolean user2Voicing = false;

    /**
     * Built once from the sound-wave drawable on the first start and reused for every later start
     * and stop.
     */
    private AnimationDrawable user1VoiceAnim, user2VoiceAnim;
    private AnimationDrawable spareAnim7;
    private AnimationDrawable spareAnim6;
    private AnimationDrawable spareAnim5;
    private AnimationDrawable spareAnim4;
    private AnimationDrawable spareAnim3;
    private AnimationDrawable spareAnim2;
    private AnimationDrawable spareAnim1;

    /**
     * Last status string per seat index, compared with each new status in setMicStatuses so
     * unchanged seats are skipped.
     */
    private HashMap<Integer, String> micStatusMap;
    /**
     * Occupant per seat index; setUsers stores an entry for every index, with null for an empty
     * seat.
     */
    private HashMap<Integer, MicStatusInfo.User> userMap;

    SVGAImageView user1Emoji;

    SVGAImageView user2Emoji;

    /**
     * Seat index of the local user, updated only when setUsers finds them, so it keeps its old
     * value after they leave; check isSelfOnMic first.
     */
    private int selfIndex = 0;

    private boolean spareFlag1 = false;
    private boolean spareFlag2 = false;
    private boolean spareFlag3 = false;
    private boolean spareFlag4 = false;
    private boolean spareFlag5 = false;
    private boolean spareFlag6 = false;
    private boolean spareFlag7 = false;

    /**
     * Decodes the empty-seat picture only when it is missing or recycled, so repeated activate
     * calls reuse one bitmap.
     */
    private void loadSeatBitmap() {
        if (notInflated) {
            return;
        }
        if (seatBitmap == null || seatBitmap.isRecycled()) {
            seatBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.de_seat);
        }
    }

    /**
     * Same lazy reload rule as loadSeatBitmap, for the lock picture.
     */
    private void loadLockBitmap() {
        if (notInflated) {
            return;
        }
        if (lockBitmap == null || lockBitmap.isRecycled()) {
            lockBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.audio_lock);
        }
    }

    private void loadNoVoiceBitmap() {
        if (notInflated) {
            return;
        }
        if (noVoiceBitmap == null || noVoiceBitmap.isRecycled()) {
            noVoiceBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.novoice);
        }
    }

    /**
     * Returns the seats to the empty-seat look through resetSeat, which acts only on indexes 0 and
     * 1.
     */
    private void clearAllSeats() {
        if (notInflated) {
            return;
        }
        resetSeat(0);
        resetSeat(1);
        resetSeat(2);
        resetSeat(3);
        resetSeat(4);
        resetSeat(5);
        resetSeat(6);
        resetSeat(7);

    }

    /**
     * Clears notInflated before inflating, so the view leaves the UI-less mode for good; the
     * layout is attached to this view and each child view is looked up once.
     */
    private void inflateViews() {
        notInflated = false;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_secretuser_view, this, true);

        user1Layout = rootView.findViewById(R.id.micuser1CL);
        user1Shengbo = rootView.findViewById(R.id.iv_micuser1_shengbo);
        user1Avatar = rootView.findViewById(R.id.iv_micuser1_avatar);
        user1Border = rootView.findViewById(R.id.iv_micuser1_bor);
        user1Name = rootView.findViewById(R.id.tv_micuser1_name);
        user1NoVoice = rootView.findViewById(R.id.iv_micuser1_novoice);

        user1Emoji = rootView.findViewById(R.id.svga_emoji_user1);

        user2Layout = rootView.findViewById(R.id.micuser2CL);
        user2Shengbo = rootView.findViewById(R.id.iv_micuser2_shengbo);
        user2Avatar = rootView.findViewById(R.id.iv_micuser2_avatar);
        user2Border = rootView.findViewById(R.id.iv_micuser2_bor);
        user2Name = rootView.findViewById(R.id.tv_micuser2_name);
        user2NoVoice = rootView.findViewById(R.id.iv_micuser2_novoice);

        // initiallyHidden is true here, so the view stays invisible until activate shows it.
        if (initiallyHidden) {
            setVisibility(INVISIBLE);
        }
        // Both seat layouts share this view as their click handler; onClick tells them apart by
        // id.
        user1Layout.setOnClickListener(this);
        user2Layout.setOnClickListener(this);
    }

    /**
     * Inflates at most once: after success rootView is set, and UI-less copies never inflate. If
     * inflating the layout throws, rootView stays null and the next call tries again.
     */
    private void ensureInflated() {
        if (rootView == null && !notInflated) {
            try {
                inflateViews();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Callbacks for seat clicks and for the local user's mute and on-mic changes; each method does
     * nothing by default, so a subclass overrides only the ones it uses.
     */
    public static class UserViewListener {

        /**
         * userid is null for an empty seat; islock and isMute come from the stored status and stay
         * false before any status arrives; i is the seat index, 0 or 1.
         */
        public void onSeatClick(String userid, boolean islock, boolean isMute, int i) {
        }

        public void onMuteChanged(boolean isMute) {
        }

        public void onSelfOnMicChanged(boolean isOn) {
        }

    }

    private UserViewListener listener;
    /**
     * Set only by the constructor taking time false, as copy does, and cleared by inflateViews;
     * while it is true, drawing methods return early and self changes go to RoomService or
     * AudioRoomManager.
     */
    private boolean notInflated = false;

    /**
     * Detaches the avatar and mute images before recycling the shared bitmaps, because an
     * ImageView that still draws a recycled bitmap throws; the load methods rebuild the bitmaps on
     * next use.
     */
    public void releaseBitmaps() {
        if (notInflated) {
            return;
        }
        if (rootView == null) {
            return;
        }
        ImageLoader.clear(user1Avatar);
        user1Avatar.setImageBitmap(null);

        ImageLoader.clear(user2Avatar);
        user2Avatar.setImageBitmap(null);

        if (seatBitmap != null) {
            if (!seatBitmap.isRecycled()) seatBitmap.recycle();
            seatBitmap = null;
        }
        if (lockBitmap != null) {
            if (!lockBitmap.isRecycled()) lockBitmap.recycle();
            lockBitmap = null;
        }
        user1NoVoice.setImageBitmap(null);
        user2NoVoice.setImageBitmap(null);

        if (noVoiceBitmap != null) {
            if (!noVoiceBitmap.isRecycled()) noVoiceBitmap.recycle();
            noVoiceBitmap = null;
        }

        user1Shengbo.resetImage();
        user2Shengbo.resetImage();
    }

    /**
     * Marks the view usable and shows both seats as empty placeholders; active is set even on a
     * UI-less copy, so its later updates are still processed.
     */
    public void activate() {
        active = true;

        if (notInflated) {
            return;
        }
        ensureInflated();

        loadSeatBitmap();
        user1Avatar.setNeedXfer(false);
        user1Avatar.setImageBitmap(seatBitmap);
        user1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        user1NoVoice.setVisibility(INVISIBLE);

        user2Avatar.setNeedXfer(false);
        user2Avatar.setImageBitmap(seatBitmap);
        user2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        user2NoVoice.setVisibility(INVISIBLE);

        setVisibility(VISIBLE);
    }

    public boolean isCanMic() {
        return canMic;
    }

    public boolean isSelfOnMic() {
        return selfOnMic;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVoicing() {
        return voicing;
    }

    /**
     * True while the host's mute keeps the local mic closed.
     */
    public boolean isMuteAndLocked() {
        return !canMic;
    }

    /**
     * Returns the index as text, for example "1" when the local user sits on the second seat.
     */
    public String getSelfIndex() {
        return String.valueOf(selfIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.micuser1CL) {
            onSeatClicked(0);
        } else if (id == R.id.micuser2CL) {
            onSeatClicked(1);
        }

    }

    /**
     * Closing the mic also clears voicing; opening it leaves voicing as it is.
     */
    public void setCanMic(boolean canMic) {
        this.canMic = canMic;
        if (!this.canMic) {
            setVoicing(false);
        }
    }

    public void setListener(UserViewListener listener) {
        this.listener = listener;
    }

    /**
     * Applies per-seat status strings: for each of the getMaxIndex() seats it compares the new
     * string with the stored one and updates the sound wave, mute badge and lock picture only when
     * they differ. A null map redraws every seat from userMap and forgets all stored statuses.
     */
    public void setMicStatuses(HashMap<Integer, String> seatInfos) {
        if (!active) {
            return;
        }
        ensureInflated();
        if (micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        if (seatInfos == null) {
            refreshAllSeats();
            micStatusMap.clear();
        } else {
            for (int i = 0; i < getMaxIndex(); i++) {
                boolean isSelfMic = false;
                MicStatusInfo.User user = null;
                if (userMap != null) {
                    user = userMap.get(i);
                    if (user != null) {
                        // Marks whether this seat holds the local user, whose mute state also
                        // drives canMic and the mute callbacks.
                        isSelfMic = user.userid.equals(UserCache.getInstance().getCache().userid);
                    }
                }
                String lastSeatInfo = micStatusMap.get(i);
                String seatInfo = seatInfos.get(i);
                // The rule comes from MicStatusInfo; when it says ignore, the stored status is
                // kept and the seat is left untouched.
                if (MicStatusInfo.shouldIgnore(lastSeatInfo, seatInfo)) {
                    continue;
                }
                // Stored before drawing, so the next update compares against this status.
                micStatusMap.put(i, seatInfo);

                if (seatInfo == null) {
                    // 麦位被释放,需要把头像显示成空位
                    refreshSeat(i);
                } else if (lastSeatInfo == null || !lastSeatInfo.equals(seatInfo)) {// 麦位状态变了
                    // 判断声波和静音
                    if (MicStatusInfo.isVoice(seatInfo)) {
                        // startVoiceAnim stops the wave instead when userMap has no user on this
                        // seat.
                        startVoiceAnim(i);
                    } else {
                        stopVoiceAnim(i);
                    }
                    if (MicStatusInfo.isMute(seatInfo)) {
                        showNoVoice(i);// 麦位显示静音标记
                        if (isSelfMic) {// 自己才处理此条
                            // For example, a mute status on the local user's seat closes canMic,
                            // and with it voicing, then reports the mute to RoomService or
                            // AudioRoomManager in a UI-less copy, or to the listener otherwise.
                            setCanMic(false);
                            if (notInflated) {
                                if (RoomService.isRunning()) {
                                    RoomService.getInstance().onSelfMuted();
                                } else {
                                    AudioRoomManager.getInstance().onSelfMuted();
                                }

                            } else if (listener != null) listener.onMuteChanged(true);
                        }
                    } else {
                        hideNoVoice(i);
                        if (isSelfMic) {// 自己才处理此条
                            setCanMic(true);
                            if (listener != null) listener.onMuteChanged(false);
                        }
                    }
                    // A voice status skips showUserSeat because showUser stops the sound wave,
                    // which would undo the startVoiceAnim call above.
                    if (MicStatusInfo.isLock(seatInfo)) {
                        showLockedSeat(i);
                    } else if (!MicStatusInfo.isVoice(seatInfo)) {
                        // 不是声波麦位状态
                        showUserSeat(i);
                    }
                }
            }
        }
    }

    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }

    /**
     * Number of seats this view draws; the update loops cover indexes 0 and 1.
     */
    public int getMaxIndex() {
        return 2;
    }

    /**
     * Shows the lock picture and placeholder name on seat 0 or 1 and stops its sound wave; other
     * indexes do nothing.
     */
    private void showLockedSeat(int index) {
        if (notInflated) {
            return;
        }
        loadLockBitmap();
        switch (index) {
            case 0:
                user1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(user1Avatar);
                user1Avatar.setNeedXfer(false);
                user1Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(index);
                break;
            case 1:
                user2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(user2Avatar);
                user2Avatar.setNeedXfer(false);
                user2Avatar.setImageBitmap(lockBitmap);
                stopVoiceAnim(index);
                break;
        }

    }

    /**
     * 显示该座位静音
     *
     * @param index 当前座位Index
     */
    private void showNoVoice(int index) {
        if (notInflated) {
            return;
        }
        // Loaded before the switch so both seats share one badge bitmap.
        loadNoVoiceBitmap();
        switch (index) {
            case 0:
                user1NoVoice.setVisibility(VISIBLE);
                user1NoVoice.setImageBitmap(noVoiceBitmap);
                break;
            case 1:
                user2NoVoice.setVisibility(VISIBLE);
                user2NoVoice.setImageBitmap(noVoiceBitmap);
                break;
        }
    }

    /**
     * Gathers the seat's occupant id and its stored lock and mute flags for listener.onSeatClick;
     * does nothing without a listener or in a UI-less copy.
     */
    private void onSeatClicked(int index) {
        if (notInflated) {
            return;
        }
        if (listener != null) {
            String userid = null;
            if (userMap != null) {
                MicStatusInfo.User user = userMap.get(index);
                if (user != null) {
                    userid = user.userid;
                }
            }
            boolean isLock = false;
            boolean isMute = false;
            if (micStatusMap != null) {
                isLock = MicStatusInfo.isLock(micStatusMap.get(index));
                isMute = MicStatusInfo.isMute(micStatusMap.get(index));
            }
            listener.onSeatClick(userid, isLock, isMute, index);
        }
    }

    /**
     * Puts seat 0 or 1 back to the empty look: placeholder name and picture, no sound wave, no
     * mute badge.
     */
    private void resetSeat(int index) {
        if (notInflated) {
            return;
        }
        switch (index) {
            case 0:
                user1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(user1Avatar);
                user1Avatar.setNeedXfer(false);
                user1Avatar.setImageBitmap(seatBitmap);
                stopVoiceAnim(index);
                hideNoVoice(index);
                break;
            case 1:
                user2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(user2Avatar);
                user2Avatar.setNeedXfer(false);
                user2Avatar.setImageBitmap(seatBitmap);
                stopVoiceAnim(index);
                hideNoVoice(index);
                break;
        }

    }

    /**
     * Leaves the seat area: clears both maps, including any copy that shares them, hides the view
     * and recycles its bitmaps. The listener hears onSelfOnMicChanged(false) only when sendNotify
     * is false, as reset does. lastSelfOnMic drops to false, so a later setUsers that finds the
     * local user reports on-mic again.
     */
    public void deactivate(boolean sendNotify) {
        active = false;
        if (micStatusMap != null) {
            micStatusMap.clear();
        }
        if (userMap != null) {
            userMap.clear();
        }

        if (!notInflated) {
            if (listener != null && !sendNotify) {
                listener.onSelfOnMicChanged(false);
            }
        }
        lastSelfOnMic = false;


        if (!notInflated) {
            setVisibility(INVISIBLE);
        }
        releaseBitmaps();
    }

    /**
     * Copies the flags and selfIndex only; the target keeps its own status and user maps.
     */
    public void copyStateTo(SecretUserView to) {
        to.active = this.active;
        to.lastSelfOnMic = this.lastSelfOnMic;
        to.selfOnMic = this.selfOnMic;
        to.canMic = this.canMic;
        to.voicing = this.voicing;

        to.selfIndex = this.selfIndex;
    }

    /**
     * Builds a UI-less twin through the constructor with time false. It shares this view's
     * micStatusMap and userMap instances, so updates or a deactivate on either side show in both.
     */
    public SecretUserView copy() {
        SecretUserView to = new SecretUserView(getContext(), false);
        to.active = this.active;
        to.lastSelfOnMic = this.lastSelfOnMic;
        to.selfOnMic = this.selfOnMic;
        to.canMic = this.canMic;
        to.voicing = this.voicing;

        to.selfIndex = this.selfIndex;
        to.micStatusMap = this.micStatusMap;
        to.userMap = this.userMap;
        return to;
    }

    private void hideNoVoice(int index) {
        if (notInflated) {
            return;
        }
        switch (index) {
            case 0:
                user1NoVoice.setVisibility(INVISIBLE);
                user1NoVoice.setImageBitmap(null);
                break;
            case 1:
                user2NoVoice.setVisibility(INVISIBLE);
                user2NoVoice.setImageBitmap(null);
                break;
        }
    }

    /**
     * Same as deactivate(false), so the listener is told the local user is off mic.
     */
    public void reset() {
        deactivate(false);
    }

    private void resetExtra(int index) {
    }

    /**
     * Returns early when the seat is not marked voicing, so a call on a quiet seat does nothing;
     * the wave view is hidden only if its animation was ever built.
     */
    public void stopVoiceAnim(int index) {
        if (notInflated) {
            return;
        }
        ensureInflated();
        switch (index) {
            case 0: {
                if (!user1Voicing) {
                    return;
                }
                user1Voicing = false;
                if (user1VoiceAnim != null) {
                    user1VoiceAnim.stop();
                    user1Shengbo.setVisibility(INVISIBLE);
                }
            }
            break;
            case 1: {
                if (!user2Voicing) {
                    return;
                }
                user2Voicing = false;
                if (user2VoiceAnim != null) {
                    user2VoiceAnim.stop();
                    user2Shengbo.setVisibility(INVISIBLE);
                }
            }
            break;
        }
    }

    /**
     * Starts the seat's sound wave only when userMap has a user there; otherwise it stops it. The
     * drawable is set up once and cached, and a seat that is already voicing is left running
     * rather than restarted.
     */
    public void startVoiceAnim(int index) {
        if (notInflated) {
            return;
        }
        ensureInflated();
        if (userMap == null) {
            stopVoiceAnim(index);
            return;
        }
        MicStatusInfo.User user = userMap.get(index);
        if (user == null) {
            stopVoiceAnim(index);
            return;
        }
        switch (index) {
            case 0:
                if (user1Voicing) {
                    return;
                }
                user1Voicing = true;

                if (user1VoiceAnim == null) {
                    user1Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                    user1VoiceAnim = user1Shengbo.getAnimationDrawable();
                }
                user1Shengbo.setVisibility(VISIBLE);
                user1VoiceAnim.start();
                break;
            case 1:
                if (user2Voicing) {
                    return;
                }
                user2Voicing = true;

                if (user2VoiceAnim == null) {
                    user2Shengbo.setAnimationResId(R.drawable.dr_al_au_voice);
                    user2VoiceAnim = user2Shengbo.getAnimationDrawable();
                }
                user2Shengbo.setVisibility(VISIBLE);
                user2VoiceAnim.start();
                break;

        }
    }

    /**
     * Draws the occupant from userMap, or the empty seat when there is none.
     */
    private void showUserSeat(int index) {
        if (notInflated) {
            return;
        }
        if (userMap != null && userMap.get(index) != null) {
            MicStatusInfo.User user = userMap.get(Integer.valueOf(index));
            showUser(index, user);
        } else {
            resetSeat(index);
        }
    }

    /**
     * index is the seat number as text, parsed with Integer.valueOf, so text that is not a number
     * throws NumberFormatException; the result is false before any status map exists.
     */
    public boolean isSeatLocked(String index) {
        int key = Integer.valueOf(index);
        if (micStatusMap == null) {
            return false;
        }
        String state = micStatusMap.get(key);
        return MicStatusInfo.isLock(state);
    }

    /**
     * Redraws both seats from userMap and clears their sound waves and mute badges.
     */
    public void refreshAllSeats() {
        if (notInflated) {
            return;
        }
        refreshSeat(0);
        refreshSeat(1);

    }

    /**
     * Stops the wave first, then redraws the occupant or the empty seat and removes the mute
     * badge, leaving only what userMap holds.
     */
    public void refreshSeat(int index) {
        if (notInflated) {
            return;
        }
        stopVoiceAnim(index);
        showUserSeat(index);
        hideNoVoice(index);
    }

    /**
     * Applies the seat occupants: each seat's entry in userMap is replaced, avatars reload only
     * when the user id changes, and the local user's seat sets selfIndex. An on-mic change is then
     * reported once; for example, going from off mic to seat 1 sets selfIndex to 1 and sends
     * onSelfOnMicChanged(true), while repeating the same users sends nothing. A null users map
     * empties every seat and counts as off mic.
     */
    public void setUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        if (!active) {
            return;
        }
        ensureInflated();

        if (userMap == null) {
            userMap = new HashMap<>();
        }

        boolean has = false;
        if (users == null) {
            clearAllSeats();
            userMap.clear();
        } else {
            for (int i = 0; i < getMaxIndex(); i++) {
                MicStatusInfo.User lastUser = null;
                if (userMap != null) {
                    lastUser = userMap.get(i);
                }
                MicStatusInfo.User newUser = users.get(i);
                // A null is stored too, so both indexes are keys after this loop.
                userMap.put(i, newUser);
                if (newUser == null) {
                    // An empty seat is reset only when statuses are given and it is not locked, so
                    // a locked seat keeps its lock picture; with null statuses the seat stays as
                    // drawn.
                    if (statuses != null && !MicStatusInfo.isLock(statuses.get(i))) {
                        resetSeat(i);
                    }
                } else {

                    if (newUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                        selfIndex = i;
                        has = true;
                    }
                    // Comparing user ids avoids reloading the avatar on every update.
                    if (lastUser == null || !newUser.userid.equals(lastUser.userid)) {
                        showUser(i, newUser);
                    }

                }

            }
        }

        selfOnMic = has;
        if (lastSelfOnMic != selfOnMic) {
            // A UI-less copy reports through RoomService while it runs, or else AudioRoomManager;
            // a view with UI uses the listener.
            if (notInflated) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().onSelfOnMicChanged();
                } else {
                    AudioRoomManager.getInstance().onSelfOnMicChanged();
                }
            } else if (listener != null) listener.onSelfOnMicChanged(selfOnMic);
        }
        lastSelfOnMic = selfOnMic;
    }

    /**
     * Shows the name and loads the avatar for seat 0 or 1, then stops that seat's sound wave; user
     * must be non-null.
     */
    private void showUser(int index, MicStatusInfo.User user) {
        if (notInflated) {
            return;
        }
        switch (index) {
            case 0:
                user1Name.setText(user.nickname);
                user1Avatar.setNeedXfer(true);
                ImageLoader.loadAvatar(getContext(), user1Avatar, user.getAvatar());
                stopVoiceAnim(index);
                break;
            case 1:
                user2Name.setText(user.nickname);
                user2Avatar.setNeedXfer(true);
                ImageLoader.loadAvatar(getContext(), user2Avatar, user.getAvatar());
                stopVoiceAnim(index);
                break;
        }

    }


    /**
     * With time false the view stays UI-less: notInflated is set and nothing is inflated, as copy
     * needs. With time true it behaves like the one-argument constructor.
     */
    public SecretUserView(Context context, boolean time) {
        super(context);
        if (time) {
            if (initiallyHidden) {
                setVisibility(INVISIBLE);
            } else {
                inflateViews();
            }
        } else {
            notInflated = true;
        }

    }

    /**
     * Field initializers run before this body, so initiallyHidden is already true and only the
     * visibility is set; inflation waits for ensureInflated.
     */
    public SecretUserView(Context context) {
        super(context);
        if (initiallyHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateViews();
        }
    }

    public SecretUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
        if (initiallyHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateViews();
        }
    }

    public SecretUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
        if (initiallyHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateViews();
        }
    }

    public SecretUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        if (initiallyHidden) {
            setVisibility(INVISIBLE);
        } else {
            inflateViews();
        }
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * Plays an asset animation on each seat held by userid, which must be non-null. The loop runs
     * up to userMap.size(), which is 2 after a setUsers call with a non-null map, because that
     * call stores both indexes.
     */
    public void playUserSvga(String userid, String animName) {
        if (userMap == null) {
            return;
        }
        ensureInflated();

        int size = userMap.size();
        for (int i = 0; i < size; i++) {
            MicStatusInfo.User user = userMap.get(i);
            if (user != null && userid.equals(user.userid)) {
                loadSvga(i, animName);

            }
        }
    }

    /**
     * Indexes other than 0 and 1 get no callback, so nothing is decoded for them.
     */
    private void loadSvga(int index, String animName) {
        if (notInflated) {
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        SVGAParser.ParseCompletion callback = null;
        switch (index) {
            case 0:
                callback = getUser1SvgaCallback();
                break;
            case 1:
                callback = getUser2SvgaCallback();
                break;
        }

        if (callback != null)
            svgaParser.decodeFromAssets(animName, callback);
    }

    /**
     * Completion handlers built once by the getters below and reused for every decode on that
     * seat.
     */
    private SVGAParser.ParseCompletion user1SvgaCallback;
    private SVGAParser.ParseCompletion user2SvgaCallback;

    private SVGAParser.ParseCompletion getUser1SvgaCallback() {
        if (user1SvgaCallback == null) {
            user1SvgaCallback = new SecretUserViewUser1EmojiCompletion(SecretUserView.this);
        }

        return user1SvgaCallback;
    }

    private SVGAParser.ParseCompletion getUser2SvgaCallback() {
        if (user2SvgaCallback == null) {
            user2SvgaCallback = new SecretUserViewUser2EmojiCompletion(SecretUserView.this);
        }

        return user2SvgaCallback;
    }
}
