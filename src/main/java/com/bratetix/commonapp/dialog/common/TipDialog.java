/*
 * Shows a centred message with one confirm button that closes the dialog. The message can be given
 * through setMessage before or after the views exist. It is kept in a field, written to the view
 * if the view is present, and written again in afterOnCreate.
 */
package com.bratetix.commonapp.dialog.common;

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

import lib.util.StringUtil;

public class TipDialog extends BaseDialog {

    private TextView tipView;
    private TextView confirmView;

    private String message;

    public TipDialog(@NonNull Context context) {
        super(context);
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // Here an empty or null message is skipped, while setMessage writes whatever it receives
        // once the view exists.
        if (!StringUtil.isEmptyOrNull(message)) {
            tipView.setText(message);
        }
    }

    public void setMessage(String message){
        this.message=message;
        if (tipView!=null){
            tipView.setText(this.message);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
        // Any click reaching this handler closes the dialog; only the confirm view is wired to it.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        confirmView=(TextView)findViewById(R.id.tv_yes);
        tipView= (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Passes 0.8f and 0.0f with Gravity.CENTER, so this tip is centred rather than
        // bottom-anchored.
        initWindow(0.8f,0.0f,Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip_common);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // No null check, so the layout must contain the tv_yes view.
        confirmView.setOnClickListener(this);
    }
}
