/*
 * Serves the all-time ranking of a single game, with no tabs: loadTopList hides the tab view and
 * loads at once, and the GameRankData result is forwarded to the base class.
 */
package com.bratetix.commonapp.ui.rank.list.game;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.module.rank.data.GameRankData;
import com.bratetix.commonapp.ui.rank.list.BaseRankListFragment;
import com.bratetix.commonapp.widget.view.user.RankDesView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 英雄榜：某游戏的总榜，GAMEID 取自参数，没有子标签。
 */
public class GameRankFragment extends BaseRankListFragment {
    private String targetId;

    @Override
    protected void onReadBundle(Bundle savedInstanceState) {
        super.onReadBundle(savedInstanceState);
        // Read after the base class has read CLANID; a missing GAMEID leaves targetId null, which
        // goes to loadHeroAll as it is.
        targetId = savedInstanceState.getString("GAMEID");
    }

    @Override
    protected void loadTopList() {
        subTopView.setVisibility(View.GONE);
        resetAndLoad();
    }

    @Override
    protected void load() {
        rankAdapter.setListType(2);
        rankAdapter.setMode(RankDesView.MODE_GAME);
        dataLoader.loadHeroAll(offset, pageSize, targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(GameRankData data) {
        onListResult(data.list);
    }
}
