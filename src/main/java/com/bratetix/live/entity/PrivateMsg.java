/*
 * Serializable message that carries the text plus the sender and the receiver, each given as an id
 * and a name. All fields are private strings with getter and setter pairs, and all start null.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A chat line in the room addressed to one user.
 */
public class PrivateMsg implements Serializable {
    private String content;
    /**
     * fromid and fromname identify the sender; toid and toname identify the single receiver.
     */
    private String fromid;
    private String fromname;
    private String toid;
    private String toname;

    public String getContent() {
        return content;
    }

    public String getFromid() {
        return fromid;
    }

    public String getFromname() {
        return fromname;
    }

    public String getToid() {
        return toid;
    }

    public String getToname() {
        return toname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }
}
