/*
 * Response payload holding level text and a level image for one user id and room number.
 */
package com.bratetix.commonapp.pojo.user.pk;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PKLevelInfo extends ResponseResult {
    public String userid;
    public String roomnumber;
    public String level_img;
    public String level;
}
