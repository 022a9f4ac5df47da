/*
 * Screen for browsing and buying the noble tiers. On setup it decodes two background bitmaps on a
 * worker thread, builds the privilege grid and asks the controller for the tier list. Results come
 * back as EventBus events handled on the main thread: BitmapData fills the background images, and
 * GuiZuListData fills the top selector, banner and privilege grid, then selects the first tier.
 * Banner swipes and top-view clicks both lead to selectItem, which updates the price texts and
 * records the id and price that the bottom button later pays for or buys with coins. Bitmaps and
 * the worker pool are released in onDestroy.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.dialog.common.TipDialog;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.GuiZuLargeImgAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.GuiZuTeQuanAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.GuiZuTopView;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.activity.pay.GuiZuPayInfo;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class GuiZuFragment extends CallbackActivity implements ViewPager.OnPageChangeListener {

    /**
     * Created on first use in requestGuiZuList and kept for later purchases.
     */
    private GuiZuController controller;

    /**
     * Shared with BitmapLoadTask, which fills it off the main thread; it is recycled and set to
     * null in onDestroy.
     */
    BitmapData bitmapData;
    /**
     * Set once iv_bg shows bitmapData.bitmap; BitmapLoadTask resets it so a new run applies the
     * image again.
     */
    boolean bgLoaded = false;
    /**
     * Same role as bgLoaded, for iv_full_bg and bitmapData.bitmap1.
     */
    boolean fullBgLoaded = false;
    private String extra;
    /**
     * A cached pool created on the first loadBitmaps call and shut down in onDestroy.
     */
    private ExecutorService executor;

    private TextView xufeiText;
    private TextView introText;
    private RelativeLayout bottomLayout;
    private TextView shouyueText;
    private TextView kaitongText;
    private GuiZuBuyListResponse listResponse;
    /**
     * Written by selectItem and read by startPay.
     */
    private String selectedId;
    private String selectedPrice;
    private ArrayList<GuiZuBuyItem> buyItems;
    private GuiZuBuyItem selectedItem;
    private TextView shouyueKtText;
    private TextView pointName2Text;
    private TextView pointName1Text;
    private RelativeLayout rootLayout;
    private RelativeLayout bannerLayout;

    /**
     * Top padding for rl_parent in initViews; only the int constructor sets it, so the other
     * constructors leave it at 0.
     */
    private int statusBarHeight;//状态栏高度



    //下方开通按钮点击
    private void onKaitongClick() {
        // No item is selected until the list has loaded and selectItem has run, so taps before
        // that do nothing.
        if (selectedItem == null) {
            return;
        }
        PriceCache cache = PriceCache.getCache(App.getApp());
        // The buy type picks the path. Coin ("jinbi") tiers are bought directly through the
        // controller with an empty room number; "money" and any other type open the pay chooser.
        // When paying is not allowed, the cache's tip is shown instead.
        if (cache.canPay()) {
            if ("jinbi".equals(selectedItem.buy_type)) {
                controller.buyGuiZu((BaseActivity) getActivity(), "", selectedItem.id);
            } else if ("money".equals(selectedItem.buy_type)) {
                startPay();
            } else {
                startPay();
            }
        } else {
            showTip(cache.getPayTip());
        }
    }

    private TipDialog tipDialog;

    private void showTip(String tip) {
        // One dialog is reused across taps, and only its message changes.
        if (tipDialog == null) {
            tipDialog = new TipDialog(getActivity());
        }
        tipDialog.setMessage(tip);
        tipDialog.show();
    }

    //决定使用微信还是支付宝
    private void startPay() {
        // Hands the pay types from the loaded list, plus the selected id and price, to the pay
        // chooser route. This needs listResponse and the selected values, which onGuiZuListResult
        // and selectItem set before selectedItem can be non-null.
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 0);

        GuiZuPayInfo info = new GuiZuPayInfo();
        info.alipaytype = listResponse.androidalitype;
        info.wxpaytype = listResponse.androidwxtype;
        info.guizuid = selectedId;
        info.price = selectedPrice;

        intent.putExtra("GUIZUPAYINFO", info);
        ActivityRouter.getRoute("PAYCHOOSEACTIVITY").startActivity(getActivity(), intent);
    }

    private GuiZuTopView topView;

    public GuiZuFragment() {

    }

    private ConvenientBanner banner;
    private MyRecyclerView recyclerView;
    private ArrayList<TeQuanItem> teQuanItems;
    private GuiZuTeQuanAdapter teQuanAdapter;
    private ImageView bgImage;
    private ImageView fullBgImage;
    private GuiZuLargeImgAdapter bannerAdapter;


    private void initTeQuanList() {
        teQuanItems = new ArrayList<>();
        teQuanAdapter = new GuiZuTeQuanAdapter(getActivity(), teQuanItems);
        // Both the adapter and the layout manager use spanCount (3) columns. The adapter holds
        // teQuanItems itself, so later refills use clear and addAll instead of a new list.
        teQuanAdapter.setSpanCount(spanCount);
        teQuanAdapter.setContainerView(recyclerView);
        recyclerView.setLayoutManager(new AutoMeasureGrideLayoutManager(getActivity(), spanCount));
        recyclerView.setAdapter(teQuanAdapter);
    }

    private void loadBitmaps() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // Each call submits a new BitmapLoadTask, whose BitmapData posts come back to
        // onLoadBitmap.
        executor.submit(new BitmapLoadTask(this));
    }

    private void requestGuiZuList() {
        if (controller == null) {
            controller = new GuiZuController(getActivity().getApplication());
        }
        // Type 0 equals GuiZuListData.TYPE_GUIZU, the only type onGuiZuListResult acts on.
        controller.requestList(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initTeQuanList runs before requestGuiZuList, so teQuanItems and teQuanAdapter exist when
        // the list result is handled.
        loadBitmaps();
        initTeQuanList();
        requestGuiZuList();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) findView(R.id.rl_parent);
        topView = (GuiZuTopView) findView(R.id.guizuTopView);
        banner = (ConvenientBanner) findView(R.id.cb_img);
        bgImage = (ImageView) findView(R.id.iv_bg);
        fullBgImage = (ImageView) findView(R.id.iv_full_bg);
        pointName2Text = (TextView) findView(R.id.tv_pointname2);
        pointName1Text = (TextView) findView(R.id.tv_pointname1);
        bannerLayout = (RelativeLayout) findView(R.id.bannerRL);
        recyclerView = (MyRecyclerView) findView(R.id.rv_tq);
        shouyueText = (TextView) findView(R.id.tv_shouyue);
        shouyueKtText = (TextView) findView(R.id.tv_shouyue_kt);
        xufeiText = (TextView) findView(R.id.tv_xufei);
        kaitongText = (TextView) findView(R.id.tv_kaitong);
        introText = (TextView) findView(R.id.tv_intr);
        bottomLayout = (RelativeLayout) findView(R.id.rl_gz_bottom);
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (null != rootLayout) {
            rootLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getActivity());
        // The banner height is the screen width divided by 2.25; for example, 1080 px wide gives
        // 480 px.
        params.height = (int) (displayMetrics.widthPixels / 2.25f);
        bannerLayout.setLayoutParams(params);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guizu);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The fragment handles the click itself, and onClick sends tv_kaitong to onKaitongClick.
        kaitongText.setOnClickListener(this);

        // A banner swipe calls onPageSelected, which keeps the top view and the selection in step.
        banner.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_kaitong) {
            onKaitongClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means events posted from any setup that runs inside it
        // are still delivered; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The worker pool is stopped before the bitmaps it fills are recycled below.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        // Both bitmaps are recycled and bitmapData is cleared, so a later load would decode new
        // ones.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = bitmapData.bitmap1;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        // Runs on the main thread for each BitmapData post and skips other types such as
        // TYPE_MYGUIZU. BitmapLoadTask posts twice, first when bitmap1 is ready and again after
        // bitmap. Each image is set on the first event where its bitmap is present, then flagged
        // so it is not set again.
        if (bitmapData == null) {
            return;
        }
        if (bitmapData.type != BitmapData.TYPE_GUIZU) {
            return;
        }

        if (!bgLoaded) {//bgLoaded 代表底层大图
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bgImage.setImageBitmap(bitmap);
                bgLoaded = true;
            }
        }
        if (fullBgImage != null && !fullBgLoaded) {
            Bitmap bitmap = bitmapData.bitmap1;
            if (bitmap != null && !bitmap.isRecycled()) {
                fullBgImage.setImageBitmap(bitmap);
                fullBgLoaded = true;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData guiZuListData) {
        // A null guizuInfo comes from a failed request or a non-200 reply; the shown content then
        // stays as it was.
        listResponse = guiZuListData.guizuInfo;
        if (listResponse == null) {
            return;
        }
        // The top view, privilege grid and banner are filled from the same list, which
        // GuiZuListCallback sorted by level. Index 0, the lowest level, is then selected.
        if (guiZuListData.type == GuiZuListData.TYPE_GUIZU) {
            buyItems = listResponse.data;
            topView.setData(getActivity(), buyItems, 0);
            teQuanItems.clear();
            teQuanItems.addAll(listResponse.tequan);
            setupBanner(buyItems);

            selectItem(0);
        }
    }

    private void setupBanner(ArrayList<GuiZuBuyItem> buyItems) {
        bannerAdapter = new GuiZuLargeImgAdapter(getActivity(), buyItems);
        banner.setAdapter(bannerAdapter);
        banner.setCanLoop(false);
        // The offscreen limit equals the item count, so every banner page stays created. Looping
        // is off, so page positions match the list indexes that selectItem and the top view use.
        banner.getViewPager().setOffscreenPageLimit(buyItems.size());
    }

    @SuppressLint("StringFormatInvalid")
    private void selectItem(int position) {
        // Calls made before the list loads, or when it is empty, are ignored.
        if (ListUtil.isEmptyOrNull(buyItems)) {
            return;
        }
        selectedItem = buyItems.get(position);
        shouyueText.setText(selectedItem.shouyue);
        if (shouyueKtText != null) {
            shouyueKtText.setText(String.format(getResources().getString(R.string.Shop_guizu_shouyue), selectedItem.getGuiZuName(getResources())));
        }
        xufeiText.setText(selectedItem.xufei);
        introText.setText(selectedItem.intr);

        // isusing "1" marks an active tier: the button shows the renew text and the price is
        // xufei. Otherwise the button shows the open text and the price is shouyue. For example,
        // an active tier with xufei "100" sends "100" to startPay.
        if ("1".equals(selectedItem.isusing)) {
            //贵族正在使用中
            kaitongText.setText(getResources().getString(R.string.Shop_guizu_xufei));
            selectedId = selectedItem.id;
            selectedPrice = selectedItem.xufei;
        } else {
            kaitongText.setText(getResources().getString(R.string.Shop_guizu_kaitong));
            selectedId = selectedItem.id;
            selectedPrice = selectedItem.shouyue;
        }
        // Both point labels show the same unit for the selected tier.
        pointName1Text.setText(selectedItem.getPriceUnit());
        pointName2Text.setText(selectedItem.getPriceUnit());

        // The privilege grid redraws for the selected tier.
        teQuanAdapter.setBuyItem(selectedItem);
        teQuanAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the top view in step when the user swipes the banner.
        topView.selectItem(position);
        selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private int spanCount = 3;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData clickData) {
        // Only clicks of type 0 belong to this screen.
        if (clickData.type != 0) {
            return;
        }
        // Moves the banner to the clicked tier and updates the selection directly.
        banner.setCurrentItem(clickData.position);
        selectItem(clickData.position);
    }


    /**
     * Used when the host knows the status bar height, which initViews applies as top padding.
     */
    public GuiZuFragment(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public GuiZuFragment(String extra) {
        this.extra = extra;
    }
}
