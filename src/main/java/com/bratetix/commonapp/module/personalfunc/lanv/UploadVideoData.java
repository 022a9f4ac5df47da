/*
 * Event payload holding a video path and a from tag; LanVAuthActivity uploads the path.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import java.io.Serializable;

public class UploadVideoData implements Serializable{

    public String from;
    public String path;
}
