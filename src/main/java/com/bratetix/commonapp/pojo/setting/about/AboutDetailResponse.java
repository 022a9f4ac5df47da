/*
 * Response result whose data field carries a list of AboutItem entries.
 */
package com.bratetix.commonapp.pojo.setting.about;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AboutDetailResponse extends ResponseResult {
    public ArrayList<AboutItem> data;
}
