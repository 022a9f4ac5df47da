/*
 * Apk byte size, plus whether a complete copy is on disk, with helpers that express it in
 * megabytes.
 */
package com.bratetix.commonapp.module.versioncheck;

import java.io.Serializable;

import lib.util.StringUtil;

public class ApkSizeData implements Serializable {

    public int size=0;
    public boolean isexist = false;

    public String getSizeMB() {
        if (size <= 0) {
            return "unknown";
        }
        return StringUtil.formatDecimal(getSizeMBFloat(), "0.00") + "M";
    }

    public float getSizeMBFloat() {
        if (size <= 0) {
            return 0;
        }
        // Binary megabytes: 5,242,880 bytes gives 5.0f.
        return size / 1024.0f / 1024.0f;
    }
}
