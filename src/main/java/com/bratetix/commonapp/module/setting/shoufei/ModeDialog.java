/*
 * Dialog offering two charging modes. Tapping tv_show reports MODE_SHOW and tapping tv_time
 * reports MODE_TIME to an optional listener, then the dialog closes. The views are looked up in
 * onFindView and wired to this dialog's onClick in onSetListener, so that wiring relies on
 * onFindView having run first. The window setup asks the base class for bottom gravity.
 */
package com.bratetix.commonapp.module.setting.shoufei;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class ModeDialog extends BaseDialog {

    /**
     * Mode codes are strings because SwitchHelper sends them unchanged as the type request
     * parameter, and cached shoufei_type values are compared against them.
     */
    public static final String MODE_TIME = "1";
    public static final String MODE_SHOW = "2";
    private TextView showView;
    private TextView timeView;

    private ModeListener listener;

    public ModeDialog(@NonNull Context context) {
        super(context);
    }

    public ModeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ModeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(ModeListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click that reaches here ends in cancel(), so the dialog closes even when no
        // listener is set or the view is neither option.
        switch (v.getId()) {
            case R.id.tv_show:
                if(listener != null){
                    listener.onModeSelected(MODE_SHOW);
                }
                break;
            case R.id.tv_time:
                if(listener != null){
                    listener.onModeSelected(MODE_TIME);
                }
                break;
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        showView = (TextView) findViewById(R.id.tv_show);
        timeView = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_shoufei_mode);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        showView.setOnClickListener(this);
        timeView.setOnClickListener(this);
    }

    /**
     * Declared as a class with an empty default method, so a subclass such as ModeSelectCallback
     * overrides only onModeSelected.
     */
    public static class ModeListener {
        public void onModeSelected(String m) {

        }
    }
}
