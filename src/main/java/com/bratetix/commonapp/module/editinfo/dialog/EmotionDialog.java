/*
 * Offers four text buttons in a bottom-anchored dialog, reports the label of the clicked one to an
 * EmotionSelectListener, then closes. The reported value is the button's displayed text, so it
 * follows whatever the layout shows. tv_secret and tv_single must exist in the layout, while
 * tv_love and tv_yuehui are optional and null-checked.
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

public class EmotionDialog extends BaseDialog {
    private TextView secretButton;
    private TextView singleButton;
    private TextView loveButton;
    private TextView yuehuiButton;
    private EmotionSelectListener listener;

    public EmotionDialog(@NonNull Context context) {
        super(context);
    }

    public EmotionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EmotionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emotion);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        secretButton = findViewById(R.id.tv_secret);
        singleButton = findViewById(R.id.tv_single);
        loveButton = findViewById(R.id.tv_love);
        yuehuiButton = findViewById(R.id.tv_yuehui);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // No null check here: these two views are expected in every layout used with this dialog.
        secretButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
        // These two may be missing from the layout, so they get a listener only when found.
        if (loveButton != null) {
            loveButton.setOnClickListener(this);
        }
        if (yuehuiButton != null) {
            yuehuiButton.setOnClickListener(this);
        }
    }

    public void setOnEmotionSelectListener(EmotionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case sends its own button's text; an unmatched id sends nothing, and every path
        // reaches cancel().
        switch (v.getId()) {
            case R.id.tv_single:
                if (listener != null) {
                    listener.onEmotionSelected(singleButton.getText().toString());
                }
                break;
            case R.id.tv_secret:
                if (listener != null) {
                    listener.onEmotionSelected(secretButton.getText().toString());
                }
                break;
            case R.id.tv_love:
                if (listener != null) {
                    listener.onEmotionSelected(loveButton.getText().toString());
                }
                break;
            case R.id.tv_yuehui:
                if (listener != null) {
                    listener.onEmotionSelected(yuehuiButton.getText().toString());
                }
                break;
        }
        cancel();
    }

    /**
     * Receives the exact label text of the chosen button, not an id or code.
     */
    public interface EmotionSelectListener {
        void onEmotionSelected(String emotion);
    }
}
