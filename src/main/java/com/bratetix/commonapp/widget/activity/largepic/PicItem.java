/*
 * Serializable picture entry whose getLargeUrl returns the large address, or the thumbnail address
 * when the large one is null or empty.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import java.io.Serializable;

import lib.util.StringUtil;

public class PicItem implements Serializable {
    public String large;
    public String thum;

    public String getLargeUrl() {
        if (StringUtil.isEmptyOrNull(large)) {
            return thum;
        }
        return large;
    }
}
