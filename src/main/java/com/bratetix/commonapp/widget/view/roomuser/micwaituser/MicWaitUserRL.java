/*
 * Displays users queued for the mic, in wait or auction mode, with a count and a status button, in
 * a panel hidden until data is pushed in. Lists are supplied by the caller: refreshList copies
 * them into users, checks whether the cached current user is among them, sets the button's text
 * and visibility, shows the panel and marks it active. updateWaitList and updateAuctionList pass
 * data on only while active and only for the matching listMode, so the first refreshList must come
 * straight from the caller. Button and row clicks go to the MicWaitUserListener; any other click
 * on the panel hides it and clears active.
 */
package com.bratetix.commonapp.widget.view.roomuser.micwaituser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class MicWaitUserRL extends RelativeLayout implements View.OnClickListener {

    /**
     * Values for listMode; they decide which of updateWaitList and updateAuctionList is accepted.
     */
    public static final int MODE_WAIT = 0;
    public static final int MODE_AUCTION = 1;

    private View rootView;
    private LinearLayout contentLayout;

    private MyRecyclerView recyclerView;
    private TextView statusView,numView;
    private MicWaitAdapter adapter;
    private ArrayList<MicStatusInfo.User> users;

    /**
     * Read at bind time; true shows each row's status and top controls.
     */
    private boolean isAdmin;
    /**
     * When true, refreshList hides the status button entirely.
     */
    private boolean isAnchor = false;

    private int listMode = MODE_WAIT;
    /**
     * Recomputed by each refreshList; decides whether a button click leaves or joins.
     */
    private boolean selfInList;

    private MicWaitUserListener listener;

    private boolean hideOnInit = true;
    private boolean statusVisibleInit = false;//记录状态的初始化显示

    /**
     * Set by refreshList and cleared by clearAndHide; both update methods do nothing while it is
     * false.
     */
    private boolean active = false;

    public MicWaitUserRL(Context context) {
        super(context);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (contentLayout == null) {
            // rootView and contentLayout are the same object; ensureViewCreated checks rootView.
            rootView = contentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_mic_wait, this, false);
            addView(contentLayout);

            recyclerView = contentLayout.findViewById(R.id.rv_list);
            numView = contentLayout.findViewById(R.id.tv_num);
            statusView = contentLayout.findViewById(R.id.tv_status);
            if (statusView != null) {
                // Taken once from the inflated layout; refreshList later hides the button for a
                // non-member only when the layout started it hidden.
                statusVisibleInit = statusView.getVisibility() == View.VISIBLE ? true : false;
            }
        }
        if (!hideOnInit) {
            setVisibility(GONE);
        }
        setupAdapter();
        setOnClickListener(this);
        // Requires tv_status in the layout, since statusView is used here and in refreshList
        // without a null check.
        statusView.setOnClickListener(this);
    }

    /**
     * Clears active, so update calls are ignored until the caller runs refreshList again; no
     * EventBus subscription is involved here.
     */
    private void clearAndHide() {
        active = false;
        if (users != null) {
            users.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setVisibility(GONE);
    }

    private void setupAdapter() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MicWaitAdapter(getContext(), users);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void ensureViewCreated() {
        if (rootView == null) {
            try {
                initView();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Row status and top views have their own listener, so only the panel's button and the panel
     * itself reach this method.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_status:
                if (listener != null) {
                    if (selfInList) {
                        listener.onLeaveWaitList();
                    } else {
                        listener.onJoinWaitList();
                    }
                }
                break;
            default:
                clearAndHide();
                break;
        }
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * Base class whose methods do nothing by default, so callers override only the callbacks they
     * handle.
     */
    public static class MicWaitUserListener {
        public void onStatusClick(String userid) {
        }

        public void onTopClick(String userid) {

        }

        public void onJoinWaitList() {
        }

        public void onLeaveWaitList() {
        }
    }

    private class MicWaitViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public TextView nameView;
        public TextView statusView;
        public TextView topView;

        public MicWaitViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatarView);
            nameView = view.findViewById(R.id.tv_name);
            statusView = view.findViewById(R.id.tv_status);
            topView = view.findViewById(R.id.tv_top);
        }
    }

    private class MicWaitAdapter extends BaseDataAdapter<MicWaitViewHolder, MicStatusInfo.User> {

        public MicWaitAdapter(Context context, ArrayList<MicStatusInfo.User> data) {
            super(context, data);
        }

        /**
         * These views are used without null checks, so item_userlist_micwait must provide
         * avatarView, tv_name, tv_status and tv_top.
         */
        @Override
        protected void afterBindViewHolder(MicWaitViewHolder vh, int position) {
            MicStatusInfo.User item = getItem(position);
            vh.avatarView.setAvatarUrl(item.getAvatar());
            vh.nameView.setText(item.nickname);
            if (isAdmin) {
                vh.statusView.setVisibility(VISIBLE);
                vh.topView.setVisibility(VISIBLE);
            } else {
                vh.statusView.setVisibility(INVISIBLE);
                vh.topView.setVisibility(INVISIBLE);
            }
            // One listener per bind holds the row's current userid, so recycled rows report the
            // user they now show.
            MicWaitClickListener clickListener = new MicWaitClickListener(item.userid);
            vh.statusView.setOnClickListener(clickListener);
            vh.topView.setOnClickListener(clickListener);
        }

        @Override
        protected MicWaitViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new MicWaitViewHolder(view);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewtype) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_micwait, parent, false);
        }
    }

    private class MicWaitClickListener implements View.OnClickListener {
        private String userid;

        public MicWaitClickListener(String userid) {
            this.userid = userid;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Row status and top views share one listener and are told apart by view id.
            switch (id) {
                case R.id.tv_status:
                    if (listener != null) {
                        listener.onStatusClick(userid);
                    }
                    break;
                case R.id.tv_top:
                    if (listener != null) {
                        listener.onTopClick(userid);
                    }
                    break;
            }
        }
    }


    public void setListener(MicWaitUserListener listener) {
        this.listener = listener;
    }


    /**
     * This swaps the field and, once the view exists, rebinds the adapter to the new list.
     */
    public void setUser(ArrayList<MicStatusInfo.User> users) {
        // Dropping the adapter makes setupAdapter build a new one around the new list; before the
        // view exists only the field changes, and setupAdapter replaces a null list with an empty
        // one.
        this.users = users;
        if (adapter != null) {
            adapter = null;
            setupAdapter();
        }
    }

    public MicWaitUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    /**
     * Ignored until a refreshList has made the panel active, and ignored outside MODE_WAIT.
     */
    public void updateWaitList(ArrayList<MicStatusInfo.User> data) {
        if (active) {
            if (listMode == MODE_WAIT) {
                ensureViewCreated();
                refreshList(data);
            }
        }
    }

    /**
     * Same gating as updateWaitList, but only in MODE_AUCTION.
     */
    public void updateAuctionList(ArrayList<MicStatusInfo.User> data) {
        if (active) {
            if (listMode == MODE_AUCTION) {
                ensureViewCreated();
                refreshList(data);
            }
        }
    }

    /**
     * Shows the panel whatever the mode or the active flag. The entries are copied into users, so
     * later changes to the caller's list are not reflected. For a non-anchor in the list the
     * button gets the cancel text and is shown; for a non-member it gets the other text and is set
     * INVISIBLE unless it started visible.
     */
    public void refreshList(ArrayList<MicStatusInfo.User> data) {
        ensureViewCreated();
        users.clear();
        if (!ListUtil.isEmptyOrNull(data)) {
            users.addAll(data);
        }
        selfInList = false;
        // The scan does not stop at a match; only whether any entry matches the cached user id
        // matters.
        for (MicStatusInfo.User user : users) {
            if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
                selfInList = true;
            }
        }
        if (isAnchor) {
             statusView.setVisibility(GONE);
        } else {
            if (selfInList) {
                statusView.setText(getResources().getString(R.string.micuser_cancelpaimai));
                statusView.setVisibility(VISIBLE);
            } else {
                statusView.setText(getResources().getString(R.string.micuser_paimai));
                if (!statusVisibleInit) {
                    statusView.setVisibility(INVISIBLE);
                }
            }
        }
        // Count of entries after the copy; an empty or null input shows 0.
        numView.setText(String.valueOf(users.size()));
        adapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
        // Set last, so the update methods start passing data only after a refresh has completed.
        active = true;
    }

    /**
     * Returns false when a visible list was hidden by this call, true otherwise.
     */
    public boolean dismissIfShown() {
        if (getVisibility() == VISIBLE) {
            clearAndHide();
            return false;
        }
        return true;
    }

    /**
     * For teardown from outside; any exception from EventBus is swallowed.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }


    public MicWaitUserRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MicWaitUserRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }
}
