/*
 * Edits the charging option. The user picks a mode through ModeDialog, types a price when the mode
 * is MODE_SHOW, and submit sends both through SwitchHelper. Cached user values fill the screen
 * first; empty ones fall back to a price of "0" and to MODE_TIME. The mode field is the shared
 * state: loadSettings and ModeSelectCallback write it, updateModeViews renders it, and submit
 * sends whatever it holds. The save result is not returned here; SwitchHelper's callback posts it.
 */
package com.bratetix.commonapp.module.setting.shoufei;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;

import lib.util.StringUtil;
import lib.util.SysUtil;

public class ShouFeiEditActivity extends BaseRouterActivity {
    private ImageView backView;
    private ImageView submitView;

    private EditText priceEdit;
    private LinearLayout priceShowLayout;

    private TextView balanceName1View;
    private TextView balanceName2View;
    private TextView priceTimeView;
    private LinearLayout priceTimeLayout;
    private LinearLayout modeLayout;
    private TextView modeView;
    /**
     * Package-private so ModeSelectCallback can write it. After loadSettings it holds the cached
     * type or MODE_TIME, and later whatever ModeDialog reports.
     */
    String mode;

    private ModeDialog modeDialog;
    /**
     * Created on the first submit and reused for later ones.
     */
    private SwitchHelper switchHelper;
    
    private void submit() {
        // Stays empty outside MODE_SHOW. SwitchHelper omits the money parameter for an empty
        // price, so a MODE_TIME submit sends only the type.
        String price = "";
        if (ModeDialog.MODE_SHOW.equals(mode)) {
            price = priceEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(price)) {
                showAlert(getResources().getString(R.string.shoufei_mode_save_tip));
                return;
            }
            // The check is numeric, so "00" is rejected just like "0", while "15" passes and is
            // sent as money 15.
            if (Long.valueOf(price) == 0) {
                showAlert(getResources().getString(R.string.shoufei_mode_save_tip));
                return;
            }
        }
        if (switchHelper == null) {
            switchHelper = new SwitchHelper(getApplication());
        }
        switchHelper.setShouFeiMode(this, mode, price);
    }

    /**
     * Needs initUI to have found the views, because it writes into priceTimeView, priceEdit and
     * the mode views.
     */
    private void loadSettings() {
        UserCache cache = UserCache.getInstance().getCache();
        if (StringUtil.isEmptyOrNull(cache.shoufei_time_price)) {
            priceTimeView.setText("0");
        } else {
            priceTimeView.setText(cache.shoufei_time_price);
        }
        if (StringUtil.isEmptyOrNull(cache.shoufei_price)) {
            priceEdit.setText("0");
        } else {
            priceEdit.setText(cache.shoufei_price);
        }

        if (StringUtil.isEmptyOrNull(cache.shoufei_type)) {
            mode = ModeDialog.MODE_TIME;
        } else {
            mode = cache.shoufei_type;
        }

        // Makes the visible layout match the loaded mode before any choice is made in the dialog.
        updateModeViews(mode);

    }


    private void showModeDialog() {
        // The dialog and its callback are built once, so repeated taps reuse the same instance.
        if (modeDialog == null) {
            modeDialog = new ModeDialog(this);
            modeDialog.setListener(new ModeSelectCallback(this));
        }
        modeDialog.show();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        loadSettings();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        submitView = (ImageView) findViewById(R.id.iv_sumbit);
        priceEdit = (EditText) findViewById(R.id.tv_price_show);
        priceShowLayout = (LinearLayout) findViewById(R.id.price_show_LL);

        balanceName1View = (TextView) findViewById(R.id.tv_balancename_1);
        balanceName2View = (TextView) findViewById(R.id.tv_balancename_2);
        priceTimeView = (TextView) findViewById(R.id.tv_price_time);
        priceTimeLayout = (LinearLayout) findViewById(R.id.price_time_LL);

        modeLayout = (LinearLayout) findViewById(R.id.modeLL);
        modeView = (TextView) findViewById(R.id.tv_mode);
    }

    @Override
    protected void onInitRecycler(Bundle savedInstanceState) {
        super.onInitRecycler(savedInstanceState);
        // Both balance labels show the same balance_name text taken from TxtCache.
        TxtCache txtCache = TxtCache.getCache(getApplication());

        balanceName1View.setText(txtCache.balance_name);
        balanceName2View.setText(txtCache.balance_name);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The view lookups in initUI need this layout to be set before them.
        setContentView(R.layout.activity_shoufei_edit);
    }

    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        priceShowLayout.setOnClickListener(this);
        modeLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sumbit:
                submit();
                break;
            case R.id.modeLL:
                showModeDialog();
                break;
            case R.id.price_show_LL:
                // A tap anywhere on the price row focuses the field and opens the soft keyboard.
                priceEdit.requestFocus();
                SysUtil.showSoftInput(priceEdit);
                break;
            default:
                break;
        }
    }

    void updateModeViews(String mode) {
        // Only MODE_SHOW shows the editable price. Any other value, null included, shows the time
        // price row.
        if (ModeDialog.MODE_SHOW.equals(mode)) {
            priceTimeLayout.setVisibility(View.GONE);
            priceShowLayout.setVisibility(View.VISIBLE);
            modeView.setText(R.string.shoufei_mode_show);
        } else {
            priceTimeLayout.setVisibility(View.VISIBLE);
            priceShowLayout.setVisibility(View.GONE);
            modeView.setText(R.string.shoufei_mode_time);
        }
    }
}
