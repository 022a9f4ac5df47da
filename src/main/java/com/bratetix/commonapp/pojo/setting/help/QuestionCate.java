/*
 * Serializable pair of cateid and name strings, listed in the cate field of QuestionListResponse.
 */
package com.bratetix.commonapp.pojo.setting.help;

import java.io.Serializable;

public class QuestionCate implements Serializable {
    public String cateid;
    public String name;
}
