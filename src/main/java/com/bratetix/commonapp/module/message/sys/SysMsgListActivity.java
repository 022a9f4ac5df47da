/*
 * Shows the system notices in a paged list. refresh and loadMore ask MessageController for a page,
 * and the reply arrives later as a SysMsgListData event on the main thread. There onSysMsgList
 * replaces or extends sysNews and refreshes the adapter. loadingPage is the state shared between
 * request and reply; it tells the reply handler whether to clear the list first. The activity
 * registers on EventBus before the first load and unregisters on destroy.
 */
package com.bratetix.commonapp.module.message.sys;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.sys.adapter.SysNewsAdapter;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统消息：服务器下发的系统通知列表，下拉刷新，上拉加载下一页，点开进入通知的网页。
 */
public class SysMsgListActivity extends BaseTitleActivity {

    static final int PAGE_SIZE = 20;

    private TextView titleView;
    private MyRecyclerView sysList;
    private PullLayout pullLayout;

    private SysNewsAdapter adapter;
    private ArrayList<SysNewItem> sysNews;
    private MessageController sysController;
    /**
     * The page of the request in flight; 0 means the reply replaces the list instead of appending
     * to it.
     */
    private int loadingPage;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sys_msglist);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        sysList = (MyRecyclerView) findViewById(R.id.rv_list);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(R.string.message_sysitem_title);
        pullLayout.setPullableView(sysList);
        // The foot pull stays off until a reply shows a full page.
        pullLayout.setCanPullFoot(false);
        sysNews = new ArrayList<>();
        adapter = new SysNewsAdapter(this, sysNews);
        adapter.setActivity(this);
        sysList.setLayoutManager(new LinearLayoutManager(this));
        sysList.setAdapter(adapter);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        pullLayout.setPullListener(new SysMsgPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registered before refresh() so the first page's reply cannot arrive unheard.
        EventBus.getDefault().register(this);
        sysController = new MessageController(getApplication());
        refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void refresh() {
        loadingPage = 0;
        sysController.loadSysMsgs(0, PAGE_SIZE);
    }

    /**
     * The next page is the number of whole pages held; the foot pull is only on after a full page.
     */
    final void loadMore() {
        loadingPage = MessageController.countSysNewPages(sysNews, PAGE_SIZE);
        sysController.loadSysMsgs(loadingPage, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysMsgList(SysMsgListData data) {
        // The single latest notice is the message list's system row, not a page of this list.
        if (data.isOnlyLast) {
            return;
        }
        // Stops the pull spinner before any checks, so it also stops when the load fails.
        pullLayout.finishPull();
        if (!data.success) {
            showToast(R.string.sys_msg_load_fail);
            return;
        }
        if (loadingPage == 0) {
            sysNews.clear();
        }
        if (!ListUtil.isEmptyOrNull(data.list)) {
            sysNews.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
        // Example with PAGE_SIZE 20: a first page of 20 gives 20 items, an even multiple, so the
        // foot opens. A next page of 7 gives 27 and closes it. An empty page closes it whatever
        // the count.
        pullLayout.setCanPullFoot(!ListUtil.isEmptyOrNull(data.list) && MessageController.isSysNewEvenlyDivisible(sysNews, PAGE_SIZE));
    }
}
