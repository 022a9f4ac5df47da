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
 * none of them.
 */
public class UserCardRL extends RelativeLayout implements View.OnClickListener {

    private View cardLL;
    private ImageView avatarIv;
    private TextView nicknameTv;
    private TextView numberTv;
    private TextView summaryTv;
    private TextView followTv;
    private View actionsLL;

    private Listener listener;
    private Activity activity;
    private String userid;
    private String usernumber;
    private String roomNumber;
    private ArrayList<String> admins;
    private boolean isAnchor;
    private boolean isAudioRoom;
    private boolean isMicUser;
    User user;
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
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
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
     * Shows the card and loads the user.
     */
    public void show() {
        user = null;
        nicknameTv.setText("");
        numberTv.setText("");
        summaryTv.setText("");
        String myId = UserCache.getInstance().getCache().userid;
        actionsLL.setVisibility(userid != null && userid.equals(myId) ? GONE : VISIBLE);
        followTv.setVisibility(isAnchor ? VISIBLE : GONE);
        shown = true;
        setVisibility(VISIBLE);
        cardLL.setTranslationY(getResources().getDisplayMetrics().heightPixels);
        cardLL.animate().translationY(0).setDuration(200).setListener(null);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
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
        if (!shown || forUserid == null || !forUserid.equals(userid)) {
            return;
        }
        user = u;
        nicknameTv.setText(u.nickname);
        usernumber = StringUtil.isEmptyOrNull(u.haoma) ? usernumber : u.haoma;
        numberTv.setText(String.format(getResources().getString(R.string.usercard_number_format), usernumber));
        summaryTv.setText(u.summary);
        followTv.setText("1".equals(u.is_follow) ? R.string.usercard_followed : R.string.usercard_follow);
        GlideUtil.with(getContext()).load(ApiUrl.avatarUrl(u.userid, u.update_avatar_time)).into(avatarIv);
    }

    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        cardLL.animate().translationY(getResources().getDisplayMetrics().heightPixels).setDuration(200)
                .setListener(new UserCardAnimatorListener(this));
    }

    void onAnimationFinished() {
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
        if (listener == null) {
            return;
        }
        String nickname = user == null ? "" : user.nickname;
        if (id == R.id.tv_card_follow) {
            listener.onCardFollow(userid, nickname);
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
        }
    }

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
