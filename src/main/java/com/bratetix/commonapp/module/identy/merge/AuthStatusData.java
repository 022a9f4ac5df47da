/*
 * Event carrying an auth status, tagged with hashCode so that MergeAuthActivity accepts only its
 * own.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;

import java.io.Serializable;

public class AuthStatusData implements Serializable {
    public AuthStatusResponse status;
    public int hashCode;
}
