/*
 * Serializable holder for the three strings that describe one recorded video.
 */
package com.bratetix.aliyunvideo;

import java.io.Serializable;

public class VideoRecordData implements Serializable {
    public String path;//视频录制后的路径
    public String thumpath;//扣取第一帧的封面的路径
    public String from;//哪里跳转到的的视频页面
}
