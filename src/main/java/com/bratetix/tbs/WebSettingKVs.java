/*
 * Integer keys and values for the settings map given to configureWebView, where the cache-mode
 * values are turned into WebSettings cache constants.
 */
package com.bratetix.tbs;

import java.io.Serializable;

public class WebSettingKVs implements Serializable {// 网页设置都对应在这里。key对应的value 如果是int的话，那就是这里的值

    public static final int KEY_CACHEMODE = 0;//缓存模式

    public static final int CACHEMODE_DEFAULT = 0;//默认模式
    public static final int CACHEMODE_NORMAL = 1;//如果过期优先从网络获取，本地为辅
    public static final int CACHEMODE_CACHE = 2;//优先本地，无视有效期
    public static final int CACHEMODE_NOCACHE = 3;//不用缓存
}
