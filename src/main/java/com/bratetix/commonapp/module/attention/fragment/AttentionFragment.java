/*
 * A CallbackActivity page listing followed anchors that are live. refresh lazily makes one
 * LiveListLoader tagged with this page's hashCode and asks for the follow list. The result comes
 * back as a FollowLiveList event, which onFollowLive filters to live anchors, stores in liveItems
 * and shows through UserAdapter. liveItems is the adapter's only data, changed only on the main
 * thread in onFollowLive.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.livelist.request.follow.FollowLiveList;
import com.bratetix.commonapp.module.attention.sp_live.LiveUserHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "Attention" page of the large-screen main tab: the followed anchors that are live now, one row
 * each; a tap enters the room. The list is reloaded on every pull and each time the page is
 * shown again.
 */
public class AttentionFragment extends CallbackActivity {
    /**
     * Passed with 0 to loadFollowList on every refresh; the foot pull is off, so no further
     * requests follow.
     */
    private static final int PAGE_SIZE = 100;

    private PullLayout pullLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Holds only live items with an anchor, so binding can read item.anchor without a null check.
     */
    private final ArrayList<LiveItem> liveItems = new ArrayList<>();
    private UserAdapter adapter;
    private LiveListLoader request;

    @Override
    protected void onInitLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_attention);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        pullLayout = findView(R.id.pullView);
        recyclerView = findView(R.id.rv_list);
        emptyView = findView(R.id.emptyLL);
    }

    @Override
    protected void onBindListener(Bundle savedInstanceState) {
        super.onBindListener(savedInstanceState);
        pullLayout.setPullListener(new RefreshListener());
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        adapter = new UserAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is allowed; there is no load-more.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the page is subscribed before anything the base
        // class starts there.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistered on destroy so events no longer reach a page whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void refresh() {
        // The loader is made once and reused, so every refresh carries the same hash code that
        // onFollowLive compares.
        if (request == null) {
            request = new LiveListLoader(getActivity().getApplication());
            request.setRequestHashCode(hashCode());
        }
        request.loadFollowList(0, PAGE_SIZE);
    }

    /**
     * A failed request (null list) keeps the rows shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowLive(FollowLiveList status) {
        // Events whose hash code differs from this page's belong to another requester and are
        // ignored.
        if (status.hashCode != hashCode()) {
            return;
        }
        // The pull spinner stops on every answer, failed or not.
        pullLayout.finishPull();
        if (status.livelist != null) {
            liveItems.clear();
            for (LiveItem item : status.livelist) {
                // e.g. 5 followed anchors with 2 live gives 2 rows; an item without an anchor is
                // dropped.
                if (item.anchor != null && item.isLiving()) {
                    liveItems.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // After a failure with no earlier rows, the empty view shows.
        emptyView.setVisibility(liveItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class RefreshListener extends PullLayout.PullListener {
        @Override
        public void onRefresh(PullLayout pullLayout) {
            refresh();
        }
    }

    private class UserAdapter extends RecyclerView.Adapter<LiveUserHolder> {
        @NonNull
        @Override
        public LiveUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LiveUserHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_attention_live_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LiveUserHolder holder, int position) {
            final LiveItem item = liveItems.get(position);
            User anchor = item.anchor;
            holder.nameView.setText(anchor.nickname);
            // The avatar URL is built from the anchor id and its avatar update time.
            ImageLoader.loadImage(getActivity(), holder.avatarImage, ApiUrl.avatarUrl(anchor.id, anchor.update_avatar_time));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is captured per bind, so a recycled row's listener opens the room now
                    // shown in it.
                    LiveListLoader.enterLiveRoom(getActivity(), item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return liveItems.size();
        }
    }
}
