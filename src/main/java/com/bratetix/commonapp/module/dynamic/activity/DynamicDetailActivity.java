/*
 * Shows one dynamic and its comment list, and keeps both current through EventBus. initData calls
 * handlePull, which asks DynamicDataManager for the detail and CommentManager for page 0, and the
 * replies come back to the @Subscribe methods, which ignore events for other dynamic ids. The page
 * field records the page last requested, so onComments can hand it to CommentListView. Clicks on
 * like, collect, delete, send and comment rows go to onClick, and a comment row opens a delete
 * dialog, an action dialog or an inline reply through replyId. Changes made on other screens
 * arrive as NotifyDynamicData and only touch the counts and flags.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.activity.dialog.CommentDialog;
import com.bratetix.commonapp.module.dynamic.comments.AddCommentOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentDeleteOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentListView;
import com.bratetix.commonapp.module.dynamic.comments.CommentManager;
import com.bratetix.commonapp.module.dynamic.comments.CommentsResultData;
import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentDialog;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;
import lib.util.SysUtil;

/**
 * 动态详情：由 "DYNAMICID" 指定的动态（作者、内容、图片、点赞、收藏）和它的评论。可以评论、
 * 回复评论；自己的动态可审核、删除评论并删除动态（"ISSELFDYNAMIC"），自己的评论确认后可删除。
 * 下拉刷新，评论末尾加载更多。
 */
public class DynamicDetailActivity extends BaseTitleActivity {
    /**
     * Number of comments per request; loadMoreComments also uses it to work out the next page.
     */
    private static final int PAGE_SIZE = 20;

    EditText commentEdit;
    // 正在回复的评论 id，收起键盘后清空
    String replyId;

    private EditParentView parentView;
    private PullLayout pullLayout;
    private MyRecyclerView commentList;
    private AvatarView avatarView;
    private TextView nicknameText;
    private TextView contentText;
    private DynamicNinePicView ninePicView;
    private TextView likeText;
    private TextView collectText;
    private TextView deleteText;
    private TextView sendText;
    private CommentDialog commentDialog;
    private DeleteCommentDialog deleteDialog;

    private String dynamicId;
    private boolean isSelfDynamic;
    private DynamicItem dynamic;
    /**
     * Id of the comment clicked last; deleteComment and passComment act on it, so onCommentClicked
     * must set it first.
     */
    private String selectedCommentId;
    /**
     * CommentListView renders this same list, so a removal here is followed by refresh().
     */
    private final ArrayList<CommentItem> comments = new ArrayList<>();
    /**
     * Zero-based index of the page requested most recently.
     */
    private int page = 0;

    private DynamicDataManager dataManager;
    private CommentManager commentManager;
    private CommentListView commentListView;

    @Override
    protected void getExtraData(Intent intent) {
        dynamicId = intent.getStringExtra("DYNAMICID");
        isSelfDynamic = intent.getBooleanExtra("ISSELFDYNAMIC", false);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        parentView = (EditParentView) findViewById(R.id.editParent);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        commentList = (MyRecyclerView) findViewById(R.id.rv_comments);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        contentText = (TextView) findViewById(R.id.tv_content);
        ninePicView = (DynamicNinePicView) findViewById(R.id.ninepicView);
        likeText = (TextView) findViewById(R.id.tv_like);
        collectText = (TextView) findViewById(R.id.tv_collect);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        sendText = (TextView) findViewById(R.id.tv_send);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setPullableView(commentList);
        // Only the header pull is used here; the footer pull is switched off.
        pullLayout.setCanPullFoot(false);
        deleteText.setVisibility(isSelfDynamic ? View.VISIBLE : View.GONE);
        parentView.setEditView(commentEdit);
        commentListView = new CommentListView(this);
        commentListView.setPageSize(PAGE_SIZE);
        commentListView.setItems(comments);
        commentListView.setRecyclerView(commentList);
        commentListView.setListener(new DynamicDetailAdapterListener(this));
        commentListView.setHeaderShown(true);
        commentListView.init();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        parentView.setEditListener(new DynamicDetailEditCallback(this));
        pullLayout.setPullListener(new DynamicDetailPullListener(this));
        likeText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        sendText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataManager = new DynamicDataManager(getApplication());
        dataManager.setHashCode(hashCode());
        commentManager = new CommentManager(getApplication());
        // First load, the same as a pull-to-refresh.
        handlePull();
    }

    final void handlePull() {
        dataManager.loadDynamicDetail(this, dynamicId);
        // Page is reset before the request so that the reply reaches CommentListView as page 0.
        page = 0;
        commentManager.loadComments(page, PAGE_SIZE, dynamicId);
    }

    final void loadMoreComments() {
        // The next index comes from CommentManager.pageCount over the comments already held, not
        // from page + 1.
        page = CommentManager.pageCount(comments, PAGE_SIZE);
        commentManager.loadComments(page, PAGE_SIZE, dynamicId);
    }

    final void runDelayed(Runnable runnable, long delayMillis) {
        // Posting through the comment box's handler runs the runnable on the main thread.
        commentEdit.postDelayed(runnable, delayMillis);
    }

    /**
     * 键盘收起（0）时回到写评论，弹起时按是否在回复显示提示
     */
    final void onKeyboardHeightChanged(int height) {
        commentEdit.setHint(height > 0 && replyId != null ? R.string.dynamic_comment_reply_hint : R.string.dynamic_comment_hint);
    }

    final void deleteComment() {
        commentManager.deleteComment(this, dynamicId, selectedCommentId);
    }

    final void passComment() {
        commentManager.passComment(this, dynamicId, selectedCommentId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetail(DynamicDetailData data) {
        // Every open detail page receives every DynamicDetailData, so replies for other dynamic
        // ids are ignored.
        if (!dynamicId.equals(data.dynamicid)) {
            return;
        }
        // A null dynamic means the load failed: the pull spinner stops, the error is shown and any
        // dynamic already shown stays on screen.
        if (data.dynamic == null) {
            pullLayout.finishPull();
            showNetError();
            return;
        }
        dynamic = data.dynamic;
        showDynamic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComments(CommentsResultData data) {
        if (dynamicId.equals(data.dynamicid)) {
            // Uses the page field as it stands when the reply arrives, which is the page requested
            // last.
            commentListView.onPageLoaded(pullLayout, comments, page, PAGE_SIZE, 0, data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentAdded(AddCommentOK data) {
        if (dynamicId.equals(data.dynamicid)) {
            // After a successful post, the input and reply target are cleared, the keyboard is
            // hidden and the list reloads from page 0 so that it includes the new comment.
            commentEdit.setText("");
            replyId = null;
            SysUtil.hideSoftInput(commentEdit);
            page = 0;
            commentManager.loadComments(page, PAGE_SIZE, dynamicId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleted(CommentDeleteOK data) {
        // Not filtered by dynamic id: any held comment with this id is removed. Removing inside
        // the for-each works only because the method returns at once; going on with the loop could
        // throw ConcurrentModificationException.
        for (CommentItem item : comments) {
            if (item != null && item.id.equals(data.commentid)) {
                comments.remove(item);
                commentListView.refresh();
                return;
            }
        }
    }

    /**
     * Likes, collects and comment counts of this dynamic, from here or another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        // Events that come before the detail has loaded are dropped, since there is nothing to
        // update yet.
        if (dynamic == null || !dynamicId.equals(data.dynamicId)) {
            return;
        }
        // The counts are deltas: a like_num of "12" with data.like_num 1 becomes "13". Both
        // updates share one try, so if like_num is null, empty or not a number, comment_num is
        // left unchanged too.
        try {
            dynamic.like_num = String.valueOf(Integer.parseInt(dynamic.like_num) + data.like_num);
            dynamic.comment_num = String.valueOf(Integer.parseInt(dynamic.comment_num) + data.comment_num);
        } catch (NumberFormatException e) {
        }
        // An empty or null flag means no change, so one event can update only the collect state,
        // as UncollectDynamicCallback does.
        if (!StringUtil.isEmptyOrNull(data.islike)) {
            dynamic.iszan = data.islike;
        }
        if (!StringUtil.isEmptyOrNull(data.iscollect)) {
            dynamic.is_collect = data.iscollect;
        }
        if (!StringUtil.isEmptyOrNull(data.isbuy)) {
            dynamic.is_buy = data.isbuy;
        }
        showCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleted(DeleteDynamicData data) {
        // Closes the page when DeleteDynamicData for this dynamic arrives, wherever the deletion
        // started.
        if (dynamicId.equals(data.id)) {
            finish();
        }
    }

    private void showDynamic() {
        // With no user data, the nickname and avatar already shown stay as they are.
        if (dynamic.user != null) {
            nicknameText.setText(dynamic.user.nickname);
            avatarView.setAvatarUrl(ApiUrl.avatarUrl(dynamic.user.id, dynamic.user.update_avatar_time));
        }
        contentText.setText(dynamic.content);
        // 全部图片；收费的点图片先问是否购买
        ninePicView.setDataManager(dataManager);
        ninePicView.setDynamic(dynamic);
        showCounts();
    }

    private void showCounts() {
        // An empty or null like count shows as 0.
        likeText.setText(StringUtil.isEmptyOrNull(dynamic.like_num) ? "0" : dynamic.like_num);
        likeText.setSelected(dynamic.isZan());
        collectText.setText(dynamic.isCollected() ? R.string.dynamic_collected : R.string.dynamic_collect);
        collectText.setSelected(dynamic.isCollected());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_like:
                // Like and collect are ignored until the detail has loaded, because the current
                // state decides which request is sent.
                if (dynamic == null) {
                    break;
                }
                if (dynamic.isZan()) {
                    dataManager.unlikeDynamic(this, dynamicId);
                } else {
                    dataManager.likeDynamic(this, dynamicId);
                }
                break;
            case R.id.tv_collect:
                if (dynamic == null) {
                    break;
                }
                if (dynamic.isCollected()) {
                    dataManager.uncollectDynamic(this, dynamicId);
                } else {
                    dataManager.collectDynamic(this, dynamicId);
                }
                break;
            case R.id.tv_delete:
                // No confirmation is asked; the page closes only when onDynamicDeleted receives
                // the matching event.
                dataManager.deleteDynamic(this, dynamicId);
                break;
            case R.id.tv_send:
                sendComment();
                break;
            case R.id.ll_comment_item:
                // Comment rows carry their CommentItem as the view tag.
                onCommentClicked((CommentItem) v.getTag());
                break;
        }
    }

    private void sendComment() {
        // Input that is only whitespace counts as empty, and the hint is shown as a toast.
        String content = commentEdit.getText().toString().trim();
        if (StringUtil.isEmptyOrNull(content)) {
            showToast(getString(R.string.dynamic_comment_hint));
            return;
        }
        // replyId is the comment chosen in onCommentClicked, or null when none was chosen.
        commentManager.addComment(this, dynamicId, content, replyId);
    }

    /**
     * One's own comment is deleted once confirmed; on one's own dynamic another's comment can be
     * passed, replied to or deleted; any other comment is replied to.
     */
    private void onCommentClicked(CommentItem item) {
        selectedCommentId = item.id;
        // A comment counts as one's own when its author id matches the cached user id; a missing
        // author or id counts as someone else's.
        boolean ownComment = item.user != null && item.user.id != null
                && item.user.id.equals(UserCache.getInstance().getCache().userid);
        if (ownComment) {
            // Each dialog is created once and reused, and its listener is set only when it is
            // created.
            if (deleteDialog == null) {
                deleteDialog = new DeleteCommentDialog(this);
                deleteDialog.setConfirmListener(new DynamicDetailCommentListener(this));
            }
            deleteDialog.show();
        } else if (isSelfDynamic) {
            if (commentDialog == null) {
                commentDialog = new CommentDialog(this);
                commentDialog.setListener(new DynamicDetailInputListener(this));
            }
            commentDialog.setShowActions(isSelfDynamic);
            commentDialog.setCommentId(item.id);
            commentDialog.show();
        } else {
            // Someone else's comment on someone else's dynamic starts an inline reply: the target
            // is remembered and the keyboard opens on the comment box.
            replyId = item.id;
            commentEdit.requestFocus();
            SysUtil.showSoftInput(commentEdit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before any setup step
        // runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
