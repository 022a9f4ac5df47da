/*
 * Shows a bottom-anchored dialog with three linked wheels for picking a province, a city in it and
 * an area in that city. setAreaData supplies the province list, a province-to-cities map and a
 * city-to-areas map. The wheels are joined so the province wheel is given cityMap with the city
 * wheel, and the city wheel is given areaMap with the area wheel. The ThreeLevel listener classes
 * write each wheel's choice into the package-private selected fields, and a confirm click passes
 * those three to the AreaPickedListener. Data set before creation is bound in afterOnCreate, which
 * also preselects the first entries.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.adapter.SimpleWheelAdapter;
import lib.wheelview.one.widget.WheelItemView;
import lib.wheelview.one.widget.WheelView;

public class AreaPickerDialog extends BaseDialog {
    private TextView cancelButton;
    private TextView confirmButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private ArrayList<ProvinceTable> provinces;
    /**
     * Map keys must match the entries of provinces, and of each city list, under ProvinceTable and
     * CityTable equals/hashCode, because the lower wheels are filled by looking up the upper
     * wheel's current entry.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private HashMap<CityTable, ArrayList<AreaTable>> areaMap;
    private AreaPickedListener listener;
    /**
     * Package-private so the ThreeLevel listener classes in this package can write them; they stay
     * null until afterOnCreate binds data or a wheel reports a choice.
     */
    ProvinceTable selectedProvince;
    CityTable selectedCity;
    AreaTable selectedArea;

    public AreaPickerDialog(@NonNull Context context) {
        super(context);
    }

    public AreaPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AreaPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_cityz);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        provinceWheel = findViewById(R.id.wv_province);
        cityWheel = findViewById(R.id.wv_city);
        areaWheel = findViewById(R.id.wv_area);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        provinceWheel.setWheelSize(5);
        cityWheel.setWheelSize(5);
        areaWheel.setWheelSize(5);
        // With no data yet, only wheel size and style are applied, and the wheels stay empty until
        // setAreaData is called.
        if (provinces != null) {
            provinceWheel.setWheelAdapter(new ThreeLevelProvinceNameAdapter(getActivity()));
            cityWheel.setWheelAdapter(new ThreeLevelCityNameAdapter(getActivity()));
            areaWheel.setWheelAdapter(new AreaNameAdapter(getActivity()));
            provinceWheel.setWheelData(provinces);
            // Preselects the first province, so provinces must be non-empty and cityMap must map
            // it to a non-empty list, or the get(0) calls below throw.
            selectedProvince = provinces.get(0);
            provinceWheel.setSelection(0);

            cityWheel.setWheelData(cityMap.get(selectedProvince));
            selectedCity = cityMap.get(selectedProvince).get(0);
            cityWheel.setSelection(0);

            // The city data is set by hand just above; join and joinData then hand cityMap to the
            // province wheel along with the city wheel it drives.
            provinceWheel.join(cityWheel);
            provinceWheel.joinData(cityMap);

            areaWheel.setWheelData(areaMap.get(selectedCity));
            // Same rule one level down: areaMap must map the first city to a non-empty list.
            selectedArea = areaMap.get(selectedCity).get(0);
            areaWheel.setSelection(0);

            cityWheel.join(areaWheel);
            cityWheel.joinData(areaMap);
        }
        // One style instance is shared by all three wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.lineColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        provinceWheel.setStyle(style);
        cityWheel.setStyle(style);
        areaWheel.setStyle(style);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        provinceWheel.setOnWheelItemSelectedListener(new ThreeLevelProvinceListener(this));
        cityWheel.setOnWheelItemSelectedListener(new ThreeLevelCityListener(this));
        areaWheel.setOnWheelItemSelectedListener(new ThreeLevelAreaListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only confirm notifies the listener; every click, cancel included, then closes the
        // dialog.
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onAreaPicked(selectedProvince, selectedCity, selectedArea);
            }
        }
        cancel();
    }

    /**
     * Before creation this only stores the data for afterOnCreate; after creation it also rebinds
     * all three wheels and their joins, and it does not touch the selected fields.
     */
    public void setAreaData(ArrayList<ProvinceTable> provinces, HashMap<ProvinceTable, ArrayList<CityTable>> cityMap, HashMap<CityTable, ArrayList<AreaTable>> areaMap) {
        this.provinces = provinces;
        this.cityMap = cityMap;
        this.areaMap = areaMap;
        if (provinceWheel != null) {
            provinceWheel.setWheelAdapter(new ThreeLevelProvinceNameAdapter(getActivity()));
            cityWheel.setWheelAdapter(new ThreeLevelCityNameAdapter(getActivity()));
            areaWheel.setWheelAdapter(new AreaNameAdapter(getActivity()));
            provinceWheel.setWheelData(provinces);
            provinceWheel.join(cityWheel);
            provinceWheel.joinData(this.cityMap);
            cityWheel.join(areaWheel);
            cityWheel.joinData(this.areaMap);
        }
    }

    public void setOnAreaPickedListener(AreaPickedListener cpd) {
        this.listener = cpd;
    }


    /**
     * Binds its own views: a missing convertView is replaced with a new WheelItemView, and a
     * recycled one is cast to WheelItemView before its text is set to the province name.
     */
    private class ThreeLevelProvinceNameAdapter extends SimpleWheelAdapter<ProvinceTable> {

        private Context context;

        public ThreeLevelProvinceNameAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new WheelItemView(context);
            }
            ((WheelItemView) convertView).setText(getItem(position).name);
            return convertView;
        }
    }

    /**
     * Supplies only the display text, leaving view creation to SimpleWheelAdapter.
     */
    private class ThreeLevelCityNameAdapter extends SimpleWheelAdapter<CityTable> {

        public ThreeLevelCityNameAdapter(Context context) {
            super(context);
        }

        @Override
        public String itemText(CityTable item) {
            return item.name;
        }
    }

    private class AreaNameAdapter extends SimpleWheelAdapter<AreaTable> {

        public AreaNameAdapter(Context context) {
            super(context);
        }

        @Override
        public String itemText(AreaTable item) {
            return item.name;
        }
    }

    /**
     * Called only from a confirm click, with whatever the selected fields hold then; each is null
     * if no data was bound at creation and no wheel reported a choice.
     */
    public interface AreaPickedListener {

        void onAreaPicked(ProvinceTable selectedProvince, CityTable selectedCity, AreaTable selectedArea);

    }
}
