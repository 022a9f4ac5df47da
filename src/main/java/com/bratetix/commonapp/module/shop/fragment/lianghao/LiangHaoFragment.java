/*
 * Pages through the numbers for sale into a list view and reloads from the first page after any
 * purchase. items is one list shared with LiangHaoListView, and pageIndex holds the page last
 * asked for. A single LiangHaoDataLoader is created on first use. Requests go out through
 * loadPage, and their replies arrive as LiangHaoListData events, which onListResult hands to the
 * view together with pageIndex.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.LiangHaoBuyResult;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城靓号页：LiangHaoDataLoader 取在售号码，LiangHaoListView 显示；点一个号码进入购买
 * (BUYLIANGHAOACTIVITY)。A number bought leaves the list, so the list is read again.
 */
public class LiangHaoFragment extends CallbackActivity {
    /**
     * Twelve numbers per request; the same value goes to the loader, to the view and to the
     * next-page calculation.
     */
    private final int pageSize = 12;
    private MyRecyclerView recyclerView;
    private LiangHaoListView listView;
    private LiangHaoDataLoader loader;
    private ArrayList<LianghaoItem> items = new ArrayList<>();
    private int pageIndex = 0;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_shop_lianghao);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        listView = new LiangHaoListView(getActivity());
        listView.setRecyclerView(recyclerView);
        listView.setItems(items);
        listView.setItemClickListener(new NoOpClickListener());
        // The loading footer asks for the next page.
        listView.setAdapterListener(new AdapterStub() {
            @Override
            public void clear() {
                // The next page comes from the items already held and pageSize rather than from a
                // counter, so a page whose load failed is worked out again from the same inputs.
                pageIndex = LiangHaoDataLoader.getPageCount(items, pageSize);
                loadPage();
            }
        });
        listView.initAdapters();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadPage();
    }

    private void loadPage() {
        if (loader == null) {
            loader = new LiangHaoDataLoader(getActivity().getApplication());
        }
        loader.requestList(pageIndex, pageSize, "", "", "", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(LiangHaoListData listData) {
        // pageIndex must still name the page that was requested when this reply arrives; a buy
        // result resets it to 0 before reloading.
        listView.onPageLoaded(null, items, pageIndex, pageSize, 0, listData.list);
        // setFilter hands its values on to the adapters' setPayTypes(alipay, wechat) in that order.
        listView.setFilter(listData.androidalitype, listData.androidwxtype);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResult(LiangHaoBuyResult result) {
        // BuyLiangHaoActivity subscribes to the same event and closes itself on it.
        pageIndex = 0;
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate and removed in onDestroy, so list and buy events
        // reach this page for its whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
