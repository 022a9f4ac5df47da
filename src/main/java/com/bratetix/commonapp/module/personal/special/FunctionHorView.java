/*
 * A horizontal strip of function items, shown in a horizontal recycler list inside a layout this
 * view inflates into itself. setData hides the strip for an empty or null list. Otherwise it
 * stores the activity and list, shows the strip and calls refreshAdapter. refreshAdapter builds a
 * new FunctionAdapter only when the list object differs from the adapter's own, and notifies the
 * adapter either way. The recycler receives its adapter and layout manager only through setData,
 * so that call must follow construction.
 */
package com.bratetix.commonapp.module.personal.special;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.adapter.FunctionAdapter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class FunctionHorView extends LinearLayout {
    private BaseActivity activity;
    private ArrayList<FunctionItem> functions;
    private FunctionAdapter adapter;
    private MyRecyclerView functionRecyclerView;

    public FunctionHorView(Context context) {
        super(context);
        initView();
    }

    public FunctionHorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FunctionHorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FunctionHorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById on the next line can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_function_hor, this, true);
        // The cast requires rv_functions in the layout to be a MyRecyclerView; any other view type
        // throws ClassCastException during construction.
        functionRecyclerView = (MyRecyclerView) findViewById(R.id.rv_functions);
    }

    public void setData(BaseActivity activity, ArrayList<FunctionItem> functions) {
        // The early return runs before the fields are set, so the previous activity, list and
        // adapter stay in place while the view is hidden.
        if (ListUtil.isEmptyOrNull(functions)) {
            setVisibility(GONE);
            return;
        }
        this.activity = activity;
        this.functions = functions;
        setVisibility(VISIBLE);
        refreshAdapter();
    }

    /**
     * The adapter is built for each new list given to setData; a call with the list it already
     * shows only notifies it.
     */
    private void refreshAdapter() {
        // The check compares list references, not contents: a new list with equal items still
        // rebuilds, and the same list changed in place keeps the adapter.
        if (adapter == null || adapter.getDatas() != functions) {
            adapter = new FunctionAdapter(getContext(), functions);
            // Item count is set from the list the adapter is built with.
            adapter.setItemCount(functions.size());
            adapter.setActivity(activity);
            adapter.setRecyclerView(functionRecyclerView);
            // horizontal list
            functionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            functionRecyclerView.setAdapter(adapter);
        }
        // This runs on both branches, so calling setData again with an in-place edited list
        // refreshes the rows.
        adapter.notifyDataSetChanged();
    }
}
