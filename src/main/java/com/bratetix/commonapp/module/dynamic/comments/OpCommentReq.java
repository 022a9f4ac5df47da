/*
 * Serializable holder of a comment id plus an isDynamicSelf flag.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import java.io.Serializable;

public class OpCommentReq implements Serializable {
    public boolean isDynamicSelf;
    public String commentid;
}
