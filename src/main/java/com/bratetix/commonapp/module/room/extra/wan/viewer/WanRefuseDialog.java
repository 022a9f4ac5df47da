/*
 * Shows a refused request's title and its amount, followed by the cached balance name, in a dialog
 * with a close button and an OK button. The info can be set before or after the views are looked
 * up. setInfo fills the views at once if they exist, and otherwise afterOnCreate fills them.
 * Clicking either button only closes the dialog.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.live.entity.WanRefuseInfo;

public class WanRefuseDialog extends BaseDialog {

    private TextView titleView;
    private TextView balanceView;
    private TextView okView;
    private ImageView closeView;

    /**
     * Set only through setInfo; while it is null, afterOnCreate leaves the views unfilled.
     */
    private WanRefuseInfo info;

    public WanRefuseDialog(@NonNull Context context) {
        super(context);
    }

    public WanRefuseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected WanRefuseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wan_refused);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        balanceView = findViewById(R.id.tv_balance);
        okView = (TextView) findViewById(R.id.tv_ok);
        closeView = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Covers info that was set before the views were found; setInfo covers info set
        // afterwards.
        if (info != null) {
            fillData();
        }
    }

    private void fillData() {
        titleView.setText(info.getTitle());
        // The amount and the balance name are joined with no separator. For example, a money value
        // of 50 and a balance name of "gold" show as "50gold".
        balanceView.setText(info.getMoney() + TxtCache.getCache(App.getApp()).balance_name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The empty switch means close and OK act the same: both fall through to cancel().
        switch (v.getId()) {

        }
        cancel();
    }

    public void setInfo(WanRefuseInfo info) {
        this.info = info;
        // A non-null titleView means onFindView has already run, so the views can be filled now.
        if (titleView != null) {
            fillData();
        }
    }
}
