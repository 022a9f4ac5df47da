/*
 * Shows a picker anchored to the bottom of the window and reports the chosen income entry as text.
 * The wheel lists the entries of the ls_income_options string array. onFindView looks up the wheel
 * and the confirm button, and afterOnCreate styles the wheel and fills it. The chosen value goes
 * to the IncomeOptionListener given to setOnSelectListener. Every click handled by onClick closes
 * the dialog.
 */
package com.bratetix.commonapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.wheelview.one.widget.WheelView;

public class IncomeDialog extends BaseDialog implements View.OnClickListener {

    private IncomeOptionListener listener;
    private WheelView wheelView;
    private TextView confirmView;
    /**
     * Holds the list built from the string array; loadOptions replaces it each time it runs.
     */
    private ArrayList<String> options;

    public IncomeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Converts the resource array with ListUtil.toList, keeps the result in options and also
     * returns it so it can be passed straight to the wheel.
     */
    private ArrayList<String> loadOptions() {
        String[] array = getContext().getResources().getStringArray(R.array.ls_income_options);
        options = ListUtil.toList(array);
        return options;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        // Styling and data are applied only when onFindView found the wheel; without it the dialog
        // shows the bare layout.
        if (wheelView != null) {
            wheelView.setWheelAdapter(new lib.wheelview.one.adapter.SimpleWheelAdapter<>(getContext()));
            wheelView.setStyle(style);
            wheelView.setSelection(1);
            wheelView.setWheelData(loadOptions());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the confirm button reports a value: the wheel's current selection item is turned
        // into a string with toString and handed to the listener.
        if (id == R.id.tv_income_ok) {
            if (listener != null) {
                listener.onOptionSelected(wheelView.getSelectionItem().toString());
            }
        }
        // Runs for every click, so the dialog closes whether or not a listener was set.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        wheelView = (WheelView) findViewById(R.id.whv_income);
        confirmView = (TextView) findViewById(R.id.tv_income_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0.0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_income);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (confirmView != null) {
            confirmView.setOnClickListener(this);
        }
    }

    public void setOnSelectListener(IncomeOptionListener listener) {
        this.listener = listener;
    }

    /**
     * A concrete class with an empty method, so callers subclass it and override onOptionSelected.
     */
    public static class IncomeOptionListener {
        public void onOptionSelected(String value) {

        }
    }
}
