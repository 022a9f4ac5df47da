/*
 * A serializable holder pairing a list of QuestionItem entries with an int hashCode field.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.pojo.iden.QuestionItem;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionsData implements Serializable {
    public int hashCode;
    public ArrayList<QuestionItem> data;
}
