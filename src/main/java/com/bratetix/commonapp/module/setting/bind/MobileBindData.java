/*
 * Event for the mobile bind flow: status holds one of the constants below, and msg is filled only
 * for APIERROR. The one instance is reused, so msg keeps its last value.
 */
package com.bratetix.commonapp.module.setting.bind;

import java.io.Serializable;

public class MobileBindData implements Serializable {
    public int status;
    public static final int START = 0;
    public static final int NETERROR = 1;
    public static final int JSONERROR = 2;
    public static final int APIERROR = 3;
    public static final int SUCCESS = 4;
    public static final int MOBILENULL = 5;
    public static final int CODENULL = 7;
    public String msg;
}
