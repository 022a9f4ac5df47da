/*
 * Event payload carrying a like flag, a hash code and a dynamic id.
 */
package com.bratetix.commonapp.module.dynamic;

import java.io.Serializable;

public class CheckLikeData implements Serializable {
    public boolean islike;//是否点赞
    public int hashCode;
    public String dynamicid;
}
