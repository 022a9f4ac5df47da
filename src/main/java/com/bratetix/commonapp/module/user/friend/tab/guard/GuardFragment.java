/*
 * Lists the guards of one room in a pull-to-refresh list and opens a guard's user page on tap. A
 * load runs at start and on each pull, and asks RoomUserDataLoader for the room's guard list. The
 * answer does not come back from that call: it arrives as a GuardListData event on the default
 * EventBus, which onGuardList receives on the main thread. That handler drops answers for other
 * rooms, refills the shared guards list, ends the pull and refreshes GuardAdapter, which reads the
 * same list. The page is subscribed from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.user.friend.tab.guard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserDataLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * 守护 tab of the friend lists: the guards of the given room; a row opens the user's page and a
 * pull down reloads. Only results for this room are taken.
 */
@SuppressLint("ValidFragment")
public class GuardFragment extends CallbackActivity {
    /**
     * Set by the one-argument constructor or read back by initArguments; while it is null every
     * guard list event is ignored.
     */
    private String roomNumber;
    /**
     * Backing list of GuardAdapter; it is refilled in place rather than replaced, so the adapter
     * always reads the current rows.
     */
    private final ArrayList<RoomUser> guards = new ArrayList<>();
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private GuardAdapter adapter;
    /**
     * Made on the first load and reused for every pull after it.
     */
    private RoomUserDataLoader loader;

    /**
     * Leaves roomNumber null until initArguments reads it from the arguments under "ROOMNUMBER".
     */
    public GuardFragment() {
    }

    /**
     * The room number is kept in the arguments, so a page recreated by the system lists the same
     * room's guards.
     */
    public GuardFragment(String roomNumber) {
        this.roomNumber = roomNumber;
        Bundle arguments = new Bundle();
        arguments.putString("ROOMNUMBER", roomNumber);
        setArguments(arguments);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The key must match the one the one-argument constructor writes.
        roomNumber = arguments.getString("ROOMNUMBER");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; without it the default bus would keep a
        // reference to this page and go on calling onGuardList after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_friend_list);
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Only pull-down refresh is used: each load fetches the room's whole list, so there is
        // nothing to page in from the foot.
        pullLayout.setCanPullFoot(false);
        adapter = new GuardAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                // The pull indicator stays shown until onGuardList calls finishPull for a matching
                // answer.
                loadGuards();
            }
        });
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        loadGuards();
    }

    private void loadGuards() {
        if (loader == null) {
            loader = new RoomUserDataLoader(getActivity().getApplication());
        }
        // The rows are not returned here; they arrive later through onGuardList.
        loader.loadGuardList(roomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardList(GuardListData data) {
        // Example: with roomNumber "1001", an answer for "1002" is dropped. An answer that comes
        // before the adapter exists is also dropped, since there is no list to show it in.
        if (roomNumber == null || !roomNumber.equals(data.roomnumber) || adapter == null) {
            return;
        }
        // Clearing first makes a reload replace the rows, not append to them; a null list leaves
        // the page empty rather than failing.
        guards.clear();
        if (data.list != null) {
            guards.addAll(data.list);
        }
        pullLayout.finishPull();
        adapter.notifyDataSetChanged();
    }

    static class GuardHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        GuardHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    private class GuardAdapter extends RecyclerView.Adapter<GuardHolder> {
        @Override
        public GuardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GuardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guard_user, parent, false));
        }

        @Override
        public void onBindViewHolder(GuardHolder holder, int position) {
            final RoomUser user = guards.get(position);
            holder.nameView.setText(user.nickname);
            // The listener is set on every bind, so a recycled row opens the user it now shows,
            // not the one it held before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", user.userid);
                    // The user id goes as the "USERID" extra to the page routed under
                    // "USERINFOACTIVITY".
                    ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(getActivity(), intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return guards.size();
        }
    }
}
