/*
 * Keeps a horizontal strip of a live room's viewer avatars. Pages come from a blocking request run
 * on one background executor. Enter and leave events are queued in pendingOperations and drained
 * on that same executor by one UserListUpdater task at a time. The shared users list changes only
 * under its own lock; refreshList copies it and posts the copy to the main thread, which alone
 * touches shownUsers and the adapter. Scrolling to the end asks for the next page, and release
 * stops the executor and drops queued work.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUserList;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.WelcomInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.glide.util.GlideUtil;
import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

/**
 * 直播间观众列表（顶部头像条）
 * The room's viewers, loaded page by page from v4/live/{room}/user/list and kept up to date by the
 * room's enter and leave messages (queued in pendingOperations, applied by UserListUpdater on a
 * background thread). Richer users come first; the anchor is not listed; at most maxUserCount are
 * kept.
 */
public class RoomUserListRL extends RelativeLayout {

    private RecyclerView userRecyclerView;
    private UserAdapter adapter;
    private Listener listener;
    private String roomNumber;

    /**
     * Changed on the background thread; the adapter shows a copy taken on the main thread.
     */
    final List<RoomUser> users = Collections.synchronizedList(new ArrayList<RoomUser>());
    /**
     * Touched only on the main thread: in the runnable posted by refreshList, in the adapter and
     * in getUsers.
     */
    private final ArrayList<RoomUser> shownUsers = new ArrayList<>();
    /**
     * Filled by queue with OperateUser entries; release clears it.
     */
    final List<Object> pendingOperations = Collections.synchronizedList(new ArrayList<Object>());
    /**
     * The anchor's number: the anchor's own enter message adds nobody.
     */
    String excludedUsernumber = "";
    /**
     * Written by the scroll listener on the main thread, and true while the strip is dragged or
     * settling; volatile so a reader on another thread sees the latest value.
     */
    volatile boolean updatePaused = false;
    /**
     * When set, joins and leaves only mark hasPendingJoin/hasPendingLeave and refresh() shows
     * them later.
     */
    boolean deferRefresh = false;
    boolean hasPendingJoin;
    boolean hasPendingLeave;
    /**
     * Also drives the paging test in loadNextPage, where a full page means more may follow.
     */
    int pageSize = 50;
    int maxUserCount = 100;

    /**
     * Higher rich level first, then more spent.
     */
    final Comparator<RoomUser> userComparator = new Comparator<RoomUser>() {
        @Override
        public int compare(RoomUser a, RoomUser b) {
            // The arguments are reversed so the larger value sorts first, and text that is not a
            // number counts as 0. Example: richlevel "12" against "x" compares 0 with 12, so the
            // "12" user comes first; when levels are equal, totalcost decides the same way.
            int c = Long.compare(toLong(b.richlevel), toLong(a.richlevel));
            if (c != 0) {
                return c;
            }
            return Long.compare(toLong(b.totalcost), toLong(a.totalcost));
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    /**
     * Set and cleared under this object's lock; true from the moment an updater task is submitted
     * until it returns.
     */
    private boolean updating;
    /**
     * True only while fetchUsers waits on its request; loadNextPage skips while it is set.
     */
    private boolean loading;

    public RoomUserListRL(Context context) {
        super(context);
        initView();
    }

    public RoomUserListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_user_list, this, true);
        userRecyclerView = (RecyclerView) findViewById(R.id.rv_room_user);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        userRecyclerView.setLayoutManager(layoutManager);
        adapter = new UserAdapter();
        userRecyclerView.setAdapter(adapter);
        userRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state other than idle pauses updates.
                updatePaused = newState != RecyclerView.SCROLL_STATE_IDLE;
                // Loads more when the last visible item is the last shown row. With no rows, the
                // last visible position and size minus one are both -1, so the test passes, and
                // loadNextPage then returns because users is shorter than a page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= shownUsers.size() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
        // The room number also serves as the anchor's usernumber to filter out; null is turned
        // into a non-null value so the equals call in fetchUsers cannot throw.
        excludedUsernumber = roomNumber == null ? "" : roomNumber;
    }

    public void init() {
        // Creates the executor lazily and reuses it on later calls.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void release() {
        // Removes pending refreshList posts so no stale copy is drawn after release.
        handler.removeCallbacksAndMessages(null);
        if (executor != null) {
            // Interrupts a running task; a later submit creates a new executor through init.
            executor.shutdownNow();
            executor = null;
        }
        pendingOperations.clear();
        synchronized (this) {
            // Reset so the next queued change submits a fresh updater instead of waiting on a task
            // that was cancelled.
            updating = false;
        }
    }

    private void submit(Runnable task) {
        // Lets submit work before init or after release.
        init();
        executor.submit(task);
    }

    /**
     * Loads the first page again (and shows deferred joins and leaves).
     */
    public void refresh() {
        // The fresh first page replaces whatever joins and leaves were held back while
        // deferRefresh was set, so their flags are cleared first.
        hasPendingJoin = false;
        hasPendingLeave = false;
        submit(new LoadFirstPageTask(this));
    }

    private void loadNextPage() {
        // Asks for more only when users holds whole full pages and no request is running. Example
        // with pageSize 50: 50 or 100 users go on, while 73 (a short last page) and 30 (below one
        // page) both stop.
        if (loading || users.size() < pageSize || users.size() % pageSize != 0) {
            return;
        }
        submit(new LoadNextPageTask(this));
    }

    public void addUser(WelcomInfo info) {
        OperateUser op = new OperateUser();
        op.welcomInfo = info;
        queue(op);
    }

    public void removeUser(String userid) {
        OperateUser op = new OperateUser();
        op.byeUserId = userid;
        queue(op);
    }

    /**
     * Synchronized with the updater's reset of updating, so no second drain task is submitted
     * while updating is true; later changes only join pendingOperations until the flag is cleared
     * after the updater returns.
     */
    private synchronized void queue(OperateUser op) {
        pendingOperations.add(op);
        if (!updating) {
            updating = true;
            submit(new Runnable() {
                @Override
                public void run() {
                    new UserListUpdater(RoomUserListRL.this).run();
                    synchronized (RoomUserListRL.this) {
                        updating = false;
                    }
                }
            });
        }
    }

    /**
     * The room's top users (gettopall) take the place of the list.
     */
    public void setTopUsers(ArrayList<RoomTopUser> topUsers) {
        if (topUsers == null) {
            return;
        }
        // Locking users stops a background copy or fetch from seeing a half-built list.
        synchronized (users) {
            users.clear();
            for (RoomTopUser t : topUsers) {
                // Only id, guizhu and avatar_frame are copied and the list is not sorted here, so
                // the top users keep the order they were given.
                RoomUser u = new RoomUser();
                u.userid = t.userid;
                u.guizhu = t.guizhu;
                u.avatar_frame = t.avatar_frame;
                users.add(u);
            }
        }
        refreshList();
    }

    /**
     * Blocking: one page of the room's users; page 1 replaces the list, a later page is added.
     */
    void fetchUsers(int page) {
        if (StringUtil.isEmptyOrNull(roomNumber)) {
            return;
        }
        // Set for the duration of the network call so the scroll listener does not request another
        // page meanwhile.
        loading = true;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        String url = ApiUrl.apiHost + "v4/live/" + roomNumber + "/user/list?";
        ExecuteResponse response = HttpHelper.getInstance(App.getApp()).execute(url, params, null);
        loading = false;
        // With no response, users stays as it was.
        if (response == null) {
            return;
        }
        String result = null;
        try {
            result = response.body().string();
            RoomUserList list = new Gson().fromJson(result, RoomUserList.class);
            ArrayList<RoomUser> data = list.getData();
            synchronized (users) {
                // Page 1 replaces the list and later pages append; the whole list is then sorted
                // again, so new rows can land anywhere in it.
                if (page <= 1) {
                    users.clear();
                }
                if (data != null) {
                    for (RoomUser u : data) {
                        // Drops the anchor, whose usernumber equals the room number stored by
                        // setRoomNumber.
                        if (!excludedUsernumber.equals(u.usernumber)) {
                            users.add(u);
                        }
                    }
                }
                Collections.sort(users, userComparator);
            }
        } catch (IOException e) {
        } catch (Exception e) {
            // Parse failures are reported with the raw body and read errors are ignored; in both
            // cases users is left unchanged.
            HttpHelper.getInstance(App.getApp()).reportParseError(response.getCall(), result);
        }
    }

    /**
     * May be called from any thread; the list is redrawn on the main thread.
     */
    public void refreshList() {
        final ArrayList<RoomUser> copy;
        // synchronizedList locks on itself, so this block also shuts out writes made through the
        // list's own methods during the copy.
        synchronized (users) {
            copy = new ArrayList<>(users);
        }
        // The copy is taken now, so later background changes wait for the next refreshList.
        handler.post(new Runnable() {
            @Override
            public void run() {
                shownUsers.clear();
                shownUsers.addAll(copy);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The users now shown, in order.
     */
    public ArrayList<RoomUser> getUsers() {
        // Returns a copy so callers cannot change the rows behind the adapter.
        return new ArrayList<>(shownUsers);
    }

    private static long toLong(String s) {
        // Null or non-numeric text yields 0, so the comparator never throws on bad fields.
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    // 主播推流页使用的名称

    public void initList() {
        // Each alias in this group only forwards to its counterpart above.
        init();
    }

    public void loadList() {
        refresh();
    }

    public void onUserEnter(WelcomInfo info) {
        addUser(info);
    }

    public void onUserLeave(String userid) {
        removeUser(userid);
    }

    public void setUsers(ArrayList<RoomTopUser> topUsers) {
        setTopUsers(topUsers);
    }

    /**
     * Has an empty default, so a caller overrides only the callback it needs.
     */
    public static class Listener {

        public void onUserClick(String userid) {

        }
    }

    class UserAdapter extends RecyclerView.Adapter<UserHolder> {

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_user, parent, false);
            return new UserHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            // Bound from shownUsers, never from users, so the background thread cannot change rows
            // while the RecyclerView reads them.
            final RoomUser user = shownUsers.get(position);
            GlideUtil.with(getContext()).load(ApiUrl.avatarUrl(user.userid, user.update_avatar_time)).into(holder.avatarIv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding is still used.
                    if (listener != null) {
                        listener.onUserClick(user.userid);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownUsers.size();
        }
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;

        UserHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.iv_room_user_avatar);
        }
    }
}
