/*
 * Shows one of three record lists (send, receive, charge) under a tab bar. loadData asks
 * RecordTopListHelper for the tabs, which come back as RecordTopData over EventBus; the starting
 * tab is then chosen and loadRecords fetches the first 50 records of its type. A tab tap arrives
 * as ItemSelectData and triggers another loadRecords. RecordCallback parses the reply into
 * two-column rows and posts them to the UI thread. There, showRows drops results for a tab that is
 * no longer current and fills the shared rows list that RecordAdapter draws from.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.ItemSelectData;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopData;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopListHelper;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopView;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.record.ChargeRecordItem;
import com.bratetix.commonapp.pojo.record.ChargeRecordResponse;
import com.bratetix.commonapp.pojo.record.ReceiveGiftRecordResponse;
import com.bratetix.commonapp.pojo.record.ReceiveRecordItem;
import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonapp.pojo.record.SendGiftRecordResponse;
import com.bratetix.commonapp.pojo.record.SendRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.CacheKeys;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户记录：页签（充值、送礼、收礼，见 RecordTopFlavors）切换下方的记录列表。
 */
public class BalanceRecordFragment extends CallbackActivity {

    private RecordTopView topView;
    private TextView emptyView;
    private RecyclerView recyclerView;

    /**
     * 当前页签的记录，每行两列：说明和时间
     */
    final ArrayList<String[]> rows = new ArrayList<>();
    /**
     * Reads the outer rows list directly, so rows must only change on the main thread and be
     * followed by a notify, as showRows does.
     */
    private final RecordAdapter adapter = new RecordAdapter();
    /**
     * 最近一次请求的页签，先前页签晚到的结果丢弃
     */
    String currentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.fragment_balance_record);
    }

    @Override
    protected void findViews(Bundle bundle) {
        topView = (RecordTopView) findViewById(R.id.recordTopView);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle bundle) {
        // The tab list arrives asynchronously as RecordTopData in onTopData, not as a return
        // value.
        new RecordTopListHelper(getActivity().getApplication(), getActivity()).load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopData(RecordTopData data) {
        // 打开页面时指定的页签（RECORDRECEIVEINDEX）优先于默认页签
        int index = getArguments() == null ? -1 : getArguments().getInt(CacheKeys.recordReceiveIndexKey, -1);
        // An index that is missing (-1) or out of range keeps the selection the tab data already
        // has. For example, index 3 with three tabs is ignored.
        if (index >= 0 && index < data.items.size()) {
            for (int i = 0; i < data.items.size(); i++) {
                data.items.get(i).selected = i == index;
            }
        }
        topView.setData(getActivity(), data.items);
        // Loads only the first selected tab. If no tab is selected, nothing is requested.
        for (RecordTopItem item : data.items) {
            if (item.selected) {
                loadRecords(item.type);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopSelect(ItemSelectData data) {
        loadRecords(data.item.type);
    }

    /**
     * Fetches page 0 with 50 rows; there is no further paging here. An unknown type returns before
     * currentType changes, so a pending reply for the current tab still shows.
     */
    void loadRecords(String type) {
        String path;
        if (RecordTopItem.TYPE_SEND.equals(type)) {
            path = "v4/record/send?";
        } else if (RecordTopItem.TYPE_RECEIVE.equals(type)) {
            path = "v4/record/receive?";
        } else if (RecordTopItem.TYPE_CHARGE.equals(type)) {
            path = "v4/record/charge?";
        } else {
            return;
        }
        // Set before the request goes out, so showRows can tell replies apart. For example,
        // switching from send to charge makes a late send reply get dropped.
        currentType = type;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", "0");
        params.add("num", "50");
        HttpHelper.getInstance(getActivity().getApplication()).request(ApiUrl.apiHost + path, params, new RecordCallback(type));
    }

    void showRows(String type, ArrayList<String[]> list) {
        // Also ignored once the fragment no longer has an activity, since the views and resources
        // are not usable then.
        if (!type.equals(currentType) || getActivity() == null) {
            return;
        }
        rows.clear();
        rows.addAll(list);
        // The empty text shows exactly when the new list has no rows.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 按页签解析记录，转成说明和时间两列
     */
    private ArrayList<String[]> parseRows(String type, String response) {
        Gson gson = new Gson();
        ArrayList<String[]> list = new ArrayList<>();
        if (RecordTopItem.TYPE_SEND.equals(type)) {
            SendGiftRecordResponse result = gson.fromJson(response, SendGiftRecordResponse.class);
            if (result.items != null) {
                for (SendRecordItem item : result.items) {
                    String to = item.receiver == null ? "" : item.receiver.nickname;
                    String gift = item.item == null ? "" : item.item.name;
                    list.add(new String[]{getString(R.string.balance_record_send_format, to, gift), item.created_at});
                }
            }
        } else if (RecordTopItem.TYPE_RECEIVE.equals(type)) {
            ReceiveGiftRecordResponse result = gson.fromJson(response, ReceiveGiftRecordResponse.class);
            if (result.items != null) {
                for (ReceiveRecordItem item : result.items) {
                    String from = item.consumer == null ? "" : item.consumer.nickname;
                    String gift = item.item == null ? "" : item.item.name;
                    list.add(new String[]{getString(R.string.balance_record_receive_format, from, gift), item.created_at});
                }
            }
        } else {
            ChargeRecordResponse result = gson.fromJson(response, ChargeRecordResponse.class);
            if (result.items != null) {
                for (ChargeRecordItem item : result.items) {
                    // Charge rows put money and balance into the format string; every row keeps
                    // created_at as its second column.
                    list.add(new String[]{getString(R.string.balance_record_charge_format, item.money, item.balance), item.created_at});
                }
            }
        }
        return list;
    }

    private class RecordCallback extends HttpCallback {
        private final String type;

        RecordCallback(String type) {
            this.type = type;
        }

        @Override
        public void onSuccess(CallMessage callMessage, String response) {
            // Drops the reply when the fragment has lost its activity.
            if (getActivity() == null) {
                return;
            }
            ResponseResult result;
            ArrayList<String[]> list;
            try {
                result = new Gson().fromJson(response, ResponseResult.class);
                // Only api_code "200" parses the body. Any other code leaves list null, so api_msg
                // is shown as an error instead. A Gson failure in either step is reported, and
                // nothing on screen changes.
                list = "200".equals(result.getApi_code()) ? parseRows(type, response) : null;
            } catch (Exception e) {
                HttpHelper.getInstance(getActivity().getApplication()).reportParseError(callMessage, response);
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (list == null) {
                    // The API error is only shown when the host is a BaseActivity.
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showApiError(result.getApi_msg());
                    }
                    return;
                }
                showRows(type, list);
            });
        }

        @Override
        public void onFailure(CallMessage callMessage, Throwable e) {
            // Shows the network error on the UI thread, and only for a BaseActivity host; the
            // current rows stay as they were.
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.runOnUiThread(activity::showNetException);
            }
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            // Column 0 is the formatted description and column 1 the time, in the order parseRows
            // builds them.
            String[] row = rows.get(position);
            holder.descView.setText(row[0]);
            holder.timeView.setText(row[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView descView;
        final TextView timeView;

        RecordHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
