/*
 * Lists clans page by page. load records the page number and asks ClanApi for it. onClanList, fed
 * by a JiaZuListStatus event, clears the list for page 0, appends the page, ends the pull and lets
 * ClanApi.isWholePage decide whether pull-up stays on. ClanAdapter reads the clans list directly,
 * so each change is followed by notifyDataSetChanged. The bus is registered in onCreate and
 * released in onDestroy, which bounds when replies are received.
 */
package com.bratetix.commonapp.module.clan.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.clan.api.ClanApi;
import com.bratetix.commonapp.module.clan.detail.JoinExitStatus;
import com.bratetix.commonapp.module.rank.activity.JiaZuRankActivity;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.widget.view.clan.ClanTypeView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * 家族列表：pages of clans with their leader and member count. A row opens the clan's rankings;
 * its join button applies to join. Pull down reloads, pull up loads the next page.
 */
public class JiaZuListActivity extends BaseTitleActivity {
    private final int pageSize = 20;
    /**
     * Page of the request last sent; onClanList reads it to choose between replacing and
     * appending, so a reply is treated as belonging to the page last asked for.
     */
    private int page = 0;
    private final ArrayList<JiaZuItem> clans = new ArrayList<>();
    private PullLayout pullLayout;
    private MyRecyclerView listView;
    private ClanAdapter adapter;
    private ClanApi clanApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_list);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setPullableView(listView);
        adapter = new ClanAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                load(0);
            }

            @Override
            public void onLoadMore(PullLayout pullLayout) {
                // The next page number comes from how many clans are held, not from incrementing
                // page.
                load(ClanApi.pageCount(clans, pageSize));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before the first load, since load calls it directly.
        clanApi = new ClanApi(getApplication());
        load(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void load(int page) {
        this.page = page;
        clanApi.loadList(page, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClanList(JiaZuListStatus status) {
        // The clear happens before the null check, so a failed first-page reply empties the list:
        // 30 clans shown, a pull-down, and a null reply leave 0.
        if (page == 0) {
            clans.clear();
        }
        if (status.list != null) {
            clans.addAll(status.list);
        }
        // The pull ends whether or not the reply carried a list, so a failed load does not leave
        // the spinner running.
        pullLayout.finishPull();
        pullLayout.setCanPullFoot(ClanApi.isWholePage(clans, pageSize));
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinClan(JoinExitStatus status) {
        // Any JoinExitStatus on the bus triggers this toast; neither clanid nor success is read.
        showToast(R.string.jiazu_join_applied);
    }

    static class ClanHolder extends RecyclerView.ViewHolder {
        ClanTypeView typeView;
        TextView nameView;
        TextView leaderView;
        TextView memberView;
        TextView joinView;

        ClanHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.clanTypeView);
            nameView = itemView.findViewById(R.id.tv_name);
            leaderView = itemView.findViewById(R.id.tv_leader);
            memberView = itemView.findViewById(R.id.tv_member);
            joinView = itemView.findViewById(R.id.tv_join);
        }
    }

    private class ClanAdapter extends RecyclerView.Adapter<ClanHolder> {
        @Override
        public ClanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ClanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiazu_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ClanHolder holder, int position) {
            // Final so that both click listeners below capture this row's clan; rebinding a
            // recycled holder replaces them with listeners for the new row.
            final JiaZuItem item = clans.get(position);
            holder.typeView.setType(item);
            holder.nameView.setText(item.clanname);
            holder.leaderView.setText(item.nickname);
            // The resource string is a format pattern filled with the clan's member_num.
            holder.memberView.setText(String.format(getResources().getString(R.string.jiazu_member_format), item.member_num));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JiaZuListActivity.this, JiaZuRankActivity.class);
                    intent.putExtra("CLANID", item.clanid);
                    startActivity(intent);
                }
            });
            holder.joinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outcome comes back as a JoinExitStatus event, handled in onJoinClan.
                    clanApi.joinClan(JiaZuListActivity.this, item.clanid);
                }
            });
        }

        @Override
        public int getItemCount() {
            return clans.size();
        }
    }
}
