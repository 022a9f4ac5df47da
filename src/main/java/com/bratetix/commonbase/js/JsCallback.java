/*
 * Callback contract with hooks for start, finish, failure, plain messages and data, plus variants
 * that carry two or three strings or an activity result. Implementers must supply every method,
 * the deprecated one included.
 */
package com.bratetix.commonbase.js;

import android.content.Intent;

public interface JsCallback {

    int CODE_ZERO = 0;
    int CODE_ONE = 1;

    void onStart2();

    @Deprecated
    void onLegacyEvent(String s);

    void onNotify(String s);

    void onFinish();

    void onFailure(String s);

    void onMessage(String s);

    void onData(String s);

    void onPairResult(String key,String value);

    void onTripleResult(String value1,String value2,String value3);

    void onActivityResult2(int requestCode, Intent data);

}
