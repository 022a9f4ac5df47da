/*
 * Separate EventBus payload type, so only ServiceRedPackFramLayout subscribers receive service
 * packs.
 */
package com.bratetix.commonapp.widget.view.redpack;

import com.bratetix.live.entity.HBFInfo;

import java.io.Serializable;

public class NewServiceRedPackData implements Serializable {

    public HBFInfo hbfInfo;
}
