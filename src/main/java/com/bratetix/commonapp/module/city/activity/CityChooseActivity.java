/*
 * Lets the user pick a city from a letter-indexed list with a search box. CityLoadTask reads all
 * cities on a worker thread. On the main thread it then fills allCities and cityList and posts
 * listData, whose handler builds the side-bar index and redraws. CitySearchWatcher filters
 * allCities into searchResults as the text changes. CityPermissionObserver calls
 * LocationHelper.postLocationStatus on a grant, and a successful LocationResult marks that city as
 * selected. A ChooseCityData event with isChoosed true, or the back button, finishes the activity.
 */
package com.bratetix.commonapp.module.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.city.activity.choose.CityChooseAdapter;
import com.bratetix.commonapp.module.city.activity.choose.CityItemAdapter;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.quickguide.QuickSideBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityChooseActivity extends BaseTitleActivity {

    private ImageView backButton;
    /**
     * Package-private, like searchRecycler, because CitySearchWatcher reads the text and toggles
     * the results list.
     */
    EditText searchEdit;
    private MyRecyclerView cityRecycler;
    MyRecyclerView searchRecycler;
    private QuickSideBarView sideBar;

    private String locationLabel;
    private CityChooseAdapter cityAdapter;
    private CityItemAdapter searchAdapter;
    /**
     * cityList holds a blank header entry at index 0 followed by the sorted cities and backs
     * cityAdapter; allCities holds only the cities and is the source for searching.
     */
    ArrayList<CityAllTable> cityList, allCities;
    /**
     * Maps each side-bar label to the first cityList position carrying it, in the order labels
     * first appear.
     */
    private LinkedHashMap<String, Integer> letterIndex;// 索引模式数据
    /**
     * Held by searchAdapter, so filterCities refills it in place instead of replacing it.
     */
    private ArrayList<CityAllTable> searchResults;

    private RxPermissions permissions;

    /**
     * Selected city; resetLocation sets code "0" and the default location name, a successful
     * LocationResult sets the located city.
     */
    private String cityName, cityCode;


    private ExecutorService executor;


    CityListData listData = new CityListData();

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        cityRecycler = (MyRecyclerView) findViewById(R.id.rv_citys);
        searchRecycler = (MyRecyclerView) findViewById(R.id.rv_search);
        sideBar = (QuickSideBarView) findViewById(R.id.qsb_sidebar);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_citychoose);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new CitySearchWatcher(this));


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        locationLabel = getResources().getString(R.string.CityChoose_txt_dingwei);
        initViews();
        loadCities();

        requestLocationPermission();
    }


    /**
     * Runs before the permission request in initData, so setSelectedCity here gets whatever
     * cityCode and cityName hold at that moment; a later successful LocationResult replaces the
     * selection.
     */
    private void initViews() {
        cityList = new ArrayList<>();
        allCities = new ArrayList<>();
        cityAdapter = new CityChooseAdapter(this, cityList);
        cityAdapter.setHeaderTitle(locationLabel);
        cityAdapter.setDefaultCity("0", getResources().getString(R.string.default_location_name));
        cityAdapter.setSelectedCity(cityCode, cityName);// 已选城市
        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        cityRecycler.setAdapter(cityAdapter);

        searchResults = new ArrayList<CityAllTable>();
        searchAdapter = new CityItemAdapter(this, searchResults);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setAdapter(searchAdapter);
    }

    /**
     * Keeps a city when its pinyin contains the key ignoring case, or its name contains the key
     * exactly; key "BEI" matches pinyin "beijing". A city whose fields throw, such as a null
     * pinyin, is skipped and the search goes on.
     */
    void filterCities(String key) {
        ArrayList<CityAllTable> filterCities = new ArrayList<CityAllTable>();
        for (CityAllTable city : allCities) {
            try {
                if (city.pinyin.toLowerCase().contains(key.toLowerCase()) || city.name.contains(key)) {
                    filterCities.add(city);
                }
            } catch (Exception e) {
            }
        }
        searchResults.clear();
        searchResults.addAll(filterCities);
        searchAdapter.notifyDataSetChanged();
    }


    private void loadCities() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // Cities are read on a worker thread; cityList and allCities are filled and drawn on the
        // main thread, followed by the CityListData event.
        executor.submit(new CityLoadTask(this));
    }

    final void resetLocation() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    ArrayList<CityAllTable> sortCities(ArrayList<CityAllTable> cityDatas) {
        Collections.sort(cityDatas, new CityNameComparator());
        return cityDatas;
    }


    /**
     * Position 0 is the header entry and is keyed by locationLabel; every other entry is keyed by
     * its uppercased first pinyin letter, and only the first position is kept. For cityList
     * [header, beijing, baoding, chengdu] the map is {label:0, B:1, C:3}. An empty cityList gives
     * an empty map.
     */
    private void buildLetterIndex() {
        letterIndex = new LinkedHashMap<>();
        int i = 0;
        for (CityAllTable city : cityList) {
            String letter = (i == 0) ? locationLabel : city.pinyin.substring(0, 1).toUpperCase();
            if (!letterIndex.containsKey(letter)) {
                letterIndex.put(letter, i);
            }
            i++;
        }
        sideBar.setLetters(letterIndex);
    }

    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        //获取权限
        permissions.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new CityPermissionObserver(this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new tasks, and shutdownNow also interrupts a city load still running.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult event) {
        // Success pushes the located city into the adapter and redraws; failure falls back to code
        // "0" and the default name through resetLocation.
        if (event.isSuccess) {
            cityCode = event.cityCode;
            cityName = event.cityName;
            cityAdapter.setSelectedCity(cityCode, cityName);// 已选城市
            cityAdapter.notifyDataSetChanged();
        } else {
            resetLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityListChange(CityListData event) {
        buildLetterIndex();
        cityAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData event) {
        // This activity also receives the false event its own back button posts and ignores it
        // here; a city pick with isChoosed true closes the screen.
        if (event.isChoosed) {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // Posts isChoosed false so subscribers learn no city was picked, then closes.
        if (v.getId() == R.id.iv_back) {
            ChooseCityData data = new ChooseCityData();
            data.isChoosed = false;
            EventBus.getDefault().post(data);
            finish();
        }
    }


    /**
     * Compares only the first pinyin character. Collections.sort is stable, so cities sharing a
     * letter keep the order getAll returned, and each letter forms one contiguous run for
     * buildLetterIndex.
     */
    private class CityNameComparator implements Comparator<CityAllTable> {
        @Override
        public int compare(CityAllTable city1, CityAllTable city2) {
            return city1.pinyin.substring(0, 1).compareTo(city2.pinyin.substring(0, 1));
        }
    }


}
