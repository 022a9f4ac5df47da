/*
 * Carries a burn-after-reading picture's remaining views, the message's list position and whether
 * a screenshot was taken.
 */
package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

/**
 * 阅后即焚图片的剩余查看次数，查看后由大图页发回
 */
public class PicReviewCountItem implements Serializable {
    // 消息在列表中的位置
    public int itemPosition;
    public int reviewCount;
    // 查看时是否截屏
    public boolean isScreenShot;
}
