/*
 * Status event posted by the password-reset flow; status takes one of these constants, and msg is
 * set only when the server reports an API error.
 */
package com.bratetix.commonapp.module.login.password.reset;

import java.io.Serializable;

public class PwdData implements Serializable {
 // 0为开始请求 1为网络错误 2 为json转换失败 3为api出错 4为成功
        public static final int START = 0;
        public static final int NETERROR = 1;
        public static final int JSONERROR = 2;   
        public static final int APIERROR = 3;
        public static final int SUCCESS = 4;
        /**
         * These use the same numbers as RegistData's matching input checks, so 5 and 7 are unused
         * here.
         */
        public static final int PWDERROR = 6;
        public static final int PWDNULL = 8;

        public int status;
        public String msg;
}
