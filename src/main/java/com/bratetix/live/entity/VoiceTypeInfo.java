/*
 * Holds a type string and its list of auths strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VoiceTypeInfo implements Serializable {
    public String type;
    public ArrayList<String> auths;
}
