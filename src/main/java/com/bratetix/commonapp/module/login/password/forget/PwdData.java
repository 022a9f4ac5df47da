/*
 * Status event read by ForgetActivity. START, NETERROR, JSONERROR, APIERROR and SUCCESS follow the
 * request; the other four report failed input checks.
 */
package com.bratetix.commonapp.module.login.password.forget;

import java.io.Serializable;

public class PwdData implements Serializable {
    public static final int START = 0;
    public static final int NETERROR = 1;
    public static final int JSONERROR = 2;
    public static final int APIERROR = 3;
    public static final int SUCCESS = 4;
    public static final int MOBILENULL = 5;
    public static final int PWDERROR = 6;
    public static final int CODENULL = 7;
    public static final int PWDNULL = 8;

    public int status;
    public String msg;
}
