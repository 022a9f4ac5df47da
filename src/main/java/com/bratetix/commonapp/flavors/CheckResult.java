/*
 * Serializable result of a chat check, with optional charge details that default to no charge.
 */
package com.bratetix.commonapp.flavors;

import java.io.Serializable;

public class CheckResult implements Serializable {

    public boolean canChat;

    public String reason;
    public String koufeitip;

    public boolean needKoufei = false;//是否需要扣费
    public String koufeiid = "30024";//扣费的接口id
}
