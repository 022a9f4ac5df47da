/*
 * A serializable holder for one public flag, so the outcome of a share can travel as a single
 * object.
 */
package com.bratetix.commonapp.widget.activity.share;

import java.io.Serializable;

/**
 * Posted when the share asked for by the sign screen has finished; result is true when it succeeded.
 */
public class SignShareResult implements Serializable {
    public boolean result;
}
