/*
 * Shows a tip asking the user to bind a mobile number. The tip stays hidden until updateVisibility
 * finds no bound number in the user cache. Taps on the close icon or the bind button both go
 * through the single onClick, which notifies an optional BindMobileListener and then hides the
 * tip.
 */
package com.bratetix.commonapp.module.personalfunc.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

import lib.util.StringUtil;

public class BindMobileTipView extends RelativeLayout implements View.OnClickListener {
    private ImageView closeButton;
    private BindMobileListener listener;
    private TextView bindButton;

    public BindMobileTipView(Context context) {
        super(context);
        initView();
    }

    /**
     * All four constructors call this, so the layout is always inflated into this view
     * (attachToRoot true). The tip starts GONE whatever the XML says.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bindmobile_tip, this, true);
        closeButton = view.findViewById(R.id.iv_tipclose);

        bindButton = view.findViewById(R.id.tv_bind);
        setVisibility(GONE);
        closeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // The root is registered as well, so taps on the tip's body also land in onClick, and a
        // clickable view keeps those taps from reaching views underneath.
        setOnClickListener(this);
    }

    /**
     * Reads the bound number from the cached user on each call. Null or empty shows the tip and
     * anything else hides it, so call this again after the cache changes.
     */
    public void updateVisibility() {
        String bindmobile = UserCache.getInstance().getCache().bindmobile;
        if (StringUtil.isEmptyOrNull(bindmobile)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tipclose:
                if (listener != null) {
                    listener.onCloseClick();
                }
                setVisibility(GONE);
                break;
            case R.id.tv_bind:
                if (listener != null) {
                    listener.onBindClick();
                }
                setVisibility(GONE);
                break;
        }
    }

    public void setListener(BindMobileListener listener) {
        this.listener = listener;
    }

    /**
     * A plain class with empty methods rather than an interface, so callers override only the
     * callback they need.
     */
    public static class BindMobileListener {
        public void onCloseClick() {

        }

        public void onBindClick() {

        }
    }

    public BindMobileTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BindMobileTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public BindMobileTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
