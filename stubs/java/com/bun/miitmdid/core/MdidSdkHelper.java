package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's MdidSdkHelper. The ids come from the phone maker's system
 * service, which a JVM does not have, so every device is reported as not supported (1008612,
 * INIT_ERROR_DEVICE_NOSUPPORT) and the listener is never called.
 */
public class MdidSdkHelper {
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
