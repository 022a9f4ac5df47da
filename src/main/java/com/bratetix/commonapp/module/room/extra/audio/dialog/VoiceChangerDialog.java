/*
 * Shows six voice choices as a bottom sheet and reports the picked one. onSetListener hooks every
 * view in ROLE_IDS to this dialog. onClick maps the tapped view's id to its position in ROLE_IDS,
 * wraps that position in a VoiceChangerParam and hands it to the listener. Every click the dialog
 * receives closes it, whether or not it matched a voice or a listener was set.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 变声: a bottom sheet of six voices; the one tapped goes to the listener as its index (0 to 5)
 * and the sheet closes.
 */
public class VoiceChangerDialog extends BaseDialog {

    public static class VoiceChangerListener {
        public void onVoiceChanged(VoiceChangerParam param) {
        }
    }

    /**
     * The position in this array is the reported role: a tap on tv_voice_role2 sends role 2.
     */
    private static final int[] ROLE_IDS = {R.id.tv_voice_role0, R.id.tv_voice_role1, R.id.tv_voice_role2,
            R.id.tv_voice_role3, R.id.tv_voice_role4, R.id.tv_voice_role5};

    private VoiceChangerListener listener;

    public VoiceChangerDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(VoiceChangerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_voice_changer);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        for (int id : ROLE_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < ROLE_IDS.length; i++) {
            // Without a listener a voice tap still closes the sheet, but nothing is reported.
            if (v.getId() == ROLE_IDS[i] && listener != null) {
                listener.onVoiceChanged(new VoiceChangerParam(i));
            }
        }
        this.cancel();
    }
}
