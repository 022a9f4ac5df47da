/*
 * Shows the user's mounts and titles in two grids under a three-tab bar; the third tab opens the
 * number screen instead of a grid. loadData builds the tabs and starts both loads. HorseRepository
 * and MyChengWeiManager answer over EventBus with list events that refill the shared horses and
 * chengweis lists. ActiveZuoJiaData and ActiveChengWeiData events then rewrite the active flags in
 * those lists. Tab taps arrive as ItemSelectData and switch which grid is visible, and
 * listPosition lets onResumed reselect the last grid tab.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.ActiveChengWeiData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.MyChengWeiListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.MyChengWeiManager;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.adapter.MyChengWeiAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.topview.DaojuTopView;
import com.bratetix.commonapp.module.personalfunc.mydaoju.topview.ItemSelectData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ActiveZuoJiaData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.HorseGridAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.HorseRepository;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaListData;
import com.bratetix.commonapp.navigation.MyLiangHaoLauncher;
import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的道具：页签（座驾、称谓、靓号）切换下方的列表。
 * 座驾点一下激活（已激活的取消），称谓点一下佩戴、点续费再买；靓号页签打开我的靓号页。
 */
public class MyDaoJuActivity extends BaseTitleActivity {

    private TextView titleView;
    private DaojuTopView topView;
    private MyRecyclerView zuojiaListView;
    private MyRecyclerView chengweiListView;
    private String title;

    /**
     * Shared with HorseGridAdapter through setList. A single null entry stands for the empty
     * state.
     */
    final ArrayList<MyHorseItem> horses = new ArrayList<>();
    /**
     * Shared with MyChengWeiAdapter. A single null entry likewise marks the empty state.
     */
    final ArrayList<MyChengWeiItem> chengweis = new ArrayList<>();
    private HorseRepository horseRepository;
    private MyChengWeiManager chengWeiManager;
    private HorseGridAdapter horseAdapter;
    private MyChengWeiAdapter chengWeiAdapter;
    /**
     * 当前列表的页签位置；从靓号页回来时重新选中它
     */
    private int listPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 先注册，建页时发出的请求结果不会漏掉
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Optional; a missing TITLE extra leaves title null.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mydaoju);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        topView = (DaojuTopView) findViewById(R.id.daojuTopView);
        zuojiaListView = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        chengweiListView = (MyRecyclerView) findViewById(R.id.rv_chengwei);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Keeps the layout's own title when no TITLE extra was given.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        horseRepository = new HorseRepository(getApplication());
        horseAdapter = new HorseGridAdapter(this);
        horseAdapter.setList(horses);
        horseAdapter.setRecyclerView(zuojiaListView);
        horseAdapter.setRepository(horseRepository);
        horseAdapter.setup();

        chengWeiManager = new MyChengWeiManager(getApplication());
        chengWeiAdapter = new MyChengWeiAdapter(this, chengweis) {
            // 没有称谓时的占位（null）用空表的行
            @Override
            public int getItemViewType(int position) {
                // Type 1 marks the null placeholder and 0 a real title. createItemView inflates
                // the empty layout only for type 1 and otherwise defers to the base adapter.
                return getItem(position) == null ? 1 : 0;
            }

            @Override
            public View createItemView(ViewGroup parent, int viewType) {
                return viewType == 1 ? getLayoutInflater().inflate(R.layout.item_empty_mychengwei, parent, false)
                        : super.createItemView(parent, viewType);
            }
        };
        // Three columns, matching the GridLayoutManager span of 3 set just below.
        chengWeiAdapter.setColumns(3);
        chengWeiAdapter.setParentView(chengweiListView);
        chengWeiAdapter.setActivity(this);
        chengWeiAdapter.setManager(chengWeiManager);
        chengweiListView.setLayoutManager(new GridLayoutManager(this, 3));
        chengweiListView.setAdapter(chengWeiAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        topView.setData(this, buildTabs());
        horseRepository.loadHorses();
        chengWeiManager.loadList();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Reselects the remembered grid tab each time the screen resumes. Opening the number tab
        // never changes listPosition, so coming back lands on the mount or title tab that was
        // showing.
        topView.selectItem(listPosition);
    }

    private ArrayList<ShopTopItem> buildTabs() {
        ArrayList<ShopTopItem> tabs = new ArrayList<>();
        tabs.add(buildTab(R.string.shop_subtitle_zuojia, ShopTopItem.TYPE_ZUOJIA));
        tabs.add(buildTab(R.string.shop_subtitle_chengwei, ShopTopItem.TYPE_CHENGWEI));
        tabs.add(buildTab(R.string.shop_subtitle_lianghao, ShopTopItem.TYPE_LIANGHAO));
        // The mount tab starts selected, matching the initial listPosition of 0.
        tabs.get(0).selected = true;
        return tabs;
    }

    private ShopTopItem buildTab(int nameId, String type) {
        ShopTopItem item = new ShopTopItem();
        item.name = getString(nameId);
        item.type = type;
        return item;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelect(ItemSelectData data) {
        // The number tab launches MyLiangHaoLauncher and returns before listPosition or either
        // grid's visibility changes.
        if (ShopTopItem.TYPE_LIANGHAO.equals(data.item.type)) {
            new MyLiangHaoLauncher().launch(this, null);
            return;
        }
        listPosition = data.position;
        // Any other tab reaching this point is the title tab, so exactly one grid is visible.
        boolean zuojia = ShopTopItem.TYPE_ZUOJIA.equals(data.item.type);
        zuojiaListView.setVisibility(zuojia ? View.VISIBLE : View.GONE);
        chengweiListView.setVisibility(zuojia ? View.GONE : View.VISIBLE);
    }

    /**
     * 失败或没有座驾时放一个空项，显示空列表布局
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseList(MyZuoJiaListData data) {
        horses.clear();
        if (ListUtil.isEmptyOrNull(data.list)) {
            // The adapter then has one row, which is the placeholder.
            horses.add(null);
        } else {
            horses.addAll(data.list);
        }
        horseAdapter.notifyListChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChengWeiList(MyChengWeiListData data) {
        chengweis.clear();
        if (ListUtil.isEmptyOrNull(data.list)) {
            chengweis.add(null);
        } else {
            chengweis.addAll(data.list);
        }
        chengWeiAdapter.notifyDataSetChanged();
    }

    /**
     * 激活只留一个激活的座驾；取消只改对应的那个
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseActive(ActiveZuoJiaData data) {
        // Null placeholders are skipped, and data.zuojiaid must be non-null because equals is
        // called on it. For example, with A active and B not, activating B gives A 0 and B 1.
        // Cancelling B afterwards sets only B to 0.
        for (MyHorseItem item : horses) {
            if (item == null) {
                continue;
            }
            if (data.zuojiaid.equals(item.id)) {
                item.active = data.isCancel ? 0 : 1;
            } else if (!data.isCancel) {
                item.active = 0;
            }
        }
        horseAdapter.notifyListChanged();
    }

    /**
     * 称谓未佩戴是 2（见 MyChengWeiItem.active）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChengWeiActive(ActiveChengWeiData data) {
        // Same pattern with 1 for worn. Activating title T sets T to 1 and every other title to 2;
        // cancelling T sets only T to 2.
        for (MyChengWeiItem item : chengweis) {
            if (item == null) {
                continue;
            }
            if (data.zuojiaid.equals(item.id)) {
                item.active = data.isCancel ? 2 : 1;
            } else if (!data.isCancel) {
                item.active = 2;
            }
        }
        chengWeiAdapter.notifyDataSetChanged();
    }
}
