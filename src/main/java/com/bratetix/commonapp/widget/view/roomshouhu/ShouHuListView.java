/*
 * Shows a room's guard users in a panel that starts hidden, with an open button. show registers
 * this view with EventBus, builds a ShouHuListController over the users list and asks
 * RoomUserDataLoader for the room's guard list. The result arrives on the main thread as a
 * GuardListData event, which replaces the list and sets the button text. hide unregisters, empties
 * the list and hides the panel. setActivity must come before show, because both the controller and
 * the loader are built from that activity.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserDataLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShouHuListView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private MyRecyclerView recyclerView;
    private String roomId;
    private ShouHuListController listController;
    private ArrayList<RoomUser> users;

    private RoomUserDataLoader guardUsersPager;

    private RoomUserListener listener;
    private TextView openButton;

    private boolean anchor;

    public ShouHuListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_room_shouhulist, this, false);
        addView(rootLayout);
        openButton = (TextView) rootLayout.findViewById(R.id.tv_kaitong);
        recyclerView = (MyRecyclerView) rootLayout.findViewById(R.id.rv_list);
        rootLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * Runs once per view. users is the same list object that onShouHuListResult later passes to
     * replaceUsers.
     */
    private void initAdapter() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (listController == null) {
            listController = new ShouHuListController(activity);
            listController.setPageSize(25);
            listController.setUsers(users);
            listController.setOnlineListener(listener);
            listController.setRecyclerView(recyclerView);
            listController.init();
        }
    }

    private void getGuiZuUsers() {
        initAdapter();
        if (guardUsersPager == null) {
            guardUsersPager = new RoomUserDataLoader(activity.getApplication());
        }
        guardUsersPager.loadGuardList(roomId);
    }

    /**
     * Returns false when the panel was visible and has just been hidden, and true when there was
     * nothing to close.
     */
    public boolean closeIfShown() {
        if (getVisibility() == View.VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    /**
     * Expects show to have run first, since users and listController are only created then.
     * Clearing and refreshing leaves the empty adapter installed for the next show.
     */
    public void hide() {
        EventBus.getDefault().unregister(this);
        users.clear();
        listController.refresh();
        setVisibility(GONE);
        loaded = false;
    }

    private boolean loaded = false;

    /**
     * Reloads only while the panel is shown; show sets loaded and hide clears it.
     */
    public void reload() {
        if (loaded) {
            getGuiZuUsers();
        }
    }

    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.parentRL) {
            hide();
        } else if (id == R.id.tv_kaitong) {//或者续费
            if (listener != null) {
                listener.onShown();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData gld) {
        // The button text is room_shouhulist_xufei when gld.isGuard, otherwise
        // room_shouhulist_kaitong.
        listController.replaceUsers(users, gld.list);
        if (gld.isGuard) {
            openButton.setText(getResources().getString(R.string.room_shouhulist_xufei));
        } else {
            openButton.setText(getResources().getString(R.string.room_shouhulist_kaitong));
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private BaseActivity activity;

    public ShouHuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public ShouHuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShouHuListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setListener(RoomUserListener listener) {
        this.listener = listener;
        if (listController != null) {
            listController.setOnlineListener(listener);
        }
    }

    /**
     * Registers with EventBus before the load starts, so the GuardListData result has a subscriber
     * when it arrives.
     */
    public void show(String roomId) {
        if (anchor) {//如果是主播，则不显示开通守护按钮
            openButton.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        this.roomId = roomId;
        EventBus.getDefault().register(this);
        getGuiZuUsers();
        loaded = true;
    }
}
