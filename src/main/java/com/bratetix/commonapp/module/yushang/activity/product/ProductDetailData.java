/*
 * A serializable event pairing a product id with its detail, posted on the bus.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import com.bratetix.commonapp.pojo.yushang.ProductDetailInfo;

import java.io.Serializable;

/**
 * Event carrying one product's detail; info is null when the request failed.
 */
public class ProductDetailData implements Serializable {
    /**
     * Lets a subscriber match the event to the product it asked for.
     */
    public String productid;
    public ProductDetailInfo info;
}
