/*
 * Serves the weekly ranking split into an anchor tab and a tycoon tab. The tab list is requested
 * through subTopHelper and arrives as TuHaoSubTopData, while tab clicks arrive as
 * WeekSubItemSelectData. With a CLANID, the clan's weekly lists are requested instead of the
 * platform's.
 */
package com.bratetix.commonapp.ui.rank.list.week;

import com.bratetix.commonapp.module.rank.data.WeekRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.WeekSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.TuHaoSubTopData;
import com.bratetix.commonapp.ui.rank.list.BaseRankListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周榜：子标签为主播/土豪；有 CLANID 时为公会周榜。
 */
public class WeekRankFragment extends BaseRankListFragment {

    @Override
    protected void loadTopList() {
        subTopHelper.setType(RankSubTopListHelper.TYPE_TUHAO);
        subTopHelper.loadTuHao();
    }

    @Override
    protected void load() {
        // Nothing is sent before a tab is selected.
        if (topItem == null) {
            return;
        }
        // The rank type is set inside each branch because it follows the tab. A type other than
        // "zhubo" or "tuhao" changes nothing and sends no request.
        if ("zhubo".equals(topItem.type)) {
            rankAdapter.setRankType(0);
            if (inClan()) {
                dataLoader.loadWeekPopularity(offset, pageSize, clanId);
            } else {
                dataLoader.loadReceivedWeek(offset, pageSize);
            }
        } else if ("tuhao".equals(topItem.type)) {
            rankAdapter.setRankType(1);
            if (inClan()) {
                dataLoader.loadWeekTycoon(offset, pageSize, clanId);
            } else {
                dataLoader.loadPlatformWeek(offset, pageSize);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(TuHaoSubTopData data) {
        onTopList("week", data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(WeekSubItemSelectData data) {
        onTopSelected(data.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(WeekRankData data) {
        onListResult(data.list);
    }
}
