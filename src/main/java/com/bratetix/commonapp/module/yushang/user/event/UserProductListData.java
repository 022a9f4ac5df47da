/*
 * Serializable holder pairing a user id with that user's list of ProductItem entries as public
 * fields.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProductListData implements Serializable {

    public String userid;
    public ArrayList<ProductItem> list;
}
