package com.bratetix.commonapp.module.yushang.activity.product;

import java.io.Serializable;

/**
 * Posted when a product was added or edited successfully. It has no fields.
 */
public class ProductFBData implements Serializable {
}
