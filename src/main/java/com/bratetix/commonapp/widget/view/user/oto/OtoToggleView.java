/*
 * Pairs a SwitchButton with a price row that is shown only while the switch is on. When the user
 * toggles the switch, the listener gets the new state and the price text currently shown. Taps on
 * the price row go to the listener's price callback. updateState sets the switch without firing
 * the change callback, so changes made in code stay silent.
 */
package com.bratetix.commonapp.widget.view.user.oto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 1v1的开关
 */
public class OtoToggleView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout priceLayout;
    private TextView priceText;
    private SwitchButton toggle;

    public OtoToggleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_oto_toggle_list, this, true);
        priceLayout = view.findViewById(R.id.otoPriceLL);
        priceText = view.findViewById(R.id.tv_1v1price);
        toggle = view.findViewById(R.id.sb_1v1);

        priceLayout.setOnClickListener(this);
        toggle.setOnCheckedChangeListener(this);

        // Starts off with the price row hidden. This must run after the view lookups above,
        // because updateState uses all three views.
        updateState(false, "");
    }


    public static class ToggleListener {

        /**
         * 开关状态变更
         */
        public void onToggleChanged(boolean checked, String price) {
        }

        public void onPriceClicked() {

        }
    }

    private ToggleListener listener;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The text is null only if the price view is missing. Switching off does not clear the
        // text, so an earlier price can be passed along.
        String text = null;
        if (priceText != null) {
            text = priceText.getText().toString();
        }
        if (listener != null) {
            listener.onToggleChanged(isChecked, text);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the price row has this listener, but the id check keeps other views from triggering
        // it.
        if (view.getId() == R.id.otoPriceLL) {
            if (listener != null) {
                listener.onPriceClicked();
            }
        }
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    public OtoToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OtoToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OtoToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 更新开关状态
     */
    public void updateState(boolean checked, String price) {
        // Because this skips onCheckedChanged, the listener is not told about this change.
        toggle.setCheckedNoEvent(checked);
        if (checked) {
            priceLayout.setVisibility(VISIBLE);
            priceText.setText(price);
        } else {
            // Hiding the row leaves its text as it was.
            priceLayout.setVisibility(GONE);
        }
    }
}
