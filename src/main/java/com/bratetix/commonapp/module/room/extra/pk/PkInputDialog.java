/*
 * Collects the target of a PK request and a time value, then hands them to a Listener without
 * closing itself. OK sends either a preset number or the typed number, together with the typed
 * time. The random button sends only the time, and the close icon cancels. When a preset number is
 * set, the number field is hidden each time the dialog is shown, so setPresetNumber must come
 * before show() to change the layout.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

public class PkInputDialog extends BaseDialog implements DialogInterface.OnShowListener {
    private EditText timeInput;
    private EditText numberInput;
    private TextView okButton;
    private ImageView closeIcon;
    /**
     * A non-empty value replaces the typed number on confirm and hides the number field when the
     * dialog is shown.
     */
    public String presetNumber;
    private Listener listener;
    private TextView randomButton;
    public final static int MODE_SPECIFIED = 0;
    public final static int MODE_RANDOM = 1;
    public final static String EMPTY_PLACEHOLDER = "-/-";

    public PkInputDialog(@NonNull Context context) {
        super(context);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        timeInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        numberInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    public void setPresetNumber(String presetNumber) {
        this.presetNumber = presetNumber;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            // OK and random do not dismiss the dialog, so the listener decides when to close it;
            // both pass the time text as typed, which may be empty.
            case R.id.tv_ok:
                if (listener != null) {
                    String number;
                    // With presetNumber set, the typed number is ignored even if the hidden field
                    // holds text; with it null or empty, the field's text is used as entered.
                    if (StringUtil.isEmptyOrNull(presetNumber)) {
                        number = numberInput.getText().toString();
                    } else {
                        number = presetNumber;
                    }
                    String time = timeInput.getText().toString();
                    listener.onConfirm(number, time);
                }
                break;
            case R.id.tv_random:
                if (listener != null) {
                    String time = timeInput.getText().toString();
                    listener.onRandom(time);
                }
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        timeInput = (EditText) findViewById(R.id.et_time);
        numberInput = (EditText) findViewById(R.id.et_number);
        randomButton = (TextView) findViewById(R.id.tv_random);
        okButton = (TextView) findViewById(R.id.tv_ok);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
        TxtCache txtCache = TxtCache.getCache(App.getApp());
        // The hint is the PK_txt_1 format with the cached user-number label substituted in.
        numberInput.setHint(String.format(getContext().getResources().getString(R.string.PK_txt_1), txtCache.usernumber_name));
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_to);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeIcon.setOnClickListener(this);
        okButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        setOnShowListener(this);
    }


    @Override
    public void onShow(DialogInterface dialog) {
        if (StringUtil.isEmptyOrNull(presetNumber)) {
            numberInput.setVisibility(View.VISIBLE);
        } else {
            numberInput.setVisibility(View.GONE);
        }
    }

    /**
     * Empty default callbacks; override the ones needed. With no listener set, OK and random do
     * nothing.
     */
    public static class Listener {
        public void onConfirm(String number, String time) {

        }

        public void onRandom(String time) {
        }
    }

    public PkInputDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PkInputDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
