/*
 * Serializable record with a public sid plus private get, userid and username strings behind plain
 * accessors; no field is defaulted or validated.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class HBQInfo implements Serializable {
    public String sid;
    /**
     * Because the field is named get, its accessor reads getGet().
     */
    private String get;
    private String userid;
    private String username;

    public HBQInfo() {
    }

    public String getGet() {
        return get;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setGet(String get) {
        this.get = get;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
