/*
 * Bottom-anchored seat management sheet whose visible rows and allowed actions depend on whether a
 * user id is set for the seat. The setters for user id, muted and locked each store state and
 * redraw through updateViews, and afterOnCreate redraws once more from the stored state. Each row
 * click checks the occupancy rule, forwards to the LikeYyListener if one is set, and then cancels
 * the dialog. A refused action shows a toast instead of calling the listener.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

public class LikeYyDialog extends BaseDialog {

    private ImageView muteIv;
    private TextView muteTv;
    private LinearLayout muteLayout;
    private ImageView lockIv;
    private TextView lockTv;
    private LinearLayout lockLayout;
    private LinearLayout setMicLayout;
    private TextView moveTv;
    private LinearLayout moveLayout;
    private TextView infoTv;
    private LinearLayout infoLayout;
    private LikeYyListener listener;
    /**
     * Seat id passed unchanged to every listener call that takes a seat; it stays null if setSeat
     * is never called.
     */
    private String seat;
    /**
     * Null or empty means the seat is treated as empty; this one choice drives both which rows
     * show and which clicks are refused.
     */
    private String userId;
    /**
     * Current mute state; a mute click sends its negation to the listener.
     */
    private boolean muted = false;
    /**
     * Current lock state; a lock click sends its negation, and a set-mic click on a locked seat
     * unlocks first.
     */
    private boolean locked = false;

    public LikeYyDialog(@NonNull Context context) {
        super(context);
    }

    public LikeYyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LikeYyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(LikeYyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Applies state stored by setters that ran before the views were found, since updateViews
        // skips all work until then.
        updateViews();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        lockTv = (TextView) findViewById(R.id.tv_lock);
        lockIv = (ImageView) findViewById(R.id.iv_lock);

        moveTv = (TextView) findViewById(R.id.tv_move);

        muteTv = (TextView) findViewById(R.id.tv_mute);
        muteIv = (ImageView) findViewById(R.id.iv_mute);

        infoTv = (TextView) findViewById(R.id.tv_info);

        lockLayout = (LinearLayout) findViewById(R.id.lockLL);
        setMicLayout = (LinearLayout) findViewById(R.id.setmicLL);
        moveLayout = (LinearLayout) findViewById(R.id.moveLL);
        muteLayout = (LinearLayout) findViewById(R.id.muteLL);
        infoLayout = (LinearLayout) findViewById(R.id.infoLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the window to the bottom of the screen.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_lmpk_guanli);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // Every option row routes to this dialog's own onClick, which tells them apart by view id.
        lockLayout.setOnClickListener(this);
        setMicLayout.setOnClickListener(this);
        muteLayout.setOnClickListener(this);
        moveLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.infoLL:
                // Info has no occupancy check here; its row is only visible when a user id is set.
                if (listener != null) {
                    listener.onInfo(userId);
                }
                break;
            case R.id.moveLL:
                // Move needs an occupant: an empty seat shows a toast and sends nothing.
                if (StringUtil.isEmptyOrNull(userId)) {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_moveenable));
                    break;
                }
                if (listener != null) {
                    listener.onMove(seat, userId);
                }
                break;
            case R.id.setmicLL:
                // Setting a mic is allowed only on an empty seat; an occupied seat is refused with
                // a toast.
                if (!StringUtil.isEmptyOrNull(userId)) {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_setenable));
                    break;
                }
                if (listener != null) {
                    // A locked empty seat is unlocked first, so the listener receives onLock(seat,
                    // false) before onSetMic(seat).
                    if (locked) {
                        listener.onLock(seat, false);
                    }
                    listener.onSetMic(seat);
                }
                break;
            case R.id.lockLL:
                // Locking is allowed only on an empty seat; for example, locked=true sends
                // onLock(seat, false) and locked=false sends onLock(seat, true).
                if (!StringUtil.isEmptyOrNull(userId)) {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_lockenable));
                    break;
                }
                if (listener != null) {
                    listener.onLock(seat, !locked);
                }
                break;
            case R.id.muteLL:
                // Mute needs an occupant; with muted=false a click sends onMute(seat, userId,
                // true).
                if (StringUtil.isEmptyOrNull(userId)) {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_muteenable));
                    break;
                }
                if (listener != null) {
                    listener.onMute(seat, userId, !muted);
                }
                break;
        }
        cancel();
    }

    /**
     * Uses a non-null moveLayout as the check that the views have been found, and does nothing
     * before that.
     */
    private void updateViews() {
        if (moveLayout != null) {
            // Empty seat: info is hidden and the lock row's text and icon follow locked; the mute
            // row's labels are left as they were.
            if (StringUtil.isEmptyOrNull(userId)) {
                lockLayout.setVisibility(View.VISIBLE);
                setMicLayout.setVisibility(View.VISIBLE);
                moveLayout.setVisibility(View.VISIBLE);
                muteLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                if (locked) {
                    lockTv.setText(getContext().getResources().getString(R.string.GuanLi_lmpk_onmic_unlock));
                    lockIv.setImageResource(R.drawable.mic_icon_unlock);
                } else {
                    lockTv.setText(getContext().getResources().getString(R.string.GuanLi_lmpk_onmic_lock));
                    lockIv.setImageResource(R.drawable.mic_icon_lock);
                }
            } else {
                // Occupied seat: set-mic is hidden, info is shown and the mute row's text and icon
                // follow muted; the lock row's labels are not touched in this branch.
                lockLayout.setVisibility(View.VISIBLE);
                setMicLayout.setVisibility(View.GONE);
                moveLayout.setVisibility(View.VISIBLE);
                muteLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.VISIBLE);

                if (muted) {
                    muteTv.setText(getContext().getResources().getString(R.string.GuanLi_lmpk_onmic_unmute));
                    muteIv.setImageResource(R.drawable.mic_icon_unmute);
                } else {
                    muteTv.setText(getContext().getResources().getString(R.string.GuanLi_lmpk_onmic_mute));
                    muteIv.setImageResource(R.drawable.mic_icon_mute);
                }
            }
        }
    }

    /**
     * Stores the seat only and does not redraw, because no view depends on it.
     */
    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setUserId(String userId) {
        // This setter and the next two redraw at once, so calling them while the dialog is showing
        // updates it in place.
        this.userId = userId;
        updateViews();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        updateViews();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        updateViews();
    }

    /**
     * Base class whose methods are empty no-ops, so callers override only the callbacks they need;
     * this dialog itself calls only onInfo, onMove, onMute, onLock and onSetMic.
     */
    public static class LikeYyListener {

        public void onInfo(String userId) {

        }

        public void onMove(String seat, String userId) {

        }

        public void onMute(String seat, String userId, boolean mute) {

        }

        public void onLock(String seat, boolean lock) {

        }

        public void onSetMic(String seat) {

        }

        public void onMicStateChanged(String userid, boolean flagMute) {
        }

        public void onSeatStateChanged(String userid, String seatid, boolean flagUp) {
        }

        public void onUserKicked(String userid) {
        }

        public void onUserLeft(String userid) {
        }

        public void onInviteAccepted(String from, String seatid) {
        }
    }

}
