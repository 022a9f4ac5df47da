/*
 * Bottom-anchored dialog offering three room types. A tap on one leaves only that option selected
 * and reports a VoiceRoomTypeConfig to the listener, holding the matching type constant and the
 * label text the option shows. The dialog does not dismiss itself on a choice. The same config
 * object is reused and overwritten on every tap, so a listener that keeps the reference sees later
 * choices.
 */
package com.bratetix.commonapp.module.room.extra.audio.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class VoiceRoomTypeDialog extends BaseDialog {

    private TextView normalView;
    private TextView diantaiView;
    private TextView jiaoyouView;
    /**
     * Created on the first tap and reused afterwards; it is never reset to null.
     */
    private VoiceRoomTypeConfig typeConfig;
    /**
     * Optional; with none set, taps only change which option is highlighted.
     */
    private VoiceRoomTypeListener listener;

    public VoiceRoomTypeDialog(@NonNull Context context) {
        super(context);
    }

    public VoiceRoomTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VoiceRoomTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(VoiceRoomTypeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        normalView = (TextView) findViewById(R.id.tv_normal);
        diantaiView = (TextView) findViewById(R.id.tv_diantai);
        jiaoyouView = (TextView) findViewById(R.id.tv_jiaoyou);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Pins the window to the bottom edge through BaseDialog's initWindow.
        initWindow(1.0F, 0.0F, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_roomtype_changer);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        normalView.setOnClickListener(this);
        diantaiView.setOnClickListener(this);
        jiaoyouView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Built lazily so the listener always receives a non-null config.
        if (typeConfig == null) {
            typeConfig = new VoiceRoomTypeConfig();
        }
        // All three are cleared before one is set, so a tap leaves at most one option highlighted.
        // A click from any other view clears them all and still reports the config with its
        // earlier values.
        normalView.setSelected(false);
        diantaiView.setSelected(false);
        jiaoyouView.setSelected(false);

        int id = v.getId();
        if (id == R.id.tv_normal) {
            typeConfig.voice_type = VoiceRoomTypeConfig.NORMAL;
            // typename copies the label text exactly as shown, so it follows whatever string the
            // layout displays.
            typeConfig.typename = normalView.getText().toString();
            normalView.setSelected(true);
        } else if (id == R.id.tv_diantai) {
            typeConfig.voice_type = VoiceRoomTypeConfig.DIANTAI;
            typeConfig.typename = diantaiView.getText().toString();
            diantaiView.setSelected(true);
        } else if (id == R.id.tv_jiaoyou) {
            typeConfig.voice_type = VoiceRoomTypeConfig.JIAOYOU;
            typeConfig.typename = jiaoyouView.getText().toString();
            jiaoyouView.setSelected(true);
        }


        if (listener != null) {
            listener.onTypeSelected(typeConfig);
        }
    }

    /**
     * A class with an empty default method rather than an interface, so callers subclass it and
     * override onTypeSelected.
     */
    public static class VoiceRoomTypeListener {
        public void onTypeSelected(VoiceRoomTypeConfig config){

        }
    }
}
