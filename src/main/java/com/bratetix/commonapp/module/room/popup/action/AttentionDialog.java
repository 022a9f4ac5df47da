/*
 * Lists by nickname the live anchors from the follow list in a bottom dialog and hands the tapped
 * one to the listener. Each show registers on EventBus and requests the first 50 entries through a
 * LiveListLoader tagged with this dialog's hashCode. onFollowLive takes only answers that carry
 * that tag, and dismiss unregisters. items and the adapter's strings are filled together, so row i
 * of the list view is items.get(i).
 */
package com.bratetix.commonapp.module.room.popup.action;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.livelist.request.follow.FollowLiveList;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The anchors the user follows who are live now; tapping one picks that anchor. The list is loaded
 * on every show.
 */
public class AttentionDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 50;

    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Kept parallel to the adapter's rows; onItemClick reads it by row position, so the two must
     * always change together.
     */
    private final ArrayList<LiveItem> items = new ArrayList<>();
    private LiveListLoader loader;
    private String userId;
    private Listener listener;

    public AttentionDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The user whose follow list was loaded last.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        listView = new ListView(getContext());
        setContentView(listView);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0.5f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void show() {
        super.show();
        // Guarded because show can run again while the dialog is still registered, and EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (loader == null) {
            loader = new LiveListLoader(App.getApp());
            // The tag lets onFollowLive drop follow-list answers that other screens requested.
            loader.setRequestHashCode(hashCode());
        }
        // Always page 0: the list is reloaded on every show and never paged further.
        loader.loadFollowList(0, PAGE_SIZE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only this dialog's request is taken; a failed one (null list) keeps the rows shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowLive(FollowLiveList data) {
        if (data.hashCode != hashCode() || data.livelist == null || adapter == null) {
            return;
        }
        items.clear();
        adapter.clear();
        for (LiveItem item : data.livelist) {
            // Entries with no anchor, or that are not live, are dropped, e.g. 50 returned with 12
            // live leave 12 rows.
            if (item.anchor != null && item.isLiving()) {
                items.add(item);
                adapter.add(item.anchor.nickname);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveItem item = items.get(position);
        if (listener != null) {
            listener.onAnchorSelected(item.anchor.userid, item.id);
        }
        // The dialog closes after the listener runs, whether or not a listener is set.
        cancel();
    }

    /**
     * A plain class with an empty default, so callers override only onAnchorSelected.
     */
    public static class Listener {
        public void onAnchorSelected(String userid, String usernumber) {
        }
    }
}
