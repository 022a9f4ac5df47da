/*
 * Shows a pull-to-refresh list of the user's own content, with the MODE extra choosing which
 * DynamicDataManager load method fills it, how the DynamicListController lays it out, and what the
 * publish button opens. afterOnCreate calls refreshList, which resets the page, lazily creates the
 * data manager and controller, then sends the mode's request. The reply arrives as a
 * MyDyanmicListStatus event and is merged into dynamicList by the controller. Add, notify and
 * delete EventBus events edit dynamicList in place between the register in onCreate and the
 * unregister in onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.dynamic.DynamicListController;
import com.bratetix.commonapp.module.dynamic.MyDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDynamicActivity extends BaseTitleActivity {
    private String title;

    private ImageView backView;
    private TextView titleView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private DynamicDataManager requestModel;
    private View publishView;
    private RelativeLayout rightLayout;

    /**
     * Chooses the request in requestList: 1 own list, 2 little videos, 4 collected, 5 pictures, 6
     * videos. Any other value, such as 3, sends no request at all.
     */
    private int mode = 1;

    private final int firstPage = 0;

    /**
     * Shared with listController through setList, so in-place edits here are what the adapter
     * shows after notifyDataSetChanged.
     */
    private ArrayList<DynamicItem> dynamicList;
    private DynamicListController listController;
    private AdapterStub listAdapter;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        title = intent.getStringExtra("TITLE");
        // Defaults to 1 when the intent carries no MODE.
        mode = intent.getIntExtra("MODE", 1);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mydynamic);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
        publishView = findViewById(R.id.iv_publish);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        if (publishView != null) {
            // Mode 4 hides the publish button but, being INVISIBLE rather than GONE, it still
            // takes its layout space.
            if (mode == 4) {
                publishView.setVisibility(View.INVISIBLE);
            } else {
                publishView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        titleView.setOnClickListener(this);
        backView.setOnClickListener(this);
        if (publishView != null) {
            publishView.setOnClickListener(this);
        }
        pullLayout.setPullListener(new MyDynamicPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // First load; it also builds the data manager and the list controller, which stay null
        // until now.
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(MyDyanmicListStatus listStatus) {
        // Relies on listController having been created by requestList, which always runs before
        // the request that produces this event.
        listController.handleListResult(pullLayout, dynamicList, page, pageSize, 0, listStatus.list);
    }

    /**
     * Page size used both for the request and for working out the next page from the list's size.
     */
    private final int pageSize = 100;
    private int page = 0;

    private void initListController() {
        // Both objects are created once, and the list type is fixed from the mode at that time.
        if (dynamicList == null) {
            dynamicList = new ArrayList<>();
        }
        if (listController == null) {
            listController = new DynamicListController(this);
            if (mode == 5) {//我的图文列表
                // In mode 5 a resource flag picks list type 67 when true and 7 when false. Mode 6
                // uses 8, and every other mode uses 7.
                boolean picGrid = getResources().getBoolean(R.bool.flav_dynamic_pic_grid);
                if (picGrid) {
                    listController.setListType(67);
                } else {
                    listController.setListType(7);
                }
            } else if (mode == 6) {
                listController.setListType(8);
            } else {//动态列表
                listController.setListType(7);
            }
            listController.setList(dynamicList);
            listController.setRecyclerView(recyclerView);
            listController.setAdapterListener(createListAdapter());
            // Must run after requestList has created requestModel; otherwise the controller would
            // get a null data manager.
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
        int count = DynamicDataManager.dynamicPageCount(dynamicList, pageSize);
        page = count;

        requestList();
    }

    private AdapterStub createListAdapter() {
        // A single MyDynamicLoadListener is cached, so every call returns the same adapter
        // listener.
        if (listAdapter == null) {
            listAdapter = new MyDynamicLoadListener(this);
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
        if (mode == 1) {
            requestModel.loadMyList(page, pageSize, "");
        } else if (mode == 2) {
            requestModel.loadMyLittleVideoList(page, pageSize, "");
        } else if (mode == 4) {
            requestModel.loadMyCollectedList(page, pageSize, "");
        } else if (mode == 5) {
            requestModel.loadMyPicList(page, pageSize, "");
        } else if (mode == 6) {
            requestModel.loadMyVideoList(page, pageSize, "");
        }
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
        // Skipped when nothing is loaded or the views are missing; stopScroll keeps a running
        // fling from carrying the list away from position 0.
        if (!ListUtil.isEmptyOrNull(dynamicList) && recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData notifyDynamicData) {
        // Applies count deltas and flag changes to the first item whose id matches, then redraws
        // once.
        if (!ListUtil.isEmptyOrNull(dynamicList)) {
            for (DynamicItem item : dynamicList) {
                try {
                    if (item.id.equals(notifyDynamicData.dynamicId)) {
                        // Counts are stored as strings: comment_num "5" with a delta of 2 becomes
                        // "7".
                        int like = Integer.valueOf(item.like_num);
                        int comment = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like + notifyDynamicData.like_num);
                        item.comment_num = String.valueOf(comment + notifyDynamicData.comment_num);
                        // Each flag is overwritten only when the event carries a non-empty value.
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
        if (!ListUtil.isEmptyOrNull(dynamicList)) {
            for (DynamicItem item : dynamicList) {
                try {
                    if (item.id.equals(deleteDynamicData.id)) {
                        dynamicList.remove(item);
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
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_publish:
                // Mode 5 asks the publish screen to open picture selection straight away and mode
                // 6 video selection; other modes send an intent with no extras.
                Intent intent = new Intent();
                if (mode == 5) {
                    intent.putExtra("CHOOSEPICNOW", true);
                } else if (mode == 6) {
                    intent.putExtra("CHOOSEVIDEONOW", true);
                }

                ActivityRouter.getRoute("PLUSFUNCTIONACTIVITY")
                        .startActivity(this, intent);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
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
