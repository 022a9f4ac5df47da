/*
 * Event posted by the help list loader; list is null when loading failed.
 */
package com.bratetix.commonapp.module.setting.help;

import com.bratetix.commonapp.pojo.setting.help.QuestionItem;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionListData implements Serializable {
    public ArrayList<QuestionItem> list;
}
