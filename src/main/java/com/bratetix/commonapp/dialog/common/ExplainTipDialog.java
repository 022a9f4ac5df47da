/*
 * Shows an explanatory message with a single OK button and reports either the OK press or a back
 * press to an ExplainCallback. Each event has its own callback method. setCallback can be called
 * at any point before either event happens. The window is set up through initWindow(1.0f, 1.0f).
 */
package com.bratetix.commonapp.dialog.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class ExplainTipDialog extends BaseDialog {

    private ExplainCallback callback;

    private TextView contentView;
    private TextView okView;

    public ExplainTipDialog(@NonNull Context context) {
        super(context);
    }

    public void setCallback(ExplainCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, so onBack is called after the dialog has already
        // reacted to the key.
        super.onBackPressed();
        if (callback != null) {
            callback.onBack();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_ok) {
            if (callback != null) {
                callback.onOk();
            }
            // onOk runs before the dialog is cancelled; clicks on other views pass only to the
            // base handler.
            cancel();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        okView = (TextView) findViewById(R.id.tv_ok);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 1.0f);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_explain_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The handler is attached only when the OK view was found in the layout.
        if (okView != null) {
            okView.setOnClickListener(this);
        }
    }

    /**
     * Both methods do nothing by default, so a subclass overrides only the event it cares about.
     */
    public static class ExplainCallback {
        public void onBack() {

        }

        public void onOk() {

        }
    }
}
