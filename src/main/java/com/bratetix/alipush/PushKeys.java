/*
 * Shared string constants used as keys for the push fields mode, extraMap, body and ext.
 */
package com.bratetix.alipush;

public class PushKeys {
    public static final String MODE = "mode";
    public static final String EXTRA_MAP = "extraMap";
    public static final String BODY = "body";
    public static final String EXT = "ext";
}
