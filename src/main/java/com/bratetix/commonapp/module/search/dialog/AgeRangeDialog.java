/*
 * Shows a bottom dialog with two non-looping wheels for a minimum and a maximum age, and reports
 * the confirmed range to an AgeCallback. afterOnCreate fills both wheels, MinAgeListener and
 * MaxAgeListener copy each wheel's selected position into minIndex and maxIndex, and submit turns
 * those indices back into strings. The two lists are offset by one: minAges is 不限 followed by 18
 * to 80, and maxAges is 18 to 80 followed by 不限. Both have 64 entries, so an equal index means the
 * max age is one year above the min age.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.wheelview.one.adapter.SimpleWheelAdapter;
import lib.wheelview.one.widget.WheelView;
import lib.wheelview.one.widget.WheelItemView;

public class AgeRangeDialog extends BaseDialog {

    private TextView cancelView;
    private TextView okView;
    private WheelView minWheel;
    private WheelView maxWheel;
    private ArrayList<String> minAges;
    private ArrayList<String> maxAges;
    private AgeCallback callback;

    /**
     * Package-private so the wheel listeners in this package can write it; the initial 0 is the 不限
     * entry of the min wheel.
     */
    int minIndex = 0;

    /**
     * Overwritten in afterOnCreate with the last index, the 不限 entry of the max wheel.
     */
    int maxIndex = 0;

    /**
     * Values passed to the callback: the chosen age, or an empty string when that end is 不限.
     */
    private String minAge;
    private String maxAge;
    /**
     * Raw wheel labels, 不限 included, passed alongside the age values.
     */
    private String minText;
    private String maxText;

    public AgeRangeDialog(@NonNull Context context) {
        super(context);
    }

    public AgeRangeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgeRangeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                submit();
                // Closes only when submit accepted the range, so a rejected confirm stays open.
                if (maxIndex >= minIndex) {
                    cancel();
                }
                break;
            default:
                // Flips the selected state of any other view routed here; the wheels report their
                // positions through their own listeners instead.
                v.setSelected(!v.isSelected());
                break;
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);
        minWheel = (WheelView) findViewById(R.id.wv_min);
        maxWheel = (WheelView) findViewById(R.id.wv_max);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_age_selections);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // style shared by both wheels
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // Transparent background plus two grey text shades, one for the selected row and one for
        // the rest.
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = Color.parseColor("#4d4d4d");
        style.textColor = Color.parseColor("#808080");

        minAges = new ArrayList<>();
        minAges.add("不限");
        // Fills indices 1 to 63 with "18" to "80" after 不限 at index 0.
        for (int i = 18; i <= 80; i++) {
            minAges.add("" + i);
        }
        minWheel.setLoop(false);
        minWheel.setWheelSize(3);
        minWheel.setWheelAdapter(new AgeWheelAdapter(getActivity()));
        minWheel.setWheelData(minAges);
        minWheel.setSelection(minIndex);
        minWheel.setStyle(style);


        maxAges = new ArrayList<>();
        for (int i = 18; i <= 80; i++) {
            maxAges.add("" + i);
        }
        maxAges.add("不限");
        // Starts the max wheel on 不限 at index 63, so an untouched dialog confirms an open range
        // with both age values empty.
        maxIndex = maxAges.size()-1;
        maxWheel.setLoop(false);
        maxWheel.setWheelSize(3);
        maxWheel.setWheelAdapter(new AgeWheelAdapter(getActivity()));
        maxWheel.setWheelData(maxAges);
        maxWheel.setSelection(maxIndex);
        maxWheel.setStyle(style);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        // The listeners only record positions; nothing is checked until confirm calls submit.
        maxWheel.setOnWheelItemSelectedListener(new MaxAgeListener(this));
        minWheel.setOnWheelItemSelectedListener(new MinAgeListener(this));

    }

    private void submit() {
        // Compares indices, not ages. Min 20 sits at index 3 and max 20 at index 2, so an equal
        // pair is rejected with a toast, while max 21 at index 3 passes. A 不限 on either end always
        // passes.
        if (maxIndex < minIndex) {
            showToastShort("最大年龄必须大于最小年龄");
            return;
        }
        // Both labels are read before mapping, so the callback receives text even for an open end.
        minText = minAges.get(minIndex);
        maxText = maxAges.get(maxIndex);
        if (minIndex == 0) {//不限
            minAge = "";
        } else {
            minAge = minText;
        }

        // The last maxAges index is 不限. For example, min index 3 with max index 63 gives minAge
        // "20", maxAge "", minText "20" and maxText "不限".
        if(maxIndex == maxAges.size()-1){//不限
            maxAge = "";
        }else{
            maxAge = maxText;
        }

        if (callback != null) {
            callback.onAgeSelected(minAge, maxAge, minText, maxText);
        }
    }

    public void setCallback(AgeCallback callback) {
        this.callback = callback;
    }

    /**
     * Renders each wheel row as a WheelItemView that shows the row's string, reusing convertView
     * when the wheel passes one back.
     */
    private class AgeWheelAdapter extends SimpleWheelAdapter<String> {

        private Context context;

        public AgeWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The cast below assumes any recycled view was created here, so every row view
                // this adapter sees must be a WheelItemView.
                convertView = new WheelItemView(context);
            }
            ((WheelItemView) convertView).setText(getItem(position));
            return convertView;
        }
    }

    /**
     * Empty default; callers override onAgeSelected, and a dialog with no callback still closes on
     * a valid confirm.
     */
    public static class AgeCallback {
        public void onAgeSelected(String minAge, String maxAge, String minText, String maxText) {
        }

    }
}
