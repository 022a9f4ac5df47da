/*
 * Displays a daily check-in screen with two swappable panels: today's sign panel and a month
 * calendar grid that marks signed days. afterOnCreate shows the sign panel, fills the weekday,
 * date and month texts, builds the grid and then requests the sign record. SeeSignCallback or
 * SignInCallback parse a reply into signResponse, refill signedDates in place, update signedToday
 * and post signEvent, and onSignChange then refreshes the texts and redraws the grid.
 * buildCalendar must run before any reply arrives, because it creates the signedDates list those
 * callbacks clear and fill.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySignActivity extends BaseTitleActivity {
    //获取当前签到/查看签到

    SignInListResponse signResponse;


    private ImageView backIcon;
    private TextView statusText;
    private TextView dateText;
    private TextView weekText;
    private TextView yearMonthText;
    private TextView tipText;
    private ImageView switchIcon;

    private RelativeLayout signLayout;
    private LinearLayout calendarLayout;
    private MyRecyclerView calendarList;

    private static final int STATE_SIGN = 0;//当前签到
    private static final int STATE_CALENDAR = 1;//查看签到
    /**
     * Starts at STATE_CALENDAR so the single toggle in afterOnCreate flips it to STATE_SIGN and
     * the sign panel shows first.
     */
    private int viewState = STATE_CALENDAR;

    private String[] monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Month in the unpadded "M" pattern, e.g. "3" rather than "03"; it and currentYear are joined
     * into the date strings the calendar methods parse.
     */
    private String currentMonth;
    private String currentYear;

    /**
     * Starts false and is only ever set to true, by checkSignedToday; it picks the status text and
     * whether a tap sends a sign-in.
     */
    private boolean signedToday = false;
    /**
     * Server timestamps in seconds, multiplied by 1000 wherever formatted; created in
     * buildCalendar, then cleared and refilled in place by the callbacks so the adapter keeps
     * reading the same instance.
     */
    ArrayList<Long> signedDates;

    /**
     * One entry per grid cell: null for the padding cells before day 1, then the milliseconds of
     * each day of the month.
     */
    private ArrayList<Long> dayList;
    private CalendarAdapter calendarAdapter;
    /**
     * Single reused event with no payload; posting it only signals that sign data changed.
     */
    SignData signEvent = new SignData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before anything
        // super.onCreate triggers.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread after a callback posts signEvent. Texts are touched only once a
     * reply has been parsed; the grid redraw makes every cell re-check signedDates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignChange(SignData event) {
        //签到状态刷新
        if (signResponse != null) {
            tipText.setText(signResponse.message);
            dateText.setText(DateUtil.formatDate(DateUtil.getCurrentMS(), "dd"));
            if (signedToday) {
                statusText.setText(getResources().getString(R.string.Sign_txt_9));
            } else {
                statusText.setText(getResources().getString(R.string.Sign_txt_1));
            }
        }
        if (calendarAdapter != null) {
            calendarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the sign-in request with no parameters; SignInCallback stores the reply and refreshes
     * the screen the same way as the record request.
     */
    private void requestSignIn() {
        String btnUrl = ApiUrl.webHost + "v4/signin?";
        HttpHelper.getInstance(getApplication()).request(btnUrl, null, new SignInCallback(this));
    }

    private void requestSignRecord() {
        String btnUrl = ApiUrl.webHost + "v4/see-signin?";
        HttpHelper.getInstance(getApplication()).request(btnUrl, null, new SeeSignCallback(this));
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden panel's space in the layout; the switch icon
     * changes with each state.
     */
    private void toggleCalendarView() {
        if (viewState == STATE_SIGN) {
            viewState = STATE_CALENDAR;
            signLayout.setVisibility(View.INVISIBLE);
            calendarLayout.setVisibility(View.VISIBLE);
            switchIcon.setImageResource(R.drawable.sign_img);
        } else {
            viewState = STATE_SIGN;
            signLayout.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.INVISIBLE);
            switchIcon.setImageResource(R.drawable.sign_calendar);
        }
    }

    /**
     * Maps the day number from DateUtil.getDayInWeek to a string resource; 1 and any value outside
     * 1 to 7 both give Sign_txt_8.
     */
    public String getWeekName(int day) {
        String week = "";
        switch (day) {
            case 1:
                week = getResources().getString(R.string.Sign_txt_8);
                break;
            case 2:
                week = getResources().getString(R.string.Sign_txt_2);
                break;
            case 3:
                week = getResources().getString(R.string.Sign_txt_3);
                break;
            case 4:
                week = getResources().getString(R.string.Sign_txt_4);
                break;
            case 5:
                week = getResources().getString(R.string.Sign_txt_5);
                break;
            case 6:
                week = getResources().getString(R.string.Sign_txt_6);
                break;
            case 7:
                week = getResources().getString(R.string.Sign_txt_7);
                break;
            default:
                week = getResources().getString(R.string.Sign_txt_8);
        }
        return week;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        statusText = (TextView) findViewById(R.id.tv_status);
        dateText = (TextView) findViewById(R.id.tv_date);
        weekText = (TextView) findViewById(R.id.tv_week);
        yearMonthText = (TextView) findViewById(R.id.tv_ym);
        tipText = (TextView) findViewById(R.id.tv_tip);
        switchIcon = (ImageView) findViewById(R.id.iv_switch);
        signLayout = (RelativeLayout) findViewById(R.id.signRL);
        calendarLayout = (LinearLayout) findViewById(R.id.calendarLL);
        calendarList = (MyRecyclerView) findViewById(R.id.rv_calendar);
    }

    /**
     * Order matters: buildCalendar creates signedDates before requestSignRecord starts a request
     * whose callback clears that list; otherwise the callback's null access would be caught and
     * shown as a parse error.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        toggleCalendarView();

        int day = DateUtil.getDayInWeek(DateUtil.getCurrentMS());
        String week = getWeekName(day);
        weekText.setText(week);

        currentYear = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy");
        currentMonth = DateUtil.formatDate(DateUtil.getCurrentMS(), "M");
        // "M" yields 1 to 12, so month 3 reads monthNames[2] and shows "Mar." followed by the
        // year.
        int month = Integer.parseInt(currentMonth);
        yearMonthText.setText(monthNames[month - 1] + "." + currentYear);

        dateText.setText(DateUtil.formatDate(DateUtil.getCurrentMS(), "dd"));
        buildCalendar();
        requestSignRecord();
    }

    /**
     * Compares calendar-day strings, so a sign at any time today matches; a record of s seconds is
     * formatted from s * 1000 milliseconds. Package-visible for the callbacks; on a null or empty
     * list it returns and leaves signedToday unchanged.
     */
    final void checkSignedToday() {
        String todayFormat = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy-MM-dd");
        if (signedDates == null || signedDates.size() == 0) {
            return;
        }
        for (Long date : signedDates) {
            String recordFormat = DateUtil.formatDate(date.longValue() * 1000L, "yyyy-MM-dd");
            if (recordFormat.equals(todayFormat)) {
                signedToday = true;
                return;
            }
        }
    }

    /**
     * Builds a string such as year + "-3-01" from the unpadded month, parses it with "yyyy-MM-dd"
     * and returns DateUtil's weekday number for the first of the month.
     */
    private int getFirstWeekday() {

        String firstDate = currentYear + "-" + currentMonth + "-01";
        return DateUtil.getDayInWeek(firstDate, "yyyy-MM-dd");
    }

    private int getDaysInMonth() {
        // 下个月1号往前一天即本月最后一天
        String next = DateUtil.getDateOff(currentYear + "-" + currentMonth + "-01", 2, 1, "yyyy-MM-dd");
        // Steps one day back from the first of next month; the day-of-month digits of that result,
        // e.g. "30", are the day count.
        long last = DateUtil.getDateOff(next, 5, -1);
        String dayInMonth = DateUtil.formatDate(last, "d");
        return Integer.parseInt(dayInMonth);
    }

    /**
     * Lays out firstWeekday - 1 null cells, then one cell per day. If firstWeekday is 4, three
     * blank cells come first and day 1 lands in the fourth of the seven columns.
     */
    private void buildCalendar() {
        // A fresh empty list drops earlier signs until a reply refills it.
        signedDates = new ArrayList<>();
        dayList = new ArrayList<Long>();
        int firstWeekday = getFirstWeekday();
        for (int i = firstWeekday - 1; i > 0; i--) {//将前缀都补位空
            dayList.add(null);
        }

        int daysInMonth = getDaysInMonth();
        for (int i = 1; i <= daysInMonth; i++) {//开始添加天数
            long date = DateUtil.formatDate(currentYear + "-" + currentMonth + "-" + i, "yyyy-MM-d");
            dayList.add(date);
        }
        calendarAdapter = new CalendarAdapter(this, dayList);
        calendarList.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 7));
        calendarList.setAdapter(calendarAdapter);
    }


    /**
     * Each cell reads the activity's signedDates directly, so notifyDataSetChanged is enough to
     * show new sign data.
     */
    private class CalendarAdapter extends BaseDataAdapter<CalendarAdapter.DayViewHolder, Long> {

        public CalendarAdapter(Context context, ArrayList<Long> data) {
            super(context, data);
        }

        @Override
        protected DayViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new DayViewHolder(view);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_calendar, parent, false);
        }

        /**
         * Sizes cells from the screen width less 30dp: each cell is width/7 by width/9 and the day
         * text a square of width/11, so a usable width of 1050 px gives 150 by 116 with a 95 px
         * square. A day is selected when any signed timestamp falls on the same calendar day,
         * found by scanning the whole list.
         */
        @Override
        protected void afterBindViewHolder(DayViewHolder holder, int position) {
            DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());
            int wp = displayMetrics.widthPixels;
            int padding = DisplayUtil.dip2px(30f, getContext());
            int width = wp - padding;
            holder.itemView.getLayoutParams().width = width / 7;
            holder.itemView.getLayoutParams().height = width / 9;

            int w = width / 11;
            holder.dayText.getLayoutParams().width = w;
            holder.dayText.getLayoutParams().height = w;
            Long date = getItem(position);
            if (date != null) {
                holder.dayText.setText(DateUtil.formatDate(date.longValue(), "d"));
                boolean ischeck = false;
                for (Long sdate : signedDates) {
                    String sdateFormat = DateUtil.formatDate(sdate.longValue() * 1000L, "yyyy-MM-dd");
                    String dateFormat = DateUtil.formatDate(date.longValue(), "yyyy-MM-dd");
                    if (sdateFormat.equals(dateFormat)) {
                        ischeck = true;
                        break;
                    }
                }
                if (ischeck) {
                    holder.dayText.setSelected(true);
                } else {
                    holder.dayText.setSelected(false);
                }

            } else {
                // Padding cells also clear the selection, since a recycled holder may still carry
                // it from a day cell.
                holder.dayText.setText("");
                holder.dayText.setSelected(false);
            }

        }


        private class DayViewHolder extends RecyclerView.ViewHolder {
            private TextView dayText;

            public DayViewHolder(View itemView) {
                super(itemView);
                dayText = (TextView) itemView.findViewById(R.id.tv_date);
            }
        }
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mysign);
    }

    /**
     * The activity is the listener for all three views; onClick routes by view id.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        statusText.setOnClickListener(this);
        switchIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_status:
                // Once signedToday is true, taps on the status text send nothing.
                if (!signedToday) {
                    requestSignIn();
                }
                break;
            case R.id.iv_switch:
                toggleCalendarView();
                break;

        }
    }


    /**
     * Reuses a given intent, retargeted to this class so its extras are kept, or builds a fresh
     * one when it is null.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MySignActivity.class);
        } else {
            intent.setClass(context, MySignActivity.class);
        }
        context.startActivity(intent);
    }
}
