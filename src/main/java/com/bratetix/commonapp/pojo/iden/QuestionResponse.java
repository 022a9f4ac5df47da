/*
 * Carries the question list as QuestionItem entries in data.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class QuestionResponse extends ResponseResult {
    public ArrayList<QuestionItem> data;
}
