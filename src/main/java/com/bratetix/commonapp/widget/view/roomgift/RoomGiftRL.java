/*
 * Gift panel of a room. Its grid pages through either the filtered gift list or the user's bag;
 * the flag bagShown decides which list the adapter reads, and tapping a cell sets selectedGift. A
 * send checks the choice and the receiver, lets the listener draw a doodle gift first, then sends
 * one HTTP request at a time guarded by sending. The outcome comes back through onGiftSent or
 * onGiftSendFailed, both run on the main thread. init registers for EventBus gift refreshes and
 * release undoes it; the panel opens and closes by its Y translation through animateOffsetY.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.gift.GiftNotifyData;
import com.bratetix.commonapp.pojo.gift.BagGiftData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

import lib.glide.util.GlideUtil;
import lib.okhttp.simple.RequestParam;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间礼物面板
 * Lists the gifts (GiftCache, refreshed from v4/gift/list by GiftManager) or the user's bag, shows
 * the balance and the receiver, and sends the chosen gift with v4/person/sendgift: the server takes
 * the price from the balance and answers the new balance; the listener then tells the room (the
 * websocket passes the gift on to the others). The room slides the panel in and out by its
 * translation: getViewHeight() is hidden below the screen edge, 0 is open.
 */
public class RoomGiftRL extends RelativeLayout implements View.OnClickListener {

    private RecyclerView giftRecyclerView;
    private LinearLayout indicatorLayout;
    private TextView balanceTv;
    private TextView toUserTv;
    private TextView giftTabTv;
    private TextView bagTabTv;
    private TextView numTv;
    private TextView sendTv;
    private GiftAdapter adapter;

    private RoomGiftListener listener;
    private Activity activity;
    private String roomNumber;

    /**
     * Gifts from the cache that pass canShowInList, in cache order; this is the gift tab's data.
     */
    private final ArrayList<Gift> gifts = new ArrayList<>();
    /**
     * Bag entries as the server listed them, replaced whole on each load.
     */
    private final ArrayList<BagGiftData> bagGifts = new ArrayList<>();
    /**
     * Receivers that the receiver button cycles through: the anchor always first, then the mic
     * users, with no second copy of the anchor.
     */
    private final ArrayList<GiftReceUser> receUsers = new ArrayList<>();
    /**
     * Decides which list the adapter reads and whether a send carries frombag.
     */
    private boolean bagShown;
    /**
     * Compared by identity in the adapter, and cleared on each tab switch.
     */
    private Gift selectedGift;
    private String toId;
    private String toNickname;
    /**
     * Number sent when send is tapped; it is always one of GIFT_NUMS, since only the number button
     * changes it.
     */
    private int giftNum = 1;
    /**
     * Set when a request goes out and cleared only in onGiftSent and onGiftSendFailed, so any send
     * in between is ignored.
     */
    private boolean sending;
    /**
     * Guards EventBus registration, so init and release can each run more than once.
     */
    private boolean registered;

    /**
     * Numbers offered by the number button, in turn.
     */
    private static final int[] GIFT_NUMS = {1, 10, 66, 99};
    /**
     * A page of the panel: 2 rows of 4 gifts.
     */
    private static final int PAGE_ROWS = 2;
    private static final int PAGE_COLUMNS = 4;
    /**
     * Page whose indicator dot is lit; updatePageIndicator sets it, and it is kept across list
     * changes.
     */
    private int currentPage;

    boolean bagLoaded;
    BagData bagData = new BagData();
    WanNengHuiPointData wanNengHuiPointData;

    public RoomGiftRL(Context context) {
        super(context);
        initView();
    }

    public RoomGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_gift, this, true);
        giftRecyclerView = (RecyclerView) findViewById(R.id.rv_gift);
        balanceTv = (TextView) findViewById(R.id.tv_gift_balance);
        toUserTv = (TextView) findViewById(R.id.tv_gift_to);
        giftTabTv = (TextView) findViewById(R.id.tv_gift_tab);
        bagTabTv = (TextView) findViewById(R.id.tv_bag_tab);
        numTv = (TextView) findViewById(R.id.tv_gift_num);
        sendTv = (TextView) findViewById(R.id.tv_gift_send);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_gift_indicator);
        // In a horizontal grid the span count is the number of rows, so items fill each column top
        // to bottom: item 0 top left, 1 below it, 2 at the top of the next column.
        giftRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), PAGE_ROWS, GridLayoutManager.HORIZONTAL, false));
        adapter = new GiftAdapter();
        giftRecyclerView.setAdapter(adapter);
        PagingScrollHelper pagingHelper = new PagingScrollHelper();
        // The paging helper is attached to the grid, and its page changes go to a
        // RoomGiftPageListener built with this panel.
        pagingHelper.setUpRecycleView(giftRecyclerView);
        pagingHelper.setOnPageChangeListener(new RoomGiftPageListener(this));
        giftTabTv.setOnClickListener(this);
        bagTabTv.setOnClickListener(this);
        numTv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        toUserTv.setOnClickListener(this);
        // The label starts at 1, matching giftNum.
        numTv.setText(String.valueOf(giftNum));
    }

    public void setListener(RoomGiftListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the cached gifts at once and reloads the list from the server in the background.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        // Cached gifts show before the network answers. The refresh runs on a plain thread off the
        // main thread, and the panel redraws when a GiftNotifyData event arrives.
        showGifts(GiftCache.getGiftCache(App.getApp()));
        updateBalance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new GiftManager(App.getApp()).refreshGifts();
            }
        }).start();
    }

    public void release() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        // The activity is dropped so the panel keeps no reference to the screen after it is left.
        activity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftsRefreshed(GiftNotifyData data) {
        // The event's content is not read; the list is reread from GiftCache, on the main thread
        // as the subscription asks.
        showGifts(GiftCache.getGiftCache(App.getApp()));
    }

    /**
     * The anchor is the receiver until another is chosen; the mic users may be chosen too.
     */
    public void setRoomInfo(RoomInfo roomInfo, ArrayList<MicStatusInfo.User> micUsers) {
        // The anchor is set as receiver before the mic list is built, so the fallback in
        // updateMicUsers can find it.
        roomNumber = roomInfo.roomnumber;
        setToUser(roomInfo.userid, roomInfo.nickname);
        updateMicUsers(roomInfo, micUsers);
    }

    public void updateMicUsers(RoomInfo roomInfo, ArrayList<MicStatusInfo.User> micUsers) {
        receUsers.clear();
        GiftReceUser anchor = new GiftReceUser();
        anchor.userid = roomInfo.userid;
        anchor.nickname = roomInfo.nickname;
        receUsers.add(anchor);
        if (micUsers != null) {
            for (MicStatusInfo.User u : micUsers) {
                // Mic users without an id are skipped, and so is the anchor when also on the mic,
                // so the anchor appears only once, at index 0.
                if (u.userid == null || u.userid.equals(roomInfo.userid)) {
                    continue;
                }
                GiftReceUser user = new GiftReceUser();
                user.userid = u.userid;
                user.nickname = u.nickname;
                user.update_avatar_time = u.update_avatar_time;
                user.weight = u.giftweight;
                receUsers.add(user);
            }
        }
        // A receiver who left the mic falls back to the anchor.
        boolean found = false;
        for (GiftReceUser u : receUsers) {
            if (u.userid != null && u.userid.equals(toId)) {
                found = true;
            }
        }
        if (!found) {
            setToUser(anchor.userid, anchor.nickname);
        }
    }

    public void setToUser(String userid, String nickname) {
        toId = userid;
        toNickname = nickname;
        // A null nickname shows as empty text in the format.
        toUserTv.setText(String.format(getResources().getString(R.string.roomgift_to_format), nickname == null ? "" : nickname));
    }

    public String getToId() {
        return toId;
    }

    /**
     * Balance from the user cache, with the app's name of the coin.
     */
    public void updateBalance() {
        UserCache cache = UserCache.getInstance().getCache();
        // A missing cache or an empty balance shows as 0; the coin name follows the number with
        // nothing between, and a null name adds nothing.
        String balance = cache == null || StringUtil.isEmptyOrNull(cache.balance) ? "0" : cache.balance;
        String name = TxtCache.getCache(App.getApp()).balance_name;
        balanceTv.setText(balance + (name == null ? "" : name));
    }

    void showGifts(ArrayList<Gift> list) {
        // Refilled in place, because the adapter reads this same list.
        gifts.clear();
        if (list != null) {
            for (Gift g : list) {
                if (g.canShowInList()) {
                    gifts.add(g);
                }
            }
        }
        // The adapter is told only while the gift tab shows, because it reads bagGifts otherwise;
        // the data is still replaced, ready for the next switch.
        if (!bagShown) {
            adapter.notifyDataSetChanged();
            updatePageIndicator(currentPage);
        }
    }

    /**
     * May be called on the http thread; the list changes on the main thread.
     *
     * @param show true: switch to the bag tab as well
     */
    void showBagGifts(final ArrayList<BagGiftData> list, final boolean show) {
        // Posted so the lists the adapter reads only change on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                bagGifts.clear();
                if (list != null) {
                    bagGifts.addAll(list);
                }
                // true turns the bag tab on; false leaves whichever tab is current.
                if (show) {
                    bagShown = true;
                }
                adapter.notifyDataSetChanged();
                updatePageIndicator(currentPage);
            }
        });
    }

    private void loadBag() {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", "0");
        // Requests page 0 of the bag; BagListCallback is built with this panel.
        HttpHelper.getInstance(App.getApp()).request(ApiUrl.apiHost + "v4/" + ApiUrl.userBackpackListPath, params, new BagListCallback(this));
    }

    void onWanNengHuiPointFailed() {
        wanNengHuiPointData = null;
    }

    /**
     * One dot a page of the list shown; the dot of page index is lit.
     */
    void updatePageIndicator(int index) {
        // Rounds up to whole pages of 8: 10 items give (10 + 7) / 8 = 2 dots, 8 items give 1, and
        // no items give no dots.
        int pages = (adapter.getItemCount() + PAGE_ROWS * PAGE_COLUMNS - 1) / (PAGE_ROWS * PAGE_COLUMNS);
        // The dots are rebuilt only when the page count changes, so a plain page change only
        // recolours them.
        if (indicatorLayout.getChildCount() != pages) {
            indicatorLayout.removeAllViews();
            // 6 dp dots with 3 dp on each side, which leaves 6 dp between two dots.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < pages; i++) {
                LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(size, size);
                ps.leftMargin = size / 2;
                ps.rightMargin = size / 2;
                indicatorLayout.addView(new View(getContext()), ps);
            }
        }
        currentPage = index;
        for (int i = 0; i < pages; i++) {
            // An index past the last page lights no dot.
            indicatorLayout.getChildAt(i).setBackgroundResource(i == index ? R.drawable.shape_indicator_on : R.drawable.shape_indicator_no_roomgift);
        }
    }

    void onGiftPageChanged(int index) {
    }

    private void selectTab(boolean bag) {
        bagShown = bag;
        // A selection from one list is not in the other, so it is cleared on every switch.
        selectedGift = null;
        giftTabTv.setSelected(!bag);
        bagTabTv.setSelected(bag);
        adapter.notifyDataSetChanged();
        updatePageIndicator(currentPage);
        // The bag is fetched when its tab opens, only while bagLoaded is false.
        if (bag && !bagLoaded) {
            loadBag();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_gift_tab) {
            selectTab(false);
        } else if (id == R.id.tv_bag_tab) {
            selectTab(true);
        } else if (id == R.id.tv_gift_num) {
            int i = 0;
            // Finds giftNum in GIFT_NUMS and takes the next one, wrapping round: 10 becomes 66 and
            // 99 becomes 1. A number not in the list would stop at i = 4 and give 10.
            while (i < GIFT_NUMS.length && GIFT_NUMS[i] != giftNum) {
                i++;
            }
            giftNum = GIFT_NUMS[(i + 1) % GIFT_NUMS.length];
            numTv.setText(String.valueOf(giftNum));
        } else if (id == R.id.tv_gift_to) {
            nextReceiver();
        } else if (id == R.id.tv_gift_send) {
            sendGift();
        }
    }

    /**
     * Tapping the receiver goes on to the next one (anchor, then the mic users).
     */
    private void nextReceiver() {
        // With only the anchor there is no one else to switch to.
        if (receUsers.size() < 2) {
            return;
        }
        int i = 0;
        // If toId is not in the list the loop ends at the size and the pick wraps to index 1, the
        // first mic user: with 3 receivers, (3 + 1) % 3 = 1.
        while (i < receUsers.size() && !receUsers.get(i).userid.equals(toId)) {
            i++;
        }
        GiftReceUser next = receUsers.get((i + 1) % receUsers.size());
        setToUser(next.userid, next.nickname);
    }

    /**
     * Asks the server to send the chosen gift; one request at a time. A doodle gift goes to the
     * listener's onDrawGift first.
     */
    public void sendGift() {
        if (selectedGift == null) {
            Toast.makeText(getContext(), R.string.roomgift_tip_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked here, so a null or empty receiver never reaches the request.
        if (StringUtil.isEmptyOrNull(toId)) {
            Toast.makeText(getContext(), R.string.roomgift_tip_no_receiver, Toast.LENGTH_SHORT).show();
            return;
        }
        // 涂鸦礼物：宿主先画，画好后按画的个数送出
        if (selectedGift.isTuYaGift() && listener != null
                && listener.onDrawGift(selectedGift, toId, toNickname, receiversOf(toId))) {
            // The listener draws and later calls sendGift itself with the number drawn.
            return;
        }
        // A plain gift, or a doodle gift the listener declined, goes out with the number chosen on
        // the number button.
        sendGift(selectedGift, toId, toNickname, giftNum);
    }

    /**
     * Asks the server to send number of the gift to touserid; one request at a time.
     */
    public void sendGift(Gift gift, String touserid, String tonickname, int number) {
        // While a request is out, further sends are dropped silently, with no toast.
        if (sending) {
            return;
        }
        sending = true;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("giftid", gift.id);
        params.add("giftnum", String.valueOf(number));
        params.add("touserid", touserid);
        if (roomNumber != null) {
            params.add("roomnumber", roomNumber);
        }
        // The tab shown at send time decides the frombag flag; the gift tab sends none.
        if (bagShown) {
            params.add("frombag", "1");
        }
        // SendGiftResultCallback gets the gift, receiver and number, so the success path reports
        // those and not whatever the panel shows by then.
        HttpHelper.getInstance(App.getApp()).request(ApiUrl.apiHost + "v4/person/sendgift?", params,
                new SendGiftResultCallback(this, gift, touserid, tonickname, number));
    }

    private ArrayList<GiftReceUser> receiversOf(String userid) {
        // Receivers with that id: normally the one entry, or an empty list for an id that is not
        // in receUsers.
        ArrayList<GiftReceUser> users = new ArrayList<>();
        for (GiftReceUser u : receUsers) {
            if (u.userid != null && u.userid.equals(userid)) {
                users.add(u);
            }
        }
        return users;
    }

    /**
     * The server took the gift: the balance is updated and the listener tells the room.
     */
    void onGiftSent(final Gift gift, final String touserid, final String tonickname, final int number, final String balance) {
        post(new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a new send is possible once this result is handled.
                sending = false;
                UserCache cache = UserCache.getInstance().getCache();
                // The server's new balance is written to the cache before updateBalance reads it
                // back; a null balance keeps the cached one.
                if (cache != null && balance != null) {
                    cache.balance = balance;
                }
                updateBalance();
                if (listener != null) {
                    // Reported as a single send: combo 1, with an empty task id and float title.
                    listener.onSendGift(touserid, tonickname, gift.id, number, 1, "", "");
                    ArrayList<GiftReceUser> users = receiversOf(touserid);
                    listener.onGiftReceived(gift, touserid, tonickname, users);
                    // A gift from the panel wins no prize, so there is no prize multiple.
                    listener.onGiftResult(gift, null, cache == null ? null : cache.nickname, users);
                }
                // On the bag tab the bag is fetched again so its counts reflect the send.
                if (bagShown) {
                    loadBag();
                }
            }
        });
    }

    void onGiftSendFailed(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                sending = false;
                // An empty message ends the request without a toast.
                if (!StringUtil.isEmptyOrNull(msg)) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 面板的显示与位置

    public int getViewHeight() {
        // Before layout the height is 0, so the panel measures itself at full screen width with
        // unbounded height; the result is also the translation that hides it.
        int h = getHeight();
        if (h <= 0) {
            measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = getMeasuredHeight();
        }
        return h;
    }

    public boolean isShowing() {
        // Must be visible and not pushed fully down: with height 600, a translation of 600 is
        // hidden and 300 mid-slide still counts as showing.
        return getVisibility() == VISIBLE && getTranslationY() < getViewHeight();
    }

    /**
     * The panel covers the bottom icons and the messages, so they are hidden while it is open.
     */
    public boolean keepsBottomVisible() {
        return false;
    }

    public void setOffsetY(float y) {
        setTranslationY(y);
    }

    public void offsetY(float y) {
        setTranslationY(y);
    }

    public void animateOffsetY(int y, long duration) {
        // The callbacks fire before the animation. A target of 0 reports opening; a positive
        // target reports closing only if the panel shows right now, so hiding a hidden panel
        // reports nothing; negative targets report nothing.
        if (y == 0 && listener != null) {
            listener.onGiftOpen();
        } else if (y > 0 && isShowing() && listener != null) {
            listener.onPanelHidden();
        }
        animate().translationY(y).setDuration(duration);
    }

    /**
     * Back closes an open panel: returns false then, true when there was nothing to close.
     */
    public boolean handleBack() {
        if (isShowing()) {
            // Slides the panel down by its own height over 150 ms.
            animateOffsetY(getViewHeight(), 150);
            return false;
        }
        return true;
    }

    // 主播推流页使用的名称

    public void attach(Activity activity) {
        init(activity);
    }

    /**
     * These setters, like the names below them, only forward to the methods above.
     */
    public void setReceiver(String userid, String nickname) {
        setToUser(userid, nickname);
    }

    public void setUser(String userid, String nickname) {
        setToUser(userid, nickname);
    }

    public void refreshBalance() {
        updateBalance();
    }

    public boolean isGiftShowing() {
        return isShowing();
    }

    public boolean isSlideMode() {
        return keepsBottomVisible();
    }

    public void translateY(float y) {
        setTranslationY(y);
    }

    public void animateY(int y, long duration) {
        animateOffsetY(y, duration);
    }

    /**
     * 礼物面板的回调
     */
    public static class RoomGiftListener {

        /**
         * Called when animateOffsetY targets 0, before the slide starts.
         */
        public void onGiftOpen() {

        }

        /**
         * The open panel is being closed.
         */
        public void onPanelHidden() {

        }

        /**
         * The server took the gift; the room tells the others.
         */
        public void onSendGift(String touserid, String tonickname, String giftid, int number, int combo, String taskid, String floattitle) {

        }

        /**
         * The gift that was sent, with its receivers, for the sender's own screen.
         */
        public void onGiftReceived(Gift gift, String touserid, String tonickname, ArrayList<GiftReceUser> receUsers) {

        }

        /**
         * A doodle gift is to be sent: true when the host has it drawn first and sends the drawing
         * itself (sendGift with the number drawn); false sends it as it is.
         */
        public boolean onDrawGift(Gift gift, String touserid, String tonickname, ArrayList<GiftReceUser> receUsers) {
            // By default nothing is drawn and the gift goes out directly.
            return false;
        }

        /**
         * The sent gift as the sender's own screen shows it: prizefreq is the prize multiple of a
         * lucky gift (null for none), sendername the sender's nickname.
         */
        public void onGiftResult(Gift gift, String prizefreq, String sendername, ArrayList<GiftReceUser> receUsers) {

        }
    }

    /**
     * Reads bagShown on every call, so each change of that flag must be followed by
     * notifyDataSetChanged.
     */
    class GiftAdapter extends RecyclerView.Adapter<GiftHolder> {

        @NonNull
        @Override
        public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell gets a quarter of the screen width, 270 px on a 1080 px screen.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_gift, parent, false);
            // a page is the list's width: 4 gifts across
            view.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / PAGE_COLUMNS;
            return new GiftHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
            final Gift gift;
            String count;
            if (bagShown) {
                BagGiftData data = bagGifts.get(position);
                gift = data.item;
                // Bag cells show the count owned, such as x3 for three; gift cells show the price.
                count = "x" + data.item_num;
            } else {
                gift = gifts.get(position);
                count = String.valueOf(gift.getPrice());
            }
            holder.nameTv.setText(gift.name);
            holder.priceTv.setText(count);
            // Identity compare, so only the exact object that was tapped is highlighted.
            holder.itemView.setSelected(gift == selectedGift);
            if (!StringUtil.isEmptyOrNull(gift.giftimage)) {
                // The image is loaded through giftImageUrl only when the gift names one.
                GlideUtil.with(getContext()).load(ApiUrl.giftImageUrl(gift.giftimage)).into(holder.iconIv);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedGift = gift;
                    // The whole list rebinds, so the old cell loses its highlight and the new one
                    // gains it.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return bagShown ? bagGifts.size() : gifts.size();
        }
    }

    /**
     * Holds a cell's three views, looked up once for each created view.
     */
    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView nameTv;
        final TextView priceTv;

        GiftHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_gift_icon);
            nameTv = (TextView) itemView.findViewById(R.id.tv_gift_name);
            priceTv = (TextView) itemView.findViewById(R.id.tv_gift_price);
        }
    }
}
