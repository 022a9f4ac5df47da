/*
 * Shows the recommendation list. initData creates the adapter over an empty backing list, then a
 * TuiJianLoadTask on a cached thread pool reads contact users. That task calls displayUsers, which
 * forwards them to ContactUserSyncHelper.syncTuiJianUsers. Results reach the fragment as
 * TuiJianListData events, delivered on the main thread, and are merged into the adapter.
 * FollowUserData events update the follow flag of a matching item. The fragment registers with
 * EventBus in onCreate, and onDestroy unregisters it and shuts the pool down.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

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

public class TuiJianListFragment extends BaseFragment {

    private MyRecyclerView recyclerView;
    /**
     * Backing list owned by the adapter after initAdapter; updateItems receives it as the current
     * list, and onFollowUser scans it.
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
        setContentView(R.layout.fragment_contacts_tuijian);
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
     * The adapter is prepared first, so it exists before the background task can deliver anything
     * back.
     */
    private void loadContacts() {
        initAdapter();
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new TuiJianLoadTask(this));
    }

    /**
     * Invoked from TuiJianLoadTask on a pool thread; the sync helper is built once, on the first
     * call.
     */
    void displayUsers(ArrayList<ContactUser> contactUsers) {
        if (userSyncHelper == null) {
            userSyncHelper = new ContactUserSyncHelper(getActivity().getApplication());
        }
        userSyncHelper.syncTuiJianUsers(contactUsers);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUsersResult(TuiJianListData data) {
        // Main-thread delivery makes it valid to touch the adapter here; only TuiJianListData
        // events reach this method.
        adapter.updateItems(contactItems, data.list);
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a load still in progress; the field is cleared so a new pool
        // would be made if loading ran again.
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
            // list type of the recommendation tab
            adapter.setListType(28);
            adapter.setItemList(contactItems);
            adapter.setRecyclerView(recyclerView);
            adapter.initRecyclerView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // The loop ends at the first userid match, so at most one item is changed and refreshed;
        // exceptions inside the loop, such as from a null data.userid, skip that item.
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
