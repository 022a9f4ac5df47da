/*
 * Holds the mutable login state shared by LoginManager and its callbacks. status holds one of the
 * constants, msg carries the server message on APIERROR, and isRegist and alistring carry the
 * extra results of oauth and Ali requests.
 */
package com.bratetix.commonapp.module.login.login;

import java.io.Serializable;

public class LoginData implements Serializable {
    public static final int START = 0;
    public static final int NETERROR = 1;
    public static final int JSONERROR = 2;
    public static final int APIERROR = 3;
    public static final int SUCCESS = 4;
    public static final int ACCOUNTERROR = 5;
    public static final int PWDERROR = 6;
    public static final int ALIREQUEST = 7;
    public String msg;
    public int status;
    public boolean isRegist;
    public String alistring;
}
