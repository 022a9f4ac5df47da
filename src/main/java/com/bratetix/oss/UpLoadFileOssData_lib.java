/*
 * Serializable object names for a file upload and its optional cover.
 */
package com.bratetix.oss;

import java.io.Serializable;

public class UpLoadFileOssData_lib  implements Serializable {
    public String tempname;

    /**
     * 封面
     */
    public String tempnamecover;
}
