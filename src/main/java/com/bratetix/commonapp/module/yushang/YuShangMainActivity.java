/*
 * Runs the mall's home screen: a category bar over a paged list of all products, both filled from
 * EventBus events. initViews wires the ProductListHelper to the activity's own productList, and
 * the helper's load-more hook calls loadMore. refresh requests the categories and the first page,
 * and loadMore requests the next offset. onCateList and onProductList receive the results on the
 * main thread. The activity registers with EventBus in onCreate and unregisters in onDestroy, so
 * events that arrive after it closes are not delivered to it.
 */
package com.bratetix.commonapp.module.yushang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.yushang.activity.search.ProductSearchActivity;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.module.yushang.view.cateview.ProductCatesView;
import com.bratetix.commonapp.module.yushang.view.product.ProductListHelper;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * 商城首页：分类栏和全部商品列表。Pull down reloads both; the list's footer or a pull up loads the
 * next page; the search icon opens the product search.
 */
public class YuShangMainActivity extends BaseRouterActivity {
    /**
     * Offset of the first page, which refresh always restarts from.
     */
    private final int pageStart = 0;
    /**
     * Products per page, sent with every request and used to work out the next offset.
     */
    private final int pageSize = 20;
    /**
     * Offset of the most recent product request, passed on with each result in onProductList.
     */
    private int pageOffset = pageStart;

    private ImageView backButton;
    private ImageView searchButton;
    private ProductCatesView catesView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private ArrayList<ProductItem> productList;
    private ProductListHelper listHelper;
    private YuShangProductApi productApi;

    /**
     * A null intent is replaced, and setClass points any given intent at this screen while keeping
     * its extras.
     */
    public static void start(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, YuShangMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted during the base class's setup
        // already reaches this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yushang_main);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        catesView = (ProductCatesView) findViewById(R.id.catesView);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        catesView.setActivity(this);
        pullLayout.setPullableView(recyclerView);
        // The helper and loadMore share this one list.
        productList = new ArrayList<>();
        listHelper = new ProductListHelper(this);
        listHelper.setLayoutType(54);
        listHelper.setProducts(productList);
        listHelper.setRecyclerView(recyclerView);
        // The stub's clear serves as the load-more hook and runs loadMore.
        listHelper.setLoadMoreCallback(new AdapterStub() {
            @Override
            public void clear() {
                loadMore();
            }
        });
        listHelper.initAdapters();
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        pullLayout.setPullListener(new YuShangPullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            startActivity(new Intent(this, ProductSearchActivity.class));
        }
    }

    /**
     * Asks again for the categories and for the page at pageStart, creating the api on first use.
     */
    final void refresh() {
        if (productApi == null) {
            productApi = new YuShangProductApi(getApplication());
        }
        productApi.requestCateList();
        // Reset before the request so onProductList hands the helper the first page's offset.
        pageOffset = pageStart;
        productApi.requestProductList(pageOffset, pageSize);
    }

    final void loadMore() {
        if (productApi == null) {
            productApi = new YuShangProductApi(getApplication());
        }
        // The offset is derived from the products already held, so if a page added nothing, the
        // next loadMore asks for the same offset again.
        pageOffset = YuShangProductApi.pageCount(productList, pageSize);
        productApi.requestProductList(pageOffset, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCateList(CateListData data) {
        // A null list keeps the categories already shown.
        if (data.list != null) {
            catesView.setData(data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductList(ProductListData data) {
        // Every page result, null list included, goes to the helper with the offset last requested
        // and the pull layout.
        listHelper.applyPageResult(pullLayout, productList, pageOffset, pageSize, pageStart, data.list);
    }
}
