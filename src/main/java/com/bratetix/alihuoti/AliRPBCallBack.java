/*
 * Status codes 0 to 4 that onAuthResult receives; the base method ignores them, so a subclass must
 * supply the handling.
 */
package com.bratetix.alihuoti;

import java.io.Serializable;

public class AliRPBCallBack implements Serializable {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_ING = 2;
    public static final int STATUS_CANCEL = 3;
    public static final int STATUS_ERROR = 4;

    public void onAuthResult(int status) {
        //重写这个方法 获取认证结果
    }
}
