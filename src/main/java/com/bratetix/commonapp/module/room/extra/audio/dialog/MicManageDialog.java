/*
 * Builds a bottom sheet with one row per seated user and sends each row's taps to a
 * MicManageListener. setUsers keeps a filtered copy of the users and the seat info. showUsers
 * rebuilds the rows either when the views are initialised or right away if the layout is already
 * found. Each Row reads its starting lock and mute flags from the status at the user's position in
 * seats.users. It flips those flags locally on tap and reports the new value, while the name, move
 * and order taps report and then close the dialog.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

/**
 * 麦位管理: the users on the voice room's seats, one row each: the name (the user's card), lock or
 * unlock the seat, mute or unmute it, take the user off the seat (抱下麦), and send the user an
 * order (派单). Lock and mute toggle per row, starting from the seat's state. With no one seated
 * it says so.
 */
public class MicManageDialog extends BaseDialog {

    /**
     * Listener with empty defaults, so a caller overrides only what it needs. This dialog calls
     * onInfo, onLock, onMute, onMove and onPaidan, and never onShangmai or onSetMic.
     */
    public static class MicManageListener {
        public void onInfo(String userId) {
        }

        public void onLock(String userId, boolean isLock) {
        }

        public void onMute(String operateId, String userId, boolean isMute) {
        }

        public void onMove(String userNumber, String seat) {
        }

        public void onPaidan(String userId) {
        }

        public void onShangmai(String userId) {
        }

        public void onSetMic(String userNumber) {
        }
    }

    private LinearLayout usersLayout;
    /**
     * Starts empty, so showUsers can run before setUsers. setUsers replaces the list rather than
     * changing it.
     */
    private ArrayList<MicStatusInfo.User> users = new ArrayList<>();
    private MicStatusInfo seats;
    private MicManageListener listener;

    public MicManageDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(MicManageListener listener) {
        this.listener = listener;
    }

    /**
     * The seated users; null entries (free seats) are left out. seats holds the seat each sits on,
     * whose state (MicStatusInfo.status) the row starts from.
     */
    public void setUsers(ArrayList<MicStatusInfo.User> users, MicStatusInfo seats) {
        this.seats = seats;
        // A fresh list each time, so the caller's list is neither kept nor changed here.
        this.users = new ArrayList<>();
        if (users != null) {
            for (MicStatusInfo.User user : users) {
                if (user != null) {
                    this.users.add(user);
                }
            }
        }
        // usersLayout stays null until onFindView runs. Before that, the rows are built later by
        // onInitViews instead.
        if (usersLayout != null) {
            showUsers();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_mic_manage);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        usersLayout = findViewById(R.id.ll_mic_users);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(1, 0, Gravity.BOTTOM);
        showUsers();
    }

    private void showUsers() {
        // Old rows are removed first, so repeated setUsers calls don't stack rows.
        usersLayout.removeAllViews();
        findViewById(R.id.tv_mic_empty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < users.size(); i++) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_mic_manage, usersLayout, false);
            // The Row hooks itself onto the inflated views as their click listener, so no
            // reference to it needs to be kept.
            new Row(users.get(i), row);
            usersLayout.addView(row);
        }
    }

    /**
     * One user's row and its toggles.
     */
    private class Row implements View.OnClickListener {
        final MicStatusInfo.User user;
        final TextView lockView;
        final TextView muteView;
        boolean locked;
        boolean muted;

        Row(MicStatusInfo.User user, View row) {
            this.user = user;
            // The seat position comes from indexOf, which compares with equals. It is -1 when
            // seats or its user list is missing, or when the user isn't in it.
            int seat = seats == null || seats.users == null ? -1 : seats.users.indexOf(user);
            // The -1 check short-circuits, so seats is not read when it is null. A position beyond
            // the status list falls back to DEFAULT: seat 3 with only two statuses reads DEFAULT.
            String status = seat < 0 || seat >= seats.status.size() ? MicStatusInfo.DEFAULT : seats.status.get(seat);
            this.locked = MicStatusInfo.isLock(status);
            this.muted = MicStatusInfo.isMute(status);
            TextView nameView = (TextView) row.findViewById(R.id.tv_mic_name);
            lockView = (TextView) row.findViewById(R.id.tv_mic_lock);
            muteView = (TextView) row.findViewById(R.id.tv_mic_mute);
            nameView.setText(user.nickname);
            nameView.setOnClickListener(this);
            lockView.setOnClickListener(this);
            muteView.setOnClickListener(this);
            row.findViewById(R.id.tv_mic_move).setOnClickListener(this);
            row.findViewById(R.id.tv_mic_paidan).setOnClickListener(this);
            showState();
        }

        private void showState() {
            // The label names what a tap will do: a locked seat offers unlock, a muted one offers
            // unmute.
            lockView.setText(locked ? R.string.micmanage_txt_unlock : R.string.micmanage_txt_lock);
            muteView.setText(muted ? R.string.micmanage_txt_unmute : R.string.micmanage_txt_mute);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, a tap neither reports, toggles nor closes the dialog.
            if (listener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_mic_name) {
                listener.onInfo(user.userid);
                cancel();
            } else if (id == R.id.tv_mic_lock) {
                // The flag flips before the call, so the listener receives the new state. It is
                // tracked locally and not re-read from seats afterwards.
                locked = !locked;
                listener.onLock(user.userid, locked);
                showState();
            } else if (id == R.id.tv_mic_mute) {
                muted = !muted;
                // The same user id goes in as both operateId and userId.
                listener.onMute(user.userid, user.userid, muted);
                showState();
            } else if (id == R.id.tv_mic_move) {
                // No target seat is given; null is passed for it.
                listener.onMove(user.usernumber, null);
                cancel();
            } else if (id == R.id.tv_mic_paidan) {
                listener.onPaidan(user.userid);
                cancel();
            }
        }
    }
}
