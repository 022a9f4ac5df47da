/*
 * Confirm dialog that sends a say-hello request and then shows a done state. confirmState picks
 * one of two view sets in refreshView: true shows the tip icon with cancel and confirm, false
 * shows the ok icon with a single ok button. Tapping confirm disables it and sends the request; on
 * success SayHelloCallback calls markThanked. resetState returns the dialog to the confirm state.
 * setActivity must be called for the callback to switch state or show errors.
 */
package com.bratetix.commonapp.module.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class SayHelloDialog extends BaseDialog {
    private ImageView tipIcon;
    private TextView tipText;
    private TextView cancelText;
    private TextView confirmText;
    private ImageView okIcon;
    private TextView okText;

    /**
     * true selects the confirm view set; it starts true so a new dialog asks first.
     */
    private boolean confirmState = true;
    private String tipContent;
    BaseActivity mActivity;//这个变量用来传递activity实例，派生出的http回调中使用。

    public SayHelloDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    protected SayHelloDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SayHelloDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshView();
    }

    private void sayHello() {
        // Disabled before sending so repeated taps cannot fire more requests. Only resetState
        // enables it again, so after a failed request it stays disabled until then.
        confirmText.setEnabled(false);
        String requestUrl = ApiUrl.webHost + "v4/immsg/sayHello?";
        HttpHelper.getInstance(App.getApp()).request(requestUrl, null, new SayHelloCallback(this));
    }

    public void markThanked() {
        confirmState = false;
        refreshView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
            // Both close the dialog: tv_cancel appears in the confirm state, tv_ok in the done
            // state.
            case R.id.tv_ok:
                cancel();
                break;
            case R.id.tv_confirm:
                sayHello();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipIcon = (ImageView) findViewById(R.id.iv_tip);
        okIcon = (ImageView) findViewById(R.id.iv_ok);
        tipText = (TextView) findViewById(R.id.tv_tip);
        okText = (TextView) findViewById(R.id.tv_ok);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1F, 0, Gravity.CENTER);//宽度固定比例
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_dazhaohu);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    /**
     * Puts the dialog back into the confirm state and re-enables confirm. This also works before
     * the views exist, because refreshView then returns early and afterOnCreate applies the state
     * later.
     */
    public void resetState() {
        confirmState = true;
        if (confirmText != null) {
            confirmText.setEnabled(true);
        }
        refreshView();
    }

    private void refreshView() {
        // The views are looked up in onFindView. Until then tipText is null and nothing is drawn,
        // so an early call only changes confirmState.
        if (tipText == null) {
            return;
        }
        if (confirmState) {//未感谢
            tipContent = getContext().getResources().getString(R.string.dzh_tip_confirm);
            tipText.setText(tipContent);
            tipIcon.setVisibility(View.VISIBLE);
            okIcon.setVisibility(View.INVISIBLE);
            cancelText.setVisibility(View.VISIBLE);
            confirmText.setVisibility(View.VISIBLE);
            okText.setVisibility(View.INVISIBLE);
        } else {//已感谢
            tipContent = getContext().getResources().getString(R.string.dzh_tip_ok);
            tipText.setText(tipContent);
            tipIcon.setVisibility(View.INVISIBLE);
            okIcon.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.INVISIBLE);
            confirmText.setVisibility(View.INVISIBLE);
            okText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needed by SayHelloCallback; without it, success does not switch the view and errors are not
     * shown.
     */
    public void setActivity(BaseActivity activity) {
        this.mActivity = activity;
    }
}
