/*
 * Serializable entry like QuestionData, but it carries both typename and typeid where QuestionData
 * has a single type field.
 */
package com.bratetix.commonapp.pojo.setting.help;

import java.io.Serializable;

public class QuestionItem implements Serializable {

    public String id;
    public String title;
    public String typename;
    public String typeid;
    public String url;
}
