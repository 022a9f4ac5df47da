/*
 * Event carrying the formatted temp cache size, posted on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import java.io.Serializable;

public class TempCacheSizeData implements Serializable {
    public String cacheSize;
}
