/*
 * Empty serializable type declaring no fields or methods.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.buy;

import java.io.Serializable;

public class VipBuyResult implements Serializable {
}
