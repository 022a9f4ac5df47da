/*
 * Activity base that adds the click and JavaScript-callback interfaces to AbsActivity, with empty
 * default bodies so a subclass overrides only the events it handles. It also offers extra method
 * names that forward to AbsActivity's error, success, toast, JSON-error, network-error and
 * progress helpers; several pairs of names lead to the same helper.
 */
package com.bratetix.commonbase.activity.base;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonbase.activity.abs.AbsActivity;
import com.bratetix.commonbase.js.JsCallback;

/**
 * 为Activity扩展了供通用实现的接口
 */
public abstract class BaseActivity extends AbsActivity implements View.OnClickListener, JsCallback {

    /**
     * Does nothing by default, so a subclass that registers itself as a click listener must
     * override this to react.
     */
    @Override
    public void onClick(View v) {
        //处理按钮监听
    }

    @Override
    public void onData(String data) {
    }

    @Override
    public void onPairResult(String key, String value) {
    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void onLegacyEvent(String event) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNotify(String data) {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onActivityResult2(int requestCode, Intent data) {
    }

    @Override
    public void onTripleResult(String item1, String item2, String item3) {

    }

    /**
     * Names the pages and callbacks use for the AbsActivity messages and progress.
     */
    public void showApiError(String msg) {
        showError(msg);
    }

    public void showErrorToast(String msg) {
        showError(msg);
    }

    public void showApiSuccess(String msg) {
        showSuccess(msg);
    }

    public void showSuccessToast(String msg) {
        showSuccess(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Both parse-related names call showJsonError, so callers may use either.
     */
    public void showParseError() {
        showJsonError();
    }

    public void showParseException() {
        showJsonError();
    }

    public void showNetException() {
        showNetError();
    }

    public void dismissProgress() {
        hideProgress();
    }
}
