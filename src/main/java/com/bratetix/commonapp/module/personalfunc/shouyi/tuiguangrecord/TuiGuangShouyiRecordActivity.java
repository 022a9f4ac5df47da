/*
 * Shows the signed-in user's records for a date range, the last 30 days by default, as a paged
 * pull-to-refresh list. The date picker, the pull gestures and the HTTP reply are handled by
 * separate listener classes. These write straight into this activity's package-private fields
 * (range, page index, load type, records) and then call requestRecords. Each reply ends by posting
 * eventData over EventBus, and onDynamicsChange then stops the pull indicators and redraws the
 * list. When no records are held, a single null entry is added so the adapter shows one full-size
 * empty view.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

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
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuiGuangShouyiRecordActivity extends BaseTitleActivity {

    private ImageView backView;
    PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Backing list shared with the adapter and the response callback; it is created in
     * setupRecycler, so no request may start before that.
     */
    ArrayList<TuiGuangShouyiRecordItem> records;
    /**
     * Page number sent as "page"; 0 is the first page and is set on refresh or on a date change.
     */
    int pageIndex = 0;
    /**
     * Items asked for per request; it is also the divisor used to pick the next page and to judge
     * whether more pages may exist.
     */
    int pageSize = 15;

    /**
     * Read by the response callback when the reply arrives: any value other than 1 clears records
     * before the reply is added.
     */
    int loadType = 0;//0刷新1加载更多
    private TextView startDateView;
    private TextView endDateView;
    /**
     * Range bounds in epoch milliseconds; only the day strings derived from them are sent to the
     * server.
     */
    long startTime;
    long endTime;
    /**
     * Day strings sent as start and end; they stay in step with the times only through
     * refreshStartDate and refreshEndDate.
     */
    private String startDate;
    private String endDate;
    private DatePickerDialog datePicker;
    private static final int MODE_START = 0;
    private static final int MODE_END = 1;
    /**
     * Bound the open picker edits, 0 for start and 1 for end; RecordDateListener reads it when a
     * date is chosen.
     */
    int pickMode;
    /**
     * One shared event instance, posted after every reply whether it succeeded or failed.
     */
    TuiGuangShouYiData eventData = new TuiGuangShouYiData();
    /**
     * Chooses both the item layout and the view type; it is recomputed from records each time a
     * request finishes.
     */
    private boolean hasData = false;
    private RecordAdapter adapter;
    /**
     * Label from the text cache, shown in every record row.
     */
    private String pointName;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_tuiguangshouyirecord);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        pullLayout.setPullListener(new RecordPullListener(this));
    }

    @Override
    protected void initData(Bundle bundle) {
        pointName = TxtCache.getCache(getApplication()).point_name;

        // The default range runs from 30 days before now up to now.
        startTime = DateUtil.getDateOffCurrent(Calendar.DATE, -30);
        refreshStartDate();
        endTime = DateUtil.getCurrentMS();
        refreshEndDate();

        pullLayout.setDelayDist(150.0F);

        // The list and adapter must exist before the first request, because its callback writes
        // into records.
        setupRecycler();
        showProgress();
        requestRecords();
    }

    private void setupRecycler() {
        records = new ArrayList<>();
        adapter = new RecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViews(Bundle bundle) {
        backView = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_record);
        startDateView = (TextView) findViewById(R.id.tv_start);
        endDateView = (TextView) findViewById(R.id.tv_end);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_start) {
            pickStartDate();
        } else if (id == R.id.tv_end) {
            pickEndDate();
        }
    }

    private void pickStartDate() {
        showDatePicker(MODE_START);
    }

    private void pickEndDate() {
        showDatePicker(MODE_END);
    }

    private void showDatePicker(int mode) {
        pickMode = mode;
        // The dialog is built once and reused; its listener is replaced on each show, and its
        // initial selection is the bound being edited.
        if (datePicker == null) {
            datePicker = new DatePickerDialog(this);
        }
        datePicker.setSelectedTime(mode == MODE_START ? startTime : endTime);
        datePicker.setOnDateSelectListener(new RecordDateListener(this));
        datePicker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread after each reply; both pull indicators are finished because either
     * gesture may have started the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TuiGuangShouYiData data) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissProgress();
        // An empty list sets hasData to false, and zero records become one null entry, so the
        // adapter shows a single empty layout.
        if (records != null && records.size() != 0) {
            hasData = true;
        } else {
            hasData = false;
            records.add(null);//无数据时放入占位项以显示空布局
        }
        // A full redraw is needed because every item's view type may have flipped along with
        // hasData.
        adapter.notifyDataSetChanged();
    }


    /**
     * Sends the current page, page size, user id and day range. The reply goes to
     * RecordResponseCallback, which reads loadType and pageSize only when it arrives, so changes
     * made in between affect how the reply is applied.
     */
    final void requestRecords() {
        UserCache uc = UserCache.getInstance().getCache();

        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageIndex));
        params.add("num", String.valueOf(pageSize));
        params.add("userid", uc.userid);
        params.add("start", startDate);
        params.add("end", endDate);
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/xingtan/tuiguang?", params, new RecordResponseCallback(this));
    }

    /**
     * Stores the year-month-day string used as the start parameter and shows the same text.
     */
    final void refreshStartDate() {
        startDate = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        startDateView.setText(startDate);
    }

    /**
     * Same as refreshStartDate, for the end bound and its view.
     */
    final void refreshEndDate() {
        endDate = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        endDateView.setText(endDate);
    }

    /**
     * Row views for one record; the point-name view gets the activity's pointName rather than a
     * field of the record.
     */
    private class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView nickView;
        public TextView moneyView;
        public TextView shouyiView;
        public TextView dateView;
        public TextView userNumberView;
        public TextView pointNameView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            shouyiView = itemView.findViewById(R.id.tv_num);
            nickView = itemView.findViewById(R.id.tv_nick);
            moneyView = itemView.findViewById(R.id.tv_long);
            userNumberView = itemView.findViewById(R.id.tv_usernumber);
            dateView = itemView.findViewById(R.id.tv_time);
            pointNameView = itemView.findViewById(R.id.tv_pointname);
        }
    }

    private class RecordAdapter extends BaseDataAdapter<RecordViewHolder, TuiGuangShouyiRecordItem> {

        public RecordAdapter(Context context, ArrayList<TuiGuangShouyiRecordItem> datas) {
            super(context, datas);
        }

        @Override
        protected void afterBindViewHolder(RecordViewHolder holder, int realPosition) {
            // hasData is read at bind time, so it has to match what createItemView inflated; the
            // empty layout is stretched to the RecyclerView's current size so it fills the visible
            // list.
            if (hasData) {
                TuiGuangShouyiRecordItem data = getItem(realPosition);
                if (data != null) {
                    holder.nickView.setText(data.nickname);
                    holder.moneyView.setText(data.money);
                    holder.shouyiView.setText(data.shouyi);
                    holder.dateView.setText(data.date);
                    holder.userNumberView.setText(data.usernumber);
                    holder.pointNameView.setText(pointName);
                }

            } else {
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from hasData, not from viewType; getItemViewType mirrors the
            // same flag so that holders of the two layouts are never recycled into each other.
            if (hasData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_tuiguang_shouyi, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }

        }

        @Override
        public int getItemViewType(int position) {
            if (hasData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        protected RecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new RecordViewHolder(view);
        }
    }


    /**
     * A caller's intent keeps its extras and is only retargeted to this activity; when the intent
     * is null, a fresh one is created.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, TuiGuangShouyiRecordActivity.class);
        } else {
            intent.setClass(context, TuiGuangShouyiRecordActivity.class);
        }
        context.startActivity(intent);
    }
}
