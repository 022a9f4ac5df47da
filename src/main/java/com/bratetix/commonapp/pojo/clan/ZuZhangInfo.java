/*
 * Leader or deputy leader profile used in JiaZuDetail; all fields are strings.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class ZuZhangInfo implements Serializable {
    public String nickname;
    public String avatar;
    public String userid;
    public String usernumber;
}
