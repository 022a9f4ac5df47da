/*
 * Lets the user pick one of up to three payment rows (Ali, Wx, Hw), and keeps the choice exclusive
 * through each row's selected state. The view starts hidden. setPayType shows only the rows the
 * given ChargePayInfo needs, then picks a starting row, and it uses the styled default type only
 * when all three rows are offered. Clicks move the selection, and callers read it back through the
 * is...Selected methods.
 */
package com.bratetix.commonapp.widget.view.balance;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;

/**
 * 支付方式选择
 */
public class PaySelectView extends LinearLayout implements View.OnClickListener {

    /**
     * These are the values of the integer read in readStyleAttrs; updateSelection treats any value
     * other than 0 or 1 as Hw.
     */
    private static final int PAY_TYPE_ALI = 0;
    private static final int PAY_TYPE_WX = 1;
    private static final int PAY_TYPE_HW = 2;

    private LinearLayout contentView;
    private LinearLayout aliLayout;
    private LinearLayout wxLayout;
    private LinearLayout hwLayout;
    private View midLine;
    /**
     * Stays 0 (Ali) when the one-argument constructor is used, because only the constructors that
     * take attributes call readStyleAttrs.
     */
    private int defaultPayType;
    private ChargePayInfo payInfo;

    public PaySelectView(Context context) {
        super(context);
        initViews();
    }

    private void readStyleAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PaySelectView, defStyleAttr, 0);
        // Index 0 is the first attribute of the PaySelectView styleable; if it is unset, the
        // default is Ali.
        defaultPayType = array.getInteger(0, PAY_TYPE_ALI);
        array.recycle();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view itself, so the cast holds because the
        // class extends LinearLayout.
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_balance_paytype, this, true);
        aliLayout = contentView.findViewById(R.id.aliLL);
        wxLayout = contentView.findViewById(R.id.wxLL);
        hwLayout = contentView.findViewById(R.id.hwLL);

        midLine = contentView.findViewById(R.id.midline);
        // Hidden until setPayType decides which rows to show.
        setVisibility(View.GONE);

        aliLayout.setSelected(false);
        wxLayout.setSelected(false);
        // The Hw row may be absent from the layout, so it is null-checked; the Ali and Wx rows are
        // used unchecked and must exist.
        if (hwLayout != null) {
            hwLayout.setSelected(false);
        }
        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        if (hwLayout != null) {
            hwLayout.setOnClickListener(this);
        }

    }

    /**
     * Each select method marks exactly one row selected and the other two unselected, so the
     * is...Selected getters stay mutually exclusive.
     */
    private void selectAli() {
        if (aliLayout != null) {
            aliLayout.setSelected(true);
        }
        if (wxLayout != null) {
            wxLayout.setSelected(false);
        }
        if (hwLayout != null) {
            hwLayout.setSelected(false);
        }
    }

    private void selectHw() {
        if (hwLayout != null) {
            hwLayout.setSelected(true);
        }
        if (aliLayout != null) {
            aliLayout.setSelected(false);
        }
        if (wxLayout != null) {
            wxLayout.setSelected(false);
        }
    }

    private void selectWx() {
        if (aliLayout != null) {
            aliLayout.setSelected(false);
        }
        if (wxLayout != null) {
            wxLayout.setSelected(true);
        }
        if (hwLayout != null) {
            hwLayout.setSelected(false);
        }
    }

    private void setAliEnable(boolean aliEnable) {
        if (aliLayout != null) {
            aliLayout.setVisibility(aliEnable ? VISIBLE : GONE);
        }
    }

    private void setHwEnable(boolean hwEnable) {
        if (hwLayout != null) {
            hwLayout.setVisibility(hwEnable ? VISIBLE : GONE);
        }
    }

    private void setWxEnable(boolean wxEnable) {
        if (wxLayout != null) {
            wxLayout.setVisibility(wxEnable ? VISIBLE : GONE);
        }
    }


    /**
     * Returns false when the layout has no Hw row.
     */
    public boolean isHwSelected() {
        if (hwLayout != null) {
            return hwLayout.isSelected();
        }
        return false;
    }


    public boolean isWxSelected() {
        if (wxLayout != null) {
            return wxLayout.isSelected();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        // These are the ids of the three rows, the only views this listener is set on.
        switch (vID) {
            case R.id.aliLL:
                selectAli();
                break;
            case R.id.hwLL:
                selectHw();
                break;
            case R.id.wxLL:
                selectWx();
                break;
        }
    }

    /**
     * payInfo must be non-null. Row visibility is set first, then the starting selection, and only
     * then is the view shown.
     */
    public void setPayType(ChargePayInfo payInfo) {
        this.payInfo = payInfo;
        setAliEnable(this.payInfo.needAliPay());
        setWxEnable(this.payInfo.needWxPay());
        setHwEnable(this.payInfo.needHwPay());
        updateSelection(this.payInfo.needWxPay(), this.payInfo.needAliPay(), this.payInfo.needHwPay());
        this.setVisibility(View.VISIBLE);
    }

    public PaySelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(context, attrs, 0, 0);
        initViews();
    }

    public boolean isAliSelected() {
        if (aliLayout != null) {
            return aliLayout.isSelected();
        }
        return false;
    }

    public PaySelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttrs(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PaySelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttrs(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * With all three methods offered, the styled default wins; otherwise Wx is preferred over Ali.
     * For example, Ali plus Hw selects Ali, while Hw alone selects nothing here and leaves the
     * rows as they were.
     */
    private void updateSelection(boolean canWxPay, boolean canAliPay, boolean canHwPay) {

        if (midLine != null) {
            // The divider is shown only when all three rows are offered.
            midLine.setVisibility((canWxPay && canAliPay && canHwPay) ? View.VISIBLE : View.GONE);
        }
        if (canWxPay && canAliPay && canHwPay) {
            switch (defaultPayType) {
                case PAY_TYPE_ALI:
                    selectAli();
                    break;
                case PAY_TYPE_WX:
                    selectWx();
                    break;
                default:
                    selectHw();
                    break;
            }
        } else {

            if (canWxPay) {
                selectWx();
            } else if (canAliPay) {
                selectAli();
            }
        }

    }


}
