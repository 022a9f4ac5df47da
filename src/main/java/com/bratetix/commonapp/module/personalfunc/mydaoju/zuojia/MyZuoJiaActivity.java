/*
 * Shows the user's horses in a grid backed by one ArrayList shared by the activity and
 * HorseGridAdapter, and refilled in place whenever HorseRepository posts a MyZuoJiaListData event.
 * A pull-to-refresh and the initContentView call both go through refresh and loadHorseList to the
 * repository, whose callbacks answer by EventBus on the main thread. An empty result leaves a
 * single null entry, which the grid draws as a full-row placeholder, and starts a background
 * decode of its bitmap; a non-empty result frees that bitmap. Activate and cancel events rewrite
 * the active flags of the listed horses in place.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyZuoJiaActivity extends BaseTitleActivity {

    private ImageView backButton;
    private TextView plusButton;
    private MyRecyclerView horseListView;
    private PullLayout pullLayout;
    private HorseGridAdapter adapter;
    /**
     * The same list object is handed to the adapter in ensureAdapter; it is cleared and refilled,
     * never replaced, so the adapter sees each update.
     */
    private ArrayList<MyHorseItem> horses;
    private HorseRepository repository;
    private ExecutorService executor;
    /**
     * Package-private so BitmapLoadTask can create and fill it; releaseBitmap recycles its bitmap
     * and resets it to null.
     */
    BitmapData bitmapData;

    /**
     * Shared entry point for the initContentView load and PullRefreshListener.
     */
    final void refresh() {
        loadHorseList();
    }

    private void buyHorse(String zuojiaId) {
        if (repository == null) {
            repository = new HorseRepository(getApplication());
        }
        repository.buyHorse(this, zuojiaId);
    }

    /**
     * Recycling frees the pixel memory at once; resetting the holder lets loadBitmap start a new
     * decode the next time the list comes back empty.
     */
    private void releaseBitmap() {
        if (bitmapData != null) {
            Bitmap bmp = bitmapData.bitmap;
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
            bitmapData = null;
        }
    }

    /**
     * Returns the first non-null entry with active == 1, skipping the null placeholder, or null
     * when none is active.
     */
    private MyHorseItem findActiveHorse() {
        MyHorseItem result = null;
        for (MyHorseItem item : horses) {
            if (item != null && item.active == 1) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * The adapter is built once and keeps the repository passed here; loadHorseList creates the
     * repository before calling this, so it is non-null.
     */
    private void ensureAdapter() {
        if (horses == null) {
            horses = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new HorseGridAdapter(this);
            adapter.setListType(11);
            adapter.setList(horses);
            adapter.setRecyclerView(horseListView);
            adapter.setRepository(repository);
            adapter.setup();
        }
    }

    /**
     * The executor is created on first use and reused; an existing bitmap holder means the
     * placeholder is already in hand, so no task is submitted.
     */
    private void loadBitmap() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        executor.submit(new BitmapLoadTask(this));
    }



    private void loadHorseList() {
        if (repository == null) {
            repository = new HorseRepository(getApplication());
        }
        ensureAdapter();
        repository.loadHorses();
    }

    /**
     * Uses pullLayout, so initUI must already have found the views.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        pullLayout.setNeedFooter(false);
        refresh();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        plusButton = (TextView) findViewById(R.id.tv_plus);
        horseListView = (MyRecyclerView) findViewById(R.id.rv_horselist);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
    }

    /**
     * Routes both button clicks to this activity's onClick, and pull-to-refresh to refresh.
     */
    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        backButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        pullLayout.setPullListener(new PullRefreshListener(this));
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_plus) {
            MyHorseItem curItem = findActiveHorse();
            if (curItem != null) {
                buyHorse(curItem.id);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so it is in place before anything the base
        // class starts there can post.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregistering first keeps later replies away from this activity; then the executor is
     * stopped and the placeholder bitmap recycled.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        releaseBitmap();
        super.onDestroy();
    }

    /**
     * Both pull indicators are finished first, so they stop even when the reply carries no list.
     * Example: a reply with 3 horses leaves 3 entries and frees the placeholder bitmap, while a
     * null or empty reply leaves a single null entry that the span lookup stretches across the row
     * and requests the bitmap. The adapter receives both the padded list and the raw reply list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyZuoJiaListData listData) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        horses.clear();
        if (!ListUtil.isEmptyOrNull(listData.list)) {
            horses.addAll(listData.list);
        }
        if (horses == null || horses.size() == 0) {
            horses.add(null);
            loadBitmap();
        } else {
            releaseBitmap();
        }
        adapter.onListLoaded(pullLayout, horses, listData.list);
    }

    /**
     * Ignores missing or recycled bitmaps, which can occur when releaseBitmap ran after the task
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData event) {
        if (event == null) return;
        Bitmap bmp = event.bitmap;
        if (bmp == null || bmp.isRecycled()) return;
        if (adapter != null) {
            adapter.setEmptyBitmap(bmp);
        }
    }

    /**
     * A caller's intent keeps its extras and is redirected to this activity; a null intent is
     * replaced with a new one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyZuoJiaActivity.class);
        } else {
            intent.setClass(context, MyZuoJiaActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Example with horses a, b and c: activating b leaves b at 1 and a and c at 0, while
     * cancelling b sets only b to 0 and leaves the others unchanged. The null placeholder is
     * skipped, and an empty list gets no update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveZuoJiaData data) {
        if (!ListUtil.isEmptyOrNull(horses)) {//其他都设置成未激活状态
            for (MyHorseItem item : horses) {
                if (item == null) {
                    continue;
                }
                if (data.isCancel) {
                    if (data.zuojiaid.equals(item.id)) {
                        item.active = 0;
                    }
                } else {
                    if (data.zuojiaid.equals(item.id)) {
                        item.active = 1;
                    } else {
                        item.active = 0;
                    }
                }
            }
            adapter.notifyListChanged();
        }

    }


}
