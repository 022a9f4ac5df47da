/*
 * Serializable pair of flags recording whether Wi-Fi or mobile data is currently usable.
 */
package com.bratetix.commonapp.module.network;

import java.io.Serializable;

public class NetWorkStatus implements Serializable{
    public boolean isWifiValied = false;
    public boolean is4GValied = false;
}
