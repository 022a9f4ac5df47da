/*
 * Subclass of OssVersionImp that adds the constant oss_version.
 */
package com.bratetix.oss;

import com.bratetix.oss.config.OssVersionImp;

public class OssVersion extends OssVersionImp {
    public static final int oss_version = 0;
}
