/*
 * Shows a bottom-anchored dialog with two wheels for picking a minimum and maximum height, and
 * reports the chosen range to a SelectionListener. afterOnCreate fills both wheels, each with a
 * "no limit" entry at the opposite end. MinHeightWheelListener and MaxHeightWheelListener write
 * the scrolled positions into the package-visible minIndex and maxIndex. On confirm, submit
 * compares those indices, turns them into labels and values and calls the listener. The wheel
 * fields are only usable after onFindView has bound them from the layout set in onSetContentView.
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

public class HeightSelectionDialog extends BaseDialog {

    private TextView cancelView;
    private TextView confirmView;
    private WheelView minWheel;
    private WheelView maxWheel;
    /**
     * Written by the wheel listeners; minIndex starts at 0, the no-limit entry, and maxIndex is
     * moved to the last entry in afterOnCreate.
     */
    int minIndex = 0;
    int maxIndex = 0;
    /**
     * Displayed texts for each wheel; submit indexes them with minIndex and maxIndex, so they must
     * be filled before confirm.
     */
    private ArrayList<String> minOptions;
    private ArrayList<String> maxOptions;
    /**
     * Labels are the shown texts, and values are the same texts except empty for a no-limit
     * choice.
     */
    private String minValue, maxValue, minLabel, maxLabel;
    private SelectionListener listener;

    public HeightSelectionDialog(@NonNull Context context) {
        super(context);
    }

    public HeightSelectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HeightSelectionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // One style object is shared by both wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = Color.parseColor("#4d4d4d");
        style.textColor = Color.parseColor("#808080");
        // The min list has 92 entries: index 0 is no limit and index k is 129+k plus the unit
        // string, so index 21 is 150.
        minOptions = new ArrayList<String>();
        minOptions.add("不限");
        for (int i = 130; i <= 220; i++) {
            minOptions.add(i + getContext().getResources().getString(R.string.Edit_txt_height_unit));
        }
        minWheel.setLoop(false);
        minWheel.setWheelSize(3);
        minWheel.setWheelAdapter(new WheelTextAdapter(getActivity()));
        minWheel.setWheelData(minOptions);
        minWheel.setSelection(minIndex);
        minWheel.setStyle(style);

        // The max list also has 92 entries: index j is 130+j and index 91 is no limit, so the
        // wheel starts at the no-limit end.
        maxOptions = new ArrayList<String>();
        for (int i = 130; i <= 220; i++) {
            maxOptions.add(i + getContext().getResources().getString(R.string.Edit_txt_height_unit));
        }
        maxOptions.add("不限");
        maxIndex = maxOptions.size() - 1;
        maxWheel.setLoop(false);
        maxWheel.setWheelSize(3);
        maxWheel.setWheelAdapter(new WheelTextAdapter(getActivity()));
        maxWheel.setWheelData(maxOptions);
        maxWheel.setSelection(maxIndex);
        maxWheel.setStyle(style);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            cancel();
        } else if (viewId == R.id.tv_ok) {
            submit();
            // Closes only when submit accepted the range, so a rejected confirm stays open for
            // the user to correct.
            if (maxIndex >= minIndex) {
                cancel();
            }
        } else {
            v.setSelected(!v.isSelected());
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_ok);
        minWheel = findViewById(R.id.wv_min);
        maxWheel = findViewById(R.id.wv_max);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_shengao_selections);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        maxWheel.setOnWheelItemSelectedListener(new MaxHeightWheelListener(this));
        minWheel.setOnWheelItemSelectedListener(new MinHeightWheelListener(this));
    }

    private void submit() {
        // Indices are compared, not heights, and the min list is shifted by one: 150 on both
        // wheels gives minIndex 21 and maxIndex 20 and is rejected, while min 150 with max 151
        // (both 21) passes. Min no-limit (0) or max no-limit (91) never triggers the toast.
        if (maxIndex < minIndex) {
            showToastShort("最大身高必须大于最小身高");
            return;
        }
        minLabel = minOptions.get(minIndex);
        maxLabel = maxOptions.get(maxIndex);
        // The first min entry and the last max entry mean "no limit" and yield an empty value
        if (minIndex == 0) {
            minValue = "";
        } else {
            minValue = minLabel;
        }
        if (maxIndex == maxOptions.size() - 1) {
            maxValue = "";
        } else {
            maxValue = maxLabel;
        }
        if (listener != null) {
            listener.onSelected(minValue, maxValue, minLabel, maxLabel);
        }
    }

    /**
     * Renders each wheel row as a WheelItemView holding the string at that position, reusing the
     * given view when there is one.
     */
    private class WheelTextAdapter extends SimpleWheelAdapter<String> {
        private Context context;

        public WheelTextAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = new WheelItemView(context);
            }
            ((WheelItemView) v).setText(getItem(position));
            return v;
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A class rather than an interface, so callers subclass it and override onSelected; the
     * default does nothing.
     */
    public static class SelectionListener {
        public void onSelected(String minValue, String maxValue, String minLabel, String maxLabel) {
        }
    }
}
