/*
 * Turns the config HTTP reply into a call on ConfigManager: success with the parsed response and
 * hosts, or failure.
 */
package com.bratetix.commonapp.core.config.loader;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.pojo.launcher.ConfigResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * A reply that is not code 200 or cannot be parsed counts as a failed load.
 */
class ConfigCallback extends HttpCallback {
    final ConfigManager configManager;

    ConfigCallback(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        configManager.onConfigFailed();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        ConfigResponse response;
        HostCache hosts;
        try {
            Gson gson = new Gson();
            response = gson.fromJson(result, ConfigResponse.class);
            // The same JSON is read twice: as ConfigResponse for the code, config and levels, and
            // as HostCache for the host fields at its top level.
            hosts = gson.fromJson(result, HostCache.class);
        } catch (Exception e) {
            // A parse exception is reported through HttpHelper before the failure event, so a
            // malformed reply is recorded and the launch still gets an answer.
            HttpHelper.getInstance(configManager.app).reportParseError(callMessage, result);
            configManager.onConfigFailed();
            return;
        }
        // A reply that parses to null, e.g. an empty body, also fails here.
        if (response != null && ApiUrl.successCode.equals(response.getCode())) {
            configManager.onConfigLoaded(response, hosts);
        } else {
            configManager.onConfigFailed();
        }
    }
}
