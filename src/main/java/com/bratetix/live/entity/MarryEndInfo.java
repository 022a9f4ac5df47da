/*
 * Serializable result naming two users, each with an id and a gender, and a gift id, all public
 * strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class MarryEndInfo implements Serializable {

    public String useridA;
    public String genderA;
    public String useridB;
    public String genderB;
    public String giftid;


}
