/*
 * Event posted after a comment is deleted, carrying the deleted comment's id.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import java.io.Serializable;

/**
 * @see CommentManager#deleteComment 的回调
 */
public class CommentDeleteOK implements Serializable {
    public String commentid;
}
