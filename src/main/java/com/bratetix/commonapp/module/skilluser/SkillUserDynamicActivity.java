/*
 * Runs a tab page with a skill type strip, a tag bar and a pull-to-refresh list of posts, where
 * load results come back as EventBus events. afterOnCreate starts the skill, tag and first-page
 * loads; the first reload only requests the hot ad, onHotAdvResult then requests the list, and
 * later reloads request the list directly. requestDynamicList counts requests in pendingRequests,
 * and onDynamicListResult handles only the last outstanding reply for the selected tag, inserting
 * the ad into a first page of all posts. Other events patch items of dynamicList in place and
 * redraw.
 */
package com.bratetix.commonapp.module.skilluser;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.module.adv.DynamicAdvStatus;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.dynamic.DynamicListController;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.taglist.TagListLoader;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.skill.SkillRequester;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillUserDynamicActivity extends BaseMainWithTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private MainBottomView mainBottom;
    private MainBottomView_B mainBottomB;
    private RelativeLayout rightLayout;
    private SkillTypesView skillTypesView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBar;
    TagView tagView;
    private ImageView dynamicIcon;


    /**
     * Passed to the list controller with each result: -1 after a first page got the ad item, 0
     * after one without; later pages reuse the last value.
     */
    private int advFlag = 0;
    private SkillRequester skillTypeLoader;

    public SkillUserDynamicActivity() {
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        mainBottom = (MainBottomView) findViewById(R.id.mainBottom);
        mainBottomB = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        skillTypesView = (SkillTypesView) findViewById(R.id.skillTypesView);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        tagView = (TagView) findViewById(R.id.tagView);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
        dynamicIcon = (ImageView) findViewById(R.id.iv_dynamic);
    }

    /**
     * Either bottom bar may be absent from the layout, so each is null-checked and both select tab
     * 4. The pull layout drives the list with footer pulling off.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (mainBottom != null) {
            mainBottom.attach(getApplication(), this);
            mainBottom.selectTab(4);
        }
        if (mainBottomB != null) {
            mainBottomB.attach(getApplication(), this);
            mainBottomB.selectTab(4);
        }

        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150f);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilluser_dynamic);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (mainBottom != null) {
            mainBottom.bindClickListeners();
        }
        if (mainBottomB != null) {
            mainBottomB.bindClickListeners();
        }

        if (tagView != null) {
            tagView.setTagClickListener(new TagClickListener(this));
        }
        if (rightLayout != null) {
            rightLayout.setOnClickListener(this);
        }
        if (dynamicIcon != null) {
            dynamicIcon.setOnClickListener(this);
        }
        appBar.addOnOffsetChangedListener(this);
        pullLayout.setPullListener(new PullRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_dynamic) {
            ActivityRouter.getRoute("HOMETOPRIGHTACTIVITY").startActivity(this, null);
        } else if (id == R.id.rightRL) {
            ActivityRouter.getRoute("PLUSFUNCTIONACTIVITY").startActivity(this, null);
        }
    }


    /**
     * Offset 0 means the app bar is fully expanded; head pulling is enabled only then, so a
     * downward drag expands the bar before it can start a refresh.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            pullLayout.setCanPullHead(true);
        } else {
            pullLayout.setCanPullHead(false);
        }
    }

    /**
     * Creates the requester once and reuses it; the strip is filled later when an AllSkillTypeData
     * event reaches onSkillResult.
     */
    private void loadSkillTypes() {
        if (skillTypeLoader == null) {
            skillTypeLoader = new SkillRequester(getApplication());
        }
        skillTypeLoader.loadAllSkills();

        skillTypesView.setActivity(this);
    }


    /**
     * Tag captured when the latest list request was sent; replies for another tag id are dropped.
     * Null means no tag view or no selection, and "" is then sent as the tag id.
     */
    private TagItem selectedTag;

    /**
     * The loader must exist before initListHelper, which hands it to the controller on first use.
     */
    private void requestDynamicList() {
        if (dynamicLoader == null) {
            dynamicLoader = new DynamicDataManager(getApplication());
        }
        initListHelper();
        if (tagView != null) {
            selectedTag = tagView.getSelectedTag();
        }
        if(selectedTag==null){
            dynamicLoader.loadTagList(page, pageSize, "");
        }else{
            dynamicLoader.loadTagList(page, pageSize, selectedTag.id);
        }

        // Counts this request so onDynamicListResult can ignore replies that a newer request has
        // superseded.
        pendingRequests++;
    }

    private DynamicDataManager dynamicLoader;

    private AdvStatusManager advLoader;
    private AdvResponse hotAdv;

    private TagListLoader tagLoader;
    private ArrayList<DynamicItem> dynamicList;
    private DynamicListController dynamicListHelper;
    private final int startPage = 0;
    private final int pageSize = 10;
    /**
     * Zero-based page of 10 items; reloadFromFirstPage resets it to startPage.
     */
    private int page = startPage;

    private AdapterStub listAdapter;

    // 未返回的列表请求数，只处理最后一次请求的结果
    private long pendingRequests = 0;

    /**
     * A new post was added: jump to the top and reload from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData event) {
        scrollToTop();
        reloadFromFirstPage();
    }

    /**
     * Asks for the unread count on each resume; onTotalUnReadChanged puts the count on both bottom
     * bars.
     */
    @Override
    protected void onPageResume() {
        super.onPageResume();
        MessageController.postQueryUnRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData event) {
        if (mainBottom != null) {
            mainBottom.setMsgUnRead(event.unread);
        }
        if (mainBottomB != null) {
            mainBottomB.setMsgUnRead(event.unread);
        }
    }

    /**
     * Only a tap on the "dynamic" top item scrolls the list back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData event) {
        if ("dynamic".equals(event.item.type)) {
            scrollToTop();
        }
    }

    /**
     * Builds the controller once, bound to the same dynamicList instance, the recycler view, the
     * tag view as header and the adapter; list type 7 is passed as is. dynamicLoader must already
     * be set.
     */
    private void initListHelper() {
        if (dynamicList == null) {
            dynamicList = new ArrayList<>();
        }
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicListController(this);
            dynamicListHelper.setListType(7);
            dynamicListHelper.setList(dynamicList);
            dynamicListHelper.setRecyclerView(recyclerView);
            if (tagView != null) {
                dynamicListHelper.setHeaderView(tagView);
            }
            dynamicListHelper.setAdapterListener(getListAdapter());
            dynamicListHelper.setDataManager(dynamicLoader);
            dynamicListHelper.init();
        }
    }


    private AdapterStub getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new DynamicAdapter(this);
        }
        return listAdapter;
    }

    /**
     * Events with a non-zero queryMode are ignored and leave the counter alone. With two requests
     * in flight pendingRequests is 2: the first reply brings it to 1 and is dropped, the second
     * brings it to 0 and is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus event) {
        if (event.queryMode != 0) {
            return;
        }
        pendingRequests--;
        if (pendingRequests != 0) {
            return;
        }
        // With a tag selected, a reply for a different tag id is dropped; with none selected every
        // reply passes.
        if (selectedTag != null && !event.tagid.equals(selectedTag.id)) {
            return;
        }
        ArrayList<DynamicItem> list = event.list;

        if (page == startPage) {//在第一页的时候，判断是不是在全部的分类，是的话，插入广告
            boolean addAdv = false;
            // The ad goes in only when hotAdv is set and either no tag or the "-1" tag is
            // selected.
            if (hotAdv != null) {
                if (selectedTag == null || "-1".equals(selectedTag.id)) {
                    addAdv = true;
                }
            }
            if (addAdv) {
                DynamicItem ditem = new DynamicItem();
                ditem.adv = hotAdv;
                ditem.advHelper=advLoader;
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The ad becomes the second item, or the only one on an empty page: a 10-item page
                // becomes 11 with the ad at index 1. A null list is replaced by a new one to hold
                // it.
                if (list.size() == 0) {
                    list.add(ditem);
                } else {
                    list.add(1, ditem);
                }
                advFlag = -1;
            } else {
                advFlag = 0;
            }
        }
        dynamicListHelper.handleListResult(pullLayout, dynamicList, page, pageSize, 0, list, advFlag);

    }

    /**
     * Tag results with a non-zero dynamicContentMode are ignored; otherwise tags are laid out for
     * the screen width and the list reloads. If the ad has not come back yet, this reload requests
     * the list at once because advLoader exists, and the ad result later requests it again;
     * pendingRequests keeps only the later reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus event) {
        if (event.dynamicContentMode != 0) {
            return;
        }
        if (tagView != null) {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
            tagView.setTags(dm.widthPixels, event.tags);
        }
        reloadFromFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData event) {
        skillTypesView.setData(event.list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadSkillTypes();
        loadTags();
        reloadFromFirstPage();
    }

    /**
     * Creates the loader once and requests tags for channel 0.
     */
    private void loadTags() {
        if (tagLoader == null) {
            tagLoader = new TagListLoader(getApplication());
        }
        int channel = 0;
        tagLoader.loadDynamicTags(channel);
    }

    /**
     * Resets paging, then goes through loadAdv, which requests the list directly once the ad
     * loader exists.
     */
    final void reloadFromFirstPage() {
        page = startPage;
        loadAdv();
    }

    /**
     * Does nothing when the list is empty or null; stopScroll halts a running fling first so it
     * does not carry on after the jump.
     */
    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(dynamicList)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Derives the next page from the current list via DynamicDataManager.dynamicPageCount; returns
     * early before the first list request, since that request creates dynamicLoader.
     */
    final void loadNextPage() {
        if (dynamicLoader == null) {
            return;
        }
        page = DynamicDataManager.dynamicPageCount(dynamicList, pageSize);
        requestDynamicList();
    }

    /**
     * Only the first call requests the hot ad, leaving the list request to onHotAdvResult; later
     * calls request the list straight away.
     */
    private void loadAdv() {
        if (advLoader != null) {
            requestDynamicList();
        } else {
            if (advLoader == null) {
                advLoader = new AdvStatusManager(getApplication());
            }
            advLoader.requestDynamicAdv();
        }
    }

    /**
     * Updates is_follow on every item by the followed user, then redraws once. An item whose user
     * or id is null throws inside the try and is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData event) {
        if (!ListUtil.isEmptyOrNull(dynamicList)) {
            boolean isModify = false;
            for (DynamicItem item : dynamicList) {
                try {
                    if (item.user.id.equals(event.userid)) {
                        item.user.is_follow = event.isfollow;
                        isModify = true;
                    }
                } catch (Exception e) {
                }
            }
            if (isModify) {
                dynamicListHelper.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds the event's deltas to the first matching item, whose counts are kept as strings:
     * like_num "5" with a delta of 1 becomes "6". The like, collect and buy flags change only when
     * the event carries a non-empty value. A count that fails to parse throws, that item is
     * skipped and the search goes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData event) {
        if (!ListUtil.isEmptyOrNull(dynamicList)) {
            for (DynamicItem item : dynamicList) {
                try {
                    if (item.id.equals(event.dynamicId)) {
                        int likeNum = Integer.valueOf(item.like_num);
                        int commentNum = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(likeNum + event.like_num);
                        item.comment_num = String.valueOf(commentNum + event.comment_num);
                        if (!StringUtil.isEmptyOrNull(event.islike)) {
                            item.iszan = event.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(event.iscollect)) {
                            item.is_collect = event.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(event.isbuy)) {
                            item.is_buy = event.isbuy;
                        }
                        dynamicListHelper.notifyDataSetChanged();
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Breaking right after remove ends the for-each loop before its iterator advances again, which
     * would throw ConcurrentModificationException. Footer pulling is switched off after a delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData event) {
        if (!ListUtil.isEmptyOrNull(dynamicList)) {
            for (DynamicItem item : dynamicList) {
                try {
                    if (item.id.equals(event.id)) {
                        dynamicList.remove(item);
                        dynamicListHelper.notifyDataSetChanged();
                        pullLayout.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Once hotAdv holds an ad, later ad events are ignored; until then each event stores its ad
     * and requests the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(DynamicAdvStatus event) {
        if (hotAdv != null) {
            return;
        }
        hotAdv = event.advResponse;
        requestDynamicList();
    }
}
