/*
 * Serializable holder for an OtoCheckTimeResponse plus an integer field named hashCode.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.pojo.oto.OtoCheckTimeResponse;

import java.io.Serializable;

public class OtoCheckTimeData implements Serializable{
    public int hashCode;
    public OtoCheckTimeResponse data;
}
