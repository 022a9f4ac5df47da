/*
 * Serializable grid cell model; a null cate marks the trailing 'more' cell.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

import java.io.Serializable;

public class ProductCateItem implements Serializable {
    public YSCateItem cate;
}
