/*
 * Holds the int mode codes 0, 1 and 2 for create, add and delete.
 */
package com.bratetix.commonapp.module.message.activity.group;

import java.io.Serializable;

public class GUSConstant implements Serializable {
    public static final int MODE_CREATE = 0;
    public static final int MODE_ADD = 1;
    public static final int MODE_DELETE = 2;
}
