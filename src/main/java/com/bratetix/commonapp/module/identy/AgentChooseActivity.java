/*
 * Shows a searchable list of agents and returns the tapped agent's userid and nickname to the
 * caller as the CODE and NAME extras. initData builds the adapter over shownAgents and then
 * requests the full agent list over HTTP. filterAgents and refreshAgents rebuild shownAgents from
 * allAgents and post the shared AgentListData event. Its main-thread subscriber switches between
 * normal rows and a single full-size empty row, then redraws. The activity registers on EventBus
 * in onCreate and unregisters in onDestroy, so it receives list events while it is alive.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentChooseActivity extends BaseTitleActivity {
    /**
     * One shared event instance with no data; the subscriber reads shownAgents directly instead of
     * the event.
     */
    AgentListData listData = new AgentListData();
    /**
     * allAgents holds the full result and shownAgents the filtered view; the adapter wraps
     * shownAgents itself, so both lists are changed in place and not reassigned after initList.
     */
    ArrayList<Agent> allAgents;
    ArrayList<Agent> shownAgents;

    EditText searchInput;
    private MyRecyclerView agentList;
    private AgentItemAdapter adapter;
    /**
     * Listeners are cached by userid, so rebinding a row reuses one listener per agent instead of
     * allocating a new one; the map is cleared in onDestroy.
     */
    private HashMap<String, AgentItemClickListener> clickListeners;
    private boolean hasAgents = true;//是否有数据，默认有
    private ImageView backButton;


    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        agentList = (MyRecyclerView) findViewById(R.id.rv_agents);

        searchInput = findViewById(R.id.et_search);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        String format = getResources().getString(R.string.SearchUser_search_hint);
        // The hint resource is a format pattern whose placeholder is filled with the cached label
        // for the user number.
        searchInput.setHint(String.format(format,txtCache.usernumber_name));
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_agentchoose);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new AgentSearchWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber exists before initData() starts the initial
        // load.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        clearListeners();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    final void clearListeners(){
        if (clickListeners != null){
            clickListeners.clear();
        }
    }

    /**
     * Runs on the main thread after every filter or refresh. When nothing matches, a null entry is
     * added so the adapter has exactly one item to draw as the empty placeholder. Example: a
     * search with no hits leaves shownAgents as [null] with hasAgents false, which gives one row
     * using the empty layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(AgentListData data) {
        if (shownAgents == null || shownAgents.size() == 0) {
            hasAgents = false;
            shownAgents.add(null);
        }else{
            hasAgents = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initList must run first so that the adapter and both lists exist before the request is
        // sent and before any list event arrives.
        initList();
        showWaiting();
        loadAgents();
    }

    /**
     * Creates a listener for an id on first use and returns the same one afterwards. A listener
     * keeps the Agent it was first built with, so a later Agent with the same userid still reports
     * the first one's data.
     */
    private AgentItemClickListener getClickListener(String id, Agent agent) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        AgentItemClickListener listener = clickListeners.get(id);
        if (listener == null) {
            listener = new AgentItemClickListener(agent);
            clickListeners.put(id, listener);
        }
        return listener;
    }

    /**
     * Matches the nickname case-insensitively and the user number case-sensitively, both as
     * substrings, and skips null entries; an empty search keeps every non-null agent. Example:
     * search "AL" keeps nickname "Alan" but does not match user number "al01". Clearing
     * shownAgents first also drops an earlier empty placeholder.
     */
    final void filterAgents(String search){
        shownAgents.clear();

        for (Agent agent: allAgents){
            if (agent != null){
                if (agent.nickname.toLowerCase().contains(search.toLowerCase()) || agent.usernumber.contains(search)){
                    shownAgents.add(agent);
                }
            }
        }

        EventBus.getDefault().post(listData);
    }

    private void loadAgents() {
        // The request is sent with no parameters, and the callback is handed this activity.
        String url = ApiUrl.webHost + "ajax/get_all_agent.php?";
        HttpHelper.getInstance(getApplication()).request(url, null, new AgentListCallback(this));
    }

    /**
     * Copies every entry of allAgents into shownAgents, which removes any filter and any empty
     * placeholder, then posts the redraw event.
     */
    final void refreshAgents(){
        shownAgents.clear();
        shownAgents.addAll(allAgents);

        EventBus.getDefault().post(listData);
    }

    private void initList(){
        allAgents = new ArrayList<>();
        shownAgents = new ArrayList<>();

        adapter = new AgentItemAdapter(this, shownAgents);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        agentList.setLayoutManager(layoutManager);
        agentList.setAdapter(adapter);
    }

    private class AgentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public AgentViewHolder(View inflate) {
            super(inflate);
            nameView = (TextView) inflate.findViewById(R.id.tv_agent);
        }
    }

    private class AgentItemClickListener implements View.OnClickListener {
        private Agent agent;

        public AgentItemClickListener(Agent agent) {
            this.agent = agent;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // CODE carries the agent's userid and NAME its nickname in the result intent.
            intent.putExtra("CODE", agent.userid);
            intent.putExtra("NAME", agent.nickname);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class AgentItemAdapter extends BaseDataAdapter<AgentViewHolder, Agent> {

        public AgentItemAdapter(Context context, ArrayList<Agent> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(AgentViewHolder holder, int position) {
            if (hasAgents) {
                Agent data = getItem(position);
                if (data == null) {
                    return;
                }
                holder.nameView.setText(data.nickname + "(" + data.usernumber + ")");
                holder.itemView.setOnClickListener(getClickListener(data.userid, data));
            }else{
                holder.itemView.getLayoutParams().height = agentList.getHeight();
                holder.itemView.getLayoutParams().width = agentList.getWidth();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout follows hasAgents at creation time. getItemViewType returns a different
            // type for each state, so RecyclerView does not reuse a normal row for the placeholder
            // or the reverse.
            if (hasAgents) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_agent_list, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty,parent,false);
            }
        }

        @Override
        protected AgentViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new AgentViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {

            if (hasAgents) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
