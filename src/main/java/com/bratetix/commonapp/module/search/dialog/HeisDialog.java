/*
 * Shows a bottom dialog of fourteen toggleable tag views and reports the texts of the toggled ones
 * as one comma-separated string. onFindView binds the views, onSetListener makes this dialog their
 * click listener, and each click other than cancel or confirm flips the clicked view's selected
 * state. Confirm calls submit, which walks the tags in a fixed order and hands the result to
 * HeisCallback, and then closes the dialog. Cancel closes it without calling back. Until confirm,
 * the selection exists only in the views' selected flags.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

public class HeisDialog extends BaseDialog {
    private TextView cancelView;
    private TextView okView;

    /**
     * Fourteen tag views whose selected flags are the dialog's only record of the choice; nothing
     * else stores which tags were tapped.
     */
    private TextView tagHouziView;
    private TextView tagYunchenView;
    private TextView tagXiongView;
    private TextView tagYangguangView;
    private TextView tagYemenView;
    private TextView tagDashuView;
    private TextView tagFuheiView;
    private TextView tagBadaoView;
    private TextView tagGaolengView;
    private TextView tagZhongquanView;
    private TextView tagAojiaoView;
    private TextView tagTianrandaiView;
    private TextView tagXiaoqingxinView;
    private TextView tagNuannanView;


    /**
     * Optional; when it is null, confirm still closes the dialog but the result is dropped.
     */
    private HeisCallback callback;
    /**
     * Cleared at the start of every submit and then built up one tag at a time.
     */
    private String selected;

    public HeisDialog(@NonNull Context context) {
        super(context);
    }

    public HeisDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HeisDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCallback(HeisCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Cancel closes without touching the callback, and confirm reports and then closes. Every
        // other id, each tag view included, toggles its own selected state, so a second tap
        // deselects it.
        switch (id) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                // submit returns before cancel() runs, so the callback fires while the dialog is
                // still showing.
                submit();
                cancel();
                break;
            default:
                v.setSelected(!v.isSelected());
                break;

        }
    }

    /**
     * Walks the tags in declaration order, not tap order, and appends each selected view's current
     * text.
     */
    private void submit() {
        selected = "";
        if (tagHouziView.isSelected()) {
            // A comma precedes an entry only once selected is non-empty, so houzi, fuhei and
            // nuannan yield "<houzi>,<fuhei>,<nuannan>", and no toggled tag yields "". If the
            // first selected tag's text is empty, selected stays empty and the next tag gets no
            // comma.
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagHouziView.getText().toString();
        }
        if (tagYunchenView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagYunchenView.getText().toString();
        }
        if (tagXiongView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagXiongView.getText().toString();
        }
        if (tagYangguangView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagYangguangView.getText().toString();
        }
        if (tagYemenView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagYemenView.getText().toString();
        }
        if (tagDashuView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagDashuView.getText().toString();
        }
        if (tagFuheiView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagFuheiView.getText().toString();
        }
        if (tagBadaoView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagBadaoView.getText().toString();
        }
        if (tagGaolengView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagGaolengView.getText().toString();
        }
        if (tagZhongquanView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagZhongquanView.getText().toString();
        }
        if (tagAojiaoView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagAojiaoView.getText().toString();
        }
        if (tagTianrandaiView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagTianrandaiView.getText().toString();
        }
        if (tagXiaoqingxinView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagXiaoqingxinView.getText().toString();
        }
        if (tagNuannanView.isSelected()) {
            selected += (StringUtil.isEmptyOrNull(selected) ? "" : "," )+ tagNuannanView.getText().toString();
        }
        // Called even when selected is empty, so onSelected also sees the case where nothing was
        // chosen.
        if (callback != null) {
            callback.onSelected(selected);
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Every id must exist in dialog_heis_selections; a missing one leaves its field null, and
        // both onSetListener and submit would then throw on it.
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);

        tagHouziView = (TextView) findViewById(R.id.tv_houzi);
        tagYunchenView = (TextView) findViewById(R.id.tv_yunchen);
        tagXiongView = (TextView) findViewById(R.id.tv_xiong);
        tagYangguangView = (TextView) findViewById(R.id.tv_yangguang);
        tagYemenView = (TextView) findViewById(R.id.tv_yemen);
        tagDashuView = (TextView) findViewById(R.id.tv_dashu);
        tagFuheiView = (TextView) findViewById(R.id.tv_fuhei);
        tagBadaoView = (TextView) findViewById(R.id.tv_badao);
        tagGaolengView = (TextView) findViewById(R.id.tv_gaoleng);
        tagZhongquanView = (TextView) findViewById(R.id.tv_zhongquan);
        tagAojiaoView = (TextView) findViewById(R.id.tv_aojiao);
        tagTianrandaiView = (TextView) findViewById(R.id.tv_tianrandai);
        tagXiaoqingxinView = (TextView) findViewById(R.id.tv_xiaoqingxin);
        tagNuannanView = (TextView) findViewById(R.id.tv_nuannan);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Bottom gravity, with the same arguments as the other multi-select dialogs in this
        // package.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_heis_selections);
    }

    /**
     * No extra setup, so each tag starts from whatever selected state the layout gives it.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // A tag view is selectable only because it is registered here; one left out would never
        // reach the toggle branch of onClick.
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        tagHouziView.setOnClickListener(this);
        tagYunchenView.setOnClickListener(this);
        tagXiongView.setOnClickListener(this);
        tagYangguangView.setOnClickListener(this);
        tagYemenView.setOnClickListener(this);
        tagDashuView.setOnClickListener(this);
        tagFuheiView.setOnClickListener(this);
        tagBadaoView.setOnClickListener(this);
        tagGaolengView.setOnClickListener(this);
        tagZhongquanView.setOnClickListener(this);
        tagAojiaoView.setOnClickListener(this);
        tagTianrandaiView.setOnClickListener(this);
        tagXiaoqingxinView.setOnClickListener(this);
        tagNuannanView.setOnClickListener(this);
    }

    /**
     * A concrete class with an empty onSelected; callers subclass it, and an instance that does
     * not override it discards the tags.
     */
    public static class HeisCallback {
        public void onSelected(String tags) {
        }

    }
}
