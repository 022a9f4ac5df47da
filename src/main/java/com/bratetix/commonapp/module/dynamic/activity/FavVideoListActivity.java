/*
 * Shows a pull-to-refresh list filled by DynamicDataManager.loadFavZanList and kept in step with
 * EventBus events. afterOnCreate calls refreshList, which resets the page, lazily creates the data
 * manager and the DynamicListController, then sends the request. The reply comes back as a
 * FavVideoListStatus event, which hands the shared dataList to the controller. Add, notify and
 * delete events edit dataList in place and ask the controller to redraw. Events are handled only
 * between the EventBus register in onCreate and the unregister in onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.dynamic.DynamicListController;
import com.bratetix.commonapp.module.dynamic.FavVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavVideoListActivity extends BaseTitleActivity {
    private String title;

    private ImageView backButton;
    private TextView titleView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private DynamicDataManager requestModel;

    /**
     * Page index that refreshList resets to, so a refresh always asks for the first page again.
     */
    private final int firstPage = 0;

    /**
     * Shared with listController through setList, so in-place edits here are what the adapter
     * shows after notifyDataSetChanged.
     */
    private ArrayList<DynamicItem> dataList;
    private DynamicListController listController;
    private AdapterStub listAdapter;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Optional title; when it is missing or empty, the layout's own text for tv_title is kept.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favvideolist);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Footer pulling starts disabled; onDeleteDynamic turns it off again after a removal.
        pullLayout.setCanPullFoot(false);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        pullLayout.setPullListener(new FavVideoPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // First load; it also builds the data manager and list controller, which both stay null
        // until now.
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FavVideoListStatus listStatus) {
        listController.handleListResult(pullLayout, dataList, page, pageSize, 0, listStatus.list);
    }

    /**
     * Page size used both for the request and for working out the next page from dataList's size.
     */
    private final int pageSize = 100;
    private int page = 0;

    private void initListController() {
        // Both objects are created once and reused on every later request, so a refresh keeps the
        // same list and adapter.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (listController == null) {
            listController = new DynamicListController(this);
            // List type 8 is the same type MyDynamicActivity uses in mode 6.
            listController.setListType(8);
            listController.setList(dataList);
            listController.setRecyclerView(recyclerView);
            listController.setAdapterListener(createListAdapter());
            // Must run after requestList has created requestModel; otherwise the controller would
            // be given a null data manager.
            listController.setDataManager(requestModel);
            listController.init();
        }
    }

    final void loadMore() {
        // No request has been made yet, so there is no controller or list to page from.
        if (requestModel == null) {
            return;
        }
        // The next page index is derived from how many items are already loaded for a page size of
        // 100.
        int count = DynamicDataManager.dynamicPageCount(dataList, pageSize);
        page = count;

        requestList();
    }

    private AdapterStub createListAdapter() {
        // A single FavVideoLoadListener is cached, so every call returns the same adapter
        // listener.
        if (listAdapter == null) {
            listAdapter = new FavVideoLoadListener(this);
        }
        return listAdapter;
    }


    private void requestList() {
        if (requestModel == null) {
            requestModel = new DynamicDataManager(getApplication());
        }
        // Created after requestModel so that initListController can hand the manager to the
        // controller.
        initListController();
        requestModel.loadFavZanList(page, pageSize);
    }

    final void refreshList() {
        page = firstPage;
        requestList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData addDynamicData) {
        // Jumps to the top first so the refreshed first page is in view.
        scrollToTop();
        refreshList();
    }

    private void scrollToTop() {
        // Skipped when nothing is loaded or the views are not yet found; stopScroll keeps a
        // running fling from carrying the list away from position 0.
        if (!ListUtil.isEmptyOrNull(dataList) && recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData notifyDynamicData) {
        // Applies count deltas and flag changes to the first item whose id matches, then redraws
        // once.
        if (!ListUtil.isEmptyOrNull(dataList)) {
            for (DynamicItem item : dataList) {
                try {
                    if (item.id.equals(notifyDynamicData.dynamicId)) {
                        // Counts are stored as strings: like_num "12" with a delta of 1 becomes
                        // "13". A negative delta lowers the count.
                        int like = Integer.valueOf(item.like_num);
                        int comment = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like + notifyDynamicData.like_num);
                        item.comment_num = String.valueOf(comment + notifyDynamicData.comment_num);
                        // Each flag is overwritten only when the event carries a non-empty value,
                        // so missing flags leave the item unchanged.
                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.islike)) {
                            item.iszan = notifyDynamicData.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.iscollect)) {
                            item.is_collect = notifyDynamicData.iscollect;
                        }

                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.isbuy)) {
                            item.is_buy = notifyDynamicData.isbuy;
                        }

                        listController.notifyDataSetChanged();
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData deleteDynamicData) {
        // Removes the first item whose id matches the deleted one.
        if (!ListUtil.isEmptyOrNull(dataList)) {
            for (DynamicItem item : dataList) {
                try {
                    if (item.id.equals(deleteDynamicData.id)) {
                        dataList.remove(item);
                        listController.notifyDataSetChanged();
                        pullLayout.setCanPullFoot(false);
                        // Returning straight after remove stops the for-each loop from iterating a
                        // list it has just modified.
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; tapping the title scrolls the list to the top.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                scrollToTop();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the reference is dropped; nothing else is released on the controller here.
        if (listController != null) {
            listController = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribed before super.onCreate runs, so events are already delivered while the base
        // class sets up the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }
}
