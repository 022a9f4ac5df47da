/*
 * A bottom sheet whose only content is a ListView built in code, backed by an ArrayAdapter of
 * display strings. setApplyList keeps the caller's list, and refresh rebuilds the rows from it.
 * Rows are rebuilt once when the list is set and again in afterOnCreate, because the adapter stays
 * null until onFindView creates it. A tap maps the row position back into that same list, passes
 * the entry to the listener and then cancels the sheet.
 */
package com.bratetix.commonapp.module.room.dialog.lianmai;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.live.entity.UserLianMaiApplyInfo;

import java.util.ArrayList;

/**
 * The users asking the anchor for a link; tapping one accepts the link.
 */
public class LianMaiApplyDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private ArrayList<UserLianMaiApplyInfo> applies;
    private BaseActivity activity;
    private Listener listener;

    public LianMaiApplyDialog(@NonNull Context context) {
        super(context);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The list is read as it is when the dialog shows; null shows no row.
     */
    public void setApplyList(ArrayList<UserLianMaiApplyInfo> applies) {
        this.applies = applies;
        refresh();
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
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        if (applies != null) {
            for (UserLianMaiApplyInfo info : applies) {
                // Each row reads nickname (usernumber); a null field prints as the text null
                // through string concatenation.
                adapter.add(info.nickname + " (" + info.usernumber + ")");
            }
        }
        // An empty or null list gets one placeholder row, so the sheet is never blank.
        if (adapter.isEmpty()) {
            adapter.add(getContext().getString(R.string.ctl_lianmai_apply_none));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check keeps the placeholder from being accepted: with an empty list it sits at
        // position 0, 0 < 0 fails, and the tap only closes the sheet. Rows follow list order, so
        // position indexes applies directly.
        if (listener != null && applies != null && position < applies.size()) {
            listener.onAccept(applies.get(position));
        }
        cancel();
    }

    public static class Listener {
        public void onAccept(UserLianMaiApplyInfo info) {
        }
    }
}
