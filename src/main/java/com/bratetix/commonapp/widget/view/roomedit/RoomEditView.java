/*
 * Chat input bar for a room. It is built hidden; the room shows it with showEdit or showInput,
 * lifts it above the keyboard with setEditBottom or setOffset, and closes it with hide, which also
 * drops the keyboard. The send button reads the trimmed text and passes it to the Listener, to the
 * fly callback when the check box is ticked, and then clears the field. The views and the listener
 * are its only state, and the listener may be set at any time before a send.
 */
package com.bratetix.commonapp.widget.view.roomedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratetix.commonapp.R;

/**
 * 直播间输入框
 * Hidden until the chat icon opens it; the text goes to the listener as a chat line, or as a fly
 * message when the fly switch is on. An empty text is not sent.
 */
public class RoomEditView extends RelativeLayout implements View.OnClickListener {

    private EditText et_content;
    private CheckBox flyCb;
    private TextView sendTv;
    private Listener listener;

    public RoomEditView(Context context) {
        super(context);
        initView();
    }

    public RoomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_edit, this, true);
        et_content = (EditText) findViewById(R.id.et_room_content);
        flyCb = (CheckBox) findViewById(R.id.cb_room_fly);
        sendTv = (TextView) findViewById(R.id.tv_room_send);
        sendTv.setOnClickListener(this);
        // Starts gone, so isShowing is false until showEdit or showInput makes it visible.
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public EditText getEt_content() {
        return et_content;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Shows the input with the keyboard.
     */
    public void showEdit() {
        setVisibility(VISIBLE);
        // Focus comes first because the input method only opens a keyboard for the view that has
        // focus; SHOW_IMPLICIT marks the request as one the user did not explicitly ask for.
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Puts text in the input with the cursor at its end.
     */
    public void setText(String text) {
        et_content.setText(text);
        // The cursor goes to the new length, after the last character: for "hi" it lands at 2.
        et_content.setSelection(et_content.length());
    }

    /**
     * Puts the cursor in the input and opens the keyboard.
     */
    public void focusInput() {
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The voice room's name for showEdit.
     */
    public void showInput() {
        showEdit();
    }

    /**
     * Lifts the input above the keyboard (its height), 0 back to the bottom.
     */
    public void setEditBottom(int bottom) {
        // Negated so a positive keyboard height moves the view up: 600 gives a translation of
        // -600, and 0 puts it back.
        setTranslationY(-bottom);
    }

    /**
     * Moves the input up (a negative offset) or back (0).
     */
    public void setOffset(float offset) {
        setTranslationY(offset);
    }

    public int getViewHeight() {
        int h = getHeight();
        // Before the first layout the height is 0. The view then measures itself at the full
        // screen width with unbounded height to get the height it would take; a laid out view
        // returns its real height.
        if (h <= 0) {
            measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = getMeasuredHeight();
        }
        return h;
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is closed through the input's window token, so this needs the input to
            // be attached; the bar is made gone afterwards.
            imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_room_send) {
            send();
        }
    }

    private void send() {
        // Trimmed first, so text made only of spaces counts as empty: the toast shows and nothing
        // is sent or cleared.
        String msg = et_content.getText().toString().trim();
        if (msg.isEmpty()) {
            Toast.makeText(getContext(), R.string.roomedit_tip_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a listener the text is dropped, but it is still cleared below.
        if (listener != null) {
            if (flyCb.isChecked()) {
                listener.onSendFly(msg);
            } else {
                listener.onSendMsg(msg);
            }
        }
        // Cleared only after a non-empty send, and the bar stays open for the next line.
        et_content.setText("");
    }

    /**
     * Callbacks with empty bodies, so a room overrides only the ones it uses; send only ever calls
     * onSendMsg or onSendFly.
     */
    public static class Listener {

        /**
         * A chat line to the room.
         */
        public void onSendMsg(String msg) {
        }

        /**
         * A fly message (shown flying across the room, paid).
         */
        public void onSendFly(String msg) {
        }

        public void onCommand(String command) {
        }

        public void onSendBarrage(String msg) {
        }
    }
}
