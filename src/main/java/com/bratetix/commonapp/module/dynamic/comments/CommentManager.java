/*
 * Sends comment requests for a dynamic (list, add, delete and pass) through HttpHelper, and hands
 * each reply to a callback class that reads this manager's package-visible fields. Each request
 * method first fills the reusable object its callback will post (commentsResult, notifyData,
 * addResult or deleteResult) and, except loadComments, stores the activity used for messages.
 * These fields therefore hold the values of the latest call, and a second call of the same kind
 * made before the first reply arrives overwrites the ids that the first reply will post.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * 评论管理类，包含 评论的加载，添加，删除，审核;
 */
public class CommentManager {

    Application app;
    CommentsResultData commentsResult;//评论列表的回调信息

    BaseActivity activity;//用于显示请求结果提示
    NotifyDynamicData notifyData;//动态评论数变化的通知
    AddCommentOK addResult;//添加评论的回调
    CommentDeleteOK deleteResult;//删除评论的回调

    public CommentManager(Application ref) {
        this.app = ref;
    }

    /**
     * 审核通过一条评论
     *
     * @param ref
     * @param commentid
     */
    public void passComment(BaseActivity ref, String dynamicid, String commentid) {

        this.activity = ref;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("photocommentid", commentid);
        HttpHelper.getInstance(app).request(ApiUrl.webHost+"v4/pass/comment?", params, new CommentPassCallback(this));

    }

    /**
     * 加载评论列表，回掉 {@link CommentsResultData}
     *
     * @param page    当前页
     * @param num     每页多少条
     * @param dynamic_id 所在动态Id;
     */
    public void loadComments(int page, int num, String dynamic_id) {
        // Created once and reused. dynamicid is set before the request so the posted event names
        // the dynamic the list belongs to.
        if (commentsResult == null) {
            commentsResult = new CommentsResultData();
        }
        commentsResult.dynamicid = dynamic_id;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        HttpHelper.getInstance(app).request(ApiUrl.webHost + "v4/comment/list/post/" + dynamic_id + "?", params, new CommentListCallback(this));
    }


    /**
     * 根据加载到的 评论列表的items尺寸 和之前加载的页面参数  计算当前加载的页码
     *
     * @param items
     * @param num
     * @return
     */
    public static int pageCount(ArrayList<CommentItem> items, int num) {
        // Integer division counts complete pages: 25 items with num 10 gives 2. A null or empty
        // list returns 0 before dividing, and num 0 throws ArithmeticException.
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return items.size() / num;
    }

    final void publishComments(ArrayList<CommentItem> items) {
        // The list callback calls this on every outcome. If loadComments has never run,
        // commentsResult is null and no event is posted.
        if (commentsResult!=null) {
            commentsResult.list = items;
            EventBus.getDefault().post(commentsResult);
        }
    }
    /**
     * 删除一条评论
     *  @param ref
     *  @param dynamicid
     * @param commentid
     */
    public void deleteComment(BaseActivity ref,String dynamicid,String commentid) {

        if(notifyData==null) {
            notifyData = new NotifyDynamicData();
        }
        // notifyData is shared with addComment, so each call rewrites its dynamicId. The callback
        // fills the count fields.
        notifyData.dynamicId=dynamicid;

        if (deleteResult == null) {
            deleteResult = new CommentDeleteOK();
        }
        deleteResult.commentid = commentid;

        this.activity = ref;
        // No parameters are sent, because the comment id travels in the URL path.
        HttpHelper.getInstance(app).request(ApiUrl.webHost+"v4/comment/delete/"+commentid+"?", null, new CommentDeleteCallback(this));
    }

    /**
     * 回复/评论一个动态
     *  @param ref
     * @param dynamicid
     * @param content
     * @param to_commentid
     */
    public void addComment(BaseActivity ref,String dynamicid,String content,String to_commentid) {
        // Null or empty content returns before any field changes or request, so no callback or
        // event follows.
        if (StringUtil.isEmptyOrNull(content)) {
            return;
        }
        if(notifyData==null) {
            notifyData = new NotifyDynamicData();
        }
        notifyData.dynamicId=dynamicid;

        if (addResult == null) {
            addResult = new AddCommentOK();
        }
        addResult.dynamicid = dynamicid;
        this.activity = ref;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("content", content);
        // tocommentid is added only when replying to a comment. A null or empty value leaves it
        // out of the request.
        if (!StringUtil.isEmptyOrNull(to_commentid)) {
            params.add("tocommentid", to_commentid);
        }
        HttpHelper.getInstance(app).request(ApiUrl.webHost + "v4/comment/add/post/" + dynamicid + "?", params, new CommentAddCallback(this));
    }

    /**
     * 检查页码 是否页满
     *
     * @param items
     * @param num
     * @return
     */
    public static boolean isFullPage(ArrayList<CommentItem> items, int num) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        // True when size is a multiple of num: 20 items with num 10 is full, 15 is not.
        // CommentListView uses this to decide whether more pages may exist. A null or empty list
        // gives false, and num 0 throws ArithmeticException.
        return items.size() % num == 0;
    }

}
