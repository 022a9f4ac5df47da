/*
 * Shows the outcome of a video purchase in a dialog whose icon, message and buttons depend on the
 * success flag. Callers set the success flag, window style and listener before the dialog is
 * created, because onInitViews reads them only once. On success, only the confirm button stays
 * visible. On failure, the message includes the balance name from the application text cache, and
 * a second button is shown. Either button closes the dialog, but only the confirm button notifies
 * the listener.
 */
package com.bratetix.commonapp.module.dynamic.shoufei;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 购买视频结果
 */
public class BuyVideoResultDialog extends BaseDialog {

    /**
     * Only STYLE_BOTTOM changes the placement; every other value, including STYLE_NONE and the
     * unset 0, gives the centered window.
     */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_CENTER = 1;
    public static final int STYLE_BOTTOM = 2;
    private TextView yesButton;
    private TextView noButton;
    private TextView tipView;
    private ImageView iconView;
    /**
     * Read once in onInitViews, so changing it after the views are set up does not update the icon
     * or text.
     */
    private boolean success;
    private ResultConfirmListener listener;
    private int windowStyle;
    private int type = 0;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static final int STYLE_DEFAULT = STYLE_CENTER;


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBalance();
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
        // Runs for both buttons, so on confirm the dialog closes after the listener returns, and
        // on the other button it closes with no callback.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton = findViewById(R.id.tv_yes);
        noButton = findViewById(R.id.tv_no);
        tipView = findViewById(R.id.tv_tip);
        iconView = findViewById(R.id.iv_tip_icon);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {

        super.onInitViews(savedInstanceState);
        // STYLE_BOTTOM anchors the window to the bottom; every other style value centers it.
        if (windowStyle == STYLE_BOTTOM) {
            initWindow(1, 0, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0, Gravity.CENTER);
        }

        if(success){
            iconView.setImageResource(R.drawable.icon_ok);
            tipView.setText(getActivity().getResources().getString(R.string.video_shoufei_result_ok));
            yesButton.setText(getActivity().getResources().getString(R.string.video_shoufei_result_yes));
            // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
            noButton.setVisibility(View.INVISIBLE);
        }else{
            iconView.setImageResource(R.drawable.icon_wrong);
            // The failure message is a format string filled with the balance name held in the
            // application-wide TxtCache.
            tipView.setText(String.format(getActivity().getResources().getString(R.string.video_shoufei_result_no),TxtCache.getCache(getActivity().getApplication()).balance_name));
            yesButton.setText(getActivity().getResources().getString(R.string.video_shoufei_result_charge));
            noButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_buyvideo_result_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The null checks cover a layout that lacks these ids; a missing button simply gets no
        // click handling.
        if (yesButton != null) {
            yesButton.setOnClickListener(this);
        }
        if(noButton!=null){
            noButton.setOnClickListener(this);
        }
    }


    // 预加载文案缓存
    private void loadBalance() {
        TxtCache cache=TxtCache.getCache(getActivity().getApplication());

    }


    /**
     * A class with an empty onConfirm rather than an interface, so callers override only what they
     * need.
     */
    public static class ResultConfirmListener {
        public void onConfirm() {

        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public BuyVideoResultDialog(@NonNull Context context) {
        super(context);
    }

    public BuyVideoResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BuyVideoResultDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds a single listener: a later call replaces it, and null means confirm only closes the
     * dialog.
     */
    public void setListener(ResultConfirmListener listener) {
        this.listener = listener;
    }
}
