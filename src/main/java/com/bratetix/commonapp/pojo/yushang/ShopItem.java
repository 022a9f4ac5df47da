/*
 * Serializable shop summary holding a mall name, user number, cover upload and user id.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class ShopItem implements Serializable {
    public String mall_name;
    public String usernumber;
    public String upload_cover;
    public String userid;
}
