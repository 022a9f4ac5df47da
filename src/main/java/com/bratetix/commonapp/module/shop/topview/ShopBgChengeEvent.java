/*
 * Serializable holder for one title name string, with no behaviour.
 */
package com.bratetix.commonapp.module.shop.topview;

import java.io.Serializable;

public class ShopBgChengeEvent implements Serializable {

    public String titleName;

}
