/*
 * Shows a bottom dialog of toggleable tag views and reports the texts of the toggled ones as one
 * comma-separated string. A click on anything but cancel or confirm flips the clicked view's
 * selected state, so the selection lives only in those flags. Confirm runs submit, which joins the
 * texts of the selected danshenView, yuehuiView and nanyouView in that order, and then closes the
 * dialog. Cancel closes it without a callback.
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

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

public class EmotionDialog extends BaseDialog {
    private TextView cancelView;
    private TextView okView;

    private TextView allView;
    private TextView danshenView;
    private TextView yuehuiView;
    private TextView nanyouView;


    /**
     * Optional; when it is null, confirm still closes the dialog but reports nothing.
     */
    private EmotionCallback callback;
    /**
     * Reset to empty at the start of each submit, so one confirm's result never carries into the
     * next.
     */
    private String selected;

    public EmotionDialog(@NonNull Context context) {
        super(context);
    }

    public EmotionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EmotionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCallback(EmotionCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Cancel skips the callback, confirm reports and then closes, and every other id toggles
        // the clicked view so that a second tap deselects it.
        switch (id) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                // The callback runs synchronously before cancel(), so it sees the result while the
                // dialog is still open.
                submit();
                cancel();
                break;
            default:
                v.setSelected(!v.isSelected());
                break;

        }
    }

    /**
     * The order of the checks, not the tap order, fixes the order of the output.
     */
    private void submit() {
        selected = "";
        if (danshenView.isSelected()) {
            // A comma precedes an entry only once selected is non-empty, so danshen plus nanyou
            // yields "<danshen text>,<nanyou text>", and nothing toggled yields "". If the first
            // selected text is empty, selected stays empty and the next entry gets no comma.
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ danshenView.getText().toString();
        }
        if (yuehuiView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ yuehuiView.getText().toString();
        }
        if (nanyouView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ nanyouView.getText().toString();
        }
        if (callback != null) {
            callback.onSelected(selected);
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Each id must exist in dialog_emotion_selections, or the matching field stays null and
        // onSetListener throws.
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);
        allView = (TextView) findViewById(R.id.tv_all);
        danshenView = (TextView) findViewById(R.id.tv_danshen);
        yuehuiView = (TextView) findViewById(R.id.tv_yuehui);
        nanyouView = (TextView) findViewById(R.id.tv_nanyou);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Bottom gravity, with the same arguments as the other multi-select dialogs here.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emotion_selections);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Registering this dialog on a view is what routes its taps into onClick's toggle branch;
        // a view left out here could never be selected.
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        allView.setOnClickListener(this);
        danshenView.setOnClickListener(this);
        yuehuiView.setOnClickListener(this);
        nanyouView.setOnClickListener(this);
    }

    /**
     * Empty default; override onSelected to receive the joined string, which may be empty.
     */
    public static class EmotionCallback {
        public void onSelected(String emotion) {
        }

    }
}
