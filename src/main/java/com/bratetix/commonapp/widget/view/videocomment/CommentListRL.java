/*
 * Shows a pull-to-refresh list of comments for one target as an overlay that starts invisible,
 * opens with show and closes through hide, the back key or a tap on its root. Pull gestures and
 * reloads set offset and call getComments, which lazily builds the presenter and the request
 * object and asks for 100 comments from that offset. Results arrive as CommentsResultData events
 * on the main thread, delivered only while this view is registered with EventBus between show and
 * hide, and go to the presenter with the same offset. setup must run before the first load,
 * because both lazy builders use the stored activity.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.dynamic.comments.CommentManager;
import com.bratetix.commonapp.module.dynamic.comments.CommentsResultData;
import com.bratetix.commonapp.module.dynamic.comments.CommentListView;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListRL extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private PullLayout pullLayout;
    private MyRecyclerView commentRecyclerView;
    private View editView;
    private VerticalViewPager viewPager;


    /**
     * Id sent with every comment request; null until setup is called.
     */
    private String targetId;
    private BaseActivity activity;
    private final int initialOffset = 0;
    /**
     * Only reloadComments uses pageSize; getComments, the pull listener and the result handler
     * pass the literal 100.
     */
    private final int pageSize = 100;
    /**
     * Start position of the next request, written by the pull listener and reloadComments and read
     * by getComments and onCommentsListResult.
     */
    int offset = initialOffset;
    /**
     * The same list instance is handed to the presenter in initCommentsList; null until the first
     * load.
     */
    ArrayList<CommentItem> comments;
    private CommentListView commentsPresenter;
    private AdapterStub commentsAdapter;
    private CommentManager commentsRequest;

    public CommentListRL(Context context) {
        super(context);
        initView();
    }

    public CommentListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentListRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentListRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * With attachToRoot true, inflate returns this view itself, so rootLayout is this
     * RelativeLayout and the click listener below fires on taps that no child consumes.
     */
    private void initView() {
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_list, this, true);
        pullLayout = (PullLayout) rootLayout.findViewById(R.id.pullView);
        commentRecyclerView = (MyRecyclerView) rootLayout.findViewById(R.id.rv_comments);
        setVisibility(INVISIBLE);
        pullLayout.setCanPullFoot(false);
        pullLayout.setPullableView(commentRecyclerView);
        rootLayout.setOnClickListener(this);
        pullLayout.setPullListener(new CommentListPullListener(this));
    }


    /**
     * Must run before show or refresh: getComments needs activity for the presenter and the
     * request object, and targetId goes out with each request.
     */
    public void setup(String targetId, BaseActivity baseActivity) {
        this.targetId = targetId;
        this.activity = baseActivity;
    }

    /**
     * Builds the list and the presenter only once, so later loads keep feeding the same list the
     * presenter holds; the presenter is given a page size of 9 while requests ask for 100.
     */
    private void initCommentsList() {
        if (comments == null) {
            comments = new ArrayList<CommentItem>();
        }
        if (commentsPresenter == null) {
            commentsPresenter = new CommentListView(activity);
            commentsPresenter.setPageSize(9);
            commentsPresenter.setItems(comments);
            commentsPresenter.setRecyclerView(commentRecyclerView);
            commentsPresenter.setListener(createAdapter());
            commentsPresenter.init();
        }
    }

    /**
     * Called from the adapter's clear. It does nothing until a first getComments has created
     * commentsRequest; after that it derives offset from pageCount over the loaded comments with
     * pageSize and loads again.
     */
    final void reloadComments() {
        if (commentsRequest == null) {
            return;
        }
        offset = CommentManager.pageCount(comments, pageSize);
        getComments();
    }

    /**
     * Returns nothing: the request is fired here and its result comes back later through
     * onCommentsListResult.
     */
    final void getComments() {
        initCommentsList();
        if (commentsRequest == null) {
            commentsRequest = new CommentManager(activity.getApplication());
        }
        commentsRequest.loadComments(offset, 100, targetId);
    }


    private AdapterStub createAdapter() {
        if (commentsAdapter == null) {
            commentsAdapter = new CommentListAdapter(this);
        }
        return commentsAdapter;
    }


    /**
     * Any exception thrown while unregistering is caught and ignored.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
        hide();
    }

    /**
     * Depends on commentsPresenter, which getComments creates during show; the presenter gets the
     * current offset and 100 together with the received list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsListResult(CommentsResultData result) {
        commentsPresenter.onPageLoaded(pullLayout, comments, offset, 100,
                0, result.list);


    }

    public void setEditLL(View view) {
        this.editView = view;
    }


    /**
     * Unregistering here stops later results from reaching this view; pager scrolling that show
     * disabled is turned back on.
     */
    public void hide() {
        EventBus.getDefault().unregister(this);
        setVisibility(View.INVISIBLE);
        if (viewPager != null) {
            viewPager.setCanScroll(true);
        }
        if (editView != null) {
            editView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads from the current offset only while visible; when hidden it does nothing.
     */
    public void refresh() {
        if (getVisibility() == View.VISIBLE) {
            getComments();
        }
    }


    /**
     * Returns false when it handled the back press by hiding the list, and true when the list was
     * already hidden and nothing was done.
     */
    public boolean handleBackPressed() {
        if (getVisibility() == View.VISIBLE) {
            hide();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Registers with EventBus before getComments so this view is subscribed before its request is
     * sent; the pager, which may be null, stays locked until hide.
     */
    public void show(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
        setVisibility(VISIBLE);
        EventBus.getDefault().register(this);
        getComments();
        if (this.viewPager != null) {
            this.viewPager.setCanScroll(false);
        }
        if (editView != null) {
            editView.setVisibility(View.VISIBLE);
        }
    }
}
