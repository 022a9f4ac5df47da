/*
 * Serializable holder with a single public string field, tempname.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

public class UpLoadVideoOssData implements Serializable {
    public String tempname;
}
