/*
 * Pull gestures on the comment list set the list's shared offset and then trigger a new comment
 * request.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import com.bratetix.commonapp.module.dynamic.comments.CommentManager;

import lib.pulllayout.PullLayout;

class CommentListPullListener extends PullLayout.PullListener {
    final CommentListRL commentList;

    CommentListPullListener(CommentListRL commentListRL) {
        commentList = commentListRL;
    }

    @Override
    public void onLoadMore(PullLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        // Load-more takes the next offset from CommentManager.pageCount over the loaded comments
        // with a size of 100, the same count getComments requests.
        commentList.offset = CommentManager.pageCount(commentList.comments, 100);
        commentList.getComments();
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        // Refresh always restarts the request from offset 0.
        commentList.offset = 0;
        commentList.getComments();
    }
}
