/*
 * Serves the tycoon ranking: the tabs come from subTopHelper's tycoon request, and each tab type
 * picks one of eight RankListManager loaders. The clan loaders are used when a CLANID was given.
 * Tab lists, tab clicks and results arrive as EventBus events and are forwarded to the base
 * class's handlers.
 */
package com.bratetix.commonapp.ui.rank.list.tuhao;

import com.bratetix.commonapp.module.rank.data.TuHaoRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.TuHaoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.TuHaoSubTopData;
import com.bratetix.commonapp.ui.rank.list.BaseRankListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 土豪榜：子标签为日/周/月/总；有 CLANID 时为公会榜。
 */
public class TuhaoRankFragment extends BaseRankListFragment {

    @Override
    protected void loadTopList() {
        subTopHelper.setType(RankSubTopListHelper.TYPE_ZHUBO);
        subTopHelper.loadTuHao();
    }

    @Override
    protected void load() {
        // Nothing is sent until onTopList or onTopSelected has set a tab.
        if (topItem == null) {
            return;
        }
        rankAdapter.setRankType(1);
        // Example: type "tatal" with a CLANID calls loadTotalTuHaoTycoon(offset, 100, clanId). A
        // type outside the four below sends nothing.
        if ("day".equals(topItem.type)) {
            if (inClan()) {
                dataLoader.loadDayTuHaoTycoon(offset, pageSize, clanId);
            } else {
                dataLoader.loadPlatformTuHaoDay(offset, pageSize);
            }
        } else if ("week".equals(topItem.type)) {
            if (inClan()) {
                dataLoader.loadWeekTuHaoTycoon(offset, pageSize, clanId);
            } else {
                dataLoader.loadPlatformTuHaoWeek(offset, pageSize);
            }
        } else if ("month".equals(topItem.type)) {
            if (inClan()) {
                dataLoader.loadMonthTuHaoTycoon(offset, pageSize, clanId);
            } else {
                dataLoader.loadPlatformTuHaoMonth(offset, pageSize);
            }
        } else if ("tatal".equals(topItem.type)) {
            if (inClan()) {
                dataLoader.loadTotalTuHaoTycoon(offset, pageSize, clanId);
            } else {
                dataLoader.loadPlatformTuHaoTotal(offset, pageSize);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(TuHaoSubTopData data) {
        // The mode "tuhao" is handed to the tab view along with the items.
        onTopList("tuhao", data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(TuHaoSubItemSelectData data) {
        onTopSelected(data.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(TuHaoRankData data) {
        onListResult(data.list);
    }
}
