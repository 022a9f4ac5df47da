/*
 * Shows the user's balance and two customer-service contacts, and is visible only while paying is
 * not possible. updateView reads the price, user and text caches; each contact string is split on
 * a full-width or ASCII comma into a label and an ID. The two copy rows put the ID text currently
 * shown onto the clipboard and show a toast. Nothing is filled in at construction, so updateView
 * has to be called to show the data.
 */
package com.bratetix.commonapp.module.personalfunc.balance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.toast.ToastManager;

import lib.util.StringUtil;

public class ChargeCloseView extends LinearLayout implements View.OnClickListener {

    private TextView balanceText;
    private TextView wx1Text;
    private TextView wx2Text;
    private LinearLayout copy1Layout;
    private LinearLayout copy2Layout;
    private TextView kefu1Text;
    private TextView kefu2Text;
    private View parentLayout;

    public ChargeCloseView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every constructor calls this. The layout is inflated with attach set to true, so its views
     * become children of this LinearLayout.
     */
    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_chargeclose, this, true);
        parentLayout = v.findViewById(R.id.parentLL);
        balanceText = v.findViewById(R.id.tv_cc_balance);
        kefu1Text = v.findViewById(R.id.tv_kf1);
        kefu2Text = v.findViewById(R.id.tv_kf2);
        wx1Text = v.findViewById(R.id.tv_wx1);
        wx2Text = v.findViewById(R.id.tv_wx2);
        copy1Layout = v.findViewById(R.id.copy1LL);
        copy2Layout = v.findViewById(R.id.copy2LL);
        // The parent layout gets the listener too. onClick has no case for it, so tapping it is
        // consumed and does nothing more.
        parentLayout.setOnClickListener(this);
        copy1Layout.setOnClickListener(this);
        copy2Layout.setOnClickListener(this);
    }

    public ChargeCloseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChargeCloseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ChargeCloseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its space when paying is possible.
     */
    public void updateView() {
        if (PriceCache.getCache(App.getApp()).canPay()) {
            this.setVisibility(View.INVISIBLE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
        UserCache userCache = UserCache.getInstance();
        balanceText.setText(userCache.getCache().balance);
        TxtCache txtCache = TxtCache.getCache(App.getApp());
        String[] split1;
        // A missing or empty entry shows "--", and the copy row would then copy "--" as it is.
        if (StringUtil.isEmptyOrNull(txtCache.kefu_wx_1)) {
            wx1Text.setText("--");
        } else {
            // If the string contains a full-width comma, it is split only on that, so any ASCII
            // commas stay inside the parts. For example, "Amy,abc123" gives the label Amy and the
            // ID abc123, while "abc123" alone sets only the ID and leaves the label as it was.
            if (txtCache.kefu_wx_1.contains("，")) {
                //使用了中文的逗号
                split1 = txtCache.kefu_wx_1.split("，");
            } else {
                split1 = txtCache.kefu_wx_1.split(",");
            }
            // Any parts after the second are ignored.
            if (split1.length > 1) {
                kefu1Text.setText(split1[0]);
                wx1Text.setText(split1[1]);
            } else {
                wx1Text.setText(split1[0]);
            }
        }

        // The same parsing as above, for the second contact.
        String[] split2;
        if (StringUtil.isEmptyOrNull(txtCache.kefu_wx_2)) {
            wx2Text.setText("--");
        } else {
            if (txtCache.kefu_wx_2.contains("，")) {
                //使用了中文的逗号
                split2 = txtCache.kefu_wx_2.split("，");
            } else {
                split2 = txtCache.kefu_wx_2.split(",");
            }
            if (split2.length > 1) {
                kefu2Text.setText(split2[0]);
                wx2Text.setText(split2[1]);
            } else {
                wx2Text.setText(split2[0]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Copies whatever the ID text shows at this moment, which can be "--".
        switch (v.getId()) {
            case R.id.copy1LL:
                String wx1 = wx1Text.getText().toString();
                StringUtil.copyToClipBoard(getContext(), wx1);
                ToastManager.getInstance(App.getApp()).showLong("已复制" + wx1);
                break;
            case R.id.copy2LL:
                String wx2 = wx2Text.getText().toString();
                StringUtil.copyToClipBoard(getContext(), wx2);
                ToastManager.getInstance(App.getApp()).showLong("已复制" + wx2);
                break;
        }
    }
}
