/*
 * Compound view that shows a count text and reports taps. Every constructor inflates
 * layout_room_guizuicon into this view and registers the view as its own click listener, so a tap
 * anywhere on it reaches the optional ClickListener. setCount can be called at any time after
 * construction, and a null or empty value is shown as "0".
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

public class GuiZuIconView extends RelativeLayout implements View.OnClickListener {

    private TextView countText;

    private ClickListener clickListener;

    /**
     * Base class with an empty onIconClick, so callers override only the hook they need.
     */
    public static class ClickListener {

        public void onIconClick() {
        }
    }

    public GuiZuIconView(Context context) {
        super(context);
        initView();
    }

    public GuiZuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuiZuIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public GuiZuIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so rl is this and tv_count is
        // found among the inflated children.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_room_guizuicon, this, true);
        countText = rl.findViewById(R.id.tv_count);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if (clickListener != null) {
            clickListener.onIconClick();
        }
    }

    public void setCount(String count) {
        // countText stays null only if the layout has no tv_count, and then the call has no
        // effect.
        if (countText != null) {
            if (StringUtil.isEmptyOrNull(count)) {
                count = "0";
            }
            countText.setText(count);
        }
    }

    public void setListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
