/*
 * setMode replaces the DynamicDataManager with a fresh one stamped with this controller's hashCode
 * and hands it to the list controller. refresh then sets requestedPage to 0, and load picks the
 * request by mode. Replies arrive as AllDyanmicListStatus or UserDyanmicListStatus events.
 * showPage commits requestedPage into page only when a reply is accepted, so loadMore asks for the
 * page after the last one shown. loader is null until a show method runs, so refresh and loadMore
 * need one called first, and release must be called to leave the bus.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * 动态主页的列表：按所选类型（视频和图文、仅图文、仅视频）分页读取全部用户的动态，显示在
 * DynamicListController 上。换类型时从第一页重新读取；列表末尾的占位显示出来时读下一页。
 * Each type reads through its own DynamicDataManager, so a late page of the type left behind is
 * told apart by the status it comes in.
 */
public class DynamicExtraController {
    public static final int MODE_VIDEO_PIC = 0;
    public static final int MODE_PIC = 1;
    public static final int MODE_VIDEO = 2;
    private static final int PAGE_SIZE = 10;
    /**
     * "v4/post/list/0" lists every user's dynamics.
     */
    private static final String ALL_USERS = "0";

    private final Activity activity;
    private final PullLayout pullLayout;
    private final ArrayList<DynamicItem> list = new ArrayList<>();
    private final DynamicListController listController;
    private DynamicDataManager loader;
    /**
     * -1 means no type chosen yet; load would take the all-users branch for it.
     */
    private int mode = -1;
    private int page;
    /**
     * Page asked for but not yet shown. With page 2 shown, loadMore sets it to 3, and page becomes
     * 3 only when that reply is accepted.
     */
    private int requestedPage;

    public DynamicExtraController(Activity activity, PullLayout pullLayout, RecyclerView recyclerView) {
        this.activity = activity;
        this.pullLayout = pullLayout;
        listController = new DynamicListController(activity);
        listController.setList(list);
        listController.setRecyclerView(recyclerView);
        // The list controller calls clear() when its placeholder row is bound, which here means
        // loading the next page.
        listController.setAdapterListener(new AdapterStub() {
            @Override
            public void clear() {
                loadMore();
            }
        });
        listController.init();
        EventBus.getDefault().register(this);
    }

    public void showVideoPic() {
        setMode(MODE_VIDEO_PIC);
    }

    public void showPicOnly() {
        setMode(MODE_PIC);
    }

    public void showVideoOnly() {
        setMode(MODE_VIDEO);
    }

    private void setMode(int newMode) {
        mode = newMode;
        loader = new DynamicDataManager(activity.getApplication());
        loader.setHashCode(hashCode());
        listController.setDataManager(loader);
        refresh();
    }

    public void refresh() {
        requestedPage = 0;
        load();
    }

    public void loadMore() {
        requestedPage = page + 1;
        load();
    }

    private void load() {
        if (mode == MODE_PIC) {
            loader.loadFreePicList(requestedPage, PAGE_SIZE, null);
        } else if (mode == MODE_VIDEO) {
            loader.loadHashedList(requestedPage, PAGE_SIZE, null);
        } else {
            loader.loadUserAllList(requestedPage, PAGE_SIZE, ALL_USERS, false);
        }
    }

    /**
     * Pictures come in with queryMode 1, videos with this controller's hash code (queryMode 2).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeList(AllDyanmicListStatus status) {
        // A picture reply is accepted by queryMode 1 alone, while a video reply must also carry
        // this controller's hash code.
        boolean mine = (mode == MODE_PIC && status.queryMode == 1)
                || (mode == MODE_VIDEO && status.queryMode == 2 && status.mHashCode == hashCode());
        if (mine) {
            showPage(status.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllList(UserDyanmicListStatus status) {
        // The all-users list is matched by userid "0", so pages for other users posted on the bus
        // are ignored.
        if (mode == MODE_VIDEO_PIC && ALL_USERS.equals(status.userid)) {
            showPage(status.list);
        }
    }

    /**
     * A like, comment, collect or purchase made elsewhere (the detail): the deltas are added to the item with that id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        // Redraws only when applyTo returns true.
        if (data.applyTo(list)) {
            listController.notifyDataSetChanged();
        }
    }

    private void showPage(ArrayList<DynamicItem> result) {
        page = requestedPage;
        // firstPage is 0, so a reply to refresh replaces the list and later pages are appended.
        listController.handleListResult(pullLayout, list, page, PAGE_SIZE, 0, result);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
