/*
 * Screen that lists selectable places sorted by the pinyin of their first character, with a letter
 * side bar that indexes into the list. It registers on the default EventBus before calling
 * super.onCreate, sets up the list and then starts a CityListLoader load, and on the main thread
 * receives the loaded XiaQuListData to refill its shared item list. It closes itself when a
 * XiaQuData event reports a choice, and on back it posts a XiaQuData with isChoosed false before
 * finishing.
 */
package com.bratetix.commonapp.module.login.role;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.city.list.CityListLoader;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuAdapter;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.quickguide.QuickSideBarView;
import lib.util.ListUtil;
import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaQuChooseActivity extends BaseRouterActivity {

    private ImageView backImage;

    private MyRecyclerView cityRecyclerView;
    private XiaQuAdapter cityAdapter;
    /**
     * Handed to the adapter once and refilled in place, so the adapter keeps seeing the same list
     * object.
     */
    private ArrayList<XiaQuItem> cityItems;

    private QuickSideBarView sideBarView;
    /**
     * Maps each upper-case first letter to the position of its first item in cityItems; insertion
     * order follows the sorted list, so letters appear in list order.
     */
    private LinkedHashMap<String, Integer> letterIndexes;
    private CityListLoader cityListLoader;

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backImage.setOnClickListener(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);

        cityRecyclerView = (MyRecyclerView) findViewById(R.id.rv_citys);
        sideBarView = (QuickSideBarView) findViewById(R.id.qsb_sidebar);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiaquchoose);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initRecyclerView();
        loadCitys();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityListChange(XiaQuListData item) {
        // A null or empty list leaves the current items and letter indexes untouched.
        if (!ListUtil.isEmptyOrNull(item.list)) {
            cityItems.clear();
            // sortByPinyin sorts the event's list itself, so the sender's list is reordered as
            // well.
            cityItems.addAll(sortByPinyin(item.list));
            buildLetterIndexes();
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对数据按照拼音进行排序
     */
    private ArrayList<XiaQuItem> sortByPinyin(ArrayList<XiaQuItem> list) {
        // Only the first pinyin letter is compared and Collections.sort is stable, so items
        // sharing a letter keep their incoming order.
        Collections.sort(list, new PinyinComparator());
        return list;
    }

    /**
     * 建立字母和列表中位置的对应关系
     */
    private void buildLetterIndexes() {
        letterIndexes = new LinkedHashMap<>();
        int index = 0;
        for (XiaQuItem item : cityItems) {
            String pinyin = PinYinUtil.toPinYin(item.place);
            // The pinyin must be non-empty, since substring(0, 1) throws on an empty string.
            String letter = pinyin.substring(0, 1).toUpperCase();
            if (!letterIndexes.containsKey(letter)) {
                // Only the first occurrence of a letter is kept, which gives each letter's start
                // because equal letters are adjacent after sorting; for letters A, A, B at
                // positions 0 to 2 the map is {A=0, B=2}.
                letterIndexes.put(letter, index);
            }
            index++;
        }
        sideBarView.setLetters(letterIndexes);
    }

    private void loadCitys() {
        // The loader is created once and reused on later calls.
        if (cityListLoader == null) {
            cityListLoader = new CityListLoader(getApplication());
        }
        cityListLoader.load();
    }

    private void initRecyclerView() {
        if (cityItems == null) {
            cityItems = new ArrayList<>();
        }
        cityAdapter = new XiaQuAdapter(this, cityItems);
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cityRecyclerView.setAdapter(cityAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(XiaQuData item) {
        // A XiaQuData with isChoosed false, such as the one this screen posts on back, is ignored
        // here.
        if (item.isChoosed) {//选择了城市，关闭当前页面
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            // Posting before finish lets subscribers learn the screen was left without a choice;
            // cityName and cityCode stay null.
            XiaQuData data = new XiaQuData();
            data.isChoosed = false;
            EventBus.getDefault().post(data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy, and both use the default bus.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class PinyinComparator implements Comparator<XiaQuItem> {

        @Override
        public int compare(XiaQuItem lhs, XiaQuItem rhs) {
            // Only the first letter of each pinyin is compared, case-sensitively, so items under
            // one letter are not ordered by full pinyin.
            String lp = PinYinUtil.toPinYin(lhs.place);
            String lhslli = lp.substring(0, 1);
            String rp = PinYinUtil.toPinYin(rhs.place);
            String rhsfll = rp.substring(0, 1);
            return lhslli.compareTo(rhsfll);
        }
    }
}
