/*
 * Keeps one selected time inside a start and an end bound, and shows the chosen calendar fields of
 * it as number wheels. refresh clamps the time, builds one wheel per shown field and leaves a null
 * slot for each hidden one. fillWheels then gives every field its allowed values and turns the
 * wheels. A pick reaches onFieldChanged, which writes the field into the selected time, clamps it
 * and calls fillWheels again, so the earlier fields decide the ranges of the later ones. FIELDS,
 * displayFields, wheels and values are all indexed alike.
 */
package lib.wheelview.one;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lib.wheelview.one.adapter.SimpleWheelAdapter;
import lib.wheelview.one.widget.WheelView;

/**
 * Date and time picker made of one wheel per field (year, month, day, hour, minute, second),
 * kept between a start and an end time. Which fields show is chosen with setDisplayFields; hidden
 * fields keep the value of the selected time. Changing one wheel keeps the others in range: the
 * day wheel follows the month's length, and the wheels at the start or end bound only offer
 * values inside the range.
 * <p>
 * Set the range, fields, style and selected time, then call refresh to build the wheels.
 */
public class TimePickWheelView extends LinearLayout {

    /**
     * Ordered from the largest unit to the smallest; fillWheels relies on this order to narrow
     * each field by the ones before it.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private long startTime;
    /**
     * Long.MAX_VALUE means there is no end; fillWheels then lets the year run to 100 years past
     * the selected time.
     */
    private long endTime = Long.MAX_VALUE;
    private long selectedTime = System.currentTimeMillis();
    /**
     * Indexed like FIELDS; by default only year, month and day are shown.
     */
    private boolean[] displayFields = {true, true, true, false, false, false};
    private int visibleNum = 5;
    private WheelView.WheelViewStyle wheelStyle;
    /**
     * A null entry stands for a hidden field, so the indexes stay aligned with FIELDS.
     */
    private final ArrayList<WheelView<Integer>> wheels = new ArrayList<>();
    /**
     * The values each wheel offers, by field.
     */
    private final ArrayList<ArrayList<Integer>> values = new ArrayList<>();

    public TimePickWheelView(Context context) {
        this(context, null);
    }

    public TimePickWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    /**
     * The selected time, kept inside the range.
     */
    public long getSelectedTimeLong() {
        // The stored value can lie outside the range when setSelectedTime or a bound was changed
        // after the last refresh.
        return clamp(selectedTime);
    }

    public void setDisplayFields(boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        displayFields = new boolean[]{year, month, day, hour, minute, second};
    }

    /**
     * Rows each wheel shows.
     */
    public void setVisibleNum(int visibleNum) {
        this.visibleNum = visibleNum;
    }

    public void setWheelStyle(WheelView.WheelViewStyle wheelStyle) {
        this.wheelStyle = wheelStyle;
    }

    private long clamp(long time) {
        // If startTime exceeds endTime, startTime wins, because max is applied last.
        return Math.max(startTime, Math.min(endTime, time));
    }

    /**
     * Builds the wheels for the shown fields and turns them to the selected time.
     */
    public void refresh() {
        // Clamped before the wheels are built so that fillWheels never places the selection
        // outside the listed values.
        selectedTime = clamp(selectedTime);
        removeAllViews();
        wheels.clear();
        values.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            // Every index gets a list, hidden fields included, because fillWheels fills all of
            // them.
            values.add(new ArrayList<Integer>());
            if (!displayFields[i]) {
                wheels.add(null);
                continue;
            }
            // The listener passes the field's index, not the Calendar constant; onFieldChanged
            // maps it through FIELDS.
            final int field = i;
            WheelView<Integer> wheel = new WheelView<>(getContext());
            wheel.setWheelSize(visibleNum);
            wheel.setWheelAdapter(new FieldAdapter(getContext(), FIELDS[i]));
            if (wheelStyle != null) {
                wheel.setStyle(wheelStyle);
            }
            wheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Integer>() {
                @Override
                public void onItemSelected(int position, Integer value) {
                    onFieldChanged(field, value);
                }
            });
            // Zero width with weight 1 splits the row evenly between the shown wheels.
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            wheels.add(wheel);
        }
        fillWheels();
    }

    private void onFieldChanged(int field, Integer value) {
        // An empty wheel reports a null item, and the time is left unchanged.
        if (value == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);
        int calendarField = FIELDS[field];
        if (calendarField == Calendar.YEAR || calendarField == Calendar.MONTH) {
            // a shorter month keeps the last day rather than running into the next month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // The wheel shows months as 1 to 12 while Calendar counts them from 0, so a picked 2
            // becomes February.
            calendar.set(calendarField, calendarField == Calendar.MONTH ? value - 1 : value);
            Calendar old = Calendar.getInstance();
            old.setTimeInMillis(selectedTime);
            // Example: from 31 January, picking 2 in a year with a 28-day February gives min(31,
            // 28) = 28, so the date becomes 28 February.
            int day = Math.min(old.get(Calendar.DAY_OF_MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, day);
        } else {
            // Day, hour, minute and second values come straight from the wheel, because fillWheels
            // shifts no field but the month.
            calendar.set(calendarField, value);
        }
        // Clamping pulls a pick that crosses a bound back to that bound. fillWheels then redraws
        // every wheel, including the one just turned.
        selectedTime = clamp(calendar.getTimeInMillis());
        fillWheels();
    }

    /**
     * Gives each wheel the values allowed around the selected time and turns it to its value.
     */
    private void fillWheels() {
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(selectedTime);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        Calendar end = Calendar.getInstance();
        // With an open end, the selected time stands in and is moved 100 years on, so the year
        // list still has an upper limit.
        end.setTimeInMillis(endTime == Long.MAX_VALUE ? selectedTime : endTime);
        if (endTime == Long.MAX_VALUE) {
            end.add(Calendar.YEAR, 100);
        }
        // atStart and atEnd stay true only while every larger field equals the bound's value; only
        // then does a field take the bound's limit.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = selected.getActualMinimum(field);
            int max = selected.getActualMaximum(field);
            // The year's actual bounds span far too many values for a wheel, so the list runs from
            // the start year to the end year.
            if (field == Calendar.YEAR) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            } else {
                if (atStart) {
                    min = Math.max(min, start.get(field));
                }
                if (atEnd) {
                    max = Math.min(max, end.get(field));
                }
            }
            int value = selected.get(field);
            // Example: start 15 March 2020, selected 10 May 2020. The year equals the start year,
            // so months begin at 3. May differs from March, so atStart turns false and the days
            // run from 1.
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            // Month items are stored one higher than Calendar's value, while the selection index
            // uses the unshifted value.
            int shift = field == Calendar.MONTH ? 1 : 0;
            ArrayList<Integer> list = values.get(i);
            // This is the same list object the wheel received last time, so it is cleared,
            // refilled and handed over again to make the wheel refresh.
            list.clear();
            for (int v = min; v <= max; v++) {
                list.add(v + shift);
            }
            WheelView<Integer> wheel = wheels.get(i);
            if (wheel != null) {
                wheel.setWheelData(list);
                // The index is the value's offset from min. setSelection does not call the item
                // listener, so this never loops back into onFieldChanged.
                wheel.setSelection(Math.max(0, value - min));
            }
        }
    }

    /**
     * Numbers of one field, two digits except the year.
     */
    private static class FieldAdapter extends SimpleWheelAdapter<Integer> {
        private final int field;

        FieldAdapter(Context context, int field) {
            super(context);
            this.field = field;
        }

        @Override
        public String itemText(Integer item) {
            if (field == Calendar.YEAR) {
                return String.valueOf(item);
            }
            // Locale.US keeps ASCII digits whatever the device locale; 5 becomes "05".
            return String.format(Locale.US, "%02d", item);
        }
    }
}
