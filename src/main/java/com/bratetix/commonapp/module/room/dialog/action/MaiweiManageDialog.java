/*
 * Offers a lock-status toggle and a shangmai action for one seat. setUnlocked and
 * setShangmaiHidden store flags and call refresh, which sets the status label and whether the
 * shangmai row is shown. refresh waits until the views exist, and afterOnCreate re-applies the
 * flags. A click reports to the Listener and always cancels the dialog.
 */
package com.bratetix.commonapp.module.room.dialog.action;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class MaiweiManageDialog extends BaseDialog {

    private ImageView closeButton;
    private RelativeLayout statusLayout;
    private RelativeLayout shangmaiLayout;
    private TextView statusText;
    private TextView shangmaiText;
    /**
     * Defaults to false, which shows the lock label.
     */
    private boolean unlocked = false;
    private boolean shangmaiHidden = false;

    /**
     * Passed back unchanged to onStatusToggle; setting it does not refresh, as nothing displays
     * it.
     */
    private String roomUserId;

    private Listener listener;

    public MaiweiManageDialog(@NonNull Context context) {
        super(context);
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        refresh();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refresh();
    }

    public void setShangmaiHidden(boolean shangmaiHidden) {
        this.shangmaiHidden = shangmaiHidden;
        refresh();
    }

    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.statusRL: {
                if (listener != null) {
                    // report the toggled state
                    this.unlocked = !unlocked;
                    listener.onStatusToggle(roomUserId, unlocked);
                }
                break;
            }
            case R.id.shangmaiRL: {
                if (listener != null) {
                    listener.onShangmai();
                }
                break;
            }
        }
        // This cancel is also the only effect of the close button, which has no case above. No
        // refresh follows the flip because the dialog closes.
        this.cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.iv_close);
        statusText = findViewById(R.id.tv_status);
        shangmaiText = findViewById(R.id.tv_shangmai);
        statusLayout = findViewById(R.id.statusRL);
        shangmaiLayout = findViewById(R.id.shangmaiRL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(0, 0.25f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_maiwei_manage);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeButton.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        shangmaiLayout.setOnClickListener(this);

    }

    public MaiweiManageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MaiweiManageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Empty defaults let a caller override just one callback.
     */
    public static class Listener {
        public void onShangmai() {
        }

        public void onStatusToggle(String roomUserId, boolean unlocked) {
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void refresh() {
        // shangmaiLayout is null until onFindView assigns it; the flags then wait for a later
        // refresh.
        if (shangmaiLayout == null) {
            return;
        }
        // Outcomes: unlocked true hides the shangmai row whatever shangmaiHidden says. Unlocked
        // false shows the row unless shangmaiHidden is true.
        if (unlocked) {
            shangmaiLayout.setVisibility(View.GONE);
            statusText.setText(getContext().getResources().getString(R.string.AUDIOROOM_maiwei_unlock));
        } else {
            statusText.setText(getContext().getResources().getString(R.string.AUDIOROOM_maiwei_lock));
            if (shangmaiHidden) {
                shangmaiLayout.setVisibility(View.GONE);
            } else {
                shangmaiLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
