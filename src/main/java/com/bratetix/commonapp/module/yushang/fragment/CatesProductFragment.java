/*
 * A product grid for one category. Pull-to-refresh resets the offset to pageStart and the footer
 * asks for more; both go through request(), which lazily creates the api. Results come back as
 * CatesProductListData events on the main thread. The handler filters them by cateId, then hands
 * them, with the offset of the latest request, to ProductListHelper.applyPageResult, which owns
 * productList alongside the helper. setCateId must be called before the data is first loaded.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.module.yushang.view.product.ProductListHelper;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * 某分类的商品列表（网格）。Pull down reloads; the list's footer loads the next page. Only results
 * for this fragment's category are taken.
 */
public class CatesProductFragment extends BaseFragment {
    /**
     * pageOffset always holds the offset of the latest request and is read back when its result
     * arrives.
     */
    private final int pageStart = 0;
    private final int pageSize = 20;
    private int pageOffset = pageStart;
    private String cateId;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private ArrayList<ProductItem> productList;
    private ProductListHelper listHelper;
    private YuShangProductApi productApi;

    /**
     * If this is still null at load time, every result is dropped by the check in
     * onCateProductResult.
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before any request is made, so no result can arrive unheard.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in onCreate; results after this point are not delivered
        // here.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cates_product);
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        productList = new ArrayList<>();
        listHelper = new ProductListHelper(getActivity());
        listHelper.setLayoutType(54);
        listHelper.setProducts(productList);
        listHelper.setRecyclerView(recyclerView);
        // The helper uses AdapterStub.clear as its load-more hook, so clear() here means "fetch
        // the next page".
        listHelper.setLoadMoreCallback(new AdapterStub() {
            @Override
            public void clear() {
                loadMore();
            }
        });
        listHelper.initAdapters();
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(PullLayout pullLayout) {
                loadMore();
            }
        });
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        refresh();
    }

    private void refresh() {
        pageOffset = pageStart;
        request();
    }

    private void loadMore() {
        // The offset is derived from the items already held, not from a counter, so it follows the
        // list after a refresh.
        pageOffset = YuShangProductApi.pageCount(productList, pageSize);
        request();
    }

    private void request() {
        // The api object is created on the first request and reused after that.
        if (productApi == null) {
            productApi = new YuShangProductApi(getActivity().getApplication());
        }
        productApi.requestCateProductList(cateId, pageOffset, pageSize, null);
    }

    /**
     * Runs on the main thread because applyPageResult changes views and the list the adapter
     * shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCateProductResult(CatesProductListData data) {
        // Every instance receives every category's events, so only matching ones are kept. A null
        // listHelper means the views are not set up yet.
        if (cateId == null || !cateId.equals(data.cateid) || listHelper == null) {
            return;
        }
        listHelper.applyPageResult(pullLayout, productList, pageOffset, pageSize, pageStart, data.list);
    }
}
