package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's MdidSdk; like MdidSdkHelper, it reports the device as not
 * supported (1008612) and never calls the listener.
 */
public class MdidSdk {

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
