/*
 * Builds in code a vertical list of three labelled sliders, sets their range and starting values
 * from the config, and turns user drags into levels for the listener. When a drag ends it saves
 * the config through the helper. BaseDialog drives the hooks: onSetContentView creates the bars,
 * onInitViews sizes the window and fills the bars, and onSetListener attaches this class to all
 * three. The config, helper and listener therefore have to be set before the dialog is shown.
 */
package com.bratetix.beauty.controler;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.ksy.BeautyChangeListener;
import com.bratetix.ksy.BeautyConfigImp;

/**
 * 美颜设置弹窗
 * Bottom panel with the three base beauty levels (grind, red, white), each a 0..100 slider that
 * starts at the stored config and tells the listener the new level (0..1) as it moves.
 */
public class BeautyOptionDialog extends BaseDialog implements SeekBar.OnSeekBarChangeListener {
    private static final int MAX = 100;

    private BeautyConfigImp beautyConfig;
    private BeautyHelper beautyHelper;
    private BeautyChangeListener listener;
    private SeekBar grindBar;
    private SeekBar redBar;
    private SeekBar whiteBar;

    public BeautyOptionDialog(@NonNull Context context) {
        super(context);
    }

    public void setBeautyConfig(BeautyConfigImp beautyConfig) {
        this.beautyConfig = beautyConfig;
    }

    public void setBeautyHelper(BeautyHelper beautyHelper) {
        this.beautyHelper = beautyHelper;
    }

    public void setListener(BeautyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        grindBar = new SeekBar(getContext());
        redBar = new SeekBar(getContext());
        whiteBar = new SeekBar(getContext());
        // Labels and bars are paired by index, so the order of the two arrays decides which label
        // sits above which bar.
        int[] names = {R.string.ctl_beauty_grind, R.string.ctl_beauty_red, R.string.ctl_beauty_white};
        SeekBar[] bars = {grindBar, redBar, whiteBar};
        for (int i = 0; i < bars.length; i++) {
            TextView label = new TextView(getContext());
            label.setText(names[i]);
            layout.addView(label);
            layout.addView(bars[i]);
        }
        setContentView(layout);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Full-width panel anchored to the bottom of the screen.
        initWindow(1f, 0f, Gravity.BOTTOM);
        grindBar.setMax(MAX);
        redBar.setMax(MAX);
        whiteBar.setMax(MAX);
        if (beautyConfig != null) {
            // A stored level of 0.35 shows as progress 35. The cast truncates, so 0.357 also shows
            // as 35. Without a config all bars stay at 0.
            grindBar.setProgress((int) (beautyConfig.getBaseGrind() * MAX));
            redBar.setProgress((int) (beautyConfig.getBaseRed() * MAX));
            whiteBar.setProgress((int) (beautyConfig.getBaseWhite() * MAX));
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        grindBar.setOnSeekBarChangeListener(this);
        redBar.setOnSeekBarChangeListener(this);
        whiteBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The setProgress calls in onInitViews arrive with fromUser false, so filling the bars
        // does not echo the stored levels back to the listener.
        if (!fromUser || listener == null) {
            return;
        }
        // Progress 35 out of MAX 100 gives level 0.35, and a full bar gives 1.
        float level = (float) progress / MAX;
        if (seekBar == grindBar) {
            listener.onBaseGrind(level);
        } else if (seekBar == redBar) {
            listener.onBaseRed(level);
        } else if (seekBar == whiteBar) {
            listener.onBaseWhite(level);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The levels chosen are kept for the next show.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saving happens once per drag, when the finger lifts, not on every progress step.
        if (beautyHelper != null) {
            beautyHelper.saveBaseBeautyConfig(getContext());
        }
    }
}
