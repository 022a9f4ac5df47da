/*
 * Carries a single status code, STATUS_SUCCESS or STATUS_FAILED, from the loader to whoever
 * subscribes.
 */
package com.bratetix.commonapp.core.config.loader;

import java.io.Serializable;

/**
 * Result of the start-up config load, posted on EventBus. The welcome step reuses the same two
 * status codes.
 */
public class ConfigStatusEvent implements Serializable {
    public static final int STATUS_SUCCESS = 1;//配置加载成功
    public static final int STATUS_FAILED = 2;//配置加载失败

    /**
     * Compared against the two constants; ConfigManager posts no other values.
     */
    public int status;

    public ConfigStatusEvent(int status) {
        this.status = status;
    }
}
