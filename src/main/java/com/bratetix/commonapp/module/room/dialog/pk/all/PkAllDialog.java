/*
 * A bottom sheet that lists anchors for PK in a ListView built in code. Each show() sends a
 * request for the waiting list. The reply is not applied here: it is posted on the default
 * EventBus as PkAllListData, and the rows change only when setPkList is called. The items field
 * mirrors the adapter row for row, so a tap at a position finds the entry to pass to the listener
 * before the sheet cancels.
 */
package com.bratetix.commonapp.module.room.dialog.pk.all;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * The anchors waiting for a PK; tapping one asks the anchor to PK with them. The list is loaded on
 * every show and arrives as a PkAllListData event (the room screen hands it to setPkList).
 */
public class PkAllDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private final ArrayList<PkAllListData.Item> items = new ArrayList<>();
    private BaseActivity activity;
    private Listener listener;

    public PkAllDialog(@NonNull Context context) {
        super(context);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        listView = new ListView(getContext());
        listView.setId(R.id.lv_pk_all);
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
        // The request goes out after super.show(), on every show, so reopening the sheet asks
        // again.
        super.show();
        loadList();
    }

    private void loadList() {
        HttpHelper.getInstance(App.getApp()).request(ApiUrl.apiHost + "v4/" + ApiUrl.waitPkPath,
                new HttpHelper.RequestParams(), new HttpCallback() {
                    @Override
                    public void onSuccess(CallMessage call, String result) {
                        PkAllListData data;
                        try {
                            // A body Gson can't read becomes an empty PkAllListData, whose list is
                            // null. Gson returns null for an empty body, and the post below
                            // replaces that null too.
                            data = new Gson().fromJson(result, PkAllListData.class);
                        } catch (Exception e) {
                            data = new PkAllListData();
                        }
                        // Subscribers always get a non-null event, so they need only check its
                        // list.
                        EventBus.getDefault().post(data != null ? data : new PkAllListData());
                    }
                });
    }

    /**
     * A null list (failed request) keeps the rows shown.
     */
    public void setPkList(ArrayList<PkAllListData.Item> list) {
        // Without an adapter the list is dropped rather than kept, so a reply that arrives before
        // onFindView is lost.
        if (list == null || adapter == null) {
            return;
        }
        // items is filled by copying from list, so later changes to the caller's list don't shift
        // the row mapping.
        items.clear();
        items.addAll(list);
        adapter.clear();
        for (PkAllListData.Item item : list) {
            adapter.add(item.nickname + " (" + item.usernumber + ")");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // items and the adapter rows are filled from the same list in the same order, so a tapped
        // position is a valid index here.
        PkAllListData.Item item = items.get(position);
        if (listener != null) {
            listener.onPkSelected(item.userid, item.usernumber);
        }
        cancel();
    }

    public static class Listener {
        public void onPkSelected(String userid, String usernumber) {
        }
    }
}
