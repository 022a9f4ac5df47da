/*
 * Loads the guard options for the room through ShouHuBuyRequest.queryGuard and receives them as a
 * ShouHuBuyListData event. It keeps exactly one option selected in a two-column grid, and open
 * passes that option's id to ShouHuBuyRequest.buy. A ShouHuBuyResult event closes the page, as
 * does a tap on the outside area. EventBus registration spans onCreate to onDestroy, so both
 * events can arrive while the page exists.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuGridAdapter;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuSelectListener;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 开守护（半屏）：lists the guard options of the room given as "ROOMNUMBER" (its anchor may be given
 * as "USERID"); one option is chosen and "open" buys it. A successful purchase closes the page.
 */
public class KaiShouHuHalfActivity extends BaseTitleActivity {
    private String roomNumber;
    private String anchorId;
    private MyRecyclerView listView;
    private TextView openView;
    private View outsideView;
    /**
     * Shared with the adapter; the selected flags on these items are the only record of the
     * current choice.
     */
    private final ArrayList<ShouHuItem> items = new ArrayList<>();
    private ShouHuGridAdapter adapter;
    private ShouHuBuyRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        anchorId = intent.getStringExtra("USERID");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kaishouhu_half);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        openView = (TextView) findViewById(R.id.tv_open);
        outsideView = findViewById(R.id.v_outside);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new ShouHuGridAdapter(this, items);
        adapter.setSelectListener(new ShouHuSelectListener() {
            @Override
            public void onSelect(int position) {
                // Clears every other flag, so at most one item is selected.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = i == position;
                }
                adapter.notifyDataSetChanged();
            }
        });
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        listView.setAdapter(adapter);
        openView.setOnClickListener(this);
        outsideView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        request = new ShouHuBuyRequest(getApplication());
        request.queryGuard(roomNumber);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_outside) {
            finish();
        } else if (v.getId() == R.id.tv_open) {
            // The first selected item is bought; with none selected, only a hint toast is shown
            // and no request is made.
            for (ShouHuItem item : items) {
                if (item.selected) {
                    // A missing USERID is sent as an empty string.
                    request.buy(this, anchorId == null ? "" : anchorId, item.id, roomNumber);
                    return;
                }
            }
            showToast(getResources().getString(R.string.shouhu_choose_tip));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardList(ShouHuBuyListData data) {
        items.clear();
        // A failed query posts a null response, which leaves the grid empty.
        if (data.response != null && data.response.data != null) {
            items.addAll(data.response.data);
        }
        if (!items.isEmpty()) {
            // The first option starts selected, so open works without a tap.
            items.get(0).selected = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBought(ShouHuBuyResult result) {
        // Any ShouHuBuyResult closes the page, since the event has no fields to tell which
        // purchase it was for.
        finish();
    }
}
