/*
 * Shows a full-width popup for choosing how many digits a number should have. Each option's label
 * is a count string resource followed by a shared suffix string. A click sends the listener that
 * count string without the suffix, or null for the "all" option, and then closes the popup.
 * Closing the window is also reported through the listener's onDismiss. A null tag matches what
 * requestFilteredList does when show_size is null: it sends no digit filter.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.click.BaseClickPopup;

/**
 * 靓号位数筛选弹窗
 *
 */
public class SizePopup extends BaseClickPopup implements PopupWindow.OnDismissListener {


    private TextView tvAll;
    private TextView tvWei1;
    private TextView tvWei2;
    private TextView tvWei3;
    private TextView tvWei4;

    public SizePopup(Context context) {
        super(context);
    }

    @Override
    protected void onInitView(View view) {
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        // The option fields are bound to ids tv_5 to tv_8, not tv_1 to tv_4.
        tvWei1 = (TextView) view.findViewById(R.id.tv_5);
        tvWei2 = (TextView) view.findViewById(R.id.tv_6);
        tvWei3 = (TextView) view.findViewById(R.id.tv_7);
        tvWei4 = (TextView) view.findViewById(R.id.tv_8);
    }

    @Override
    protected void onFillViews() {
        // Each label is built as count plus suffix, so the label and the tag reported on click
        // come from the same count resource.
        String wei = getContext2().getResources().getString(R.string.shop_lianghao_wei);
        tvWei1.setText(getContext2().getResources().getString(R.string.shop_lianghao_wei_1) + wei);
        tvWei2.setText(getContext2().getResources().getString(R.string.shop_lianghao_wei_2) + wei);
        tvWei3.setText(getContext2().getResources().getString(R.string.shop_lianghao_wei_3) + wei);
        tvWei4.setText(getContext2().getResources().getString(R.string.shop_lianghao_wei_4) + wei);
    }

    @Override
    public void onConfigure() {
        setWidthRatio(1.0f);
    }

    @Override
    protected void initViews() {
        setLayoutResId(R.layout.pop_lianghaosize);
    }

    @Override
    protected void onSetListeners() {
        tvAll.setOnClickListener(this);
        tvWei1.setOnClickListener(this);
        tvWei2.setOnClickListener(this);
        tvWei3.setOnClickListener(this);
        tvWei4.setOnClickListener(this);
        // Registers this popup so that closing the window reaches onDismiss below.
        getPopupWindow().setOnDismissListener(this);
    }

    @Override
    protected void onPopupCreated() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                if (listener != null) {
                    // The "all" option reports null here, where PricePopup reports "0".
                    listener.onSelected(null);
                }
                break;
            case R.id.tv_5:
                if (listener != null) {
                    // The tag is read from resources again on each click, so it always matches the
                    // count part of the label.
                    listener.onSelected(getContext2().getResources().getString(R.string.shop_lianghao_wei_1));
                }
                break;
            case R.id.tv_6:
                if (listener != null) {
                    listener.onSelected(getContext2().getResources().getString(R.string.shop_lianghao_wei_2));
                }
                break;
            case R.id.tv_7:
                if (listener != null) {
                    listener.onSelected(getContext2().getResources().getString(R.string.shop_lianghao_wei_3));
                }
                break;
            case R.id.tv_8:
                if (listener != null) {
                    listener.onSelected(getContext2().getResources().getString(R.string.shop_lianghao_wei_4));
                }
                break;
        }
        // The popup closes after any click, even with no listener set or an unmatched view id.
        dismiss();
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Optional; while it is null, a selection only closes the popup.
     */
    private SizePopup.SizeSelectListener listener;

    public void setListener(SizePopup.SizeSelectListener listener) {
        this.listener = listener;
    }

    public interface SizeSelectListener {
        void onSelected(String tag);

        void onDismiss();
    }
}
