/*
 * Lets the user type a place keyword, shows AMap input-tip suggestions for it, and hands a chosen
 * keyword back to the caller. The city name comes from the launching intent and limits every tip
 * query. Each non-empty text change starts an asynchronous Inputtips request, and its callback,
 * onGetInputtips, rebuilds the result list. The screen closes either through setResultPoint, which
 * returns the text under the "POINT" extra with RESULT_OK, or through finish with no result. The
 * cancel button doubles as a submit button: its label flips with whether the trimmed input is
 * empty, and onClick picks its action by comparing that label.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.TextUtil;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.recyclerview.LinearLayoutManager;

/**
 * 高德地图搜索
 */
public class AmapSearchPoiActivity extends BaseTitleActivity implements TextWatcher, Inputtips.InputtipsListener {
    AutoCompleteTextView searchInput;          //搜索关键字
    private ImageView saveButton;              //保存搜索

    private RelativeLayout leftLayout;
    private TextView cancelButton;
    private MyRecyclerView resultList;

    private String cityName;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // May be null when the caller sets no "CITYNAME" extra; the value is passed unchanged into
        // every InputtipsQuery built in onTextChanged.
        cityName = intent.getStringExtra("CITYNAME");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        searchInput = (AutoCompleteTextView) findViewById(R.id.keyWord);
        saveButton = (ImageView) findViewById(R.id.tv_save);
        leftLayout = (RelativeLayout) findViewById(R.id.leftRL);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        resultList = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amap_search_poi);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        //输入内容监听
        searchInput.addTextChangedListener(this);
        saveButton.setOnClickListener(this);
        // Only these two views are null-checked, so the code tolerates a layout without them, but
        // not one missing the keyword input or the save button.
        if (leftLayout != null) {
            leftLayout.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftRL:
                finish();
                break;
            case R.id.tv_save:      //保存按钮
                String keyword = TextUtil.getText(searchInput);
                setResultPoint(keyword);
                break;
            case R.id.tv_cancel:
                // The action follows the label set in onTextChanged: the submit label, shown while
                // the trimmed input is non-empty, returns the typed text; any other label just
                // closes the screen.
                if (cancelButton.getText().equals(getResources().getString(R.string.SearchUser_submit))) {
                    String keyword1 = TextUtil.getText(searchInput);
                    setResultPoint(keyword1);
                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * Sends the keyword back under "POINT" with RESULT_OK and closes; setResult has to run before
     * finish for the caller to receive it.
     */
    private void setResultPoint(String keyword) {
        Intent intent = new Intent();
        intent.putExtra("POINT", keyword);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means input of only spaces counts as empty: no query is made and the button
        // shows the cancel label.
        String newText = s.toString().trim();
        if (!TextUtil.isEmpty(newText)) {
            InputtipsQuery inputQuery = new InputtipsQuery(newText, cityName);
            Inputtips inputTips = new Inputtips(AmapSearchPoiActivity.this, inputQuery);
            inputTips.setInputtipsListener(this);
            // Nothing here cancels an earlier request, so every change that leaves text issues a
            // new one, and each answer triggers its own onGetInputtips.
            inputTips.requestInputtipsAsyn();
            cancelButton.setText(getResources().getString(R.string.SearchUser_submit));
        } else {
            cancelButton.setText(getResources().getString(R.string.SearchUser_search_cancel));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Any other code only shows the raw number in a toast and leaves the previous list on
        // screen.
        if (rCode == 1000) {// 正确返回
            ArrayList<SearchPoiAdapter.PoiItem> tips = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SearchPoiAdapter.PoiItem item = new SearchPoiAdapter.PoiItem();
                // Only the tip name is kept; location and the other tip data are dropped.
                item.text = list.get(i).getName();
                tips.add(item);
            }

            // A new adapter and layout manager are built for every successful answer, so the list
            // shows only the items from the answer that arrived last.
            SearchPoiAdapter poiAdapter = new SearchPoiAdapter(AmapSearchPoiActivity.this, tips);
            LinearLayoutManager layoutManager = new LinearLayoutManager(AmapSearchPoiActivity.this);
            poiAdapter.setItemClickListener(new AmapPoiItemClickListener(this));
            resultList.setLayoutManager(layoutManager);
            resultList.setAdapter(poiAdapter);
            poiAdapter.notifyDataSetChanged();
        } else {
            showToast("" + rCode);
        }
    }
}
