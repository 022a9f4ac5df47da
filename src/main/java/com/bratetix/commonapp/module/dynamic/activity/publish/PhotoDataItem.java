/*
 * One slot in the publish media list. The no-argument constructor marks a video, and the path
 * constructors mark a photo.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

public class PhotoDataItem implements Serializable {

    public boolean isPhoto;//非视频
    public String path;//网络图片地址
    public String file;//本地图片地址
    /**
     * All three constructors leave this true, so it becomes false only if set later.
     */
    public boolean enable = true;//点击事件是可用

    /**
     * Video entry: isPhoto is false and both addresses stay null until assigned.
     */
    public PhotoDataItem() {
        this.isPhoto = false;
    }

    /**
     * Photo known only by its network address, so file stays null.
     */
    public PhotoDataItem(String path) {
        this.isPhoto = true;
        this.path = path;

    }

    public PhotoDataItem(String path, String file) {
        this.isPhoto = true;
        this.path = path;
        this.file = file;

    }
}
