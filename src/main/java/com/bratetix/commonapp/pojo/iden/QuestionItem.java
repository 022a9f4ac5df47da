/*
 * One question with its id, its text and the AnswerItem choices offered for it.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionItem implements Serializable {
    public String question_id;
    public String question_content;//你会毛笔字吗
    public ArrayList<AnswerItem> answer;
}
