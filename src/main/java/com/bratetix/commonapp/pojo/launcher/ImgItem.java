/*
 * Serializable image entry holding a url, a pic and a localfile string.
 */
package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

public class ImgItem implements Serializable {
    public String url;
    public String pic;
    public String localfile;
}
