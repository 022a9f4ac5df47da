/*
 * Plain event posted on EventBus; receivers compare hashCode with their own and ignore others'
 * results.
 */
package com.bratetix.commonapp.livelist.request.follow;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result event of the followed anchors' live list; hashCode is the requester's, livelist is null
 * when the request failed.
 */
public class FollowLiveList implements Serializable {
    public ArrayList<LiveItem> livelist;
    /**
     * A plain field holding the requester's value, not Object.hashCode.
     */
    public int hashCode;
    public String userId;
}
