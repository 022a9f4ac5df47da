/*
 * Extends ResponseResult with a list of strings and a separate list of ImgItem entries.
 */
package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LauncerImgResponse extends ResponseResult {
    public ArrayList<String> data;
    public ArrayList<ImgItem> imgs;
}
