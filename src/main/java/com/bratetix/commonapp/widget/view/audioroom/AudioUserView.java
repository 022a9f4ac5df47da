/*
 * Lays out an audio room's host slot and eight guest seats, each an AudioItemUser, and routes
 * per-user commands to whichever slot holds that user. Lookups compare a user id or user number
 * against seats one to eight in order, some also against the host fields, act on the first match
 * and do nothing when none matches. Seat positions travel as strings "0" to "7", with
 * ZHUCHI_SEAT_INDEX standing for the host. Seat occupancy lives in each AudioItemUser, host
 * identity in zhuChiUserId and zhuChiNumber. Clicks go to a SeatListener, and SVGA effects go to a
 * seat or to the host's own parser.
 */
package com.bratetix.commonapp.widget.view.audioroom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class AudioUserView extends FrameLayout implements View.OnClickListener {
    private SVGAParser.ParseCompletion parseCompletion;
    private SVGAParser svgaParser;
    SVGAImageView svgaView;
    private ImageView waveImage;
    /**
     * Seats 1 to 8 correspond to positions "0" to "7" in onClick, getPositionOf and isSeatLocked.
     */
    private AudioItemUser seat1;//座位1
    private AudioItemUser seat2;//座位2
    private AudioItemUser seat3;//座位3
    private AudioItemUser seat4;//座位4
    private AudioItemUser seat5;//座位5
    private AudioItemUser seat6;//座位6
    private AudioItemUser seat7;//座位7
    private AudioItemUser seat8;//座位8

    private XfermodeImageView zhuchiAvatar;//主持头像
    private TextView zhuchiName;//主持名字
    private RelativeLayout zhuchiLayout;//主持头像容器
    private RelativeLayout zhuchiParentLayout;//主持头像外层容器

    /**
     * Used as id, number, avatar and name of a placeholder seat; AudioItemUser leaves picture and
     * name untouched for this value.
     */
    public static final String EMPTY_SEAT = "-";//空座位 非主持人麦位
    /**
     * A seat holding this as its user id counts as locked in isSeatLocked, and setAvatar shows the
     * lock picture for it.
     */
    public static final String LOCKED_SEAT = "--";//座位上锁

    /**
     * Lies outside the 0-7 range of guest seats, so callers can tell the host apart from any seat
     * index.
     */
    public static final String ZHUCHI_SEAT_INDEX = "8";//主持位置替代

    private AnimationDrawable waveAnimation;

    public AudioUserView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflated without attaching and then added, so the layout root is this view's child and
        // every lookup below searches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_audiouser, this, false);
        addView(view);
        zhuchiLayout = (RelativeLayout) view.findViewById(R.id.zhuchiRL);
        zhuchiParentLayout = (RelativeLayout) view.findViewById(R.id.zhuchiParentRL);
        zhuchiAvatar = (XfermodeImageView) view.findViewById(R.id.iv_zhuchi);
        zhuchiName = (TextView) view.findViewById(R.id.tv_zhuchi);
        waveImage = (ImageView) view.findViewById(R.id.iv_shengbo);
        svgaView = (SVGAImageView) view.findViewById(R.id.svgaview);
        seat1 = (AudioItemUser) view.findViewById(R.id.user1);
        seat2 = (AudioItemUser) view.findViewById(R.id.user2);
        seat3 = (AudioItemUser) view.findViewById(R.id.user3);
        seat4 = (AudioItemUser) view.findViewById(R.id.user4);
        seat5 = (AudioItemUser) view.findViewById(R.id.user5);
        seat6 = (AudioItemUser) view.findViewById(R.id.user6);
        seat7 = (AudioItemUser) view.findViewById(R.id.user7);
        seat8 = (AudioItemUser) view.findViewById(R.id.user8);
        stopZhuChiWave();

        // Sizes follow the screen width: on a 1080 px wide screen the host box is (int)(1080 /
        // 5.8) = 186 px square, its outer box (int)(186 * 1.2) = 223 px square, and the host wave
        // image 223 px square.
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());
        final int width = displayMetrics.widthPixels;
        zhuchiLayout.getLayoutParams().width = (int) (width / 5.8f);
        zhuchiLayout.getLayoutParams().height = zhuchiLayout.getLayoutParams().width;

        zhuchiParentLayout.getLayoutParams().width = (int) (zhuchiLayout.getLayoutParams().width * 1.2f);
        zhuchiParentLayout.getLayoutParams().height = zhuchiParentLayout.getLayoutParams().width;

        waveImage.getLayoutParams().width = zhuchiParentLayout.getLayoutParams().height;
        waveImage.getLayoutParams().height = zhuchiParentLayout.getLayoutParams().width;

        // Each seat is handed a quarter of the screen width, 270 px on a 1080 px screen.
        seat1.setLayout(width / 4);
        seat2.setLayout(width / 4);
        seat3.setLayout(width / 4);
        seat4.setLayout(width / 4);
        seat5.setLayout(width / 4);
        seat6.setLayout(width / 4);
        seat7.setLayout(width / 4);
        seat8.setLayout(width / 4);
        // The last seat uses the golden picture; resetSeat applies it at once because
        // setGlodenSeat only stores the flag.
        seat8.setGlodenSeat(true);
        seat8.resetSeat();

        // All eight seats and the host box share this view as click listener, and onClick tells
        // them apart by view id.
        seat1.setOnClickListener(this);
        seat2.setOnClickListener(this);
        seat3.setOnClickListener(this);
        seat4.setOnClickListener(this);
        seat5.setOnClickListener(this);
        seat6.setOnClickListener(this);
        seat7.setOnClickListener(this);
        seat8.setOnClickListener(this);
        zhuchiLayout.setOnClickListener(this);
    }

    private SVGAParser.ParseCompletion getParseCompletion() {
        if (parseCompletion == null) {
            // Built once with this view and reused for every host SVGA parse.
            parseCompletion = new AudioUserViewSvgCallback(this);
        }

        return parseCompletion;
    }

    /**
     * Sets identity only; setZhuChiDisplay updates the host's picture and name separately.
     */
    public void setZhuChiInfo(String userid, String number) {
        this.zhuChiUserId = userid;
        this.zhuChiNumber = number;
    }

    public void setZhuChiDisplay(String avatar, String name) {
        // A null or empty avatar hides the host picture instead of loading; the name text is set
        // in both cases.
        if (StringUtil.isEmptyOrNull(avatar)) {
            zhuchiAvatar.setVisibility(INVISIBLE);
        } else {
            zhuchiAvatar.setVisibility(VISIBLE);
            ImageLoader.loadImage(getContext(), zhuchiAvatar, avatar);
        }
        zhuchiName.setText(name);
    }

    public void startZhuChiWave() {
        // Same start/stop pairing as AudioItemUser.startWave, but on the host's own wave image,
        // whose drawable must be an AnimationDrawable.
        if (waving) {
            return;
        }
        waving = true;
        if (waveAnimation == null) {
            waveAnimation = (AnimationDrawable) waveImage.getDrawable();
        }
        waveAnimation.start();
        waveImage.setVisibility(VISIBLE);
    }

    public void stopZhuChiWave() {
        if (!waving) {
            return;
        }
        waving = false;
        if (waveAnimation == null) {
            waveAnimation = (AnimationDrawable) waveImage.getDrawable();
        }
        waveAnimation.stop();
        // Back to frame 0 so the next start plays from the beginning.
        waveAnimation.selectDrawable(0);
        waveImage.setVisibility(INVISIBLE);
    }

    private boolean waving = false;
    private String zhuChiUserId;
    private String zhuChiNumber;

    public String getZhuChiUserid() {
        return zhuChiUserId;
    }

    /**
     * 开始某用户的动画
     *
     * @param userid
     */
    public void startUserWave(String userid) {
        // The host is matched first, then seats in order; the first match wins and an unknown id
        // changes nothing. userid must be non-null, since equals is called on it.
        if (userid.equals(zhuChiUserId)) {
            startZhuChiWave();
            return;
        }
        if (userid.equals(seat1.getUserId())) {
            seat1.startWave();
            return;
        }
        if (userid.equals(seat2.getUserId())) {
            seat2.startWave();
            return;
        }
        if (userid.equals(seat3.getUserId())) {
            seat3.startWave();
            return;
        }
        if (userid.equals(seat4.getUserId())) {
            seat4.startWave();
            return;
        }
        if (userid.equals(seat5.getUserId())) {
            seat5.startWave();
            return;
        }
        if (userid.equals(seat6.getUserId())) {
            seat6.startWave();
            return;
        }
        if (userid.equals(seat7.getUserId())) {
            seat7.startWave();
            return;
        }
        if (userid.equals(seat8.getUserId())) {
            seat8.startWave();
            return;
        }
    }

    /**
     * 开始某用户的动画
     *
     * @param userNumber
     */
    public void startUserWaveByNumber(String userNumber) {
        // Same order as startUserWave, matching user numbers instead; a null number throws
        // NullPointerException.
        if (userNumber.equals(zhuChiNumber)) {
            startZhuChiWave();
            return;
        }
        if (userNumber.equals(seat1.getUserNumber())) {
            seat1.startWave();
            return;
        }
        if (userNumber.equals(seat2.getUserNumber())) {
            seat2.startWave();
            return;
        }
        if (userNumber.equals(seat3.getUserNumber())) {
            seat3.startWave();
            return;
        }
        if (userNumber.equals(seat4.getUserNumber())) {
            seat4.startWave();
            return;
        }
        if (userNumber.equals(seat5.getUserNumber())) {
            seat5.startWave();
            return;
        }
        if (userNumber.equals(seat6.getUserNumber())) {
            seat6.startWave();
            return;
        }
        if (userNumber.equals(seat7.getUserNumber())) {
            seat7.startWave();
            return;
        }
        if (userNumber.equals(seat8.getUserNumber())) {
            seat8.startWave();
            return;
        }
    }

    /**
     * 停止某用户的动画
     *
     * @param userid
     */
    public void stopUserWave(String userid) {
        // Same order and matching as startUserWave, stopping instead of starting.
        if (userid.equals(zhuChiUserId)) {
            stopZhuChiWave();
            return;
        }
        if (userid.equals(seat1.getUserId())) {
            seat1.stopWave();
            return;
        }
        if (userid.equals(seat2.getUserId())) {
            seat2.stopWave();
            return;
        }
        if (userid.equals(seat3.getUserId())) {
            seat3.stopWave();
            return;
        }
        if (userid.equals(seat4.getUserId())) {
            seat4.stopWave();
            return;
        }
        if (userid.equals(seat5.getUserId())) {
            seat5.stopWave();
            return;
        }
        if (userid.equals(seat6.getUserId())) {
            seat6.stopWave();
            return;
        }
        if (userid.equals(seat7.getUserId())) {
            seat7.stopWave();
            return;
        }
        if (userid.equals(seat8.getUserId())) {
            seat8.stopWave();
            return;
        }
    }

    /**
     * 停止某用户的动画
     *
     * @param userNumber
     */
    public void stopUserWaveByNumber(String userNumber) {
        // Same order as startUserWaveByNumber, stopping instead of starting.
        if (userNumber.equals(zhuChiNumber)) {
            stopZhuChiWave();
            return;
        }
        if (userNumber.equals(seat1.getUserNumber())) {
            seat1.stopWave();
            return;
        }
        if (userNumber.equals(seat2.getUserNumber())) {
            seat2.stopWave();
            return;
        }
        if (userNumber.equals(seat3.getUserNumber())) {
            seat3.stopWave();
            return;
        }
        if (userNumber.equals(seat4.getUserNumber())) {
            seat4.stopWave();
            return;
        }
        if (userNumber.equals(seat5.getUserNumber())) {
            seat5.stopWave();
            return;
        }
        if (userNumber.equals(seat6.getUserNumber())) {
            seat6.stopWave();
            return;
        }
        if (userNumber.equals(seat7.getUserNumber())) {
            seat7.stopWave();
            return;
        }
        if (userNumber.equals(seat8.getUserNumber())) {
            seat8.stopWave();
            return;
        }
    }

    /**
     * 隐藏某人的麦克状态
     *
     * @param userid
     */
    public void hideUserNoVoice(String userid) {
        // Only the eight seats are searched, so the host's id falls through with no effect.
        if (userid.equals(seat1.getUserId())) {
            seat1.hideNoVoice();
            return;
        }
        if (userid.equals(seat2.getUserId())) {
            seat2.hideNoVoice();
            return;
        }
        if (userid.equals(seat3.getUserId())) {
            seat3.hideNoVoice();
            return;
        }
        if (userid.equals(seat4.getUserId())) {
            seat4.hideNoVoice();
            return;
        }
        if (userid.equals(seat5.getUserId())) {
            seat5.hideNoVoice();
            return;
        }
        if (userid.equals(seat6.getUserId())) {
            seat6.hideNoVoice();
            return;
        }
        if (userid.equals(seat7.getUserId())) {
            seat7.hideNoVoice();
            return;
        }
        if (userid.equals(seat8.getUserId())) {
            seat8.hideNoVoice();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored. The index passed is the zero-based seat
        // position, e.g. a tap on user3 reports "2"; a free seat reports the null id and number
        // left by resetSeat.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.user1:
                    listener.onSeatClick(seat1.getUserId(), seat1.getUserNumber(), "0");
                    break;
                case R.id.user2:
                    listener.onSeatClick(seat2.getUserId(), seat2.getUserNumber(), "1");
                    break;
                case R.id.user3:
                    listener.onSeatClick(seat3.getUserId(), seat3.getUserNumber(), "2");
                    break;
                case R.id.user4:
                    listener.onSeatClick(seat4.getUserId(), seat4.getUserNumber(), "3");
                    break;
                case R.id.user5:
                    listener.onSeatClick(seat5.getUserId(), seat5.getUserNumber(), "4");
                    break;
                case R.id.user6:
                    listener.onSeatClick(seat6.getUserId(), seat6.getUserNumber(), "5");
                    break;
                case R.id.user7:
                    listener.onSeatClick(seat7.getUserId(), seat7.getUserNumber(), "6");
                    break;
                case R.id.user8:
                    listener.onSeatClick(seat8.getUserId(), seat8.getUserNumber(), "7");
                    break;
                case R.id.zhuchiRL:
                    listener.onZhuChiClick();
                    break;
            }
        }
    }

    /**
     * A class with empty defaults rather than an interface, so a caller overrides only the
     * callbacks it needs.
     */
    public static class SeatListener {
        public void onSeatClick(String userId, String userNumber, String seatIndex) {
            //seatIndex 取值范围为0-7 一共8个座位
        }

        public void onZhuChiClick() {

        }
    }

    private SeatListener listener;

    public void setListener(SeatListener clickListener) {
        this.listener = clickListener;
    }


    /**
     * Changes only the host id; zhuChiNumber keeps its previous value.
     */
    public void setZhuChi(String id) {
        this.zhuChiUserId = id;
    }

    /**
     * The seat userid sits on: "0"-"7", ZHUCHI_SEAT_INDEX for the host seat, null when not seated.
     */
    public String getPositionOf(String userid) {
        // Null or empty ids map to null instead of being compared with seats.
        if (StringUtil.isEmptyOrNull(userid)) {
            return null;
        }
        if (userid.equals(zhuChiUserId)) {
            return ZHUCHI_SEAT_INDEX;
        }
        // Array order fixes the index, seat1 at 0 through seat8 at 7, so a user on seat5 yields
        // "4".
        AudioItemUser[] seats = {seat1, seat2, seat3, seat4, seat5, seat6, seat7, seat8};
        for (int i = 0; i < seats.length; i++) {
            if (userid.equals(seats[i].getUserId())) {
                return String.valueOf(i);
            }
        }
        return null;
    }

    /**
     * The id of the user if on one of the seats (not the host's), else null.
     */
    public String getMicUserid(String userid) {
        String position = getPositionOf(userid);
        // For the host's id the position is "8", so the result is null; for a user on seat2 it is
        // the id itself.
        return position == null || ZHUCHI_SEAT_INDEX.equals(position) ? null : userid;
    }

    /**
     * True while the seat of the user with this id shows the mic closed.
     */
    public boolean isMicMuted(String userid) {
        String position = getPositionOf(userid);
        if (position == null || ZHUCHI_SEAT_INDEX.equals(position)) {
            return false;
        }
        AudioItemUser[] seats = {seat1, seat2, seat3, seat4, seat5, seat6, seat7, seat8};
        // position is "0" to "7" here because null and the host index returned above, so parseInt
        // always gives a valid array index.
        return seats[Integer.parseInt(position)].isNoVoice();
    }

    /**
     * The number of the user seated with userid (the host's on the host seat), null when not
     * seated.
     */
    public String getUserNumber(String userid) {
        if (StringUtil.isEmptyOrNull(userid)) {
            return null;
        }
        // The host takes precedence over a seat holding the same id.
        if (userid.equals(zhuChiUserId)) {
            return zhuChiNumber;
        }
        AudioItemUser[] seats = {seat1, seat2, seat3, seat4, seat5, seat6, seat7, seat8};
        for (AudioItemUser seat : seats) {
            if (userid.equals(seat.getUserId())) {
                return seat.getUserNumber();
            }
        }
        return null;
    }

    /**
     * The seat of userid shows its mic closed (showUserNoVoice).
     */
    public boolean isMuted(String userid) {
        // Goes through the user number: the id becomes a number and isUserNoVoice looks it up
        // among the seats, so a host not on any seat yields false.
        String number = getUserNumber(userid);
        return number != null && isUserNoVoice(number);
    }

    public boolean hasZhuChi() {
        // A null, empty or "-" host id all count as no host.
        return !StringUtil.isEmptyOrNull(zhuChiUserId) && !EMPTY_SEAT.equals(zhuChiUserId);//是不是也需要向判断主持座位上锁 还是上锁的没有出现
    }

    public void fillEmptySeatPlaceholder(boolean isLocked) {
        // Fills only the first free seat; each call takes one more, so eight calls cover all
        // seats. A locked placeholder makes isSeatLocked report true for that seat.
        if (isLocked) {
            fillEmptySeat(LOCKED_SEAT, LOCKED_SEAT, LOCKED_SEAT, LOCKED_SEAT);
        } else {
            fillEmptySeat(EMPTY_SEAT, EMPTY_SEAT, EMPTY_SEAT, EMPTY_SEAT);
        }
    }

    public boolean isVisibleNow() {
        return getVisibility() == VISIBLE;
    }

    public AudioUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public boolean isSeatLocked(String index) {
        // Any index other than "0" to "7", including null and ZHUCHI_SEAT_INDEX, leaves userId
        // null and so reports not locked.
        String userId = null;
        if ("0".equals(index)) {
            userId = seat1.getUserId();
        } else if ("1".equals(index)) {
            userId = seat2.getUserId();
        } else if ("2".equals(index)) {
            userId = seat3.getUserId();
        } else if ("3".equals(index)) {
            userId = seat4.getUserId();
        } else if ("4".equals(index)) {
            userId = seat5.getUserId();
        } else if ("5".equals(index)) {
            userId = seat6.getUserId();
        } else if ("6".equals(index)) {
            userId = seat7.getUserId();
        } else if ("7".equals(index)) {
            userId = seat8.getUserId();
        }
        return LOCKED_SEAT.equals(userId);
    }

    /**
     * 使座位空出来
     *
     * @param uid
     */
    public void resetSeatByUserId(String uid) {
        // Only seats are searched, so the host slot is never cleared here; uid must be non-null.
        if (uid.equals(seat1.getUserId())) {
            resetSeat(seat1);
            return;
        }
        if (uid.equals(seat2.getUserId())) {
            resetSeat(seat2);
            return;
        }
        if (uid.equals(seat3.getUserId())) {
            resetSeat(seat3);
            return;
        }
        if (uid.equals(seat4.getUserId())) {
            resetSeat(seat4);
            return;
        }
        if (uid.equals(seat5.getUserId())) {
            resetSeat(seat5);
            return;
        }
        if (uid.equals(seat6.getUserId())) {
            resetSeat(seat6);
            return;
        }
        if (uid.equals(seat7.getUserId())) {
            resetSeat(seat7);
            return;
        }
        if (uid.equals(seat8.getUserId())) {
            resetSeat(seat8);
            return;
        }
    }

    /**
     * 填充第一个空余的座位
     *
     * @param userid
     * @param number
     * @param avatar
     * @param name
     */
    public void fillEmptySeat(String userid, String number, String avatar, String name) {
        // A seat is free only while its id is null, so placeholder seats holding "-" or "--" count
        // as taken. When all eight are taken the call does nothing.
        if (seat1.getUserId() == null) {
            fillSeat(seat1, userid, number, avatar, name);
            return;
        }
        if (seat2.getUserId() == null) {
            fillSeat(seat2, userid, number, avatar, name);
            return;
        }
        if (seat3.getUserId() == null) {
            fillSeat(seat3, userid, number, avatar, name);
            return;
        }
        if (seat4.getUserId() == null) {
            fillSeat(seat4, userid, number, avatar, name);
            return;
        }
        if (seat5.getUserId() == null) {
            fillSeat(seat5, userid, number, avatar, name);
            return;
        }
        if (seat6.getUserId() == null) {
            fillSeat(seat6, userid, number, avatar, name);
            return;
        }
        if (seat7.getUserId() == null) {
            fillSeat(seat7, userid, number, avatar, name);
            return;
        }
        if (seat8.getUserId() == null) {
            fillSeat(seat8, userid, number, avatar, name);
            return;
        }
    }

    private void fillSeat(AudioItemUser seat, String userid, String number, String avatar, String name) {
        // Identity is stored first; the placeholder markers then keep picture and name or show the
        // lock, and any wave or mute state left by a previous occupant is cleared.
        seat.setUser(userid, number);
        seat.setAvatar(avatar);
        seat.setName(name);
        seat.stopWave();
        seat.hideNoVoice();
    }

    private void resetSeat(AudioItemUser seat) {
        // Clearing the id to null is what makes the seat eligible again for fillEmptySeat.
        seat.setUser(null, null);
        seat.resetSeat();
        seat.resetName();
        seat.stopWave();
        seat.hideNoVoice();
    }

    /**
     * Only guest seats are reset; host id, number and display are left as they are.
     */
    public void resetAllSeats() {
        resetSeat(seat1);
        resetSeat(seat2);
        resetSeat(seat3);
        resetSeat(seat4);
        resetSeat(seat5);
        resetSeat(seat6);
        resetSeat(seat7);
        resetSeat(seat8);
    }

    public AudioUserView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The host counts as present; a null userid throws before any comparison.
     */
    public boolean containsUserId(String userid) {
        if (userid.equals(zhuChiUserId)) {
            return true;
        }
        if (userid.equals(seat1.getUserId())) {
            return true;
        }
        if (userid.equals(seat2.getUserId())) {
            return true;
        }
        if (userid.equals(seat3.getUserId())) {
            return true;
        }
        if (userid.equals(seat4.getUserId())) {
            return true;
        }
        if (userid.equals(seat5.getUserId())) {
            return true;
        }
        if (userid.equals(seat6.getUserId())) {
            return true;
        }
        if (userid.equals(seat7.getUserId())) {
            return true;
        }
        if (userid.equals(seat8.getUserId())) {
            return true;
        }
        return false;
    }


    /**
     * 显示某人的麦克状态
     *
     * @param userid
     */
    public void showUserNoVoice(String userid) {
        // Seats only; the state can be read back through isUserNoVoice with that seat's number.
        if (userid.equals(seat1.getUserId())) {
            seat1.showNoVoice();
            return;
        }
        if (userid.equals(seat2.getUserId())) {
            seat2.showNoVoice();
            return;
        }
        if (userid.equals(seat3.getUserId())) {
            seat3.showNoVoice();
            return;
        }
        if (userid.equals(seat4.getUserId())) {
            seat4.showNoVoice();
            return;
        }
        if (userid.equals(seat5.getUserId())) {
            seat5.showNoVoice();
            return;
        }
        if (userid.equals(seat6.getUserId())) {
            seat6.showNoVoice();
            return;
        }
        if (userid.equals(seat7.getUserId())) {
            seat7.showNoVoice();
            return;
        }
        if (userid.equals(seat8.getUserId())) {
            seat8.showNoVoice();
            return;
        }
    }


    @RequiresApi(api = 21)
    public AudioUserView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 某人是否被闭麦
     *
     * @param userNumber
     * @return
     */
    public boolean isUserNoVoice(String userNumber) {
        // The host is never checked, so a number held only by the host returns false, as does an
        // unknown number.
        if (userNumber.equals(seat1.getUserNumber())) {
            return seat1.isNoVoice();
        }
        if (userNumber.equals(seat2.getUserNumber())) {
            return seat2.isNoVoice();
        }
        if (userNumber.equals(seat3.getUserNumber())) {
            return seat3.isNoVoice();
        }
        if (userNumber.equals(seat4.getUserNumber())) {
            return seat4.isNoVoice();
        }
        if (userNumber.equals(seat5.getUserNumber())) {
            return seat5.isNoVoice();
        }
        if (userNumber.equals(seat6.getUserNumber())) {
            return seat6.isNoVoice();
        }
        if (userNumber.equals(seat7.getUserNumber())) {
            return seat7.isNoVoice();
        }
        if (userNumber.equals(seat8.getUserNumber())) {
            return seat8.isNoVoice();
        }
        return false;
    }


    public String getSeatIndexByNumber(String number) {
        // Unlike getPositionOf, seats come before the host, so a number on both a seat and the
        // host yields the seat's index.
        if (number.equals(seat1.getUserNumber())) {
            return "0";
        }
        if (number.equals(seat2.getUserNumber())) {
            return "1";
        }
        if (number.equals(seat3.getUserNumber())) {
            return "2";
        }
        if (number.equals(seat4.getUserNumber())) {
            return "3";
        }
        if (number.equals(seat5.getUserNumber())) {
            return "4";
        }
        if (number.equals(seat6.getUserNumber())) {
            return "5";
        }
        if (number.equals(seat7.getUserNumber())) {
            return "6";
        }
        if (number.equals(seat8.getUserNumber())) {
            return "7";
        }
        if (number.equals(zhuChiNumber)) {
            return ZHUCHI_SEAT_INDEX;
        }
        return null;
    }

    public void playUserSvga(String userid, String url) {
        // Host first, then seats in order; an unknown id plays nothing.
        if (userid.equals(zhuChiUserId)) {
            playZhuChiSvga(url);
            return;
        }

        if (userid.equals(seat1.getUserId())) {
            seat1.playSvga(url);
            return;
        }
        if (userid.equals(seat2.getUserId())) {
            seat2.playSvga(url);
            return;
        }
        if (userid.equals(seat3.getUserId())) {
            seat3.playSvga(url);
            return;
        }
        if (userid.equals(seat4.getUserId())) {
            seat4.playSvga(url);
            return;
        }
        if (userid.equals(seat5.getUserId())) {
            seat5.playSvga(url);
            return;
        }
        if (userid.equals(seat6.getUserId())) {
            seat6.playSvga(url);
            return;
        }
        if (userid.equals(seat7.getUserId())) {
            seat7.playSvga(url);
            return;
        }
        if (userid.equals(seat8.getUserId())) {
            seat8.playSvga(url);
            return;
        }
    }

    public void playZhuChiSvga(String url) {
        // The host slot has its own parser, separate from each seat's, created on the first call.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        svgaParser.parse(url, getParseCompletion());
    }
}
