package com.bratetix.commonapp.module.shop.activity.shouhu;

import java.io.Serializable;

/**
 * Posted when buying a guard succeeded. It has no fields.
 */
public class ShouHuBuyResult implements Serializable {
}
