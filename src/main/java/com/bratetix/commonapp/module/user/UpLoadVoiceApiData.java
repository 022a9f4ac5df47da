/*
 * Serializable holder for a single tempname string.
 */
package com.bratetix.commonapp.module.user;

import java.io.Serializable;

public class UpLoadVoiceApiData implements Serializable {
    public String tempname;
}
