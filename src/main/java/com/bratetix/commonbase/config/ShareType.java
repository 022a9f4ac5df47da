/*
 * Numbers the five share targets 0 to 4 as int constants: TYPE_QQ, TYPE_QZONE, TYPE_WX, TYPE_WXCIR
 * and TYPE_SINA.
 */
package com.bratetix.commonbase.config;

import java.io.Serializable;

public class ShareType implements Serializable {
    public static final int TYPE_QQ = 0;
    public static final int TYPE_QZONE = 1;
    public static final int TYPE_WX = 2;
    public static final int TYPE_WXCIR = 3;
    public static final int TYPE_SINA = 4;
    
}
