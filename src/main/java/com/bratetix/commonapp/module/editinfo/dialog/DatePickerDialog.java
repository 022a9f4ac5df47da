/*
 * Holds a date wheel and an age wheel and reports whichever one the user confirms. Either wheel
 * may be absent from the layout, since every use of it is null-checked. afterOnCreate limits dates
 * to the hundred years up to the current day, preselects a time from setSelectedTime or else a day
 * twenty years back, and fills the age wheel with 1 to 100. tv_right sends the date to the
 * DateSelectListener, tv_age_ok sends the age to the AgeSelectListener, and every click closes the
 * dialog.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;

import lib.util.DateUtil;
import lib.wheelview.one.TimePickWheelView;
import lib.wheelview.one.adapter.SimpleWheelAdapter;
import lib.wheelview.one.widget.WheelView;

public class DatePickerDialog extends BaseDialog implements View.OnClickListener {
    private TimePickWheelView timePicker;
    private TextView leftButton;
    private TextView rightButton;
    private WheelView ageWheel;
    private TextView ageConfirmButton;
    /**
     * Milliseconds read only in afterOnCreate, so setting it after creation has no effect; 0 means
     * unset.
     */
    private long selectedTime;
    private DatePickerDialog.DateSelectListener dateListener;
    private DatePickerDialog.AgeSelectListener ageListener;
    private ArrayList<Integer> ageList;

    public DatePickerDialog(@NonNull Context context) {
        super(context);
    }

    public DatePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DatePickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_date);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        timePicker = findViewById(R.id.tw_date);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);
        ageWheel = findViewById(R.id.whv_age);
        ageConfirmButton = findViewById(R.id.tv_age_ok);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.lineColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        if (timePicker != null) {
            // The range runs from the current day shifted back 100 years by DateUtil.getDateOff up
            // to the current day itself.
            timePicker.setStartTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -100));
            timePicker.setEndTime(DateUtil.getCurrentDayMS());
            timePicker.setDisplayFields(true, true, true, false, false, false);
            timePicker.setVisibleNum(5);
            timePicker.setWheelStyle(style);
            // Zero counts as unset, so a caller passing 0 gets the twenty-year default instead of
            // that instant.
            if (selectedTime == 0) {
                timePicker.setSelectedTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -20));
            } else {
                timePicker.setSelectedTime(selectedTime);
            }
            timePicker.refresh();
        }
        if (ageWheel != null) {
            ageWheel.setWheelAdapter(new SimpleWheelAdapter<>(getContext()));
            ageWheel.setStyle(style);
            // Index 24 in the list from buildAges is age 25, because the list starts at 1.
            ageWheel.setSelection(24);
            ageWheel.setWheelData(buildAges());
        }

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.75f, 0);
        // Outside taps are ignored, so the buttons are what close the dialog.
        this.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }
        if (ageConfirmButton != null) {
            ageConfirmButton.setOnClickListener(this);
        }
    }

    /**
     * Replaces ageList with the Integers 1 to 100, so index i holds age i + 1.
     */
    private ArrayList<Integer> buildAges() {
        ageList = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            ageList.add(i);
        }
        return ageList;
    }

    public void setSelectedTime(long time) {
        this.selectedTime = time;
    }

    public void setOnDateSelectListener(DatePickerDialog.DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    public void setOnAgeSelectListener(DatePickerDialog.AgeSelectListener ageListener) {
        this.ageListener = ageListener;
    }

    /**
     * Has no effect before creation, when ageWheel is still null; the index follows buildAges, so
     * passing 17 selects age 18.
     */
    public void setAgeSelection(int i) {
        if (ageWheel != null) {
            ageWheel.setSelection(i);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick is not called here; tv_left has no case body and just falls through to
        // cancel(), acting as a plain dismiss.
        switch (v.getId()) {
            case R.id.tv_left:
                break;
            case R.id.tv_right:
                if (dateListener != null) {
                    // The millisecond value and its yyyy-MM-dd text both come from the same
                    // selected time.
                    String time = DateUtil.formatDate(timePicker.getSelectedTimeLong(), "yyyy-MM-dd");
                    dateListener.onDateSelected(timePicker.getSelectedTimeLong(), time);
                }
                break;
            case R.id.tv_age_ok:
                if (ageListener != null) {
                    // The age is passed as the Integer's decimal text, so 25 becomes "25".
                    ageListener.onAgeSelected(ageWheel.getSelectionItem().toString());
                }
                break;

        }
        cancel();
    }

    public interface DateSelectListener {

        void onDateSelected(long time, String dateString);

    }

    /**
     * A class with an empty default rather than an interface, so callers override onAgeSelected;
     * if it is not overridden, a confirmed age is dropped.
     */
    public static class AgeSelectListener {

        public void onAgeSelected(String ageString) {

        }

    }
}
