/*
 * EventBus payload carrying one red-pack info to RedPackFramLayout subscribers.
 */
package com.bratetix.commonapp.widget.view.redpack;

import com.bratetix.live.entity.HBFInfo;

import java.io.Serializable;

public class NewRedPackData implements Serializable {

    public HBFInfo hbfInfo;
}
