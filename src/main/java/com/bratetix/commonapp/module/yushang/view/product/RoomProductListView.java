/*
 * Shows a slide-up panel listing one user's products, fetched page by page through
 * YuShangProductApi and delivered back as UserProductListData events. showForUser stores the user,
 * registers with EventBus, animates the panel in and requests the first page. Each result is
 * filtered by user and passed to ProductListHelper.applyPageResult, which fills the shared
 * products list. When the list ends with a footer, binding it reaches loadMore through
 * LoadMoreTriggerAdapter, which requests the next page. Hiding slides the panel out, and onHidden
 * then unregisters and notifies the VisibilityListener. setActivity must be called before
 * showForUser.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.module.yushang.user.event.UserProductListData;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品列表视图（用于查看指定用户的商品）
 * 架构: ConstraintLayout 容器 -> 内容区 + RecyclerView 列表
 * 用法: setActivity() / setListener() -> showForUser() -> hide()
 */
public class RoomProductListView extends ConstraintLayout implements View.OnClickListener {

    /** 可见性变化监听器 */
    public VisibilityListener visibilityListener;

    private ConstraintLayout parentLayout;       // 根布局
    private TextView titleView;                  // 标题（显示商品数量）
    private MyRecyclerView recyclerView;         // 商品列表RecyclerView
    private LinearLayout contentLayout;          // 内容区（动画目标）

    /**
     * Created lazily and reused, so every hide animation reports to the same HideAnimatorListener.
     */
    private Animator.AnimatorListener hideListener;
    private BaseActivity activity;
    private boolean isShowing = false;
    /**
     * Duration in milliseconds of both the show and the hide animation.
     */
    private long animDuration = 250;
    private ProductListHelper helper;
    private ArrayList<ProductItem> products;
    private YuShangProductApi productRequest;

    /** 当前查看的用户ID */
    private String userId;

    // 分页 — 起始页，每页最大数量
    private final int startPage = 0, pageSize = 100;
    // 当前页码
    private int currentPage = 0;
    // 加载更多回调
    private AdapterStub loadMoreAdapter;

    /** 创建时隐藏视图并初始化子控件 */
    private void initView() {
        // Inflating with attachToRoot true adds the layout to this view, so v is this view and the
        // lookups search its children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_productlist, this, true);
        parentLayout = (ConstraintLayout) v.findViewById(R.id.parentCL);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        recyclerView = (MyRecyclerView) v.findViewById(R.id.rv_list);
        contentLayout = (LinearLayout) v.findViewById(R.id.contentLL);

        // INVISIBLE, unlike GONE, keeps the view laid out, so contentLayout.getHeight() is already
        // known when animateShow positions it.
        setVisibility(INVISIBLE);
        parentLayout.setOnClickListener(this);
    }

    /** 设置标题显示商品数量 */
    private void setTitleCount(String count) {
        if (titleView != null) {
            // The format string receives the count as its only argument. onDynamicListResult
            // passes the size of the latest page, not the running total.
            String format = getResources().getString(R.string.yxt_product_list_title_format);
            String content = String.format(format, count);
            titleView.setText(content);
        }

    }

    /** 初始化列表辅助类及适配器 */
    private void initAdapter() {
        // Created once and then shared with the helper, which clears and refills it in place on
        // each result.
        if (products == null) {
            products = new ArrayList<>();
        }
        if (helper == null) {
            helper = new ProductListHelper(activity);
            // 使用列表样式（非网格）
            helper.setLayoutType(59);
            helper.setProducts(products);
            helper.setRecyclerView(recyclerView);
            helper.setLoadMoreCallback(getLoadMoreAdapter());
            // Runs only on the first call; later calls keep this helper and its adapters.
            helper.initAdapters();
        }

    }

    /** 加载下一页 */
    final void loadMore() {
        // Before the first showForUser no request object exists, so a footer bind at that point
        // does nothing.
        if (productRequest == null) {
            return;
        }
        // YuShangProductApi.pageCount derives the next page from the items already held and the
        // page size. That page number is what onDynamicListResult later hands to applyPageResult.
        currentPage = YuShangProductApi.pageCount(products, pageSize);
        requestProducts();
    }

    /** 滑出动画监听器 */
    private Animator.AnimatorListener getHideListener() {
        if (hideListener == null) {
            hideListener = new HideAnimatorListener(this);
        }
        return hideListener;
    }

    private AdapterStub getLoadMoreAdapter() {
        if (loadMoreAdapter == null) {
            loadMoreAdapter = new LoadMoreTriggerAdapter(this);
        }
        return loadMoreAdapter;
    }

    /** 发起商品列表请求 */
    private void requestProducts() {
        if (productRequest == null) {
            // Built lazily from the activity's Application, so setActivity must have been called
            // first.
            productRequest = new YuShangProductApi(activity.getApplication());
        }
        // The helper must exist before any result event arrives, because onDynamicListResult uses
        // it directly.
        initAdapter();
        productRequest.requestUserProductList(userId, currentPage, pageSize);
    }

    /** 滑出动画结束回调 */
    final void onHidden() {
        try {
            // Unregistering here stops list results while the panel is hidden; any exception is
            // ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        setVisibility(INVISIBLE);
        isShowing = false;
        if (visibilityListener != null) {
            visibilityListener.onHide();
        }
    }

    /** 滑出动画（向下滑出 + 淡出） */
    private void animateHide() {
        // Moves the content down by its own height at half opacity; the shared listener then calls
        // onHidden when the animation ends or is cancelled.
        contentLayout.animate()
                .alpha(0.5f)
                .translationY(contentLayout.getHeight())
                .setDuration(animDuration)
                .setListener(getHideListener());
    }

    /** 滑入动画（从下方滑入 + 淡入） */
    private void animateShow() {
        // Starts 1.5 times its height below its rest position at half opacity, then animates to 0
        // and full opacity.
        contentLayout.setTranslationY(contentLayout.getHeight() * 1.5f);
        contentLayout.setAlpha(0.5f);
        try {
            // Registration comes before requestProducts in showForUser, so the first result can be
            // received; any exception is ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        setVisibility(VISIBLE);
        // A view reuses one ViewPropertyAnimator, so setListener(null) drops the hide listener;
        // without it, the end of the show animation would call onHidden.
        contentLayout.animate()
                .alpha(1.0f)
                .translationY(0)
                .setDuration(animDuration)
                .setListener(null);
    }

    /** 为指定用户显示商品列表 */
    public void showForUser(String userId) {
        // userId is set before animateShow registers for events, so it is in place when results
        // arrive.
        this.userId = userId;
        animateShow();
        isShowing = true;
        // Each call starts again from startPage, so the first result replaces the list.
        currentPage = startPage;
        requestProducts();
        if (visibilityListener != null) {
            visibilityListener.onShow();
        }
    }

    /** 隐藏商品列表 */
    public void hide() {
        animateHide();
    }

    /** 返回按键处理 */
    public boolean handleBackPressed() {
        // hide() only starts the animation; visibility becomes INVISIBLE later, in onHidden.
        if (getVisibility() == VISIBLE) {
            hide();
            return false;  // 已处理（隐藏列表）
        }
        return true;  // 未显示，不处理
    }

    /**
     * For the owner's teardown: drops the EventBus registration without animating or changing
     * visibility.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /** 背景点击 -> 隐藏 */
    @Override
    public void onClick(View v) {
        hide();
    }

    /** EventBus 监听商品列表返回（按用户ID过滤） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserProductListData data) {
        // Results for other users are dropped, so a late response for an earlier user does not
        // overwrite the current list.
        if (!userId.equals(data.userid)) {
            return;  // userId不匹配，忽略
        }

        if (ListUtil.isEmptyOrNull(data.list)) {
            setTitleCount("0");
        } else {
            setTitleCount(String.valueOf(data.list.size()));
        }
        // Passing null as the layout skips pull handling; currentPage decides whether the list is
        // cleared or extended.
        helper.applyPageResult(null, products, currentPage, pageSize, startPage, data.list);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    // ---- 构造函数 ----
    public RoomProductListView(Context context) {
        super(context);
        initView();
    }

    public RoomProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RoomProductListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /** 可见性变化监听器 */
    public static class VisibilityListener {
        /**
         * Both callbacks do nothing by default. onShow runs right after the show starts, while
         * onHide runs only after the hide animation ends or is cancelled.
         */
        public void onShow() {
        }

        public void onHide() {
        }
    }

}
