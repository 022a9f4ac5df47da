/*
 * Shows the users blocked from one room in a layout that stays hidden until show builds and opens
 * it. show depends on setActivity and setRoomNumber having run: it hands both to the adapter,
 * creates a BlackListController from the activity's application once, registers on EventBus and
 * calls requestKickedList(0, 1000, roomNumber). Results arrive as BlackListData events that
 * replace the users list. BlackUserRemoveData events drop one matching entry and, for type 0, tell
 * the listener. A click anywhere on the layout unregisters, empties the list and hides it.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.userlist.black.BlackListController;
import com.bratetix.commonapp.module.userlist.black.BlackListData;
import com.bratetix.commonapp.module.userlist.black.BlackUserRemoveData;
import com.bratetix.commonapp.module.userlist.black.adapter.BlackUserAdapter;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackUserRL extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private LinearLayout contentLayout;

    private String roomNumber;
    private BaseActivity activity;
    private MyRecyclerView recyclerView;
    private BlackUserAdapter adapter;
    private ArrayList<BlackUserItem> users;

    private BlackUserListener listener;

    private BlackListController dataLoader;

    /**
     * Never changed in the shown code, so constructors only hide the view and the layout is built
     * on the first show.
     */
    private boolean hideOnInit = true;

    public BlackUserRL(Context context) {
        super(context);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (contentLayout == null) {
            // rootView and contentLayout are the same object; a non-null rootView tells
            // ensureViewCreated the layout exists.
            rootView = contentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_black_list, this, false);
            addView(contentLayout);

            recyclerView = contentLayout.findViewById(R.id.rv_list);
        }
        if (!hideOnInit) {
            setVisibility(GONE);
        }
        setupAdapter();
        setOnClickListener(this);
    }

    /**
     * Unregisters first, so result and removal events stop arriving before the list is emptied.
     */
    private void clearAndHide() {
        EventBus.getDefault().unregister(this);
        if (users != null) {
            users.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setVisibility(View.GONE);
    }

    private void setupAdapter() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new BlackUserAdapter(getContext(), users);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Exceptions from initView are swallowed; a retry happens only while rootView is still null.
     */
    private void ensureViewCreated() {
        if (rootView == null) {
            try {
                initView();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false when this call hid a visible list, true when it was already hidden.
     */
    public boolean dismissIfShown() {
        if (getVisibility() == View.VISIBLE) {
            clearAndHide();
            return false;
        }
        return true;
    }


    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Registering before the request means this view is already subscribed when a result event is
     * posted. The loader is kept between shows, so each later show reuses it and requests the list
     * again.
     */
    public void show() {
        ensureViewCreated();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // activity and roomNumber are passed on each show, so setters called between shows take
        // effect the next time it opens.
        adapter.setActivity(activity);
        adapter.setRoomNumber(roomNumber);
        if (dataLoader == null) {
            dataLoader = new BlackListController(activity.getApplication());
        }
        dataLoader.requestKickedList(0, 1000, roomNumber);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        clearAndHide();
    }

    /**
     * Replaces the whole list with the event's entries; a null or empty data.list leaves it empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserListResult(BlackListData data) {
        users.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            users.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Type 0 removals reach the listener even when the local list is empty. Then only the first
     * entry whose user id and type both match is removed: for userid u1, type 0 and entries
     * (u1,1),(u1,0), the first is skipped on type and the second removed. Stopping right after
     * remove keeps the for-each iterator from advancing over the changed list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRemove(BlackUserRemoveData data) {
        if (data.type == 0) {
            if (listener != null) {
                listener.onUserRemoved(data.userid);
            }
        }
        if (ListUtil.isEmptyOrNull(users)) {
            return;
        }
        for (BlackUserItem item : users) {
            try {
                if (item.user.id.equals(data.userid) && item.type == data.type) {
                    users.remove(item);
                    adapter.notifyDataSetChanged();
                    break;
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Must be set before show, which calls getApplication on it when the loader is first created.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Base class with an empty default; callers override onUserRemoved to act on a type 0 removal.
     */
    public static class BlackUserListener {

        public void onUserRemoved(String userid) {
        }
    }


    public void setListener(BlackUserListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the adapter and the list request on the next show.
     */
    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public BlackUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    public BlackUserRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlackUserRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }
}
