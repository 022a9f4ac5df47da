/*
 * Gives activities empty default handlers for clicks, the JsCallback methods and the
 * onActivityResult2 and onStart2 hooks. Every override here has an empty body, so a callback that
 * no subclass handles does nothing. Because the class is abstract, only subclasses are
 * instantiated, and each overrides just the callbacks it needs.
 */
package com.bratetix.commonbase.ui;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonbase.ui.base.BaseActivity2;
import com.bratetix.commonbase.js.JsCallback;

/**
 * 回调的activity
 */
public abstract class CallbackActivity extends BaseActivity2 implements View.OnClickListener,JsCallback {

    @Override
    public void onActivityResult2(int requestCode, Intent data) {

    }

    @Override
    public void onMessage(String result) {

    }

    @Override
    public void onPairResult(String key, String value) {

    }

    @Override
    public void onTripleResult(String value1, String value2, String value3) {

    }

    @Override
    public void onNotify(String result) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onData(String result) {
    }

    @Override
    public void onFinish() {
        
    }

    @Override
    public void onLegacyEvent(String msg) {

    }

    @Override
    public void onFailure(String result) {
        
    }

    /**
     * Empty, so a view given this activity as its click listener reacts only when a subclass
     * overrides this method.
     */
    @Override
    public void onClick(View v) {

    }

}
