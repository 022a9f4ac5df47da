/*
 * Shows recommended contacts in a list and keeps their follow state current. On data init it
 * builds the adapter around a shared contacts list and asks the contact sync helper to sync.
 * Result pages arrive as TuiJianListData events and are applied to that list through the adapter.
 * FollowUserData events, subscribed from onCreate to onDestroy, set the follow flag of a matching
 * contact and redraw the list.
 */
package com.bratetix.commonapp.module.user.friend.recommend;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.contacts.ContactUserSyncHelper;
import com.bratetix.commonapp.module.message.contacts.ContactsListAdapter;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianListData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import lib.util.ListUtil;
import lib.util.contacts.entity.ContactUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends CallbackActivity {

    private MyRecyclerView recyclerView;

    private ContactsListAdapter contactsAdapter;
    private ArrayList<ContactsItem> contacts;
    private ExecutorService executor;
    private ContactUserSyncHelper contactsLoader;

    /**
     * The sync helper is created once with the application context and reused; the list is passed
     * to it as given.
     */
    private void loadContacts(ArrayList<ContactUser> list) {
        if (contactsLoader == null) {
            contactsLoader = new ContactUserSyncHelper(getActivity().getApplication());
        }
        contactsLoader.syncContacts(list);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        refreshData();
    }

    private void refreshData() {

        // The adapter is set up before syncing so that a result event has an adapter to apply to.
        initAdapter();
        loadContacts(null);

    }


    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) this.findView(R.id.rv_list);
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_contacts_tuijian);
    }

    private void initAdapter() {
        // contacts is created once and handed to the adapter, so results applied into it show in
        // the list.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        if (contactsAdapter == null) {
            contactsAdapter = new ContactsListAdapter(getActivity());
            contactsAdapter.setListType(28);
            contactsAdapter.setList(contacts);
            contactsAdapter.setRecyclerView(recyclerView);
            contactsAdapter.build();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUsersResult(TuiJianListData listData) {
        // The adapter applies the new items into the shared contacts list; contactsAdapter is set
        // by initAdapter, which runs on data init.
        contactsAdapter.applyResult(contacts, listData.list);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;

        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        if (ListUtil.isEmptyOrNull(contacts)) {
            return;
        }
        for (ContactsItem item : contacts) {
            try {
                // Only the first contact with the followed user id is updated and redrawn; an
                // exception for an item is swallowed and the loop goes on.
                if (!followUserData.userid.equals(item.userid)) {
                    continue;
                }
                item.is_fav = followUserData.isfollow;
                contactsAdapter.notifyChanged();
                break;
            } catch (Exception e) {
            }
        }
    }
}
