/*
 * Shows a full-width popup for choosing a price range filter. A click on any of the five options
 * sends the listener a string tag from "0" for all to "4", and the popup then closes. Dismissal of
 * the underlying PopupWindow is forwarded to the listener's onDismiss. Views are looked up in
 * onInitView and labelled in onFillViews, and onSetListeners wires their clicks to this popup.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.click.BaseClickPopup;

/**
 * 靓号价格筛选弹窗
 *
 */
public class PricePopup extends BaseClickPopup implements PopupWindow.OnDismissListener {


    private TextView tvAll;
    private TextView tvPrice1;
    private TextView tvPrice2;
    private TextView tvPrice3;
    private TextView tvPrice4;

    public PricePopup(Context context) {
        super(context);
    }

    @Override
    protected void onInitView(View view) {
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        tvPrice1 = (TextView) view.findViewById(R.id.tv_1);
        tvPrice2 = (TextView) view.findViewById(R.id.tv_2);
        tvPrice3 = (TextView) view.findViewById(R.id.tv_3);
        tvPrice4 = (TextView) view.findViewById(R.id.tv_4);
    }

    /**
     * Range labels are set once, when the popup is built, replacing whatever the layout holds.
     */
    @Override
    protected void onFillViews() {
        tvPrice1.setText("1-999");
        tvPrice2.setText("1000-9999");
        tvPrice3.setText("10000-49999");
        tvPrice4.setText("50000");
    }

    @Override
    public void onConfigure() {
        // A ratio of 1.0 makes the popup as wide as the width it is measured against.
        setWidthRatio(1.0f);
    }

    @Override
    protected void initViews() {
        setLayoutResId(R.layout.pop_lianghaoprice);
    }

    @Override
    protected void onSetListeners() {
        tvAll.setOnClickListener(this);
        tvPrice1.setOnClickListener(this);
        tvPrice2.setOnClickListener(this);
        tvPrice3.setOnClickListener(this);
        tvPrice4.setOnClickListener(this);
        // Registers this popup so that closing the window reaches onDismiss below.
        getPopupWindow().setOnDismissListener(this);
    }

    @Override
    protected void onPopupCreated() {

    }

    @Override
    public void onClick(View v) {
        // Tags follow the view order: tv_all gives "0" and tv_1 to tv_4 give "1" to "4". These are
        // the positions of the options, not the price figures on the labels.
        switch (v.getId()) {
            case R.id.tv_all:
                if (listener != null) {
                    listener.onSelected("0");
                }
                break;
            case R.id.tv_1:
                if (listener != null) {
                    listener.onSelected("1");
                }
                break;
            case R.id.tv_2:
                if (listener != null) {
                    listener.onSelected("2");
                }
                break;
            case R.id.tv_3:
                if (listener != null) {
                    listener.onSelected("3");
                }
                break;
            case R.id.tv_4:
                if (listener != null) {
                    listener.onSelected("4");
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
    private PriceSelectListener listener;

    public void setListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    public interface PriceSelectListener {
        void onSelected(String tag);

        void onDismiss();
    }
}
