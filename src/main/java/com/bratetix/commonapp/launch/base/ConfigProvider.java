/*
 * Contract for supplying a CallbackActivity to callers through getConfig.
 */
package com.bratetix.commonapp.launch.base;

import com.bratetix.commonbase.ui.CallbackActivity;

public interface ConfigProvider {
    CallbackActivity getConfig();
}
