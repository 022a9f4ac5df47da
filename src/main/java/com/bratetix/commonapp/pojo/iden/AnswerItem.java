/*
 * One selectable answer, pairing an answer id with its text.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class AnswerItem implements Serializable {
    public String answer_id;
    public String answer_content;
}
