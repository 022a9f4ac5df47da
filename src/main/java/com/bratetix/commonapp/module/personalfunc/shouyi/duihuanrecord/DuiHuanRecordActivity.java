/*
 * Shows the user's exchange records as a paged list with pull-to-refresh. initData reads label
 * texts from TxtCache, builds the adapter over the `records` list and requests the first page.
 * DuiHuanRecordCallback fills `records` and posts `listData` on EventBus, and onDynamicsChange
 * receives it on the main thread to stop the pull animations and redraw. The pull listener sets
 * `page` and `loadType` before calling loadExchangeRecords again, so those fields and `records`
 * are state shared by three classes. When no records are held, one null entry is added and the
 * whole adapter switches to a full-size empty layout.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouyi.ExchangeRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuiHuanRecordActivity extends com.bratetix.commonapp.application.activity.BaseTitleActivity {

    private ImageView backButton;
    PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Built over `records` itself, so changes the callback makes to that list appear after
     * notifyDataSetChanged.
     */
    private DuiHuanRecordActivity.DuiHuanRecordAdapter adapter;

    /**
     * View type values returned by getItemViewType; all rows share one type at a time, chosen by
     * hasData.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_EMPTY = 1;

    private String pointName;
    private String balanceName;
    private String exchangeLabel;

    /**
     * Shared with the callback, which clears or appends to it, and with the pull listener, which
     * derives the next page from its size.
     */
    ArrayList<ExchangeRecordItem> records;

    /**
     * Zero-based page index sent as "page"; load-more sets it to records.size() / pageSize, so 30
     * records with pageSize 15 requests page 2.
     */
    int page = 0;
    /**
     * Sent as "num" and also used by the callback to decide whether another page may exist.
     */
    int pageSize = 15;
    /**
     * 1 means load-more, so the callback appends; any other value makes the callback clear
     * `records` before adding the new page.
     */
    int loadType = 0;
    /**
     * One reused instance serves as the EventBus payload; it carries no data, only the signal to
     * redraw.
     */
    DuiHuanListData listData = new DuiHuanListData();


    /**
     * Decides for every row at once whether it renders as a record or as the empty layout; set in
     * onDynamicsChange before notifyDataSetChanged.
     */
    private boolean hasData = false;

    /**
     * Dereferences recyclerView, so findViews must already have run.
     */
    private void initRecyclerView() {
        records = new ArrayList<>();
        adapter = new DuiHuanRecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(DuiHuanRecordActivity.this));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the current `page` and `pageSize`; the reply is handled asynchronously by
     * DuiHuanRecordCallback, which writes back into this activity. Callers set `page` and
     * `loadType` before calling.
     */
    final void loadExchangeRecords() {
        lib.okhttp.simple.RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("page", String.valueOf(page));
        requestParam.add("num", String.valueOf(pageSize));

        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/exchange/list?", requestParam, new DuiHuanRecordCallback(this));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duihuanrecord);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backButton.setOnClickListener(this);

        // Pull gestures either reset or advance `page`, then request again.
        pullLayout.setPullListener(new DuiHuanRecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Runs on the main thread after every callback outcome, whether success, ignored parse error
     * or network failure. It stops both pull indicators and the loading dialog whichever one was
     * active. With no records it adds a null placeholder, so the adapter has exactly one row in
     * which to show the empty layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DuiHuanListData data) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissLoading();
        if (records == null || records.size() == 0) {
            // 无数据时放入一个空项，用于显示空列表布局
            hasData = false;
            records.add(null);
        } else {
            hasData = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so posts from the
        // callback reach this screen only while it is alive.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // Joined after pointName in each row's tip text.
        exchangeLabel = getResources().getString(R.string.duihuan_record_item_duihuan);
        pointName = txtCache.point_name;
        balanceName = txtCache.balance_name;
        initRecyclerView();
        // The first request uses the field defaults: page 0 and loadType 0, which replaces the
        // list.
        loadExchangeRecords();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_dynamic);
    }

    /**
     * Reuses a given intent so the caller's extras are kept and only its target class changes;
     * with null, a fresh explicit intent is built.
     */
    public static void start(Context mContext, Intent extra) {
        if (extra == null) {
            extra = new Intent(mContext, DuiHuanRecordActivity.class);
        } else {
            extra.setClass(mContext, DuiHuanRecordActivity.class);
        }
        mContext.startActivity(extra);
    }

    // --- ViewHolder ---
    private class DuiHuanRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView shellText;
        public TextView statusText;
        public TextView timeText;
        public TextView rmbText;
        public TextView unitText;
        public TextView unit1Text;
        public TextView tipText;

        public DuiHuanRecordViewHolder(View root) {
            super(root);
            shellText = (TextView) root.findViewById(R.id.tv_shell);
            statusText = (TextView) root.findViewById(R.id.tv_status);
            timeText = (TextView) root.findViewById(R.id.tv_time);
            rmbText = (TextView) root.findViewById(R.id.tv_rmb);
            unitText = (TextView) root.findViewById(R.id.tv_unit);
            unit1Text = (TextView) root.findViewById(R.id.tv_unit1);
            tipText = (TextView) root.findViewById(R.id.tv_tip);
        }
    }

    // --- Adapter ---
    private class DuiHuanRecordAdapter extends com.bratetix.commonbase.adapter.base.BaseDataAdapter<DuiHuanRecordActivity.DuiHuanRecordViewHolder, ExchangeRecordItem> {

        public DuiHuanRecordAdapter(Context mContext, ArrayList<ExchangeRecordItem> datas) {
            super(mContext, datas);
        }



        /**
         * For records, created_at is parsed as seconds and multiplied by 1000 for milliseconds, so
         * "1700000000" becomes 1700000000000 before formatting; a non-numeric value makes
         * Long.parseLong throw NumberFormatException. For the placeholder, the row is stretched to
         * the RecyclerView's current size so the empty layout fills the list area.
         */
        @Override
        protected void afterBindViewHolder(DuiHuanRecordActivity.DuiHuanRecordViewHolder holder, int position) {
            if (hasData) {
                // The null check below skips any null entry even while hasData is true.
                ExchangeRecordItem item = (ExchangeRecordItem) getItem(position);
                if (null != item) {
                    holder.rmbText.setText(item.exchange_amount);
                    holder.statusText.setText(item.receive_amount);
                    holder.timeText.setText(lib.util.DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                    holder.shellText.setText(item.receive_amount);
                    holder.unitText.setText(balanceName);
                    holder.unit1Text.setText(balanceName);
                    holder.tipText.setText(pointName + exchangeLabel);
                }
            } else {
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        /**
         * Picks the layout from hasData rather than from viewType; the two agree because
         * getItemViewType is also driven by hasData.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view;
            if (hasData) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_record, parent, false);
            }else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);

            }
            return view;
        }

        /**
         * Distinct types keep RecyclerView from recycling a record row's view for the empty
         * placeholder, or the reverse, after hasData changes.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasData) {
                return VIEW_TYPE_ITEM;
            }
            return VIEW_TYPE_EMPTY;
        }


        /**
         * One holder class serves both view types.
         */
        @Override
        protected DuiHuanRecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {

                return new DuiHuanRecordActivity.DuiHuanRecordViewHolder(view);

        }
    }
}
