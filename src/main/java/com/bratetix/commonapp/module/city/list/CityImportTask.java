/*
 * Runs on CityListLoader's worker thread. It reads the city table and, only when that table is
 * empty, parses the bundled JSON into ProvinceJson lists, writes them in one transaction and reads
 * the table again. Either way it posts a single XiaQuListData whose items carry each city's cityid
 * as id and its name as place. Malformed JSON makes Gson throw out of run before anything is
 * written or posted.
 */
package com.bratetix.commonapp.module.city.list;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.city.cityjson.CityJson;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;
import com.bratetix.commonapp.module.city.db.CityDataBase;
import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;

import java.util.ArrayList;
import java.util.List;

import lib.util.FileUtil;
import lib.util.StringUtil;
import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Imports the city file when table_city_all is empty, then posts every city of it. A missing or
 * empty file leaves the database empty and posts an empty list.
 */
class CityImportTask implements Runnable {

    private final Application application;

    CityImportTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        CityDataBase database = CityDataBaseHolder.init(application).getDefaultDatabase();
        // getProvinceDao() is the city_all table's dao (see CityDataBase).
        List<CityAllTable> cities = database.getProvinceDao().getAll();
        // An empty table is what triggers the import, so a table that already holds rows is never
        // rewritten from the file.
        if (cities.isEmpty()) {
            String json = FileUtil.readAssetsTxt(application, CityListLoader.CITY_FILE);
            if (!StringUtil.isEmptyOrNull(json)) {
                ArrayList<ProvinceJson> provinces = new Gson().fromJson(json, new CityProvinceTypeToken().getType());
                // All inserts commit together, so an interrupted import leaves the table empty and
                // the next run imports again, instead of leaving a partial table that the isEmpty
                // check would accept.
                database.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        save(database, provinces);
                    }
                });
                // Read again so that the posted list comes from what was stored, not from the
                // parsed file.
                cities = database.getProvinceDao().getAll();
            }
        }
        XiaQuListData data = new XiaQuListData();
        data.list = new ArrayList<>();
        for (CityAllTable city : cities) {
            XiaQuItem item = new XiaQuItem();
            // cityid was set from the file's code in save, so each posted id is that code.
            item.id = city.cityid;
            item.place = city.name;
            data.list.add(item);
        }
        EventBus.getDefault().post(data);
    }

    /**
     * Each province row, its cities under the province's generated id, and every city once more in
     * table_city_all with its pinyin for the letter index.
     */
    private void save(CityDataBase database, ArrayList<ProvinceJson> provinces) {
        for (ProvinceJson provinceJson : provinces) {
            ProvinceTable province = new ProvinceTable();
            province.name = provinceJson.name;
            province.code = provinceJson.code;
            // provinceid repeats the file's code, as cityid does for cities below.
            province.provinceid = provinceJson.code;
            province.pinyin = PinYinUtil.toPinYin(provinceJson.name);
            // The generated row id is kept on the province so that each of its cities can store it
            // as province_id.
            province.id = database.getCityAllDao().insertAndReturnId(province);
            // A province without a city list is still stored, with no city rows.
            if (provinceJson.cityList == null) {
                continue;
            }
            for (CityJson cityJson : provinceJson.cityList) {
                CityTable city = new CityTable();
                city.name = cityJson.name;
                city.code = cityJson.code;
                city.cityid = cityJson.code;
                // Links the city to the province row inserted just above through its generated id.
                city.province_id = province.id;
                city.province_name = province.name;
                database.getCityDao().insertAndReturnId(city);

                CityAllTable cityAll = new CityAllTable();
                cityAll.name = cityJson.name;
                cityAll.code = cityJson.code;
                cityAll.cityid = cityJson.code;
                // Pinyin is computed from the Chinese name at import time, so the letter index
                // needs no conversion when it is read.
                cityAll.pinyin = PinYinUtil.toPinYin(cityJson.name);
                database.getProvinceDao().insertAndReturnId(cityAll);
            }
        }
    }
}
