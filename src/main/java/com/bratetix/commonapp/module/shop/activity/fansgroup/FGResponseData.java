/*
 * EventBus payload for the fan-card request; fgResponse is null whenever the request, the parse or
 * the api_code check failed.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;

import java.io.Serializable;

public class FGResponseData implements Serializable {
    public FGInfoResponse fgResponse;
}
