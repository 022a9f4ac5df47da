/*
 * Lets the user choose a start and an end day, checks the range, and requests the total live
 * duration for it. Both dates default to today. Tapping a row records which end is being edited in
 * pickIndex and opens a reused date dialog whose listener writes the choice back. The query button
 * runs checkDateRange and then requestHistory; HistoryRequestCallback fills historyData and posts
 * it on the EventBus, and onTimeChage shows the formatted result.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;
import com.bratetix.commonapp.util.HttpHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryLiveTimeActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView timeView;
    private TextView queryView;
    TextView startTimeView;
    TextView endTimeView;
    private LinearLayout endTimeLayout;
    private LinearLayout startTimeLayout;
    String startDate;
    String endDate;
    private Date parsedStartDate;
    private Date parsedEndDate;
    /**
     * Must be set before the dialog opens, because the listener reads it only when a date is
     * selected.
     */
    int pickIndex;// 0 是startDate 1 是endDate
    private DatePickerDialog datePickerDialog;
    /**
     * One instance is reused for every query; the callback overwrites its time and posts this same
     * object.
     */
    LiveTimeHistoryData historyData = new LiveTimeHistoryData();

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        timeView = (TextView) findViewById(R.id.tv_time);
        queryView = (TextView) findViewById(R.id.tv_query);
        endTimeView = (TextView) findViewById(R.id.end_time);
        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeLayout = (LinearLayout) findViewById(R.id.end_time_ll);
        startTimeLayout = (LinearLayout) findViewById(R.id.start_time_ll);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Uses the yyyy-MM-dd pattern that checkDateRange parses and that requestHistory sends as
        // begin and end.
        String currentDate = DateUtil.getCurrentDate("yyyy-MM-dd");
        endTimeView.setText(currentDate);
        startTimeView.setText(currentDate);
        startDate = currentDate;
        endDate = currentDate;
    }

    /**
     * Nothing is fetched on open; the first request goes out only when the query button passes
     * checkDateRange.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_historylivetime);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        queryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.start_time_ll:
                showDatePicker(0);
                break;
            case R.id.end_time_ll:
                showDatePicker(1);
                break;
            case R.id.tv_query:
                // A range that fails validation sends no request; the check has already shown its
                // own toast.
                if (checkDateRange()) {
                    requestHistory();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscription exists before the base class setup
        // runs; unregistered in onDestroy so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivers the event on the UI thread whichever thread posted it, so setText is allowed
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChage(LiveTimeHistoryData data) {
        timeView.setText(getResources().getString(R.string.LiveTime_txt_3) + formatDuration(data.time));
    }

    private void requestHistory() {
        showProgress();
        // page, num and start are fixed values; begin and end carry the yyyy-MM-dd texts held in
        // startDate and endDate.
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", "0");
        params.add("num", "15");
        params.add("start", "0");
        params.add("begin", startDate);
        params.add("end", endDate);
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/live_anytime?", params, new HistoryRequestCallback(this));
    }

    /**
     * 将秒数转换为时分秒格式
     *
     * @param totalSeconds 总秒数
     * @return 时分秒格式的字符串
     */
    private String formatDuration(long totalSeconds) {
        // Example: 3725 gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3600 - 120 = 5, so
        // "1时2分5秒". 59 gives "59秒", and 120 gives "2分0秒" because zero seconds still print once
        // minutes are shown.
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) - (hours * 60);
        long seconds = totalSeconds - (hours * 3600) - (minutes * 60);
        if (hours > 0) {
            return hours + "时" + minutes + "分" + seconds + "秒";
        } else if (minutes > 0) {
            return minutes + "分" + seconds + "秒";
        } else {
            return seconds + "秒";
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: both fields
     * non-empty, both parseable, start not after end, neither day in the future, and a span of at
     * most 30 days. It reads the view texts rather than startDate and endDate; the listener keeps
     * the two in step.
     */
    public boolean checkDateRange() {
        if (TextUtils.isEmpty(startTimeView.getText().toString())) {
            showToast(getResources().getString(R.string.LiveTime_tip_1));
            return false;
        }
        if (TextUtils.isEmpty(endTimeView.getText().toString())) {
            showToast(getResources().getString(R.string.LiveTime_tip_2));
            return false;
        }
        // Parsed dates fall at midnight in the default time zone, so today passes the future
        // checks while tomorrow fails them.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            parsedStartDate = sdf.parse(startTimeView.getText().toString());
            parsedEndDate = sdf.parse(endTimeView.getText().toString());

            if (parsedStartDate.getTime() > parsedEndDate.getTime()) {
                showToast(getResources().getString(R.string.LiveTime_tip_3));
                return false;
            }

            if (parsedStartDate.getTime() > new Date().getTime()) {
                showToast(getResources().getString(R.string.LiveTime_tip_4));
                return false;
            }
            if (parsedEndDate.getTime() > new Date().getTime()) {
                showToast(getResources().getString(R.string.LiveTime_tip_5));
                return false;
            }

            long diffInMillis = parsedEndDate.getTime() - parsedStartDate.getTime();
            // Whole days by truncation: ends 30 days apart pass, while 31 days apart is rejected.
            long diffInDays = diffInMillis / (1000 * 60 * 60 * 24);
            if (diffInDays > 30) {
                showToast(getResources().getString(R.string.LiveTime_tip_6));
                return false;
            }

            return true;
        } catch (ParseException e) {
            // Text that cannot be read as yyyy-MM-dd ends here with a toast instead of a request.
            showToast(getResources().getString(R.string.LiveTime_tip_7));
            return false;
        }
    }

    /**
     * @param index 0 start 1 end
     */
    private void showDatePicker(int index) {

        pickIndex = index;
        // The dialog is built once and reused. A fresh listener is attached on each call and reads
        // pickIndex when a date is selected, not when this runs.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
        }
        datePickerDialog.setOnDateSelectListener(new DatePickResultListener(this));
        datePickerDialog.show();
    }

}
