/*
 * Event carrying the formatted room cache size, posted on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import java.io.Serializable;

public class LuxCacheSizeData implements Serializable {
    public String cacheSize;
}
