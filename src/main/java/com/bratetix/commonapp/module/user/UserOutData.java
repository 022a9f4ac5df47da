/*
 * Status event with two codes. error() records STATUS_ERROR and a message, loginOut() records
 * STATUS_LOGINOUT, and each posts this same instance on EventBus.
 */
package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class UserOutData implements Serializable {
    public final static int STATUS_ERROR = 0;
    public final static int STATUS_LOGINOUT = 1;
    public int status;
    public String msg;

    public void error(String msg) {
        status = STATUS_ERROR;
        this.msg = msg;
        EventBus.getDefault().post(this);
    }

    public void loginOut() {
        // msg is left as it was, so after an earlier error() it still holds that message.
        status = STATUS_LOGINOUT;
        EventBus.getDefault().post(this);
    }
}
