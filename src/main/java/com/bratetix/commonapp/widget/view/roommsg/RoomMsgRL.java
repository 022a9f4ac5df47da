/*
 * Overloaded addMsg methods take room events. Each one submits a builder or task to a
 * single-thread executor, or, for short coloured lines, a runnable from addColoredMsg. Built items
 * reach addMsg(RoomMsgItem) and then pendingMsgList. onCallNotifyAdapter posts every change to
 * applyChange, so msgList and the adapter only change on the main thread. Other methods size and
 * move the list, and older method names stay as aliases. init starts the executor and the timed
 * tips; release stops both and makes later input be ignored.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WelcomInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * 直播间公屏消息列表
 * Chat, enter/leave, gift and system lines of the room. Each message is turned into a RoomMsgItem
 * by a task on one background thread (the *MsgTask / *MsgBuilder classes), queued in
 * pendingMsgList, and added to msgList on the main thread by MsgQueueTask through
 * onCallNotifyAdapter. The list keeps the newest MAX_MSG lines and follows the bottom while the
 * user is not scrolling it.
 */
public class RoomMsgRL extends RelativeLayout {

    /**
     * Cap for msgList and for shaiziMsgList. The oldest entry is removed first.
     */
    private static final int MAX_MSG = 200;
    /**
     * Delays of the two tips shown after entering: follow the anchor, send a gift.
     */
    private static final long TIP_21_DELAY = 60 * 1000L;
    /**
     * 180000 ms. Like the first tip at 60000 ms, it is counted from init.
     */
    private static final long TIP_22_DELAY = 3 * 60 * 1000L;

    RecyclerView msgRecyclerView;
    private MsgAdapter adapter;
    private Listener listener;

    /**
     * Shown lines, changed on the main thread only.
     */
    List<RoomMsgItem> msgList = new ArrayList<>();
    /**
     * Built lines waiting to be shown.
     */
    final List<RoomMsgItem> pendingMsgList = Collections.synchronizedList(new ArrayList<RoomMsgItem>());
    /**
     * Chat lines of users, kept so they can be taken off the list again.
     */
    private final List<RoomMsgItem> needRemoveMsgList = new ArrayList<>();
    /**
     * Gift lines, kept apart for the dice game.
     */
    private final List<RoomMsgItem> shaiziMsgList = new ArrayList<>();

    /**
     * True from the submit of a MsgQueueTask until the queue is handled. It is volatile because
     * addMsg(RoomMsgItem) is also called on the executor, from addColoredMsg.
     */
    volatile boolean handlingMsg = false;
    /**
     * applyChange follows the bottom only while this is true.
     */
    boolean scrollIdle = true;
    boolean stopAutoScroll = false;
    /**
     * True: MsgQueueTask calls onCallNotifyAdapter itself instead of posting the change on EventBus.
     */
    boolean notifyDirect = true;
    /**
     * How many of the last lines are checked for a repeated "like" of the same user.
     */
    int repeatCheckCount = 10;
    /**
     * Lines are built as html (names coloured by font tags, gift images inline).
     */
    boolean isHtmlMode = false;
    /**
     * 1: the sender's name takes the colour of the sender's team (guizhu).
     */
    int nameColorMode = 0;
    /**
     * 1: a gift line is painted in one colour from the sender to the gift name.
     */
    int colorMode = 0;
    boolean showGiftName = true;
    /**
     * Size in px of images inside a line.
     */
    int imgSize;
    /**
     * Gift list, loaded from GiftCache by the first gift line.
     */
    List<Gift> gifts;

    private String roomUserId;
    /**
     * marginBottom and msgHeight are kept so that getMsgTop can estimate the top before layout.
     */
    private int marginBottom;
    private int msgHeight;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    /**
     * Checked by submit, addMsg(RoomMsgItem) and applyChange. Once it is set, nothing new is built
     * or shown until init.
     */
    private boolean released;

    public RoomMsgRL(Context context) {
        super(context);
        initView();
    }

    public RoomMsgRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_msg, this, true);
        msgRecyclerView = (RecyclerView) findViewById(R.id.rv_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Lines fill from the bottom, so a short list sits at the bottom of the view.
        layoutManager.setStackFromEnd(true);
        msgRecyclerView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter();
        msgRecyclerView.setAdapter(adapter);
        msgRecyclerView.addOnScrollListener(new ScrollStateListener(this));
        // 16 dp, e.g. 48 px at a density of 3.
        imgSize = DisplayUtil.dip2px(16, getContext());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The anchor's user id: the anchor's lines are marked as such.
     */
    public void setRoomUerId(String userid) {
        roomUserId = userid;
    }

    /**
     * Starts the background thread and queues the two timed tips, which ask a viewer to follow
     * and give: not in the anchor's own room.
     */
    public void init() {
        released = false;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // A null roomUserId counts as not the anchor, so setRoomUerId must come before init for
        // the anchor to be spared the tips.
        if (roomUserId == null || !roomUserId.equals(UserCache.getInstance().getCache().userid)) {
            handler.postDelayed(tip21Runnable, TIP_21_DELAY);
            handler.postDelayed(tip22Runnable, TIP_22_DELAY);
        }
    }

    private final Runnable tip21Runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread when the delay ends and leaves the building to the executor.
            submit(new RoomTip21Task(RoomMsgRL.this));
        }
    };

    private final Runnable tip22Runnable = new Runnable() {
        @Override
        public void run() {
            submit(new RoomTip22Task(RoomMsgRL.this));
        }
    };

    public void release() {
        released = true;
        // Drops the pending tips, the queued applyChange runs and the scroll tasks.
        handler.removeCallbacksAndMessages(null);
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // With the queue empty and handlingMsg false, the first addMsg after init submits a fresh
        // MsgQueueTask.
        pendingMsgList.clear();
        handlingMsg = false;
    }

    /**
     * Ignored after release. The executor is created on first use, so messages work even without
     * init, only without the tips.
     */
    private void submit(Runnable task) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(task);
    }

    /**
     * The room's kept list (its history): shown, and the view's lines go on into it.
     */
    public void setRoomTemMsgs(ArrayList<RoomMsgItem> items) {
        if (items == null) {
            return;
        }
        // History comes first, then the current lines: items [a,b] and msgList [c] give [a,b,c].
        // MAX_MSG is enforced one removal per insert, so a longer history shrinks only as new
        // lines arrive.
        items.addAll(0, msgList);
        msgList = items;
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Shows these lines (a history kept elsewhere) in place of the view's own; refreshMsgList()
     * redraws them.
     */
    public void setShowMsg(ArrayList<RoomMsgItem> items) {
        // Clears in place, which may be the caller's list from setRoomTemMsgs. The adapter is not
        // told until refreshMsgList.
        msgList.clear();
        if (items != null) {
            msgList.addAll(items);
        }
    }

    public void refreshMsgList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A message that is an animated emoji or dice (its svga found) is built as an svga line.
     */
    public void addMsg(PublicMsg msg) {
        // A non-empty svga_assets_path selects the svga builder; all other messages are built as
        // plain lines.
        if (!StringUtil.isEmptyOrNull(msg.svga_assets_path)) {
            submit(new PublicMsgBuilder(this, msg));
        } else {
            submit(new PublicMsgTask(this, msg));
        }
    }

    public void addMsg(WelcomInfo info) {
        submit(new WelcomeMsgTask(this, info));
    }

    public void addMsg(ByeInfo info) {
        // A leave without a nickname adds no line.
        if (StringUtil.isEmptyOrNull(info.getNickname())) {
            return;
        }
        addColoredMsg(String.format(getResources().getString(R.string.roommsg_bye_format), info.getNickname()),
                R.color.room_message_6, RoomMsgItem.BYE, info.getUserid());
    }

    public void addMsg(AlertInfo info) {
        submit(new AlertMsgTask(this, info));
    }

    public void addMsg(SYSInfo info) {
        submit(new SysMsgBuilder(this, info));
    }

    public void addMsg(SKKInfo info) {
        submit(new SkkMsgBuilder(this, info));
    }

    public void addMsg(SGGInfo info) {
        submit(new SggMsgBuilder(this, info));
    }

    public void addMsg(RichTxtInfo info) {
        submit(new RichTxtMsgBuilder(this, info));
    }

    public void addMsg(VerboseInfo info) {
        submit(new VerboseMsgTask(this, info));
    }

    public void addVerbose(VerboseInfo info) {
        addMsg(info);
    }

    /**
     * 撒花（SFM）与撒钱（SAN）的消息
     */
    public void addMsg(SFMInfo info) {
        if (!StringUtil.isEmptyOrNull(info.getMsg())) {
            addColoredMsg(info.getMsg(), R.color.room_message_5, RoomMsgItem.SFM, info.getFromid());
        }
    }

    public void addMsg(SANInfo info) {
        if (!StringUtil.isEmptyOrNull(info.getMsg())) {
            addColoredMsg(info.getMsg(), R.color.room_message_5, RoomMsgItem.SAN, info.getFromid());
        }
    }

    /**
     * A red pack sent in the room: "xx发了一个红包".
     */
    public void addMsg(HBFInfo info) {
        addHongBao(info);
    }

    public void addHongBao(HBFInfo info) {
        // A non-empty word is added after one space. The line is typed SYS, like system lines.
        String text = String.format(getResources().getString(R.string.roommsg_hongbao_format), info.getFromname());
        if (!StringUtil.isEmptyOrNull(info.getWord())) {
            text = text + " " + info.getWord();
        }
        addColoredMsg(text, R.color.room_message_7, RoomMsgItem.SYS, info.getFromid());
    }

    /**
     * Built on the message thread like the others, so lines keep the order they came in.
     */
    private void addColoredMsg(final String text, final int colorRes, final int type, final String userid) {
        // Runs on the same single thread as the builders, so these lines keep their order among
        // the others.
        submit(new Runnable() {
            @Override
            public void run() {
                SpannableString sp = new SpannableString(text);
                // The span covers the whole text, from 0 to its length.
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(colorRes)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                RoomMsgItem item = new RoomMsgItem();
                item.type = type;
                item.userid = userid;
                item.content = sp;
                item.costumImgh = 0;
                // Called on the executor thread. A MsgQueueTask it submits runs after this
                // runnable ends.
                addMsg(item);
            }
        });
    }

    /**
     * Queues a built line; the queue is drained by one MsgQueueTask at a time.
     */
    public void addMsg(RoomMsgItem item) {
        if (released) {
            return;
        }
        pendingMsgList.add(item);
        if (!handlingMsg) {
            // Set before the submit, so lines that arrive while the task is pending or running
            // only join pendingMsgList.
            handlingMsg = true;
            submit(new MsgQueueTask(this));
        }
    }

    void addNeedRemoveMsg(RoomMsgItem item) {
        // Guarded by its own lock, since builders may call it from the executor.
        synchronized (needRemoveMsgList) {
            needRemoveMsgList.add(item);
        }
    }

    void addShaiziMsg(RoomMsgItem item) {
        synchronized (shaiziMsgList) {
            shaiziMsgList.add(item);
            // When the 201st entry arrives, the oldest is removed, which keeps 200.
            if (shaiziMsgList.size() > MAX_MSG) {
                shaiziMsgList.remove(0);
            }
        }
    }

    /**
     * Called from MsgQueueTask's thread; the list changes on the main thread.
     */
    void onCallNotifyAdapter(final MsgListChangeData data) {
        // May be called from any thread. applyChange always runs on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyChange(data);
            }
        });
    }

    private void applyChange(MsgListChangeData data) {
        // Changes that were posted before release and arrive after it are ignored.
        if (released) {
            return;
        }
        switch (data.notifyStatus) {
            case MsgListChangeData.NOTIFY_INSERT:
                msgList.add(data.roomMsgItem);
                // The insert is announced before the removal. With 200 lines, the new one lands at
                // index 200 and index 0 then goes, so the adapter's positions follow the list.
                adapter.notifyItemInserted(msgList.size() - 1);
                if (msgList.size() > MAX_MSG) {
                    msgList.remove(0);
                    adapter.notifyItemRemoved(0);
                }
                if (scrollIdle) {
                    // While the user is scrolling, new lines are added without moving the view.
                    scrollToBottom();
                }
                break;
            case MsgListChangeData.NOTIFY_ITEM:
                // Redraws the line at notifyIndex in place; the list size does not change.
                adapter.notifyItemChanged(data.notifyIndex);
                break;
            default:
                break;
        }
    }

    public void scrollToBottom() {
        // Posted, so it runs after inserts and layout that are already queued.
        handler.post(new ScrollToBottomTask(this));
    }

    /**
     * Slides the list to y (0 its place), e.g. above a game page.
     */
    public void translateTo(float y, long duration) {
        // Translation is relative to the laid-out place, so y = 0 returns the list there.
        animate().translationY(y).setDuration(duration);
    }

    /**
     * Stops a running slide where it is.
     */
    public void stopAnimation() {
        animate().cancel();
    }

    /**
     * A user became or stopped being an admin: the admin marks are drawn again.
     */
    public void onAdminAdded() {
        adapter.notifyDataSetChanged();
    }

    public void onAdminRemoved() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Tag before the name of a team member during a team PK; none outside a team PK.
     */
    String buildTeamTag(RoomMsgItem item) {
        // Always empty: no tag is ever added.
        return "";
    }

    /**
     * Prefix before the name: the anchor's lines are marked.
     */
    String getQianName(RoomMsgItem item) {
        // A null user id, or no room id set, gives no prefix.
        if (item.userid != null && item.userid.equals(roomUserId)) {
            return getResources().getString(R.string.roommsg_anchor_prefix);
        }
        return "";
    }

    /**
     * Name colour of a team (guizhu): 1 red, 2 blue, others the normal name colour.
     */
    int getTeamColor(Integer team) {
        if (team == null) {
            return getResources().getColor(R.color.room_message_3);
        }
        // Any team other than 1 or 2 gets the normal name colour.
        switch (team) {
            case 1:
                return Color.parseColor("#FF5A5F");
            case 2:
                return Color.parseColor("#3A86FF");
            default:
                return getResources().getColor(R.color.room_message_3);
        }
    }

    // 位置：列表距底部的距离与列表高度

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        // The cast requires the list to sit in a RelativeLayout, and LayoutParams here is
        // RelativeLayout's own class.
        LayoutParams lp = (LayoutParams) msgRecyclerView.getLayoutParams();
        lp.bottomMargin = marginBottom;
        msgRecyclerView.setLayoutParams(lp);
    }

    /**
     * @param scroll 设置后是否滚到底部
     */
    public void setMsgHeight(int height, boolean scroll) {
        msgHeight = height;
        LayoutParams lp = (LayoutParams) msgRecyclerView.getLayoutParams();
        // An exact height in px.
        lp.height = height;
        msgRecyclerView.setLayoutParams(lp);
        if (scroll) {
            scrollToBottom();
        }
    }

    /**
     * Y of the list's top in the parent (views above the list, like fly messages, end here).
     */
    public int getMsgTop() {
        // After layout, the real positions are used.
        if (msgRecyclerView.getHeight() > 0) {
            return getTop() + msgRecyclerView.getTop();
        }
        int parentHeight = getHeight() > 0 ? getHeight() : DisplayUtil.getScreenHeight(getContext());
        // The estimate before layout: with a height of 1920, a marginBottom of 100 and a msgHeight
        // of 600, the top is getTop() + 1220.
        return getTop() + parentHeight - marginBottom - msgHeight;
    }

    public void offsetY(float y) {
        setTranslationY(y);
    }

    /**
     * The list ends above the input lifted by the keyboard (its height), 0 back down.
     */
    public void setEditBottom(int bottom) {
        // Scrolls to the bottom as well, so the last line stays above the keyboard.
        setMsgBottom(bottom, true);
    }

    public int getViewHeight() {
        int h = getHeight();
        if (h <= 0) {
            // Before layout, measures at the full screen width and an unbounded height to get a
            // height anyway.
            measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = getMeasuredHeight();
        }
        return h;
    }

    public void setOffsetY(float y) {
        setTranslationY(y);
    }

    public void animateOffsetY(int y, long duration) {
        animate().translationY(y).setDuration(duration);
    }

    public void setOffsetX(float x) {
        setTranslationX(x);
    }

    public void translateX(float x, long duration) {
        animate().translationX(x).setDuration(duration);
    }

    // 主播推流页使用的名称

    public void addMessage(PublicMsg msg) {
        addMsg(msg);
    }

    public void addMessage(WelcomInfo info) {
        addMsg(info);
    }

    public void addMessage(ByeInfo info) {
        addMsg(info);
    }

    public void addMessage(AlertInfo info) {
        addMsg(info);
    }

    public void addAlert(AlertInfo info) {
        addMsg(info);
    }

    public void addMessage(SYSInfo info) {
        addMsg(info);
    }

    public void addMessage(SKKInfo info) {
        addMsg(info);
    }

    public void addMessage(SGGInfo info) {
        addMsg(info);
    }

    public void addMessage(RichTxtInfo info) {
        addMsg(info);
    }

    public void addMessage(VerboseInfo info) {
        addMsg(info);
    }

    public void addVerboseInfo(VerboseInfo info) {
        addVerbose(info);
    }

    public void addMessage(SFMInfo info) {
        addMsg(info);
    }

    public void addMessage(SANInfo info) {
        addMsg(info);
    }

    public void addMessage(HBFInfo info) {
        addMsg(info);
    }

    public void showHongBao(HBFInfo info) {
        addHongBao(info);
    }

    public void showAdminFunctions() {
        onAdminAdded();
    }

    public void hideAdminFunctions() {
        onAdminRemoved();
    }

    /**
     * The list ends y px from the bottom.
     * @param scroll 设置后是否滚到底部
     */
    public void setMsgBottom(int y, boolean scroll) {
        setMarginBottom(y);
        if (scroll) {
            scrollToBottom();
        }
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

    /**
     * A class rather than an interface: a caller overrides only what it needs, and the default
     * ignores the click.
     */
    public static class Listener {

        public void onUserClick(String userid) {

        }
    }

    class MsgAdapter extends RecyclerView.Adapter<MsgHolder> {

        @NonNull
        @Override
        public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_msg, parent, false);
            return new MsgHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
            final RoomMsgItem item = msgList.get(position);
            holder.contentTv.setText(item.content);
            // A bg_color of 0 means "none", so a line cannot ask for a fully transparent
            // background; it gets the default shape instead.
            if (item.bg_color != 0) {
                holder.contentTv.setBackgroundColor(item.bg_color);
            } else {
                holder.contentTv.setBackgroundResource(R.drawable.shape_room_msg_bg);
            }
            // A new listener is made on each bind, holding the item of this position.
            holder.contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only clickable lines with a user id react, and only after setListener.
                    if (item.canclick && !StringUtil.isEmptyOrNull(item.userid) && listener != null) {
                        listener.onUserClick(item.userid);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return msgList.size();
        }
    }

    static class MsgHolder extends RecyclerView.ViewHolder {
        final TextView contentTv;

        MsgHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.tv_msg_content);
        }
    }
}
