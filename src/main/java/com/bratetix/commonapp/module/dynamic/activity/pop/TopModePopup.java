/*
 * Popup for picking the media type of the dynamic list. initViews gives the layout, onInitView
 * binds its three rows, and onSetListeners routes their clicks to onClick and the window's
 * dismissal to onDismiss. Each outcome reaches the single TopModeListener set through setListener.
 */
package com.bratetix.commonapp.module.dynamic.activity.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.click.BaseClickPopup;

/**
 * 动态类型筛选弹窗
 */
public class TopModePopup extends BaseClickPopup implements PopupWindow.OnDismissListener {

    /**
     * Only one listener is held, and a new setListener call replaces the old one. With null,
     * clicks and dismissal are ignored.
     */
    private TopModeListener listener;

    private LinearLayout videoOnlyLayout;
    private LinearLayout picOnlyLayout;
    private LinearLayout videoPicLayout;

    public TopModePopup(Context context) {
        super(context);
    }

    @Override
    protected void onInitView(View inflate) {
        // These ids must exist in the pop_dynamic_top_mode layout. Otherwise the fields stay null
        // and onSetListeners fails.
        videoOnlyLayout = inflate.findViewById(R.id.videoonlyLL);
        picOnlyLayout = inflate.findViewById(R.id.piconlyLL);
        videoPicLayout = inflate.findViewById(R.id.videopicLL);
    }

    @Override
    public void onConfigure() {
        super.onConfigure();
    }

    @Override
    protected void initViews() {
        setLayoutResId(R.layout.pop_dynamic_top_mode);
    }

    @Override
    protected void onSetListeners() {
        super.onSetListeners();

        videoOnlyLayout.setOnClickListener(this);
        picOnlyLayout.setOnClickListener(this);
        videoPicLayout.setOnClickListener(this);
        // Fires onDismiss however the window closes, not only after a row is chosen.
        getPopupWindow().setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each row maps to exactly one listener callback. A click on any other view reports
        // nothing but still dismisses.
        switch (v.getId()) {
            case R.id.piconlyLL:

                if (listener != null) {
                    listener.onPicOnly();
                }

                break;
            case R.id.videoonlyLL:

                if (listener != null) {
                    listener.onVideoOnly();
                }

                break;
            case R.id.videopicLL:
                if (listener != null) {
                    listener.onVideoPic();
                }
                break;
        }
        // Closes the popup after any click, once the listener has already been told the choice.
        dismiss();
    }

    /**
     * Forwarded as onDismissed2, so the receiver can hide helper views whichever way the popup
     * closed.
     */
    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismissed2();
        }
    }

    public void setListener(TopModeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPopupCreated() {

    }

    /**
     * Every callback is an empty default, so subclasses override only what they need and should
     * still call super.
     */
    public static class TopModeListener {
        public void onDismissed2() {

        }

        public void onVideoPic() {

        }

        public void onPicOnly() {

        }

        public void onVideoOnly() {

        }
    }
}
