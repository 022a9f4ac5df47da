/*
 * Event for the WX bind flow: status holds one of the constants below, and msg is set only for
 * APIERROR on a reused instance.
 */
package com.bratetix.commonapp.module.setting.bind;

import java.io.Serializable;

public class WxBindData implements Serializable {
    public int status;
    public static final int START = 0;
    public static final int NETERROR = 1;
    public static final int JSONERROR = 2;
    public static final int APIERROR = 3;
    public static final int SUCCESS = 4;
    public String msg;
}
