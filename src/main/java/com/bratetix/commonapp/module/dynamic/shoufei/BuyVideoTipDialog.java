/*
 * Asks the user to confirm buying a paid video or dynamic, showing a message chosen by type. For
 * the balance types, the message is filled with the price and the balance name. Set the type,
 * amount, window style and listener before showing the dialog: refreshTip writes the message after
 * creation, and setAmount rewrites it once the views exist. Both buttons close the dialog, but
 * only the confirm button calls the listener.
 */
package com.bratetix.commonapp.module.dynamic.shoufei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 购买视频提示
 */
public class BuyVideoTipDialog extends BaseDialog {

    /**
     * The balance types format the price and the balance name into the message, while the plain
     * types show a fixed string. Any other value leaves the tip text as the layout sets it.
     */
    public static final int TYPE_VIDEO_BALANCE = 0;
    public static final int TYPE_DYNAMIC_BALANCE = 1;
    public static final int TYPE_VIDEO_PLAIN = 2;
    public static final int TYPE_DYNAMIC_PLAIN = 3;

    /**
     * Only POSITION_BOTTOM moves the window to the bottom; other values, including the unset 0,
     * center it.
     */
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_BOTTOM = 2;

    private TextView yesButton;
    private TextView noButton;
    private TextView tipView;
    private TipConfirmListener listener;
    private int windowStyle;
    /**
     * Price text for the balance messages, inserted into the format string exactly as given.
     */
    private String amount;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to the video balance message when setType is never called.
     */
    private int type = TYPE_VIDEO_BALANCE;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Writes the message once, using the type and amount set up to this point.
        refreshTip();
    }

    public void setWindowStyle(int windowStyle) {
        this.windowStyle = windowStyle;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // Runs for both buttons, so every click closes the dialog, after the listener in the
        // confirm case.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton = findViewById(R.id.tv_yes);
        noButton = findViewById(R.id.tv_no);
        tipView = findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {

        super.onInitViews(savedInstanceState);
        if (windowStyle == POSITION_BOTTOM) {
            initWindow(1, 0, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0, Gravity.CENTER);
        }

    }

    /**
     * Picks one of four messages by type. Example: TYPE_DYNAMIC_BALANCE with amount "10" formats
     * dynamic_shoufei_tip with "10" and the cached balance_name as its two arguments.
     */
    @SuppressLint("StringFormatInvalid")
    private void refreshTip() {
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        if (type == TYPE_DYNAMIC_BALANCE) {
            tipView.setText(String.format(getActivity().getResources().getString(R.string.dynamic_shoufei_tip), amount, cache.balance_name));
        }else if (type == TYPE_DYNAMIC_PLAIN) {
            tipView.setText(getActivity().getResources().getString(R.string.dynamic_shoufei_tip_plain));
        } else if (type == TYPE_VIDEO_PLAIN) {
            tipView.setText(getActivity().getResources().getString(R.string.video_shoufei_tip_plain));
        } else if (type == TYPE_VIDEO_BALANCE) {
            tipView.setText(String.format(getActivity().getResources().getString(R.string.video_shoufei_tip), amount, cache.balance_name));
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_buyvideo_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (yesButton != null) {
            yesButton.setOnClickListener(this);
        }
        if (noButton != null) {
            noButton.setOnClickListener(this);
        }
    }

    /**
     * A class with an empty onConfirm, so callers override only that method.
     */
    public static class TipConfirmListener {
        public void onConfirm() {

        }
    }

    public BuyVideoTipDialog(@NonNull Context context) {
        super(context);
    }

    public BuyVideoTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BuyVideoTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Stores the price, and if the views have already been found, rewrites the message at once.
     * Otherwise the stored value is used when refreshTip runs from afterOnCreate.
     */
    public void setAmount(String amount) {
        this.amount = amount;
        if (tipView != null) {
            refreshTip();
        }
    }

    /**
     * Replaces any earlier listener; with null, confirm only closes the dialog.
     */
    public void setListener(TipConfirmListener listener) {
        this.listener = listener;
    }
}
