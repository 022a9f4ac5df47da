/*
 * Lists the caller's withdrawal records in pages of 15 under a pull layout. initData creates the
 * records list and adapter, shows the dialog and loads page 0. TiXianRecordPullListener sets page
 * and loadType before each later load, and TiXianRecordCallback merges the response into records
 * and posts the shared listData on the event bus. onRecordsChange, subscribed on the main thread,
 * then ends the pull gestures, dismisses the dialog, toggles the empty hint and redraws. Rows show
 * the amount with the point name, a status label and the creation time.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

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
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现记录：the caller's withdrawals, newest first, paged by pull-to-refresh and
 * pull-to-load-more.
 */
public class TiXianRecordActivity extends BaseTitleActivity {

    private ImageView backView;
    /**
     * Package-visible so TiXianRecordCallback can switch pull-up loading on or off.
     */
    PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private TextView emptyView;
    private TiXianRecordAdapter adapter;
    private String pointName;

    /**
     * Created in initData and shared by reference with the adapter and the callback, which clears
     * it or appends to it.
     */
    ArrayList<WithDrawRecordItem> records;

    /**
     * Zero based page index; load more derives it from records.size() / pageSize.
     */
    int page = 0;
    /**
     * Rows per request; also the divisor for the next page index and for the whole-page check in
     * the callback.
     */
    int pageSize = 15;
    /**
     * Read by the callback: 1 appends, any other value clears first.
     */
    int loadType = 0;//0刷新1加载更多
    /**
     * One instance is reused for every post; only its type matters to the subscriber.
     */
    TiXianListData listData = new TiXianListData();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixianrecord);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_record);
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        backView.setOnClickListener(this);
        super.initListeners(savedInstanceState);
        // The listener holds this activity and writes page and loadType directly.
        pullLayout.setPullListener(new TiXianRecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Withdrawals are counted in points, so each amount is shown with the point name.
        pointName = TxtCache.getCache(getApplication()).point_name;
        records = new ArrayList<>();
        adapter = new TiXianRecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Dismissed in onRecordsChange, which follows every request.
        showProgress();
        // page 0 and loadType 0 are the field defaults, so the first load clears and fills from
        // the start.
        loadWithdrawRecords();
    }

    /**
     * Page and loadType must be set before calling this; the callback reads loadType to decide
     * whether to clear or append.
     */
    final void loadWithdrawRecords() {
        // The zero-based page is sent together with num, the page size.
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        // A new callback for each request, each writing into the same records list.
        HttpHelper.getInstance(getApplication()).request(ApiUrl.apiHost + "v4/" + ApiUrl.withdrawListPath, params, new TiXianRecordCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate because the base class runs initData there, which
        // starts the request whose result is posted as an event.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered so the bus no longer calls onRecordsChange or keeps a reference to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread after every request, success or failure, so both pull indicators and
     * the loading dialog are always cleared here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordsChange(TiXianListData data) {
        // Both are finished because the event does not say which gesture started the request.
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissLoading();
        // 无数据时显示空提示
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * status 0 waits for review, 1 is paid out; any other code was refused.
     */
    private int statusText(int status) {
        if (status == 0) {
            return R.string.tixian_record_status_wait;
        } else if (status == 1) {
            return R.string.tixian_record_status_done;
        }
        // Codes other than 0 and 1, negatives included, fall through to the refused label; the
        // result is a string resource id.
        return R.string.tixian_record_status_fail;
    }

    public static void start(Context context, Intent intent) {
        // A null intent gets a fresh one; a caller's intent keeps its extras and flags and is only
        // redirected to this activity.
        if (intent == null) {
            intent = new Intent(context, TiXianRecordActivity.class);
        } else {
            intent.setClass(context, TiXianRecordActivity.class);
        }
        // Started from whatever context is given; a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK on the intent.
        context.startActivity(intent);
    }

    private class TiXianRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public TextView statusText;
        public TextView timeText;

        public TiXianRecordViewHolder(View root) {
            super(root);
            amountText = (TextView) root.findViewById(R.id.tv_amount);
            statusText = (TextView) root.findViewById(R.id.tv_status);
            timeText = (TextView) root.findViewById(R.id.tv_time);
        }
    }

    private class TiXianRecordAdapter extends BaseDataAdapter<TiXianRecordViewHolder, WithDrawRecordItem> {

        public TiXianRecordAdapter(Context context, ArrayList<WithDrawRecordItem> datas) {
            super(context, datas);
        }

        @Override
        protected void afterBindViewHolder(TiXianRecordViewHolder holder, int position) {
            WithDrawRecordItem item = getItem(position);
            // Concatenated with no separator: amount 100 shows "100" followed directly by the
            // point name.
            holder.amountText.setText(item.amount + pointName);
            // statusText here is the outer method returning a resource id, not the holder field of
            // the same name.
            holder.statusText.setText(statusText(item.status));
            holder.timeText.setText(item.created_at);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tixian_record, parent, false);
        }

        @Override
        protected TiXianRecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TiXianRecordViewHolder(view);
        }
    }
}
