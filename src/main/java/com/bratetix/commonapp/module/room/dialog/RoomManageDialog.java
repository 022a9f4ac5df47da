/*
 * Bottom sheet of moderation actions about one target user in a room. Each setter stores its value
 * and calls refresh. refresh decides which action rows are visible, which labels they show and
 * which rows the ConstraintLayout Flow lays out. It does nothing until the views have been looked
 * up, so afterOnCreate calls it once to apply values set before that. A row click hands the
 * current target user and admin state to the Listener, then cancels the dialog.
 */
package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.util.StringUtil;

public class RoomManageDialog extends BaseDialog {

    private TextView setAdminText;
    private TextView adminListText;
    private TextView blackListText;
    private TextView switchChatText;
    private TextView kickText;
    private TextView jinboText;
    private TextView closeText;

    private LinearLayout setAdminLayout;
    private LinearLayout adminListLayout;
    private LinearLayout switchChatLayout;
    private LinearLayout kickLayout;
    private LinearLayout blackListLayout;
    private LinearLayout jinboLayout;
    private LinearLayout closeLayout;

    private Flow buttonFlow;
    /**
     * Target user of every action; an empty or null value hides all rows.
     */
    private String userId;
    /**
     * Callers do not set this directly: refresh recomputes it from adminUserIds, and onClick
     * passes it to onSetAdmin.
     */
    private boolean isAdmin;
    private boolean chatOpen;
    private boolean jinboOpen;
    /**
     * Gates the set-admin and admin-list rows; it is set through setCanManage or setIsAnchor.
     */
    private boolean canManage = false;
    private ArrayList<String> adminUserIds;
    /**
     * When null, the owner check in refresh is skipped.
     */
    private RoomInfo roomInfo;

    private Listener listener;

    public RoomManageDialog(@NonNull Context context) {
        super(context);
    }

    public void setAdminUserIds(ArrayList<String> adminUserIds) {
        this.adminUserIds = adminUserIds;
        refresh();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refresh();
    }

    public void setChatOpen(boolean chatOpen) {
        this.chatOpen = chatOpen;
        refresh();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch covers the seven row layouts; any other clicked view falls through to the
        // cancel below.
        switch (v.getId()) {
            case R.id.setadminLL: {
                if (listener != null) {
                    // isAdmin is the value the last refresh derived, so the listener learns the
                    // target's current admin state.
                    listener.onSetAdmin(userId, isAdmin);
                }
                break;
            }
            case R.id.adminlistLL: {
                if (listener != null) {
                    listener.onAdminList();
                }
                break;
            }
            case R.id.switchchatLL: {
                if (listener != null) {
                    listener.onSwitchChat(userId);
                }
                break;
            }
            case R.id.kickLL: {
                if (listener != null) {
                    listener.onKick(userId);
                }
                break;
            }
            case R.id.blacklistLL: {
                if (listener != null) {
                    listener.onBlackList();
                }
                break;
            }
            case R.id.jinboLL: {
                if (listener != null) {
                    listener.onJinbo();
                }
                break;
            }
            case R.id.closeLL: {
                if (listener != null) {
                    listener.onClose();
                }
                break;
            }
        }
        // Every click closes the dialog after the listener has run, so the rows are not redrawn to
        // show the result of the action.
        this.cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        buttonFlow = findViewById(R.id.flow);
        setAdminText = findViewById(R.id.tv_setadmin);
        adminListText = findViewById(R.id.tv_adminlist);
        blackListText = findViewById(R.id.tv_blocklist);
        switchChatText = findViewById(R.id.tv_switchchat);
        kickText = findViewById(R.id.tv_kick);
        jinboText = findViewById(R.id.tv_jinbo);
        closeText = findViewById(R.id.tv_close);

        setAdminLayout = findViewById(R.id.setadminLL);
        adminListLayout = findViewById(R.id.adminlistLL);
        switchChatLayout = findViewById(R.id.switchchatLL);
        kickLayout = findViewById(R.id.kickLL);
        blackListLayout = findViewById(R.id.blacklistLL);
        jinboLayout = findViewById(R.id.jinboLL);
        closeLayout = findViewById(R.id.closeLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_guanli);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setAdminLayout.setOnClickListener(this);
        adminListLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        switchChatLayout.setOnClickListener(this);
        kickLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        jinboLayout.setOnClickListener(this);

    }

    public RoomManageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomManageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Empty default methods; a subclass overrides only the actions it handles.
     */
    public static class Listener {
        public void onSetAdmin(String userid, boolean isAdmin) {
        }

        public void onAdminList() {
        }

        public void onSwitchChat(String userid) {
        }

        public void onKick(String userId) {
        }

        public void onBlackList() {
        }

        public void onJinbo() {

        }

        public void onClose() {

        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setJinboOpen(boolean jinboOpen) {
        this.jinboOpen = jinboOpen;
        refresh();
    }

    private void refresh() {
        // closeLayout is used as the marker for all the views. Until they are looked up there is
        // nothing to update, and the values stored so far wait for a later refresh, such as the
        // one in afterOnCreate.
        if (closeLayout == null) {
            return;
        }
        // Collects, in display order, the rows the Flow should arrange.
        ArrayList<Integer> ids = new ArrayList<>();
        // With roomInfo null, only the empty check applies. With roomInfo.userid "7" and userId
        // "7", every row is hidden and ids stays empty.
        if (StringUtil.isEmptyOrNull(userId) || (roomInfo != null && userId.equals(roomInfo.userid))) {
            // INVISIBLE rather than GONE keeps each row's space in the layout; which rows are
            // arranged is left to the Flow ids.
            setAdminLayout.setVisibility(View.INVISIBLE);
            adminListLayout.setVisibility(View.INVISIBLE);
            switchChatLayout.setVisibility(View.INVISIBLE);
            kickLayout.setVisibility(View.INVISIBLE);
            blackListLayout.setVisibility(View.INVISIBLE);
            jinboLayout.setVisibility(View.INVISIBLE);
            closeLayout.setVisibility(View.INVISIBLE);
        } else {
            if (canManage) {
                setAdminLayout.setVisibility(View.VISIBLE);
                ids.add(R.id.setadminLL);

                adminListLayout.setVisibility(View.VISIBLE);
                ids.add(R.id.adminlistLL);
            } else {
                setAdminLayout.setVisibility(View.INVISIBLE);
                adminListLayout.setVisibility(View.INVISIBLE);
            }

            switchChatLayout.setVisibility(View.VISIBLE);
            kickLayout.setVisibility(View.VISIBLE);
            blackListLayout.setVisibility(View.VISIBLE);
            ids.add(R.id.switchchatLL);
            ids.add(R.id.kickLL);
            ids.add(R.id.blacklistLL);

            // The close row depends on the signed-in user from UserCache, not on canManage.
            if (UserCache.getInstance().getCache().isRootUser()) {
                jinboLayout.setVisibility(View.INVISIBLE);
                closeLayout.setVisibility(View.VISIBLE);
                ids.add(R.id.closeLL);
            } else {
                jinboLayout.setVisibility(View.INVISIBLE);
                closeLayout.setVisibility(View.INVISIBLE);
            }

            // Example: adminUserIds ["3","9"] with userId "9" gives isAdmin true and the
            // GuanLi_txt_4 label; userId "5" gives false and GuanLi_txt_3.
            if (adminUserIds != null && adminUserIds.contains(userId)) {
                isAdmin = true;
                setAdminText.setText(getContext().getResources().getString(R.string.GuanLi_txt_4));
            } else {
                isAdmin = false;
                setAdminText.setText(getContext().getResources().getString(R.string.GuanLi_txt_3));
            }

            // Only the label follows chatOpen; the row itself is shown for every target that
            // reaches this branch.
            if (chatOpen) {
                switchChatText.setText(getContext().getResources().getString(R.string.GuanLi_txt_6));
            } else {
                switchChatText.setText(getContext().getResources().getString(R.string.GuanLi_txt_5));
            }

            if (jinboOpen) {
                jinboText.setText(getContext().getResources().getString(R.string.GuanLi_txt_9));
            } else {
                jinboText.setText(getContext().getResources().getString(R.string.GuanLi_txt_8));
            }
        }

        // the flow only arranges the buttons that are shown
        if (buttonFlow != null) {
            // Example: canManage true, a non-root user and a non-owner target give five ids, in
            // the order set admin, admin list, switch chat, kick, black list. A root user adds
            // close as the sixth.
            int size = ids.size();
            int[] temp = new int[size];
            for (int i = 0; i < size; i++) {
                temp[i] = ids.get(i);
            }

            // setReferencedIds replaces the Flow's whole reference list, so rows dropped from ids
            // stop being arranged.
            buttonFlow.setReferencedIds(temp);
        }
    }

    /**
     * Does not refresh; call setIsAnchor, or any setter that refreshes, to update the rows.
     */
    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * The anchor flag is the same permission as canManage, applied at once.
     */
    public void setIsAnchor(boolean isAnchor) {
        setCanManage(isAnchor);
        refresh();
    }

    /**
     * The target user's admin state, as the room's admin list holds it.
     */
    public void setIsAdmin(boolean isAdmin) {
        // Replaces any list given to setAdminUserIds with one that holds only the current userId,
        // so setUserId must be called first. If setIsAdmin(true) runs while userId is null, the
        // list stores null. A later setUserId("9") then finds "9" missing and shows the non-admin
        // label.
        adminUserIds = new ArrayList<>();
        if (isAdmin) {
            adminUserIds.add(userId);
        }
        refresh();
    }

    /**
     * A user on the black list cannot chat.
     */
    public void setIsBlack(boolean isBlack) {
        // Goes through setChatOpen, so the label refreshes at once.
        setChatOpen(!isBlack);
    }

    /**
     * The room's owner is not offered any action.
     */
    public void setRoomInfoCache(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        refresh();
    }
}
