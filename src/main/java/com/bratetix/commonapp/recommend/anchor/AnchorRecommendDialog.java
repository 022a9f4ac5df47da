/*
 * Shows a dialog listing recommended anchors, with a cancel button, that back press and outside
 * touches cannot close. The constructor copies the given items, afterOnCreate builds a
 * SearchAnchorList adapter over that copy, and user selections reach the AnchorRecommendListener
 * through UserSelectRelay. Any click routed to this dialog closes it, and the cancel button first
 * reports onCancel.
 */
package com.bratetix.commonapp.recommend.anchor;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.search.SearchAnchorList;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

public class AnchorRecommendDialog extends BaseDialog {

    private MyRecyclerView recyclerView;
    private TextView cancelButton;

    private ArrayList<AnchorResponse> anchors = new ArrayList<>();
    private SearchAnchorList adapter;
    /**
     * Package-private so UserSelectRelay can read it at selection time; a listener set after the
     * adapter is built still receives selections.
     */
    AnchorRecommendListener listener;

    public AnchorRecommendDialog(@NonNull Context context, ArrayList<AnchorResponse> items) {
        super(context);
        // Copies the items one by one, so later changes to the caller's list do not reach the
        // dialog; items must not be null.
        for (int i = 0; i < items.size(); i++) {
            anchors.add(items.get(i));
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_recommend_anchor);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0.0f, Gravity.CENTER);
        // Back press and outside touches cannot close the dialog; only a click through onClick
        // does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();
    }

    private void initAdapter() {
        if (anchors == null) {
            anchors = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new SearchAnchorList(getActivity());
            adapter.setViewMode(66);
            adapter.setAnchors(anchors);
            adapter.setGridMode(false);
            adapter.setRecyclerView(recyclerView);
            adapter.initAdapters();
            adapter.setOnlineUserListener(new UserSelectRelay(this));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        // Runs for every click id, not only cancel, after any listener call.
        cancel();
    }

    public void setListener(AnchorRecommendListener listener) {
        this.listener = listener;
    }

    /**
     * A class with no-op defaults, so callers override only the callbacks they need.
     */
    public static class AnchorRecommendListener {
        public void onUserSelected(User pureUser) {

        }

        public void onCancel() {

        }
    }

}
