/*
 * Overlay panel with two tabs: online users in a pull-to-refresh recycler, and the GuiZu user list
 * in a second recycler. The adapter managers and data loaders are created on first use, and the
 * GuiZu side needs setActivity before showGuiZu because its loader reads the activity's
 * Application. showTotal and showGuiZu make the panel visible, register it on the EventBus once
 * per show cycle and request data; results come back as main-thread events and are passed to the
 * matching manager. hide unregisters, clears both lists in place and resets the shown state, so
 * the next show starts fresh.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.userlist.roomuser.GuiZuListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserDataLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListController;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuiZuListView extends RelativeLayout implements View.OnClickListener {

    private TextView totalCountText;
    private TextView guiZuCountText;
    private TextView openButton;
    private LinearLayout totalTab;
    private LinearLayout guiZuTab;
    private MyRecyclerView guiZuRecycler;
    private PullLayout userPullLayout;
    private MyRecyclerView userRecycler;
    private RelativeLayout root;

    private ArrayList<RoomUser> guiZuUsers;
    private ArrayList<RoomUser> onlineUsers;

    private BaseActivity activity;
    private RoomUserListController onlineAdapterManager;
    private GuiZuListAdapterManager guiZuAdapterManager;
    /**
     * Page number of the next online request; reset to pageStart on refresh, advanced by
     * loadMoreOnlineUsers, and passed to loadPage so a first page can be told from a later one.
     */
    private int page;
    private final int pageStart = 1;
    /**
     * Page size of the online list only; the GuiZu manager is given 24 in initGuiZuAdapter.
     */
    private final int pageSize = 100;
    private RoomUserDataLoader guiZuRequest;
    private String roomNumber;
    private RoomUserDataLoader onlineRequest;
    /**
     * True from a show call until hide. It keeps a second show from registering on the EventBus
     * again, and onUserResult ignores results while it is false.
     */
    private boolean shown = false;
    private RoomUserListener listener;
    private AdapterStub refreshCallback;

    private void initViews() {
        // Inflated without attaching and then added with addView, so root is the inflated layout
        // and not this view.
        root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_room_guizulist, this, false);
        addView(root);
        totalCountText = root.findViewById(R.id.tv_totalcount);
        guiZuCountText = root.findViewById(R.id.tv_guizucount);
        openButton = root.findViewById(R.id.tv_kaitong);

        guiZuRecycler = root.findViewById(R.id.rv_list_guizu);

        userPullLayout = root.findViewById(R.id.pullView_user);
        userRecycler = root.findViewById(R.id.rv_list_user);

        guiZuTab = root.findViewById(R.id.guizuLL);
        totalTab = root.findViewById(R.id.totalLL);

        root.setOnClickListener(this);
        openButton.setOnClickListener(this);

        if (totalTab != null) {
            totalTab.setOnClickListener(this);
        }
        if (guiZuTab != null) {
            guiZuTab.setOnClickListener(this);
        }
        if (userPullLayout != null) {
            // The pull listener calls back into loadMoreOnlineUsers and refreshOnlineUsers.
            userPullLayout.setPullListener(new GuiZuListPullListener(this));
        }
        // Starts hidden; only showTotal or showGuiZu make it visible.
        setVisibility(GONE);
    }

    public GuiZuListView(Context context) {
        super(context);
        // Each constructor sets page before building the views, and no data is requested until a
        // show call.
        page = pageStart;
        initViews();
    }


    public GuiZuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = pageStart;
        initViews();
    }


    public GuiZuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        page = pageStart;
        initViews();
    }


    @TargetApi(21)
    public GuiZuListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        page = pageStart;
        initViews();
    }

    /**
     * Builds the online controller only once. The controller is tied to the onlineUsers object,
     * and hide only clears that list, never replaces it.
     */
    private void initOnlineAdapter() {
        if (onlineUsers == null) {
            onlineUsers = new ArrayList<>();
        }
        if (onlineAdapterManager == null) {
            onlineAdapterManager = new RoomUserListController(activity);
            onlineAdapterManager.setSpanSize(20);
            onlineAdapterManager.setUsers(onlineUsers);
            onlineAdapterManager.setRecyclerView(userRecycler);
            onlineAdapterManager.setListener(listener);
            onlineAdapterManager.setAdapterCallback(getRefreshCallback());
            onlineAdapterManager.init();
        }
    }

    /**
     * Built once, like the online controller, and tied to the guiZuUsers object, which later
     * results refill in place.
     */
    private void initGuiZuAdapter() {
        if (guiZuUsers == null) {
            guiZuUsers = new ArrayList<>();
        }
        if (guiZuAdapterManager == null) {
            guiZuAdapterManager = new GuiZuListAdapterManager(activity);
            // This call also turns grid mode off, so the GuiZu list starts in the linear layout.
            guiZuAdapterManager.setPageSize(24);
            guiZuAdapterManager.setUsers(guiZuUsers);
            guiZuAdapterManager.setOnlineListener(listener);
            guiZuAdapterManager.setRecyclerView(guiZuRecycler);
            guiZuAdapterManager.initAdapters();
        }
    }

    /**
     * Results do not come back from this call; they arrive later as a GuiZuListData event handled
     * by onGuiZuListResult.
     */
    private void getGuiZuUsers() {
        initGuiZuAdapter();
        if (guiZuRequest == null) {
            guiZuRequest = new RoomUserDataLoader(activity.getApplication());
        }
        guiZuRequest.requestGuiZuList(roomNumber);
    }

    /**
     * Does nothing until a first request has created the online loader. The next page comes from
     * RoomUserDataLoader.getNextPage, based on the held list and pageSize.
     */
    final void loadMoreOnlineUsers() {
        if (onlineRequest == null) {
            return;
        }
        page = RoomUserDataLoader.getNextPage(onlineUsers, pageSize);
        requestOnlineUsers();
    }

    /**
     * A single shared instance, so the online controller's callback always reaches
     * loadMoreOnlineUsers on this view.
     */
    private AdapterStub getRefreshCallback() {
        if (refreshCallback == null) {
            refreshCallback = new GuiZuRetryListener(this);
        }
        return refreshCallback;
    }

    /**
     * The adapter and list are set up before the request, so the RoomOnlineListData result always
     * finds a controller to pass it to.
     */
    private void requestOnlineUsers() {
        initOnlineAdapter();
        if (onlineRequest == null) {
            // Uses App.getApp() rather than the activity, so online requests do not depend on
            // setActivity.
            onlineRequest = new RoomUserDataLoader(App.getApp());
        }
        onlineRequest.requestOnlineList(page, pageSize, roomNumber);
    }


    final void refreshOnlineUsers() {
        page = pageStart;
        requestOnlineUsers();
    }


    /**
     * Returns without showing anything when the layout has no pull view. Otherwise it switches to
     * the online tab and always reloads from the first page.
     */
    public void showTotal(String roomnumber) {
        if (userPullLayout == null) {
            return;
        }
        setVisibility(VISIBLE);
        guiZuRecycler.setVisibility(INVISIBLE);
        userPullLayout.setVisibility(VISIBLE);
        if (guiZuTab != null) {
            guiZuTab.setSelected(false);
        }
        if (totalTab != null) {
            totalTab.setSelected(true);
        }
        this.roomNumber = roomnumber;
        // shown is checked before the request and set after it, so switching tabs while the panel
        // is open does not register again; EventBus throws on a second registration of the same
        // subscriber.
        if (!shown) {
            EventBus.getDefault().register(this);
        }
        refreshOnlineUsers();
        shown = true;
    }

    /**
     * Any exception from unregister is caught and ignored.
     */
    public void unregisterBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.guizuLL:
                showGuiZu(roomNumber);
                break;
            case R.id.parentRL:
                hide();
                break;
            case R.id.totalLL:
                showTotal(roomNumber);
                break;
            // The open button only notifies the listener and leaves the panel as it is.
            case R.id.tv_kaitong:
                if (listener != null) {
                    listener.onShown();
                }
                break;
        }
    }


    /**
     * Each GuiZu result replaces the whole list; no room or shown check is done here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData data) {
        guiZuAdapterManager.replaceUsers(guiZuUsers, data.list);
    }


    /**
     * Ignores results after hide, and any result for another room, such as a late reply for the
     * room shown before; guards run in that order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(RoomOnlineListData data) {
        if (!shown) {
            return;
        }
        if (data.roomnumber.equals(this.roomNumber)) {
            onlineAdapterManager.loadPage(userPullLayout, onlineUsers, page, pageSize, pageStart, data.list);
        }
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }


    public void setListener(RoomUserListener listener) {
        this.listener = listener;
        if (guiZuAdapterManager != null) {
            guiZuAdapterManager.setOnlineListener(listener);
        }
        if (onlineAdapterManager != null) {
            onlineAdapterManager.setListener(listener);
        }
    }


    /**
     * Returns false when it handled the press by hiding the panel, and true when the panel was not
     * visible and the press should be handled elsewhere.
     */
    public boolean onBackPressed() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }


    /**
     * Unlike showTotal, this does not depend on the pull view and always requests the GuiZu list
     * again.
     */
    public void showGuiZu(String roomNumber) {
        setVisibility(VISIBLE);
        guiZuRecycler.setVisibility(VISIBLE);
        if (userPullLayout != null) {
            userPullLayout.setVisibility(INVISIBLE);
        }
        if (guiZuTab != null) {
            guiZuTab.setSelected(true);
        }
        if (totalTab != null) {
            totalTab.setSelected(false);
        }
        this.roomNumber = roomNumber;
        if (!shown) {
            EventBus.getDefault().register(this);
        }
        getGuiZuUsers();
        shown = true;
    }


    public void showGuiZuDefault(String roomNumber) {
        showGuiZu(roomNumber);
    }


    /**
     * Writes nothing unless both count views exist; null or empty counts are shown as "0".
     */
    public void setCounts(String userCount, String guizuCount) {
        if (totalCountText != null && guiZuCountText != null) {
            if (StringUtil.isEmptyOrNull(userCount)) {
                userCount = "0";
            }
            if (StringUtil.isEmptyOrNull(guizuCount)) {
                guizuCount = "0";
            }
            totalCountText.setText(userCount);
            guiZuCountText.setText(guizuCount);
        }
    }


    /**
     * Only reloads while the panel is shown, so calls made while hidden request nothing.
     */
    public void refreshGuiZuUsers() {
        if (shown) {
            getGuiZuUsers();
        }
    }

    /**
     * Unregisters first, so a late result cannot refill the lists, then clears both lists in place
     * and refreshes their adapters to show the empty state before hiding.
     */
    public void hide() {
        EventBus.getDefault().unregister(this);
        if (guiZuUsers != null) {
            guiZuUsers.clear();
        }
        if (guiZuAdapterManager != null) {
            guiZuAdapterManager.notifyDataChanged();
        }
        if (onlineUsers != null) {
            onlineUsers.clear();
        }
        if (onlineAdapterManager != null) {
            onlineAdapterManager.refresh();
        }
        setVisibility(GONE);
        shown = false;
    }
}
