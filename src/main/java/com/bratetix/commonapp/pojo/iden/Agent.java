/*
 * Identifies one agent user by userid, usernumber and nickname, all kept as strings.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class Agent implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
}
