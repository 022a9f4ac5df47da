/*
 * Hosts the contacts screen: a tab strip on top and one list fragment below. afterOnCreate
 * registers for events and asks ContactsTopHelper for the tabs. The answer arrives as
 * ContactsTopData and selects a tab; later tab taps arrive as ItemSelectData. Both go through
 * show, which swaps the fragment only when the tab type changes.
 */
package com.bratetix.commonapp.module.message.contacts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.message.contacts.fragment.contacts.ContactsListFragment;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianListFragment;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopData;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopHelper;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopView;
import com.bratetix.commonapp.module.message.contacts.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录：顶部是标签（通讯录、推荐，ContactsTopHelper 读取），下面是所选标签的列表，
 * 进入时显示默认开启的那个。
 */
public class ContactsActivity extends BaseTitleActivity {
    private ContactsTopView topView;
    private ContactsTopHelper topHelper;
    /**
     * Type of the fragment now shown, which lets show ignore a tap on the tab already open.
     */
    private String shownType;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        topView = (ContactsTopView) findViewById(R.id.contactsTopView);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registration comes before loadTopList, which answers through the bus; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        topHelper = new ContactsTopHelper(getApplication(), this);
        topHelper.loadTopList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopList(ContactsTopData data) {
        topView.setData(this, data.items);
        // The first tab marked selected wins; without one, the first tab is used, and an empty
        // list selects and shows nothing.
        for (int i = 0; i < data.items.size(); i++) {
            if (data.items.get(i).selected) {
                topView.selectPosition(i);
                show(data.items.get(i));
                return;
            }
        }
        if (!data.items.isEmpty()) {
            topView.selectPosition(0);
            show(data.items.get(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelect(ItemSelectData data) {
        show(data.item);
    }

    private void show(ContactsTopItem item) {
        // Null or unknown types return early without touching shownType, so the current list
        // stays.
        if (item == null || item.type == null || item.type.equals(shownType)) {
            return;
        }
        Fragment fragment;
        if (ContactsTopItem.TYPE_CONTACTS.equals(item.type)) {
            fragment = new ContactsListFragment();
        } else if (ContactsTopItem.TYPE_TUIJIAN.equals(item.type)) {
            fragment = new TuiJianListFragment();
        } else {
            return;
        }
        shownType = item.type;
        // Commits at once and without the saved-state check, so a tab change that arrives late
        // does not throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNowAllowingStateLoss();
    }
}
