/*
 * Runs a keyword product search with three sort modes (default, sales, and price up or down) and
 * pages of 100. Every request goes through refreshSearch, which resets the offset to the first
 * page, or through loadMore, which derives the offset from the items already held. Both end in
 * requestSearch, which lazily builds the list helper and the API object before sending. Results
 * come back as SearchProductListData events on the main thread. They are applied with whatever
 * pageOffset holds when the event arrives.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.module.yushang.view.product.ProductListHelper;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductSearchActivity extends BaseRouterActivity implements TextWatcher {

    private ImageView backButton;
    private TextView cancelText;
    private TextView searchText;
    private EditText searchInput;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private ImageView priceArrow;
    private RelativeLayout priceLayout;
    private RelativeLayout sellLayout;
    private RelativeLayout autoLayout;

    /**
     * Offset of the first page. refreshSearch resets pageOffset to it, and it is handed to the
     * list helper with each result.
     */
    private final int pageStart = 0;
    private final int pageSize = 100;
    private int pageOffset = 0;
    /**
     * Created on the first request. Until then loadMore returns early, so paging cannot start
     * before a search request has run.
     */
    private YuShangProductApi productSortType;
    private String sortOrder;
    /**
     * Sort key sent with each request: null for the default order, "sell" for sales, or the
     * current price direction.
     */
    private String sortKey = null;
    private AdapterStub listCallback;
    private ArrayList<ProductItem> productList;
    private ProductListHelper productListHelper;

    private void initAdapter() {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        if (productListHelper == null) {
            productListHelper = new ProductListHelper(this);
            productListHelper.setLayoutType(54);
            productListHelper.setProducts(productList);
            productListHelper.setRecyclerView(recyclerView);
            // The list's load-more callback leads back to loadMore through
            // ProductSearchRetryAdapter.
            productListHelper.setLoadMoreCallback(getListCallback());
            productListHelper.initAdapters();
        }
    }

    final void refreshSearch() {
        pageOffset = pageStart;
        requestSearch();
    }

    final void loadMore() {
        if (productSortType == null) {
            return;
        }
        // The next offset comes from the number of products already held and the page size, via
        // pageCount.
        pageOffset = YuShangProductApi.pageCount(productList, pageSize);
        requestSearch();
    }

    private AdapterStub getListCallback() {
        if (listCallback == null) {
            listCallback = new ProductSearchRetryAdapter(this);
        }
        return listCallback;
    }

    /**
     * Each sort selector marks one of the three tabs, sets sortKey and restarts from the first
     * page.
     */
    private void selectAutoSort() {
        priceLayout.setSelected(false);
        sellLayout.setSelected(false);
        autoLayout.setSelected(true);
        sortKey = null;
        priceArrow.setVisibility(View.INVISIBLE);
        refreshSearch();
    }

    private void selectSellSort() {
        priceLayout.setSelected(false);
        sellLayout.setSelected(true);
        autoLayout.setSelected(false);
        sortKey = "sell";
        priceArrow.setVisibility(View.INVISIBLE);
        refreshSearch();
    }

    /**
     * The first tap gives "priceup", and each later tap flips between "priceup" and "pricedown".
     * sortOrder is kept when another tab is chosen, so after "priceup", then default, then price
     * again, the order becomes "pricedown".
     */
    private void togglePriceSort() {
        priceLayout.setSelected(true);
        sellLayout.setSelected(false);
        autoLayout.setSelected(false);
        if (StringUtil.isEmptyOrNull(sortOrder)) {
            sortOrder = "priceup";
        } else if ("pricedown".equals(sortOrder)) {
            sortOrder = "priceup";
        } else {
            sortOrder = "pricedown";
        }
        sortKey = sortOrder;
        // The arrow sits at rotation 0 for descending and is turned 180 degrees for ascending.
        if ("pricedown".equals(sortOrder)) {
            priceArrow.setRotation(0);
        } else {
            priceArrow.setRotation(180);
        }
        priceArrow.setVisibility(View.VISIBLE);
        refreshSearch();
    }

    private void requestSearch() {
        initAdapter();
        if (productSortType == null) {
            productSortType = new YuShangProductApi(getApplication());
        }
        // An empty keyword sends nothing, but only after the helper and the API object exist.
        // Tapping a sort tab with an empty box therefore only changes the tab state.
        String keyword = searchInput.getText().toString();
        if (StringUtil.isEmptyOrNull(keyword)) {
            return;
        }
        productSortType.requestSearchProducts(keyword, pageOffset, pageSize, sortKey);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        searchText = (TextView) findViewById(R.id.tv_search);
        searchInput = (EditText) findViewById(R.id.et_search);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        priceArrow = (ImageView) findViewById(R.id.iv_price_arrow);
        priceLayout = (RelativeLayout) findViewById(R.id.priceRL);
        sellLayout = (RelativeLayout) findViewById(R.id.sellRL);
        autoLayout = (RelativeLayout) findViewById(R.id.autoRL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Pulling up starts disabled. pullLayout is handed to the list helper with each result.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_product_search);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        priceLayout.setOnClickListener(this);
        sellLayout.setOnClickListener(this);
        autoLayout.setOnClickListener(this);
        pullLayout.setPullListener(new SearchPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel: {
                finish();
                break;
            }
            case R.id.autoRL: {
                selectAutoSort();
                break;
            }
            case R.id.priceRL: {
                togglePriceSort();
                break;
            }
            case R.id.sellRL: {
                selectSellSort();
                break;
            }
            case R.id.tv_search: {
                // 此处直接触发请求
                refreshSearch();
                break;
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Only one of cancel and search is visible at a time: cancel while the box is empty,
        // search once it has text.
        if (StringUtil.isEmptyOrNull(searchInput.getText().toString())) {
            cancelText.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.INVISIBLE);
        } else {
            searchText.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subscription lasts from creation until onDestroy, so results arriving after the
        // activity is destroyed are not delivered here.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Applies a page of results to productList using the current pageOffset, the page size and the
     * first-page offset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SearchProductListData data) {
        productListHelper.applyPageResult(pullLayout, productList, pageOffset, pageSize, pageStart, data.list);
    }

    /**
     * Nothing is requested on open; the first search waits for user input.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
