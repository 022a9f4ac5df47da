/*
 * Event carrying the formatted image cache size, posted on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import java.io.Serializable;

public class PicCacheSizeData implements Serializable {
    public String cacheSize;
}
