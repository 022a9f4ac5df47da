/*
 * An overlay form, inflated into this RelativeLayout, for creating or editing a WanItem with a
 * name, a balance and a description of at most 40 characters with a live character count. show
 * switches between create mode (null item: fields cleared, delete hidden) and edit mode (fields
 * prefilled, delete shown). Save requires all three fields to be non-empty, then sends editWan
 * through a lazily created WanController with either the item id or null. Delete sends deleteWan
 * for the current item. Both actions hide the form without waiting for a result. handleBack lets
 * the host activity give a back press to this form while it is visible.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.room.extra.wan.WanController;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.textview.ClearEditText;
import lib.util.StringUtil;

public class WanEditView extends RelativeLayout implements View.OnClickListener, TextWatcher {
    private RelativeLayout rootView;
    private ImageView backView;
    private TextView saveView;
    private TextView deleteView;
    private ClearEditText nameEdit;
    private ClearEditText balanceEdit;
    private ClearEditText descEdit;
    private TextView countView;
    private TextView balanceNameView;
    /**
     * activity and item are both replaced on each show; a null item means the form is creating a
     * new entry.
     */
    private BaseActivity activity;
    private WanItem item;

    /**
     * Created on the first save or delete and reused afterwards.
     */
    private WanController wanRequest;

    public WanEditView(Context context) {
        super(context);
        initViews();
    }

    public WanEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WanEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WanEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        if (rootView == null) {
            // Because attachToRoot is true, inflate returns the root passed in, so rootView is
            // this view itself.
            rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_wan_edit, this, true);
        }
        backView = (ImageView) rootView.findViewById(R.id.iv_back);
        saveView = (TextView) rootView.findViewById(R.id.tv_save);
        deleteView = (TextView) rootView.findViewById(R.id.tv_delete);
        nameEdit = (ClearEditText) rootView.findViewById(R.id.et_name);
        balanceEdit = (ClearEditText) rootView.findViewById(R.id.et_balance);
        descEdit = (ClearEditText) rootView.findViewById(R.id.et_desc);
        countView = (TextView) rootView.findViewById(R.id.tv_count);
        balanceNameView = (TextView) rootView.findViewById(R.id.tv_balancename);
        // The form starts hidden and only appears through show.
        setVisibility(GONE);
        // Taps on the background reach onClick but match no case, so they are consumed without any
        // action.
        setOnClickListener(this);
        saveView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // Only descEdit has this watcher, which is why afterTextChanged reads descEdit directly.
        descEdit.addTextChangedListener(this);
    }

    public void show(BaseActivity activity, WanItem item) {
        this.activity = activity;
        this.item = item;
        TxtCache cache = TxtCache.getCache(App.getApp());
        // The label beside the balance field comes from the cached text for the balance name.
        balanceNameView.setText(cache.balance_name);
        if (item == null) {
            deleteView.setVisibility(GONE);
            nameEdit.setText("");
            balanceEdit.setText("");
            descEdit.setText("");
        } else {
            deleteView.setVisibility(VISIBLE);
            // Blank fields in the item are not written, so the matching edit keeps whatever text
            // it held from an earlier show.
            if (!StringUtil.isEmptyOrNull(this.item.title)) {
                nameEdit.setText(this.item.title);
            }
            // A money value of "-1" is treated like an empty one and is not copied into the
            // balance field.
            if (!StringUtil.isEmptyOrNull(this.item.money) && !"-1".equals(this.item.money)) {
                balanceEdit.setText(this.item.money);
            }
            if (!StringUtil.isEmptyOrNull(this.item.introduce)) {
                descEdit.setText(this.item.introduce);
            }
        }
        setVisibility(VISIBLE);
    }

    private void hideView() {
        setVisibility(GONE);
    }

    /**
     * Returns false when this call hid the form, meaning the back press was used up; it returns
     * true when the form was already hidden.
     */
    public boolean handleBack() {
        if (getVisibility() == VISIBLE) {
            hideView();
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = descEdit.getText().toString();
        int len = str.length();
        // Example: pasting 45 characters cuts the text to its first 40 and puts the cursor at the
        // end. That setText fires this watcher again with a length of 40, and the second call
        // updates the count to "40".
        if (len > 40) {
            descEdit.setText(str.substring(0, 40));
            descEdit.setSelection(40);
        } else {
            countView.setText(len + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hideView();
                break;
            case R.id.tv_save:
                String name = nameEdit.getText().toString();
                // If any field is empty, save returns at once without hiding, so the form stays
                // open with its input.
                if (StringUtil.isEmptyOrNull(name)) {
                    return;
                }
                String balance = balanceEdit.getText().toString();
                if (StringUtil.isEmptyOrNull(balance)) {
                    return;
                }
                String desc = descEdit.getText().toString();
                if (StringUtil.isEmptyOrNull(desc)) {
                    return;
                }
                submit(name, balance, desc);
                // The form hides right after submit is issued; the request's outcome is not
                // checked here.
                hideView();
                break;
            case R.id.tv_delete:
                deleteItem();
                // The form hides even when item is null, in which case deleteItem sends nothing.
                hideView();
                break;
        }
    }

    private void deleteItem() {
        if (item == null) {
            return;
        }
        if (wanRequest == null) {
            wanRequest = new WanController(App.getApp());
        }
        wanRequest.deleteWan(activity, item.id);
    }

    private void submit(String name, String balance, String desc) {
        if (wanRequest == null) {
            wanRequest = new WanController(App.getApp());
        }
        if (item == null) {
            // A null id makes this a new entry. Note that editWan takes desc before balance, which
            // differs from submit's parameter order.
            wanRequest.editWan(activity, name, desc, balance, null);
        } else {
            wanRequest.editWan(activity, name, desc, balance, item.id);
        }
    }
}
