/*
 * A variant of the dynamic main page that adds a row of type tags above the list and switches the
 * list type from either the tags or the type popup. afterOnCreate asks DynamicTopListHelper for
 * the tag list. The reply arrives as DynamicExTopData, fills the top view and applies the selected
 * tag, and later tag clicks arrive as ItemExSelectData. The tags and the popup all end in the
 * parent's extraController.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopListHelper;
import com.bratetix.commonapp.module.dynamic.topview.extra.DynamicExTopData;
import com.bratetix.commonapp.module.dynamic.topview.extra.DynamicExTopView;
import com.bratetix.commonapp.module.dynamic.topview.extra.ItemExSelectData;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态主页的另一种样式：类型按钮之外，顶部还有一排类型标签（DynamicTopListHelper 的 extra 列表）。
 * 点标签与在弹窗里选择一样：视频标签只看视频，图文标签只看图文，其余看全部。
 */
public class DynamicExtraMainActivity extends DynamicMainActivity {

    private DynamicExTopView topView;

    /**
     * Registered before the screen is built: the type list is posted while it is built.
     */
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
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_extra_main);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        topView = (DynamicExTopView) findViewById(R.id.dynamicExTopView);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // Runs after the parent's afterOnCreate, which creates the extraController that showType
        // depends on.
        new DynamicTopListHelper(getApplication(), this).loadExTopList();
    }

    @Override
    public void onClick(View v) {
        // Replaces the parent's handler without calling super, so the popup gets
        // DynamicExtraPopupListener.
        if (v.getId() == R.id.tv_mode) {
            showModePopup(new DynamicExtraPopupListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetExTopList(DynamicExTopData data) {
        topView.setData(this, data.items);
        // Every selected item is applied in order, so when several are selected the last one wins.
        // When none is selected, the parent's default of video and pictures stays.
        for (int i = 0; i < data.items.size(); i++) {
            if (data.items.get(i).selected) {
                showType(data.items.get(i));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemExSelectData data) {
        showType(data.item);
    }

    private void showType(DynamicExTopItem item) {
        if (DynamicExTopItem.TYPE_VIDEO.equals(item.type)) {
            extraController.showVideoOnly();
        } else if (DynamicExTopItem.TYPE_PIC.equals(item.type)) {
            extraController.showPicOnly();
        } else {
            extraController.showVideoPic();
        }
    }
}
