/*
 * Response whose nested data holds four strings, for a top and a bottom user, each with an upload
 * cover value.
 */
package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;

public class OtoSlideInfo extends ResponseResult {
    public Data data;

    public static class Data implements Serializable {
        public String user_top;
        public String user_top_upload_cover;
        public String user_bottom;
        public String user_bottom_upload_cover;
    }
}
