/*
 * Serializable holder with one public string field that callers set and read directly.
 */
package com.bratetix.commonbase.event;

import java.io.Serializable;

public class FireBaseTokenData implements Serializable {
    public String fireToken;
}
