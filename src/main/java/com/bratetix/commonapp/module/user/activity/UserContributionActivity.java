/*
 * Asks RankListManager for the top 50 contributors to the user named in the intent and lists them
 * with rank, avatar, name and total. Answers arrive as UserContributionData on EventBus. The page
 * registers in initData and unregisters in onDestroy, and it keeps only events whose hashCode
 * equals its own. Each answer replaces items entirely, and the inner adapter reads that same list,
 * so items must change only on the main thread and be followed by notifyDataSetChanged.
 */
package com.bratetix.commonapp.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListManager;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户贡献榜：给 USERID 这个用户送礼最多的用户，按送出的总额排名。TITLE 是页面标题。
 */
public class UserContributionActivity extends BaseTitleActivity {

    private TextView titleView;
    private TextView emptyView;
    private RecyclerView recyclerView;

    /**
     * Either extra may be absent; userid is then passed on as null and the title keeps the
     * layout's text.
     */
    private String userid;
    private String title;
    private RankListManager rankManager;
    /**
     * Read directly by ContributionAdapter; it is final so the adapter always sees the same list
     * object.
     */
    private final ArrayList<RankItem> items = new ArrayList<>();
    /**
     * Created with the page, so it exists before initViews attaches it and before any result can
     * arrive.
     */
    private final ContributionAdapter adapter = new ContributionAdapter();

    @Override
    protected void readIntent(Intent intent) {
        userid = intent.getStringExtra("USERID");
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_contribution);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // An empty or null title leaves whatever text the layout already shows.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before the load starts, so an answer can't come back before this page is
        // listening.
        EventBus.getDefault().register(this);
        rankManager = new RankListManager(getApplication());
        // results are tagged with this page's hash code, other rank screens' results are dropped
        rankManager.setRankType(hashCode());
        // Page 0 with 50 rows; there is no paging, so only the first 50 contributors are ever
        // shown.
        rankManager.loadUserTotalContribution(0, 50, userid);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so the bus stops delivering to this page
        // once it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData data) {
        // Another contribution page, or any other screen sharing this event type, gets its own
        // tag, so its results are ignored here.
        if (data.hashCode != hashCode()) {
            return;
        }
        // Cleared before adding, so a result with a null list empties the page and shows the empty
        // view.
        items.clear();
        if (data.list != null) {
            items.addAll(data.list);
        }
        // The empty view is switched on each result, so it hides again once a later result has
        // rows.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private class ContributionAdapter extends RecyclerView.Adapter<ContributionHolder> {

        @NonNull
        @Override
        public ContributionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ContributionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_contribution, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ContributionHolder holder, int position) {
            RankItem item = items.get(position);
            User user = item.getConsumer();
            // Rank is the 1-based position, so the first row shows 1.
            holder.rankView.setText(String.valueOf(position + 1));
            // total wins when it has text; when it is null or empty, item_all_balance is shown, so
            // total "" and item_all_balance "120" shows 120.
            holder.totalView.setText(StringUtil.isEmptyOrNull(item.total) ? item.item_all_balance : item.total);
            // Name and avatar are set only when the item has a consumer.
            if (user != null) {
                holder.nameView.setText(user.nickname);
                // The avatar address is built from the user's id and update_avatar_time.
                ImageLoader.loadAvatar(UserContributionActivity.this, holder.avatarView, ApiUrl.avatarUrl(user.userid, user.update_avatar_time));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the four views of one row, looked up once when the row is inflated and reused on
     * every bind.
     */
    static class ContributionHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final ImageView avatarView;
        final TextView nameView;
        final TextView totalView;

        ContributionHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            totalView = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }
}
