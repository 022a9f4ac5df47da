/*
 * Hosts one shop page at a time in fl_content. Opened with ROOMNUMBER, it shows only the guizu
 * page, hides the category bar and never subscribes to events. Otherwise it registers on EventBus,
 * asks ShopTopListHelper to load the categories and builds the bar in onTopList. Taps on the bar
 * arrive as ItemSelectData and switch the page through show, which skips the type already shown.
 */
package com.bratetix.commonapp.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.shop.fragment.avatar.AvatarListFragment;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuFragment;
import com.bratetix.commonapp.module.shop.fragment.lianghao.LiangHaoFragment;
import com.bratetix.commonapp.module.shop.fragment.zuojia.ZuoJiaFragment;
import com.bratetix.commonapp.module.shop.topview.ItemSelectData;
import com.bratetix.commonapp.module.shop.topview.ShopTopData;
import com.bratetix.commonapp.module.shop.topview.ShopTopListHelper;
import com.bratetix.commonapp.module.shop.topview.ShopTopView;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonbase.config.CacheKeys;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城：顶部是类别栏（ShopTopListHelper 给出），下面是所选类别的页面，进入时显示 SHOPINDEX
 * 那一项（没有时显示默认开启的那项）。从房间打开（带 ROOMNUMBER）时只有贵族页。
 */
public class ShopActivity extends BaseTitleActivity {
    private TextView titleText;
    private ShopTopView topView;
    private ShopTopListHelper topHelper;
    private String title;
    private int startIndex;
    private String roomNumber;
    /**
     * Type of the page currently in fl_content; show compares against it, so re-selecting the
     * current category does not rebuild the page.
     */
    private String shownType;

    @Override
    protected void readIntent(Intent intent) {
        title = intent.getStringExtra("TITLE");
        // -1 when the extra is absent, which the range check in onTopList treats as no requested
        // index.
        startIndex = intent.getIntExtra(CacheKeys.shopIndexKey, -1);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleText = (TextView) findViewById(R.id.tv_title);
        topView = (ShopTopView) findViewById(R.id.shopTopView);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (roomNumber != null) {
            titleText.setText(R.string.shop_subtitle_guizu);
            topView.setVisibility(View.GONE);
            shownType = ShopTopItem.TYPE_GUIZU;
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new GuiZuFragment(roomNumber)).commitNowAllowingStateLoss();
            // Returns before registering on EventBus, which is why onDestroy checks isRegistered
            // before unregistering.
            return;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }
        EventBus.getDefault().register(this);
        topHelper = new ShopTopListHelper(getApplication(), this);
        topHelper.setDataType(ShopTopData.TYPE_SHOP);
        topHelper.load();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Only the categories this screen has a page for are shown; SHOPINDEX counts among them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopList(ShopTopData data) {
        // The same event class carries other data types, told apart by type; only TYPE_SHOP lists
        // build this bar.
        if (data.type != ShopTopData.TYPE_SHOP) {
            return;
        }
        ArrayList<ShopTopItem> items = new ArrayList<>();
        int index = 0;
        for (ShopTopItem item : data.items) {
            // createPage serves only as a test of support here; the fragment it builds is dropped,
            // and show later builds a new one.
            if (createPage(item.type) != null) {
                if (item.selected) {
                    // This is the selected item's position among the kept items, not in
                    // data.items. Example: [guizu, unknown, avatar(selected), zuojia] keeps three
                    // items and gives index 1.
                    index = items.size();
                }
                items.add(item);
            }
        }
        // With no supported category, the bar and the content both stay empty.
        if (items.isEmpty()) {
            return;
        }
        // A SHOPINDEX in range overrides the selected flag: in the example above, 2 shows zuojia,
        // while 5 or -1 leaves index 1.
        if (startIndex >= 0 && startIndex < items.size()) {
            index = startIndex;
        }
        topView.setData(this, items);
        // The bar highlight and the shown page are set from the same index, so they agree.
        topView.selectItem(index);
        show(items.get(index));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelect(ItemSelectData data) {
        show(data.item);
    }

    private void show(ShopTopItem item) {
        if (item == null || item.type == null || item.type.equals(shownType)) {
            return;
        }
        Fragment page = createPage(item.type);
        if (page == null) {
            return;
        }
        shownType = item.type;
        // commitNowAllowingStateLoss replaces the page synchronously and does not throw if the
        // state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, page).commitNowAllowingStateLoss();
    }

    /**
     * The category bar sits above the page, so the pages get no top padding.
     */
    private Fragment createPage(String type) {
        if (ShopTopItem.TYPE_GUIZU.equals(type)) {
            return new GuiZuFragment(0);
        } else if (ShopTopItem.TYPE_AVATAR.equals(type)) {
            return new AvatarListFragment(0);
        } else if (ShopTopItem.TYPE_LIANGHAO.equals(type)) {
            return new LiangHaoFragment();
        } else if (ShopTopItem.TYPE_ZUOJIA.equals(type)) {
            return new ZuoJiaFragment();
        }
        return null;
    }
}
