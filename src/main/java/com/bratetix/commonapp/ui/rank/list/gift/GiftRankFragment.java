/*
 * Serves the receivers' ranking of one gift, with no tabs: loadTopList hides the tab view and
 * loads at once, and the GiftRankData result is forwarded to the base class.
 */
package com.bratetix.commonapp.ui.rank.list.gift;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.module.rank.data.GiftRankData;
import com.bratetix.commonapp.ui.rank.list.BaseRankListFragment;
import com.bratetix.commonapp.widget.view.user.RankDesView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物榜：某礼物的收礼榜，GIFTID 取自参数，没有子标签。
 */
public class GiftRankFragment extends BaseRankListFragment {
    private String targetId;

    @Override
    protected void onReadBundle(Bundle savedInstanceState) {
        super.onReadBundle(savedInstanceState);
        // A missing GIFTID leaves targetId null, which goes to loadGiftReceiver unchanged.
        targetId = savedInstanceState.getString("GIFTID");
    }

    @Override
    protected void loadTopList() {
        subTopView.setVisibility(View.GONE);
        resetAndLoad();
    }

    @Override
    protected void load() {
        // Unlike the tabbed pages, load needs no topItem, so it always sends a request for
        // targetId.
        rankAdapter.setListType(2);
        rankAdapter.setMode(RankDesView.MODE_ANCHOR);
        dataLoader.loadGiftReceiver(offset, pageSize, targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(GiftRankData data) {
        onListResult(data.list);
    }
}
