/*
 * A serializable object carrying only an int hashCode field.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import java.io.Serializable;

public class ReplySetData implements Serializable {
    public int hashCode;
}
