/*
 * Serializable holder of one comment id, with no behaviour.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import java.io.Serializable;

public class DeleteCommentReq implements Serializable {
    public String commentid;
}
