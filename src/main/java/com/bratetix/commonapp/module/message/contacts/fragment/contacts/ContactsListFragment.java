/*
 * Shows the contacts list. initData builds the adapter over an empty backing list, then submits a
 * ContactsLoadTask to a cached thread pool. That task reads contact users and calls back into
 * displayUsers, which hands them to ContactUserSyncHelper.syncContactsUsers. The fragment then
 * receives ContactsListData events on the main thread and merges their list into the adapter.
 * FollowUserData events patch the follow flag of a matching item in place. EventBus registration
 * happens in onCreate; onDestroy undoes it and stops the pool.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.contacts;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.contacts.ContactUserSyncHelper;
import com.bratetix.commonapp.module.message.contacts.ContactsListAdapter;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;
import lib.util.contacts.entity.ContactUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsListFragment extends BaseFragment {

    private MyRecyclerView recyclerView;
    /**
     * Backing list given to the adapter in initAdapter; the same object is passed to updateItems
     * and searched by onFollowUser.
     */
    private ArrayList<ContactsItem> contactItems;
    private ContactsListAdapter adapter;
    private ExecutorService executor;
    private ContactUserSyncHelper userSyncHelper;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.fragment_contacts);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadContacts();
    }


    /**
     * initAdapter runs before the submit, so the adapter and backing list already exist when the
     * task calls back.
     */
    private void loadContacts() {
        initAdapter();
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ContactsLoadTask(this));
    }

    /**
     * Called by ContactsLoadTask on an executor thread, not the main thread; the sync helper is
     * created lazily on the first call.
     */
    void displayUsers(ArrayList<ContactUser> contactUsers) {
        if (userSyncHelper == null) {
            userSyncHelper = new ContactUserSyncHelper(getActivity().getApplication());
        }
        userSyncHelper.syncContactsUsers(contactUsers);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUsersResult(ContactsListData data) {
        // Runs on the main thread, where changing the adapter is allowed; EventBus matches this
        // method by the ContactsListData parameter type.
        adapter.updateItems(contactItems, data.list);
    }

    @Override
    public void onDestroy() {
        // shutdownNow also interrupts a task still running; nulling the field lets a later
        // loadContacts build a fresh pool.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initAdapter() {

        if (contactItems == null) {
            contactItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new ContactsListAdapter(getActivity());
            // list type of the contacts tab
            adapter.setListType(27);
            adapter.setItemList(contactItems);
            adapter.setRecyclerView(recyclerView);
            adapter.initRecyclerView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Only the first item whose userid matches is updated and refreshed; any exception, such
        // as a null data.userid, just skips that item.
        if (ListUtil.isEmptyOrNull(contactItems)) {
            return;
        }
        for (ContactsItem item : contactItems) {
            try {
                if (data.userid.equals(item.userid)) {
                    item.is_fav = data.isfollow;
                    adapter.refreshList();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }
}
