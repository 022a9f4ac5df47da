/*
 * Shows the game room grid: web games in two columns with an advertising banner placed among them.
 * Loading runs in a fixed order. initData sets up the grid and requests the game advert, and
 * onHotAdvResult stores the advert before it requests the web game list. onGameListResult then
 * rebuilds the items with the banner added. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, and it receives both results on the main thread.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.module.adv.GameAdvStatus;
import com.bratetix.commonapp.module.game.GameListLoader;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 游戏房间页面
public class GameRoomListFragment extends CallbackActivity {
    /**
     * Number of grid columns; the span lookup returns it so a banner fills a whole row.
     */
    int spanCount = 2;
    /**
     * The adapter and GameRoomSpanSizeLookup share this list, so it is cleared and refilled in
     * place rather than replaced.
     */
    ArrayList<GameItem> items;
    private GameRoomAdapter adapter;
    private GameListLoader gameLoader;
    private AdvStatusManager advManager;
    private AdvResponse advResponse;
    private MyRecyclerView recyclerView;

    private void loadGames() {
        if (gameLoader == null) {
            gameLoader = new GameListLoader(getActivity().getApplication());
        }
        gameLoader.loadWebGames();
    }

    private void initRecyclerView() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new GameRoomAdapter(getActivity(), items);
        }
        adapter.setActivity(this.getActivity());
        GridLayoutManager layoutManager = new lib.recyclerview.GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GameRoomSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadAdv() {
        // Once a manager exists the advert is not requested again, even if initData runs again.
        if (advManager != null) {
            return;
        }
        if (advManager == null) {
            advManager = new AdvStatusManager(getActivity().getApplication());
        }
        advManager.requestGameAdv();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadAdv();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_gameroom_list);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameListResult(GameWebListData data) {
        ArrayList<GameItem> list = data.list;
        items.clear();
        // 添加广告view
        GameItem hotItem = new GameItem();
        hotItem.adv = advResponse;
        hotItem.advHelper = advManager;
        // A failed load gives a null list; an empty one is used instead so the banner still shows.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The banner goes at index 2, after the first row of two games, or at the end when there
        // are two or fewer. For example, five games give game, game, banner, game, game, game.
        if (list.size() <= 2) {
            list.add(hotItem);
        } else {
            list.add(2, hotItem);
        }
        items.addAll(list);

        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(GameAdvStatus advStatus) {
        // Only the first advert result is kept, and the game list is loaded after it so the banner
        // item already holds the advert.
        if (advResponse != null) { //如果已经请求到就不要再请求
            return;
        }
        advResponse = advStatus.advResponse;
        loadGames();
    }
}
