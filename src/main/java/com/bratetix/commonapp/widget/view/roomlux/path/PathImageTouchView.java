/*
 * Overlay panel where the user drags a finger to place copies of a gift's icon and then sends the
 * gift, one unit per placed point. Touches on the inner area are throttled, and each accepted
 * touch adds a point scaled to the view size, draws an icon there and updates the total price.
 * show must be called first, because it supplies the gift and creates the point list that onTouch
 * needs. Sending or closing hides the panel, clears the points and notifies the SendListener.
 */
package com.bratetix.commonapp.widget.view.roomlux.path;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

public class PathImageTouchView extends LinearLayout implements View.OnTouchListener, View.OnClickListener {
    private RelativeLayout touchLayout;
    private LinearLayout rootLayout;
    private TextView sendButton;
    private TextView moneyText;
    private ImageView clearButton;
    private ImageView closeButton;
    private SendListener listener;
    private Gift gift;
    private String targetUserId;
    private String targetNickname;
    private ArrayList<GiftReceUser> receivers;

    /**
     * One entry per placed icon; each entry is a two-element list holding x divided by this view's
     * width and y divided by its height. The list is created lazily in show.
     */
    private ArrayList<ArrayList<Float>> touchPoints;

    /**
     * Marker meaning that no touch has been recorded since show reset the last position.
     */
    private static final float NO_TOUCH_VALUE = -1f;
    private float lastX = NO_TOUCH_VALUE;
    private float lastY = NO_TOUCH_VALUE;

    /**
     * Time of the last accepted touch. Events arriving less than TOUCH_INTERVAL_MS later are
     * ignored, which allows about ten points per second.
     */
    private long lastTouchTime = 0;
    private static final long TOUCH_INTERVAL_MS = 100;

    public PathImageTouchView(Context context) {
        super(context);
        initViews();
    }

    public PathImageTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PathImageTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public PathImageTouchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Only the inner touch area gets the touch listener, and the panel starts hidden.
     */
    private void initViews() {
        this.rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_pathimage_touch, this, true);
        this.touchLayout = (RelativeLayout) rootLayout.findViewById(R.id.touchRL);
        this.sendButton = (TextView) rootLayout.findViewById(R.id.tv_sendgift);
        this.moneyText = rootLayout.findViewById(R.id.tv_money);
        this.clearButton = rootLayout.findViewById(R.id.iv_clear);
        this.closeButton = rootLayout.findViewById(R.id.iv_close);
        setVisibility(GONE);
        touchLayout.setOnTouchListener(this);
        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the gift and recipients, resets the last touch position and drops earlier points and
     * icons before making the panel visible.
     */
    public void show(Gift gift, String userid, String nickname, ArrayList<GiftReceUser> receivers) {
        this.gift = gift;
        this.targetUserId = userid;
        this.targetNickname = nickname;
        this.receivers = receivers;
        if (touchPoints == null) {
            touchPoints = new ArrayList<>();
        }
        lastX = NO_TOUCH_VALUE;
        lastY = NO_TOUCH_VALUE;
        clearPoints();
        setVisibility(VISIBLE);
    }

    /**
     * Reached from the close button and after each send that has points; onHidden is called last.
     */
    public void hide() {
        setVisibility(GONE);
        clearPoints();
        if (listener != null) {
            listener.onHidden();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear) {
            clearPoints();
        } else if (id == R.id.iv_close) {
            hide();
        } else if (id == R.id.tv_sendgift) {
            sendGift();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchPoints == null) {
            return false;
        }
        if (gift == null) {
            return false;
        }
        //  这里需要控制，不能一直执行
        long nowms = DateUtil.getCurrentMS();
        long cha = nowms - lastTouchTime; // 现在时间减上次触摸时间
        // Example: touches at 0, 50 and 120 ms accept the first and the third; the one at 50 ms is
        // dropped and does not move lastTouchTime.
        if (cha < TOUCH_INTERVAL_MS) {
            return false;
        }
        lastTouchTime = nowms;
        float newX = event.getX();
        float newY = event.getY();

        // A point is added on the first accepted touch after show, or when the position differs
        // from the last accepted one, so a finger held still adds no duplicates.
        if (lastX == NO_TOUCH_VALUE && lastY == NO_TOUCH_VALUE) {
            addPoint(newX, newY);
        } else if (lastX != newX || lastY != newY) {
            addPoint(newX, newY);
        }
        lastX = newX;
        lastY = newY;
        return true;
    }

    /**
     * Does nothing when there are no points. Otherwise it calls onSend once per selected receiver,
     * or once for the show target if none is selected. For example, three points and two selected
     * receivers give two calls, each with a count of 3. The same list is passed, and hide then
     * clears it.
     */
    private void sendGift() {
        if (ListUtil.isEmptyOrNull(touchPoints)) {
            return;
        }
        if (listener != null) {
            boolean sendAll = false;
            if (!ListUtil.isEmptyOrNull(receivers)) {
                for (GiftReceUser u : receivers) {
                    if (u.isSelected) {
                        listener.onSend(u.userid, u.nickname, gift.id, touchPoints.size(), touchPoints.size(), touchPoints);
                        sendAll = true;
                    }
                }
            }
            if (!sendAll) {
                // 没有选中接受者，需要将当前成员送出去
                listener.onSend(targetUserId, targetNickname, gift.id, touchPoints.size(), touchPoints.size(), touchPoints);
            }
        }
        hide();
    }

    /**
     * Base class with empty methods, so callers override only what they need; giftGroup and
     * giftCount both receive the point count.
     */
    public static class SendListener {
        public void onSend(String userid, String nickname, String giftid, int giftGroup, int giftCount, ArrayList<ArrayList<Float>> number_l) {

        }

        public void onHidden() {

        }
    }

    /**
     * Stores the position as fractions of this view's size; for example, a touch at (540, 960) on
     * a 1080 by 1920 view stores [0.5, 0.5].
     */
    private void addPoint(float newX, float newY) {
        ArrayList<Float> point = new ArrayList<>();
        point.add(newX / getWidth());
        point.add(newY / getHeight());
        touchPoints.add(point);

        // 每次画出一个礼物图片
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shifting the icon back by half its 60dp size centres it on the touch point.
        int ix = DisplayUtil.dip2px(60, getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ix, ix);
        iv.setTranslationX(newX - ix / 2);
        iv.setTranslationY(newY - ix / 2);
        touchLayout.addView(iv, lp);
        ImageLoader.loadImage(getContext(), iv, ApiUrl.absoluteUrl(gift.icon));

        // The total shown is price times point count; for example, price 10 with 4 points shows
        // 40.
        sendButton.setEnabled(true);
        long money = Long.valueOf(gift.price) * touchPoints.size();
        moneyText.setText(String.valueOf(money));
    }

    /**
     * Empties the list rather than replacing it and tolerates a null list before the first show.
     */
    private void clearPoints() {
        if (touchPoints != null) {
            touchPoints.clear();
        }
        touchLayout.removeAllViews();
        sendButton.setEnabled(false);
        moneyText.setText("0");
    }
}
