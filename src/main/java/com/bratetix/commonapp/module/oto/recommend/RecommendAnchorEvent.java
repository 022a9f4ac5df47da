/*
 * Response type that carries a list of anchors and an int hashCode, on top of the fields inherited
 * from ResponseResult.
 */
package com.bratetix.commonapp.module.oto.recommend;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.util.ArrayList;

public class RecommendAnchorEvent extends ResponseResult {
    public ArrayList<AnchorResponse> data;
    public int hashCode;
}
