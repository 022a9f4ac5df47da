/*
 * A RelativeLayout that inflates its icon layout into itself in both constructors, attaching the
 * inflated views as its own children. It sets no click handling, so taps go to whatever listener
 * its holder attaches.
 */
package com.bratetix.commonapp.widget.view.lianmai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;

/**
 * 连麦入口图标：点击由房间处理（申请连麦）
 */
public class LianMaiIconView extends RelativeLayout {

    public LianMaiIconView(Context context) {
        super(context);
        initView();
    }

    public LianMaiIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lianmai_icon, this, true);
    }
}
