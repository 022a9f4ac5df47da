/*
 * Serializable request body for the reply-settings save, holding the joined answer ids.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import java.io.Serializable;

public class AnswerParams implements Serializable {
    public String st_answer;
}
