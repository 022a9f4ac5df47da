/*
 * Status event for registration; status holds one of these constants, and msg holds the server's
 * text for API errors.
 */
package com.bratetix.commonapp.module.login.regist;

import java.io.Serializable;

public class RegistData implements Serializable {
    // 0为开始请求 1为网络错误 2 为json转换失败 3为api出错 4为成功
    public static final int START = 0;
    public static final int NETERROR = 1;
    public static final int JSONERROR = 2;
    public static final int APIERROR = 3;
    public static final int SUCCESS = 4;
    /**
     * Values 5 to 8 name input problems that RegistActivity answers with toasts.
     */
    public static final int MOBILENULL = 5;
    public static final int PWDERROR = 6;
    public static final int CODENULL = 7;
    public static final int PWDNULL = 8;

    public int status;
    public String msg;
}
