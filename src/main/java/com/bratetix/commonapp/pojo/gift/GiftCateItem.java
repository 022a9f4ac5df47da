/*
 * Describes one gift category. Its bag ("-2") and doodle ("114") checks use the same giftcateid
 * codes as Gift, so the two classes must change together.
 */
package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

public class GiftCateItem implements Serializable {
    public String catename;
    public String giftcateid;
    public int startindex;
    public int endindex;
    public boolean selected;

    public boolean isBagGift() {
        return "-2".equals(giftcateid);
    }

    public boolean isTuYaGift() {
        return "114".equals(giftcateid);//涂鸦礼物
    }

}
