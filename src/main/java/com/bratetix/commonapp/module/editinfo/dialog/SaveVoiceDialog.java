/*
 * Bottom-anchored dialog with a single action and a cancel option. The two views bound in
 * onFindView send their clicks to onClick. onClick notifies the callback only for tv_save_voice
 * and then cancels the dialog, whatever was tapped. The callback carries no data; it only signals
 * that the action was chosen.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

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

public class SaveVoiceDialog extends BaseDialog {

    /**
     * Optional; without it a save tap closes the dialog and nothing else happens.
     */
    private SaveVoiceCallback listener;
    private TextView cancelText;
    private TextView saveVoiceText;

    public SaveVoiceDialog(@NonNull Context context) {
        super(context);
    }

    public SaveVoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    protected SaveVoiceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(SaveVoiceCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Only tv_save_voice triggers the callback; tv_cancel and any other id go to default.
        switch (v.getId()) {
            case R.id.tv_save_voice:
                if (listener != null) {
                    listener.onSaveVoiceClick();
                }
                break;
            default:
                break;
        }
        // Closes the dialog after both buttons, so the callback runs before dismissal.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        saveVoiceText = (TextView) findViewById(R.id.tv_save_voice);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_save_voice);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both fields must have been set by onFindView, or this line throws NullPointerException.
        cancelText.setOnClickListener(this);
        saveVoiceText.setOnClickListener(this);
    }

    /**
     * Empty default method; override onSaveVoiceClick to act on the tap.
     */
    public static class SaveVoiceCallback {
        public void onSaveVoiceClick() {

        }
    }
}
