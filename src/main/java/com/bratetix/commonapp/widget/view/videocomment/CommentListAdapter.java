/*
 * Adapter stub whose clear call makes the owning comment list reload, starting from an offset
 * derived from the comments already loaded.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class CommentListAdapter extends AdapterStub {
    final CommentListRL commentList;

    CommentListAdapter(CommentListRL commentListRL) {
        commentList = commentListRL;
    }

    @Override
    public void clear() {
        commentList.reloadComments();
    }
}
