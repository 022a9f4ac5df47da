/*
 * Common status envelope for server replies that accepts the status and message under either the
 * code/msg or the api_code/api_msg keys. The getters cross-fill the two pairs and store the chosen
 * fallback back into the field.
 */
package com.bratetix.commonapp.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class ResponseResult implements Serializable {
    private String code;
    private String msg;
    private String api_code;
    private String api_msg;
    private String action;

    public String getAction() {
        return action;
    }

    /**
     * Prefers api_code. When it is absent, returns code, storing an empty string if code is
     * missing too. Example: a reply with only code 200 yields 200, and one with neither key yields
     * empty text.
     */
    public String getApi_code() {
        if (api_code == null) {
            if (code == null) {
                code = "";
            }
            return code;
        } else {
            if (api_code == null) {
                api_code = "";
            }
            return api_code;
        }
    }

    public String getApi_msg() {
        return getApi_msg("");
    }

    /**
     * Falls back from api_msg to msg to defaultmsg, treating empty the same as null. The result is
     * kept in api_msg, so a later call ignores its own default.
     */
    public String getApi_msg(String defaultmsg) {
        if (TextUtils.isEmpty(api_msg)) {
            api_msg = msg;
        }
        if (TextUtils.isEmpty(api_msg)) {
            api_msg = defaultmsg;
        }
        return "" + api_msg;
    }

    public String getCode() {
        if (code == null) {
            if (api_code == null) {
                api_code = "";
            }
            return api_code;
        } else {
            if (code == null) {
                code = "";
            }
            return code;
        }
    }

    public String getMsg() {
        return getMsg("");
    }

    public String getMsg(String defaultmsg) {
        if (TextUtils.isEmpty(msg)) {
            msg = api_msg;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = defaultmsg;
        }
        return "" + msg;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApi_code(String api_code) {
        this.api_code = api_code;
    }

    public void setApi_msg(String api_msg) {
        this.api_msg = api_msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
