/*
 * Shows scout earnings for a chosen date range in pages of 15, starting with the last 30 days.
 * requestRecords sends the page, the size and both dates as yyyy-MM-dd, and
 * XingTanResponseCallback gets this object. onRecordsChanged runs on the main thread for each
 * posted XingTanShouyiRecordListData and ends the pull, then redraws. Tapping either date label
 * stores which one in pickMode and opens a date dialog preset to that date, with
 * XingTanDateListener given this object. XingTanPullListener likewise receives this object to
 * drive refresh and load more.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DateUtil;

/**
 * 星探收益记录：records between a start and an end date, both picked with a date dialog (the
 * last 30 days at first). Pull down reloads, pull up loads the next page.
 */
public class XingTanShouyiRecordFragment extends CallbackActivity {
    /**
     * Rows per request, sent as num.
     */
    final int pageSize = 15;
    /**
     * Zero-based page sent as page; package-visible like loadType, pickMode, the times and
     * records, so the listener and callback classes that receive this fragment can read and set
     * them.
     */
    int pageIndex = 0;
    /**
     * 0 refreshes the list, 1 appends a page.
     */
    int loadType = 0;
    /**
     * Which date the dialog sets: 0 the start, 1 the end.
     */
    int pickMode = 0;
    /**
     * 30 days back in milliseconds; the L suffix keeps 30 × 86400000 = 2,592,000,000 from
     * overflowing int, whose limit is 2,147,483,647.
     */
    long startTime = DateUtil.getCurrentMS() - 30L * 86400000L;
    /**
     * Both times are taken when the fragment object is created, not when data loads.
     */
    long endTime = DateUtil.getCurrentMS();
    /**
     * Final, so the adapter and every holder of this fragment see the same list; changes go
     * through clear and add.
     */
    final ArrayList<TuiGuangShouyiRecordItem> records = new ArrayList<>();
    final XingTanShouyiRecordListData eventData = new XingTanShouyiRecordListData();
    PullLayout pullLayout;

    private MyRecyclerView recyclerView;
    private TextView startView;
    private TextView endView;
    private RecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate; EventBus requires this class to declare a @Subscribe
        // method, which onRecordsChanged provides.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_xingtan_record);
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        startView = (TextView) findView(R.id.tv_start);
        endView = (TextView) findView(R.id.tv_end);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        adapter = new RecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The labels are filled from the default 30-day range before any request is made.
        refreshStartDate();
        refreshEndDate();
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new XingTanPullListener(this));
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // The first load uses the defaults: page 0 and the last 30 days.
        requestRecords();
    }

    @Override
    public void onClick(View v) {
        // Only the two date labels are wired to this handler, so anything but tv_end means the
        // start date.
        pickMode = v.getId() == R.id.tv_end ? 1 : 0;
        DatePickerDialog dialog = new DatePickerDialog(getActivity());
        // The dialog opens on the date it will replace.
        dialog.setSelectedTime(pickMode == 1 ? endTime : startTime);
        // A fresh listener for each dialog; it gets this fragment and can read the pickMode set
        // just above.
        dialog.setOnDateSelectListener(new XingTanDateListener(this));
        dialog.show();
    }

    final void refreshStartDate() {
        // Formatting keeps only the day; the time of day stays in the field.
        startView.setText(DateUtil.formatDate(startTime, "yyyy-MM-dd"));
    }

    final void refreshEndDate() {
        endView.setText(DateUtil.formatDate(endTime, "yyyy-MM-dd"));
    }

    final void requestRecords() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // Params are built fresh on each call, so they reflect pageIndex, startTime and endTime at
        // the moment of the request.
        params.put("page", String.valueOf(pageIndex));
        params.put("num", String.valueOf(pageSize));
        // Only the day part of each time is sent.
        params.put("starttime", DateUtil.formatDate(startTime, "yyyy-MM-dd"));
        params.put("endtime", DateUtil.formatDate(endTime, "yyyy-MM-dd"));
        // This endpoint sits under webHost rather than apiHost, like the scout user list.
        HttpHelper.getInstance(getActivity().getApplication()).request(ApiUrl.webHost + "v4/" + ApiUrl.xingtanYongjinPath, params, new XingTanResponseCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordsChanged(XingTanShouyiRecordListData data) {
        // finishPull ends whichever gesture is active; the list is redrawn from records as they
        // now stand.
        pullLayout.finishPull();
        adapter.notifyDataSetChanged();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView moneyView;
        TextView dateView;

        RecordHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            moneyView = itemView.findViewById(R.id.tv_money);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {
        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xingtan_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            TuiGuangShouyiRecordItem item = records.get(position);
            holder.nameView.setText(item.nickname);
            // shouyi goes to setText as it arrives; no point name is appended here.
            holder.moneyView.setText(item.shouyi);
            holder.dateView.setText(item.date);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
