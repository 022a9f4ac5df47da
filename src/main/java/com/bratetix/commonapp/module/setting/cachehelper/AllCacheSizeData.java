/*
 * Event posted on EventBus carrying the formatted total cache size.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import java.io.Serializable;

public class AllCacheSizeData implements Serializable {
    public String cacheSize;
}
