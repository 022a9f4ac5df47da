/*
 * Serializable gift description holding one or more animation sources, an image, a sound, a scale
 * and a repeat count; isReady tells whether any animation source is present.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import com.bratetix.commonapp.widget.view.roomlux.path.ImagePathFix;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class LuxGift implements Serializable {
    public String giftid;
    public String plist;
    public String flajson;
    public String svga;
    public ArrayList<ImagePathFix> imgspath;
    public String giftimg;
    public String mp3;
    public float scale;
    public int repeat;

    /**
     * Returns true when plist, flajson or svga is non-empty or imgspath has entries; giftimg and
     * mp3 alone never make a gift ready.
     */
    public boolean isReady() {
        if (!StringUtil.isEmptyOrNull(plist)) {
            return true;
        }
        if (!StringUtil.isEmptyOrNull(flajson)) {
            return true;
        }
        if (!StringUtil.isEmptyOrNull(svga)) {
            return true;
        }
        if (!ListUtil.isEmptyOrNull(imgspath)) {
            return true;
        }
        return false;
    }

}
