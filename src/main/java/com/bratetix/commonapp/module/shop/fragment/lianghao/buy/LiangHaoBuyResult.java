package com.bratetix.commonapp.module.shop.fragment.lianghao.buy;

import java.io.Serializable;

/**
 * Posted when buying a number succeeded. It has no fields.
 */
public class LiangHaoBuyResult implements Serializable {
}
