/*
 * initView inflates the bar, finds every icon and makes this view the click listener of each; it
 * starts with the mic icon and both counts hidden. onClick maps each id to one Listener method.
 * The gift and game clicks also set panel and refresh which of the two icons is selected, and
 * toggleGameIcon, showWebIcon and the shown queries all use the same panel field. Many methods
 * have a second name that only forwards, and every offset method moves the bar by its translation,
 * so its layout position never changes.
 */
package com.bratetix.commonapp.widget.view.roombottomicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * 直播间底部图标栏
 * Chat, gift, game, mic, share and more. Remembers which bottom panel (gift or game) the room has
 * open or opens on the next swipe up; the room moves the bar by its translation.
 */
public class RoomBottomIconView extends RelativeLayout implements View.OnClickListener {

    /**
     * panel holds one of these two values; it starts at PANEL_GIFT, so isGiftShown is true before
     * any click.
     */
    private static final int PANEL_GIFT = 0;
    private static final int PANEL_GAME = 1;

    private ImageView editIv;
    private ImageView giftIv;
    private ImageView gameIv;
    private ImageView micIv;
    private ImageView shareIv;
    private ImageView moreIv;
    private TextView micWaitTv;
    private TextView unReadTv;
    private ImageView rankIv;
    private ImageView musicIv;
    private ImageView msgIv;
    private View iconsLL;

    private Listener listener;
    private int panel = PANEL_GIFT;
    /**
     * The two modes are tracked separately: the mic icon shows while either one is on, and its tap
     * then goes to onLinkClick.
     */
    private boolean linkMode;
    private boolean lianMaiMode;

    public RoomBottomIconView(Context context) {
        super(context);
        initView();
    }

    public RoomBottomIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_bottom_icon, this, true);
        iconsLL = findViewById(R.id.bottomIconLL);
        editIv = (ImageView) findViewById(R.id.iv_bottom_edit);
        giftIv = (ImageView) findViewById(R.id.iv_bottom_gift);
        gameIv = (ImageView) findViewById(R.id.iv_bottom_game);
        micIv = (ImageView) findViewById(R.id.iv_bottom_mic);
        shareIv = (ImageView) findViewById(R.id.iv_bottom_share);
        moreIv = (ImageView) findViewById(R.id.iv_bottom_more);
        micWaitTv = (TextView) findViewById(R.id.tv_bottom_micwait);
        unReadTv = (TextView) findViewById(R.id.tv_bottom_unread);
        rankIv = (ImageView) findViewById(R.id.iv_bottom_rank);
        musicIv = (ImageView) findViewById(R.id.iv_bottom_music);
        msgIv = (ImageView) findViewById(R.id.iv_bottom_msg);
        editIv.setOnClickListener(this);
        giftIv.setOnClickListener(this);
        gameIv.setOnClickListener(this);
        micIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        moreIv.setOnClickListener(this);
        micWaitTv.setOnClickListener(this);
        unReadTv.setOnClickListener(this);
        rankIv.setOnClickListener(this);
        musicIv.setOnClickListener(this);
        msgIv.setOnClickListener(this);
        // These start hidden, and the mode setters, setAudioRoom and the count setters reveal
        // them.
        micIv.setVisibility(GONE);
        micWaitTv.setVisibility(GONE);
        unReadTv.setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing, and the gift and game taps do not change panel
        // either.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_bottom_edit) {
            listener.onEditClick();
        } else if (id == R.id.iv_bottom_gift) {
            // panel is set and the icons refreshed before the listener runs, so the listener
            // already sees the new state through isGiftShown or isGameShown.
            panel = PANEL_GIFT;
            refreshGameIcon();
            listener.onGiftClick();
        } else if (id == R.id.iv_bottom_game) {
            panel = PANEL_GAME;
            refreshGameIcon();
            listener.onGameClick();
        } else if (id == R.id.iv_bottom_mic) {
            // The same icon serves two actions, chosen by the current link modes.
            if (linkMode || lianMaiMode) {
                listener.onLinkClick();
            } else {
                listener.onMicClick();
            }
        } else if (id == R.id.iv_bottom_share) {
            listener.onShareClick();
        } else if (id == R.id.iv_bottom_more) {
            listener.onMoreClick();
        } else if (id == R.id.tv_bottom_micwait) {
            listener.onMicWaitClick();
        } else if (id == R.id.tv_bottom_unread) {
            listener.onPrivateChatClick();
        } else if (id == R.id.iv_bottom_rank) {
            listener.onRankClick();
        } else if (id == R.id.iv_bottom_music) {
            listener.onMusicClick();
        } else if (id == R.id.iv_bottom_msg) {
            listener.onMessageClick();
        }
    }

    public boolean isGiftShown() {
        return panel == PANEL_GIFT;
    }

    public boolean isGameShown() {
        return panel == PANEL_GAME;
    }

    /**
     * The bottom panel switches between the game and the gifts.
     */
    public void toggleGameIcon() {
        // panel has only two values, so every call flips it.
        panel = panel == PANEL_GAME ? PANEL_GIFT : PANEL_GAME;
        refreshGameIcon();
    }

    public void refreshGameIcon() {
        // Exactly one of the two icons is selected at any time, matching panel.
        gameIv.setSelected(panel == PANEL_GAME);
        giftIv.setSelected(panel == PANEL_GIFT);
    }

    /**
     * Before the anchor is live only chat and share are offered.
     */
    public void setLiveState(boolean living) {
        // Only the gift and game icons change; the other icons keep their state.
        giftIv.setVisibility(living ? VISIBLE : GONE);
        gameIv.setVisibility(living ? VISIBLE : GONE);
    }

    /**
     * Linked (co-host) mode: the mic icon ends the link.
     */
    public void setLinkMode(boolean linkMode) {
        this.linkMode = linkMode;
        // Turning one mode off keeps the icon visible while the other mode is still on.
        showMicIcon(linkMode || lianMaiMode);
    }

    public void setLianMaiMode(boolean lianMaiMode) {
        this.lianMaiMode = lianMaiMode;
        showMicIcon(linkMode || lianMaiMode);
    }

    /**
     * Sets the visibility directly, so a later mode change can undo it.
     */
    public void showMicIcon(boolean show) {
        micIv.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMicOn(boolean on) {
        micIv.setSelected(on);
    }

    /**
     * The voice room's bar: the own mic, the room's rank, background music and the room's
     * messages are offered as well.
     */
    public void setAudioRoom() {
        // Shows the mic regardless of the link modes; a later mode setter with both modes off
        // hides it again.
        micIv.setVisibility(VISIBLE);
        rankIv.setVisibility(VISIBLE);
        musicIv.setVisibility(VISIBLE);
        msgIv.setVisibility(VISIBLE);
    }

    /**
     * Users waiting for the mic; 0 hides the count.
     */
    public void setMicWaitCount(int count) {
        // Negative counts also hide the view; the text is set even while hidden.
        micWaitTv.setVisibility(count > 0 ? VISIBLE : GONE);
        micWaitTv.setText(String.valueOf(count));
    }

    /**
     * Unread private messages, on the chat icon; 0 hides the count.
     */
    public void setUnReadCount(int count) {
        unReadTv.setVisibility(count > 0 ? VISIBLE : GONE);
        // Example: 150 shows "99+", and 42 shows "42".
        unReadTv.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * The room ended: no icon is offered.
     */
    public void hideIcons() {
        // INVISIBLE keeps the bar's space, so the room layout does not shift; show() reverses it.
        iconsLL.setVisibility(INVISIBLE);
    }

    public int getViewHeight() {
        // Before the first layout the height is 0, so the bar is measured at screen width with
        // unbounded height and that measured height is returned.
        int h = getHeight();
        if (h <= 0) {
            measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = getMeasuredHeight();
        }
        return h;
    }

    /**
     * setOffsetY and translateY do the same thing; all three change only the translation.
     */
    public void offsetY(float y) {
        setTranslationY(y);
    }

    public void setOffsetY(float y) {
        setTranslationY(y);
    }

    public void animateOffsetY(int y, long duration) {
        // The animation starts by itself on the next frame, and cancelAnimation stops it where it
        // is.
        animate().translationY(y).setDuration(duration);
    }

    /**
     * Stops a running offset animation where it is.
     */
    public void cancelAnimation() {
        animate().cancel();
    }

    public void setOffsetX(float x) {
        setTranslationX(x);
    }

    public void translateX(float x, long duration) {
        animate().translationX(x).setDuration(duration);
    }

    // 主播推流页使用的名称

    public boolean isGameSelected() {
        return isGameShown();
    }

    public boolean isGameTabShown() {
        return isGameShown();
    }

    public boolean isGiftSelected() {
        return isGiftShown();
    }

    public boolean isGiftTabShown() {
        return isGiftShown();
    }

    public void translateY(float y) {
        setTranslationY(y);
    }

    public void animateY(int y, long duration) {
        animateOffsetY(y, duration);
    }

    public void moveX(float x) {
        setTranslationX(x);
    }

    public void animateX(float x, long duration) {
        translateX(x, duration);
    }

    public void hideAll() {
        hideIcons();
    }

    /**
     * Reverses hideIcons and hideAll by making the icon row visible again.
     */
    public void show() {
        iconsLL.setVisibility(VISIBLE);
    }

    /**
     * The room's web page is open in the bottom panel: its icon is offered, and the bottom panel
     * is the game.
     */
    public void showWebIcon() {
        // Shows the game icon even if setPkState or showMarryState had hidden it, and selects it.
        gameIv.setVisibility(VISIBLE);
        panel = PANEL_GAME;
        refreshGameIcon();
    }

    public void hideWebIcon() {
        // Only hides the icon; panel keeps its value, so isGameShown can still be true afterwards.
        gameIv.setVisibility(GONE);
    }

    /**
     * During a PK or a marry the bottom panel holds its page, not the game: the game icon is hidden.
     */
    public void setPkState(boolean pk) {
        // PK and marry both write the same icon's visibility, so the last call wins: ending one
        // while the other is still running shows the icon.
        gameIv.setVisibility(pk ? GONE : VISIBLE);
    }

    public void showMarryState(boolean marry) {
        gameIv.setVisibility(marry ? GONE : VISIBLE);
    }

    /**
     * Every method is an empty default, so a room overrides only the clicks it handles.
     */
    public static class Listener {

        public void onEditClick() {
        }

        public void onGiftClick() {
        }

        public void onGameClick() {
        }

        public void onMicClick() {
        }

        public void onLinkClick() {
        }

        public void onShareClick() {
        }

        public void onMoreClick() {
        }

        public void onFlyMsgClick() {
        }

        public void onRankClick() {
        }

        public void onMusicClick() {
        }

        public void onCameraClick() {
        }

        public void onRedPackClick() {
        }

        public void onFollowClick() {
        }

        /**
         * The count of users waiting for the mic was tapped.
         */
        public void onMicWaitClick() {
        }

        /**
         * The unread private messages were tapped.
         */
        public void onPrivateChatClick() {
        }

        public void onMessageClick() {
        }
    }

    /**
     * The voice room's bar listener: the edit icon opens the chat.
     */
    public static class BottomIconListener extends Listener {

        @Override
        public void onEditClick() {
            // Sends the edit tap to onChatClick, so subclasses override onChatClick instead.
            onChatClick();
        }

        public void onChatClick() {
        }
    }
}
