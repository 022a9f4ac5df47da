/*
 * Offers three quick actions as a list in a bottom dialog and reports the tapped one to the
 * listener's matching method; the dialog closes on any tap.
 */
package com.bratetix.commonapp.module.room.popup.action;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * The anchor's quick room actions: share, beauty and mirror.
 */
public class RoomActionDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Row order is fixed by this array and matched by position in onItemClick, so adding or
     * reordering an entry needs the switch changed too.
     */
    private static final int[] ACTIONS = {R.string.roombottom_share, R.string.Function_txt_4, R.string.Function_txt_6};

    private ListView listView;
    private Listener listener;

    public RoomActionDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        listView = new ListView(getContext());
        setContentView(listView);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Labels are read from resources once, when the view is built.
        String[] names = new String[ACTIONS.length];
        for (int i = 0; i < ACTIONS.length; i++) {
            names[i] = getContext().getString(ACTIONS[i]);
        }
        // simple_list_item_1 shows each label as a single text row.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    /**
     * Rows in the order of ACTIONS.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Positions 0, 1 and 2 map to share, beauty and mirror; any other position calls
            // nothing.
            switch (position) {
                case 0:
                    listener.onShare();
                    break;
                case 1:
                    listener.onBeauty();
                    break;
                case 2:
                    listener.onMirror();
                    break;
                default:
                    break;
            }
        }
        // Closes even when no listener is set.
        cancel();
    }

    /**
     * Empty defaults let a caller override only the actions it handles.
     */
    public static class Listener {
        public void onShare() {
        }

        public void onBeauty() {
        }

        public void onMirror() {
        }
    }
}
