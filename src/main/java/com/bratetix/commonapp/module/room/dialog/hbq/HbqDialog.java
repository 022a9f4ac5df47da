/*
 * A centred dialog that shows one red pack result and offers share and close. The HBQInfo is held
 * in a field: setHbqInfo stores it and, once resultView exists, turns it into text. afterOnCreate
 * runs setHbqInfo again so that info given before the views were found still shows. Close and
 * share both cancel the dialog, and only share reaches the listener.
 */
package com.bratetix.commonapp.module.room.dialog.hbq;

import android.app.Application;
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
import com.bratetix.live.entity.HBQInfo;

/**
 * Result of opening a red pack: the amount taken, or that the pack was already empty. The share
 * button hands over to the listener and closes the dialog.
 */
public class HbqDialog extends BaseDialog {
    private ImageView closeView;
    private TextView resultView;
    private TextView shareView;
    private HBQInfo hbqInfo;
    private ShareDialogAction listener;

    public HbqDialog(@NonNull Context context) {
        super(context);
    }

    public HbqDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HbqDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setHbqInfo(hbqInfo);
    }

    public void setListener(ShareDialogAction listener) {
        this.listener = listener;
    }

    /**
     * May run before the views exist; the info is kept and shown in afterOnCreate.
     */
    public void setHbqInfo(HBQInfo hbqInfo) {
        this.hbqInfo = hbqInfo;
        // Returning early leaves any earlier text in place when null info is given, though the
        // null is still stored.
        if (resultView == null || hbqInfo == null) {
            return;
        }
        // "get" is the amount taken; 0 or an unreadable value means nothing was left.
        long get = 0;
        // Any parse failure, including a null or a decimal such as "1.5", leaves get at 0 and so
        // shows the empty text.
        try {
            get = Long.parseLong(hbqInfo.getGet());
        } catch (Exception e) {
        }
        if (get > 0) {
            // The unit is the balance name from TxtCache, and a missing name becomes an empty
            // string rather than the text null. The raw string fills the format, not the parsed
            // number, so "007" parses to 7 and is shown as 007.
            String unit = TxtCache.getCache((Application) getContext().getApplicationContext()).balance_name;
            resultView.setText(getContext().getString(R.string.hbq_get_format, hbqInfo.getGet(),
                    unit == null ? "" : unit));
        } else {
            resultView.setText(R.string.hbq_empty);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        closeView = findViewById(R.id.iv_close);
        resultView = findViewById(R.id.tv_hbq_result);
        shareView = findViewById(R.id.tv_share);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_hbq);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Share reports to the listener before the dialog cancels; close goes straight to cancel.
        if (v.getId() == R.id.tv_share && listener != null) {
            listener.onShare();
        }
        cancel();
    }

    public static class ShareDialogAction {
        public void onShare() {

        }
    }
}
