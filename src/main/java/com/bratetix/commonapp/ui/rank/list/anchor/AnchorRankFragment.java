/*
 * Serves the anchor ranking: the tabs come from subTopHelper's anchor request, and each tab type
 * picks one of eight RankListManager loaders. The clan loaders are used when a CLANID was given.
 * Tab lists, tab clicks and results arrive as EventBus events and are forwarded to the base
 * class's handlers.
 */
package com.bratetix.commonapp.ui.rank.list.anchor;

import com.bratetix.commonapp.module.rank.data.ZhuBoRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.ZhuBoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.ZhuBoSubTopData;
import com.bratetix.commonapp.ui.rank.list.BaseRankListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播榜：子标签为日/周/月/总；有 CLANID 时为公会榜。
 */
public class AnchorRankFragment extends BaseRankListFragment {

    @Override
    protected void loadTopList() {
        subTopHelper.setType(RankSubTopListHelper.TYPE_ZHUBO);
        subTopHelper.loadZhuBo();
    }

    @Override
    protected void load() {
        // No tab has been chosen yet, so there is nothing to request; onTopList or onTopSelected
        // calls load again once one is set.
        if (topItem == null) {
            return;
        }
        rankAdapter.setRankType(0);
        // Only the four type strings below send a request, and any other type sends nothing. For
        // example, type "week" with no CLANID calls loadReceivedZhuBoWeek(offset, 100).
        if ("day".equals(topItem.type)) {
            if (inClan()) {
                dataLoader.loadZhuBoDayPopularity(offset, pageSize, clanId);
            } else {
                dataLoader.loadReceivedZhuBoDay(offset, pageSize);
            }
        } else if ("week".equals(topItem.type)) {
            if (inClan()) {
                dataLoader.loadZhuBoWeekPopularity(offset, pageSize, clanId);
            } else {
                dataLoader.loadReceivedZhuBoWeek(offset, pageSize);
            }
        } else if ("month".equals(topItem.type)) {
            if (inClan()) {
                dataLoader.loadZhuBoMonthPopularity(offset, pageSize, clanId);
            } else {
                dataLoader.loadReceivedZhuBoMonth(offset, pageSize);
            }
        } else if ("tatal".equals(topItem.type)) {
            if (inClan()) {
                dataLoader.loadZhuBoTotalPopularity(offset, pageSize, clanId);
            } else {
                dataLoader.loadReceivedZhuBoTotal(offset, pageSize);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ZhuBoSubTopData data) {
        // The mode string is handed to the tab view before its data.
        onTopList("zhubo", data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ZhuBoSubItemSelectData data) {
        onTopSelected(data.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoRankData data) {
        onListResult(data.list);
    }
}
