/*
 * Registers with EventBus for its lifetime, and in initData sends two requests through
 * SkillRequester: the skill detail and page 0 of the comments. Replies arrive on the main thread
 * as UserSkillListData and SkillCommentListData, filtered by userId and skillType. When only
 * USERID was given, skillType comes from the detail reply, and the first comments load starts at
 * that point. Paging depends on page, hasMore and loading. A pull or onAdapterCleared reloads page
 * 0, and onScrollIdle asks for page + 1 once the list cannot scroll further down.
 */
package com.bratetix.commonapp.module.user.skill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillListData;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListData;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户技能详情：技能的封面、价格、评分和接单数，下面是这项技能的订单评论（分页，下拉刷新，停在底部时加载下一页）。
 * Opened with USERID and either SKILLTYPE or SKILLINFO (a SkillEditItem, shown at once while the
 * detail loads).
 */
public class UserSkillDetailActivity extends BaseRouterActivity {
    /**
     * Number of comments per request; it is also passed to isCommentPageFull to judge whether more
     * pages may exist.
     */
    private static final int PAGE_SIZE = 20;

    private String userId;
    private String skillType;
    private SkillEditItem skill;

    private ImageView backView;
    private ImageView coverView;
    private TextView nameView;
    private TextView priceView;
    private TextView scoreView;
    private TextView orderNumView;
    private View emptyView;
    private PullLayout pullLayout;
    private RecyclerView recyclerView;

    private final ArrayList<SkillCommentItem> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private SkillRequester requester;
    /**
     * Page of the last request sent, not of the last reply. onComments uses it to choose between
     * replacing the list and appending to it.
     */
    private int page;
    /**
     * False until a comment page arrives, so no next page is requested before the first reply.
     */
    private boolean hasMore;
    /**
     * Set when a request goes out and cleared only by a reply for this skill type. While it is
     * set, onScrollIdle sends nothing.
     */
    private boolean loading;
    private boolean scrollIdle = true;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        skill = (SkillEditItem) intent.getSerializableExtra("SKILLINFO");
        skillType = intent.getStringExtra("SKILLTYPE");
        // SKILLTYPE takes priority; the type inside SKILLINFO is used only when SKILLTYPE is
        // empty.
        if (StringUtil.isEmptyOrNull(skillType) && skill != null) {
            skillType = skill.getSkillType();
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_skill_detail);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        coverView = (ImageView) findViewById(R.id.iv_skill_cover);
        nameView = (TextView) findViewById(R.id.tv_skill_name);
        priceView = (TextView) findViewById(R.id.tv_skill_price);
        scoreView = (TextView) findViewById(R.id.tv_skill_score);
        orderNumView = (TextView) findViewById(R.id.tv_skill_ordernum);
        emptyView = findViewById(R.id.emptyLL);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (RecyclerView) findViewById(R.id.rv_comments);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter = new CommentAdapter(this, comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        pullLayout.setCanPullFoot(false);
        // Shows the SKILLINFO item at once. If there is none, the header stays blank until the
        // detail reply arrives.
        showSkill();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        backView.setOnClickListener(this);
        pullLayout.setPullListener(new DetailPullListener(this));
        recyclerView.addOnScrollListener(new DetailScrollListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadComments sends through requester, so requester has to exist before the first page is
        // asked for.
        requester = new SkillRequester(getApplication());
        requester.loadSkillDetail(userId, skillType);
        // If no skill type is known yet, this returns without sending, and onSkillDetail starts
        // the comments later.
        loadComments(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void showSkill() {
        if (skill == null) {
            return;
        }
        // The cover falls back to skill_img when skill_cover is empty.
        ImageLoader.loadImage(this, coverView, ApiUrl.absoluteUrl(StringUtil.isEmptyOrNull(skill.skill_cover) ? skill.skill_img : skill.skill_cover));
        nameView.setText(skill.skill_name);
        priceView.setText(skill.getSkillInfo(getResources(), TxtCache.getCache(App.getApp()).k_balance_name));
        scoreView.setText(skill.getShowPingFen());
        orderNumView.setText(skill.ordernum);
    }

    private void loadComments(int page) {
        // Both ids are needed. Without them nothing is sent, and loading and page stay as they
        // were.
        if (StringUtil.isEmptyOrNull(userId) || StringUtil.isEmptyOrNull(skillType)) {
            return;
        }
        // page is updated before sending, so the next matching reply is treated as this page.
        loading = true;
        this.page = page;
        requester.loadCommentList(page, PAGE_SIZE, skillType, userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillDetail(UserSkillListData data) {
        // A reply for another user is skipped. When no userId was given, any reply is accepted.
        if (!StringUtil.isEmptyOrNull(userId) && !userId.equals(data.userid)) {
            return;
        }
        if (ListUtil.isEmptyOrNull(data.list)) {
            return;
        }
        // The detail of the asked type wins; without a type the first skill is shown.
        skill = data.list.get(0);
        for (SkillEditItem item : data.list) {
            if (skillType != null && skillType.equals(item.getSkillType())) {
                skill = item;
                break;
            }
        }
        // For example, when the activity is opened with only USERID, the loadComments(0) in
        // initData returned early. Here skillType is taken from the shown skill, and the first
        // page is requested.
        if (StringUtil.isEmptyOrNull(skillType)) {
            skillType = skill.getSkillType();
            loadComments(0);
        }
        showSkill();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComments(SkillCommentListData data) {
        // The reply must be for the current skill type. Replies for other skills leave everything
        // unchanged, including loading.
        if (skillType == null || !skillType.equals(data.skill)) {
            return;
        }
        loading = false;
        pullLayout.finishPull();
        // A failed page leaves the list as it was.
        if (data.list == null) {
            return;
        }
        // Page 0 replaces the list and later pages append. For example, if page 0 brought 20
        // comments and page 1 brings 5, the list holds 25, and hasMore is judged from the 5-item
        // page.
        if (page == 0) {
            comments.clear();
        }
        comments.addAll(data.list);
        hasMore = SkillRequester.isCommentPageFull(data.list, PAGE_SIZE);
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, so it shows only when page 0 comes back with
        // no comments.
        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A pull-down restarts from page 0, and the old rows stay until the reply replaces them.
     */
    void onListPulled() {
        loadComments(0);
    }

    /**
     * Restarts from page 0, the same way a pull does.
     */
    void onAdapterCleared() {
        loadComments(0);
    }

    void setScrollIdle(boolean idle) {
        scrollIdle = idle;
    }

    /**
     * The list stopped: at its end the next page is asked for, when the last one was full.
     */
    void onScrollIdle() {
        setScrollIdle(true);
        // All three conditions must hold: the last page was full, no request is pending, and
        // canScrollVertically(1) is false, which means the list is at its bottom.
        if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
            loadComments(page + 1);
        }
    }

    /**
     * Rows come from the activity's comments list; onComments calls notifyDataSetChanged after
     * changing it.
     */
    private class CommentAdapter extends BaseDataAdapter<CommentHolder, SkillCommentItem> {

        CommentAdapter(Context context, ArrayList<SkillCommentItem> list) {
            super(context, list);
        }

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_comment, parent, false);
        }

        @Override
        protected CommentHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new CommentHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(CommentHolder holder, int position) {
            SkillCommentItem item = getItem(position);
            if (item == null) {
                return;
            }
            ImageLoader.loadAvatar(getContext(), holder.avatarView, ApiUrl.avatarUrl(item.userid, item.update_avatar_time));
            holder.nameView.setText(item.nickname);
            holder.commentView.setText(item.comment);
        }
    }

    private static class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView commentView;

        CommentHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_comment_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_name);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
        }
    }
}
