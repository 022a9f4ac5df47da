/*
 * Shows a bottom dialog with five fixed age-range options and a cancel view, and reports the
 * tapped choice to a Callback2 as an index string plus a label. onFindView looks up the six views
 * and onSetListener registers this dialog as their click listener. onClick maps the clicked id to
 * its pair and then closes the dialog. Unlike the other search dialogs here, the cancel view also
 * produces a callback, carrying two empty strings.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class AgeDialog extends BaseDialog {
    private TextView cancelView;
    private TextView age18to20View;
    private TextView age20to24View;
    private TextView age24to28View;
    private TextView age28to35View;
    private TextView age35AboveView;


    /**
     * Optional receiver of the choice; while it is null, clicks still close the dialog but report
     * nothing.
     */
    private Callback2 listener;

    public AgeDialog(@NonNull Context context) {
        super(context);
    }

    public AgeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AgeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * Index strings run from "1" to "5" in the order of the ranges, so a tap on the 24-28 view
     * reports ("3", "24-28"). The cancel view reports ("", ""), which callers can use to tell a
     * dismissal from a choice.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_18_20:
                if (listener != null) {
                    listener.onSelected("1", "18-20");
                }
                break;
            case R.id.tv_20_24:
                if (listener != null) {
                    listener.onSelected("2", "20-24");
                }
                break;
            case R.id.tv_24_28:
                if (listener != null) {
                    listener.onSelected("3", "24-28");
                }
                break;
            case R.id.tv_28_35:
                if (listener != null) {
                    listener.onSelected("4", "28-35");
                }
                break;
            case R.id.tv_35above:
                if (listener != null) {
                    listener.onSelected("5", "35以上");
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onSelected("","");
                }
                break;
        }
        // Runs after the switch for every id, matched or not, so any click that reaches this
        // method closes the dialog.
        cancel();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Each id must exist in dialog_search_age; a missing one leaves its field null, and
        // onSetListener would then throw.
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        age18to20View = (TextView) findViewById(R.id.tv_18_20);
        age20to24View = (TextView) findViewById(R.id.tv_20_24);
        age24to28View = (TextView) findViewById(R.id.tv_24_28);
        age28to35View = (TextView) findViewById(R.id.tv_28_35);
        age35AboveView = (TextView) findViewById(R.id.tv_35above);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Bottom gravity; the first argument is 0.8f here, where the other search dialogs pass 1.
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_search_age);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Relies on onFindView having filled every field, since each one is dereferenced here.
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        age18to20View.setOnClickListener(this);
        age20to24View.setOnClickListener(this);
        age24to28View.setOnClickListener(this);
        age28to35View.setOnClickListener(this);
        age35AboveView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * A concrete class with an empty onSelected rather than an interface, so callers override it
     * in a subclass; an instance that does not override it drops the choice.
     */
    public static class Callback2 {
        public void onSelected(String ageindex, String agetext) {

        }
    }

}
