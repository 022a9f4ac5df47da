/*
 * Shows a room's admin list inside a relative layout that every constructor leaves hidden,
 * building the list layout only when show first runs. show registers the view on the default
 * EventBus, so AdminListData events delivered on the main thread refill the admins list that the
 * adapter was built with. clearAndHide reverses this: it unregisters, empties the list and hides
 * the view. A tap anywhere on the layout dismisses it, while a tap on a row's status view reports
 * that admin to the listener and drops the row locally. showRemove decides whether rows show that
 * status view.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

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
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdminUserRL extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private LinearLayout rootLayout;

    private MyRecyclerView recyclerView;
    private AdminAdapter adapter;
    private ArrayList<Admin> admins;

    /**
     * Never changed in the shown code, so each constructor only hides the view and the layout is
     * built later through ensureViewCreated.
     */
    private boolean hideOnInit = true;
    /**
     * Read each time a row is bound; show sets it, so rows bound after a show call use the latest
     * value.
     */
    private boolean showRemove = false;

    private AdminUserListener listener;

    public AdminUserRL(Context context) {
        super(context);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (rootLayout == null) {
            // Inflated with attachToRoot false and then added by hand; rootView and rootLayout end
            // up as the same object, and a non-null rootView is what ensureViewCreated checks.
            rootView = rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_admin_list, this, false);
            addView(rootLayout);

            recyclerView = rootLayout.findViewById(R.id.rv_list);
        }
        // Runs only when hideOnInit is false; with it true, visibility is left to the caller (show
        // makes the view visible).
        if (!hideOnInit) {
            setVisibility(GONE);
        }
        setupAdapter();
        // The whole layout acts as a dismiss target through onClick.
        setOnClickListener(this);
    }

    /**
     * Unregisters first, so no later AdminListData event refills the list after it has been
     * emptied here; the list is cleared in place rather than replaced.
     */
    private void clearAndHide() {
        EventBus.getDefault().unregister(this);
        if (admins != null) {
            admins.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setVisibility(View.GONE);
    }

    /**
     * The list and adapter are created only once, but each call attaches a new layout manager and
     * sets the adapter on the recycler view again.
     */
    private void setupAdapter() {
        if (admins == null) {
            admins = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new AdminAdapter(getContext(), admins);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Exceptions from initView are swallowed; a later call retries only while rootView is still
     * null, and rootView is assigned right after inflation.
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
     * Delivered only while registered, that is between show and clearAndHide or unregister.
     * Replaces the whole contents with the event's admins, so a null or empty data.admins leaves
     * the list empty; relies on show having created admins and adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdminListResult(AdminListData data) {
        admins.clear();
        if (!ListUtil.isEmptyOrNull(data.admins)) {
            admins.addAll(data.admins);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Any click that reaches this listener dismisses the list, whatever the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        clearAndHide();
    }

    /**
     * Looks up the row views of item_userlist_admin; the adapter null-checks each one before using
     * it.
     */
    private class AdminUserHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public TextView nameView;
        public SummaryView summaryView;

        public TextView statusView;
        public GenderView genderView;
        public LevelView levelView;

        public AdminUserHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatarView);
            nameView = view.findViewById(R.id.tv_name);
            summaryView = view.findViewById(R.id.tv_sumary);
            statusView = view.findViewById(R.id.iv_status);

            avatarView = view.findViewById(R.id.avatarView);
            genderView = view.findViewById(R.id.iv_gender);
            levelView = view.findViewById(R.id.levelView);
        }
    }


    private class AdminAdapter extends BaseDataAdapter<AdminUserHolder, Admin> {

        public AdminAdapter(Context context, ArrayList<Admin> data) {
            super(context, data);
        }

        @Override
        protected void afterBindViewHolder(AdminUserHolder vh, int position) {
            // item.guard must be non-null, since every value bound below is read from it.
            Admin item = getItem(position);
            User guard = item.guard;
            // A new listener per bind holds the row's current Admin, so after recycling a click
            // still targets the item now shown.
            RemoveClickListener clickListener = new RemoveClickListener(item);
            if (vh.nameView != null) {
                vh.nameView.setText(guard.nickname);
            }
            if (vh.avatarView != null) {
                vh.avatarView.setAvatarUrl(ApiUrl.avatarUrl(guard.id, guard.update_avatar_time));
                vh.avatarView.setGuiZuLevel(guard.guizhu);
                vh.avatarView.setVipInfo(guard.vip_util,guard.viplevel);
            }
            if (vh.genderView != null) {
                vh.genderView.setGender(guard.gender);
            }
            if (vh.levelView != null) {
                vh.levelView.setLevel(guard.rank_id);
            }
            if (vh.summaryView != null) {
                vh.summaryView.setSummary(guard.summary);
            }
            // INVISIBLE rather than GONE keeps the row's spacing the same whether or not removal
            // is offered.
            if (vh.statusView != null) {
                vh.statusView.setOnClickListener(clickListener);
                if (showRemove) {
                    vh.statusView.setVisibility(VISIBLE);
                } else {
                    vh.statusView.setVisibility(INVISIBLE);
                }
            }

        }

        @Override
        protected AdminUserHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new AdminUserHolder(view);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewtype) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_admin, parent, false);
        }
    }

    /**
     * Returns false when this call hid a visible list, true when nothing was showing.
     */
    public boolean dismissIfShown() {
        if (getVisibility() == View.VISIBLE) {
            clearAndHide();
            return false;
        }
        return true;
    }


    private class RemoveClickListener implements View.OnClickListener {
        private Admin admin;

        public RemoveClickListener(Admin admin) {
            this.admin = admin;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // The listener gets the guard's id first, then the Admin is removed from the local
                // list and the list is redrawn.
                case R.id.iv_status://移除
                    if (listener != null) {
                        listener.onAdminRemoved(admin.guard.id);
                    }
                    admins.remove(admin);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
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

    /**
     * Builds the layout if needed and stores showRemove before becoming visible. No data is
     * requested here, and no notify is issued, so the flag reaches only rows bound later.
     */
    public void show(boolean showRemove) {
        ensureViewCreated();
        this.showRemove = showRemove;
        // Registers on show unless already registered; clearAndHide and unregister undo it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Base class with an empty default; callers override onAdminRemoved to act on a removal.
     */
    public static class AdminUserListener {
        public void onAdminRemoved(String userid) {
        }
    }

    public void setListener(AdminUserListener listener) {
        this.listener = listener;
    }

    /**
     * Same lazy setup as the single-argument constructor; the view stays hidden until show.
     */
    public AdminUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    public AdminUserRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdminUserRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (hideOnInit) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }
}
