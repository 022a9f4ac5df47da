package com.bratetix.commonapp.module.shop.fragment.guizu;

import java.io.Serializable;

/**
 * 购买贵族的返回内容
 */
public class BuyGuiZuResult implements Serializable {
}
