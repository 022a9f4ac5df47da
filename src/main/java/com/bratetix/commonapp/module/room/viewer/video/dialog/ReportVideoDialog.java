/*
 * Shows a report dialog with three checkable options and yes/no buttons. The overridden hooks set
 * the layout, look up the views, size the window and wire both buttons. onClick joins the text of
 * each checked option into one string for the callback. Any click that reaches onClick closes the
 * dialog.
 */
package com.bratetix.commonapp.module.room.viewer.video.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class ReportVideoDialog extends BaseDialog {
    private TextView btnYes;
    private TextView btnNo;
    private CheckBox checkOp1;
    private TextView tvOp1;
    private CheckBox checkOp2;
    private TextView tvOp2;
    private CheckBox checkOp3;
    private TextView tvOp3;
    /**
     * Receives the joined option text. It may stay null, and then a yes click only closes the
     * dialog.
     */
    private ReportCallback callback;

    public ReportVideoDialog(@NonNull Context context) {
        super(context);
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the yes button builds a report; the no button falls through to cancel().
        if (v.getId() == R.id.tv_yes) {
            if (callback != null) {
                // Texts are joined with no separator. Checking options 1 and 3 labeled "A" and "B"
                // yields "AB". With nothing checked, the empty string is still passed to onResult.
                String result = "";
                // The null checks skip an option whose box or label was not found in the layout
                // instead of failing.
                if (checkOp1 != null&&tvOp1!=null) {
                    if (checkOp1.isChecked()) {
                        result += tvOp1.getText().toString();
                    }
                }
                if (checkOp2 != null&&tvOp2!=null) {
                    if (checkOp2.isChecked()) {
                        result += tvOp2.getText().toString();
                    }
                }
                if (checkOp3 != null&&tvOp3!=null) {
                    if (checkOp3.isChecked()) {
                        result += tvOp3.getText().toString();
                    }
                }
                callback.onResult(result);
            }
        }
        // Runs after the callback for every click routed here, so the dialog closes even when no
        // callback is set.
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        btnYes = (TextView) this.findViewById(R.id.tv_yes);
        btnNo = (TextView) this.findViewById(R.id.tv_no);
        checkOp1 = (CheckBox) this.findViewById(R.id.cb_op1);
        tvOp1 = (TextView) this.findViewById(R.id.tv_op1);
        checkOp2 = (CheckBox) this.findViewById(R.id.cb_op2);
        tvOp2 = (TextView) this.findViewById(R.id.tv_op2);
        checkOp3 = (CheckBox) this.findViewById(R.id.cb_op3);
        tvOp3 = (TextView) this.findViewById(R.id.tv_op3);
    }

    /**
     * A concrete class with an empty onResult, so a caller overrides only what it needs.
     */
    public static class ReportCallback {
        public void onResult(String report_op) {

        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Sizes the window with a 0.8 factor and centers it.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_report_video);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // btnYes and btnNo are assigned in onFindView, so that hook must have run before these
        // calls or they throw.
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    public ReportVideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ReportVideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
