/*
 * Event posted on EventBus after a comment is added, carrying its dynamic id.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import java.io.Serializable;

/**
 * @see CommentManager#addComment 的回调
 */
public class AddCommentOK implements Serializable {
    public String dynamicid;
}
