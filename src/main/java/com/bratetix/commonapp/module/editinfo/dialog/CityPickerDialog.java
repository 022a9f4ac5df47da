/*
 * Shows a bottom-anchored dialog with two linked wheels for picking a province and then a city in
 * it. setCityData supplies the province list and a province-to-cities map, and the province wheel
 * is joined to the city wheel with that map. CityDialogProvinceListener and CityDialogCityListener
 * store each wheel's choice in the package-private selected fields, and a confirm click passes
 * both to the CityPickedListener before the dialog closes.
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
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.adapter.SimpleWheelAdapter;
import lib.wheelview.one.widget.WheelItemView;
import lib.wheelview.one.widget.WheelView;

public class CityPickerDialog extends BaseDialog {
    private TextView cancelButton;
    private TextView confirmButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private ArrayList<ProvinceTable> provinces;
    /**
     * Keys must match the entries of provinces under ProvinceTable equals/hashCode, because the
     * city wheel is filled by looking up the chosen province.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private CityPickedListener listener;
    /**
     * Package-private so the two CityDialog listener classes can write them; null until data is
     * bound or a wheel reports a choice.
     */
    ProvinceTable selectedProvince;
    CityTable selectedCity;

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    public CityPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CityPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_city);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        provinceWheel = findViewById(R.id.wv_province);
        cityWheel = findViewById(R.id.wv_city);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        provinceWheel.setWheelSize(5);
        cityWheel.setWheelSize(5);
        // With no data yet, only size and style are applied here; setCityData fills the wheels
        // later.
        if (provinces != null) {
            provinceWheel.setWheelAdapter(new ProvinceNameAdapter(getActivity()));
            cityWheel.setWheelAdapter(new CityNameAdapter(getActivity()));
            provinceWheel.setWheelData(provinces);
            // Needs a non-empty provinces list and a non-empty city list for its first entry. For
            // example, a first province mapped to an empty list throws at the get(0) for the city
            // two lines below.
            selectedProvince = provinces.get(0);
            provinceWheel.setSelection(0);
            cityWheel.setWheelData(cityMap.get(selectedProvince));
            selectedCity = cityMap.get(selectedProvince).get(0);
            cityWheel.setSelection(0);
            provinceWheel.join(cityWheel);
            provinceWheel.joinData(cityMap);
        }
        // The same style instance is applied to both wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.lineColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        provinceWheel.setStyle(style);
        cityWheel.setStyle(style);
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
        provinceWheel.setOnWheelItemSelectedListener(new CityDialogProvinceListener(this));
        cityWheel.setOnWheelItemSelectedListener(new CityDialogCityListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only confirm reports the choice; every click, cancel included, closes the dialog.
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onCityPicked(selectedProvince, selectedCity);
            }
        }
        cancel();
    }

    /**
     * May be called before or after creation. Before creation it only stores the data; after
     * creation it also rebinds the wheels. When rebinding it resets selectedProvince and
     * selectedCity to the first province and its first city.
     */
    public void setCityData(ArrayList<ProvinceTable> provinces, HashMap<ProvinceTable, ArrayList<CityTable>> cityMap) {
        this.provinces = provinces;
        this.cityMap = cityMap;
        if (provinceWheel != null) {
            // Rebinding preselects the first entries just as afterOnCreate does, so the same
            // non-empty requirements hold here.
            provinceWheel.setWheelAdapter(new ProvinceNameAdapter(getActivity()));
            cityWheel.setWheelAdapter(new CityNameAdapter(getActivity()));
            provinceWheel.setWheelData(provinces);
            selectedProvince = provinces.get(0);
            provinceWheel.setSelection(0);
            cityWheel.setWheelData(this.cityMap.get(selectedProvince));
            selectedCity = this.cityMap.get(selectedProvince).get(0);
            cityWheel.setSelection(0);
            provinceWheel.join(cityWheel);
            provinceWheel.joinData(this.cityMap);
        }
    }

    public void setOnCityPickedListener(CityPickedListener cpd) {
        this.listener = cpd;
    }

    /**
     * Binds its own views: a missing convertView becomes a new WheelItemView, and a recycled one
     * is cast to WheelItemView before the province name is set.
     */
    private class ProvinceNameAdapter extends SimpleWheelAdapter<ProvinceTable> {

        private Context context;

        public ProvinceNameAdapter(Context context) {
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
    private class CityNameAdapter extends SimpleWheelAdapter<CityTable> {

        public CityNameAdapter(Context context) {
            super(context);
        }

        @Override
        public String itemText(CityTable item) {
            return item.name;
        }
    }

    /**
     * Called only from a confirm click, with the selected fields as they stand at that moment.
     */
    public interface CityPickedListener {

        void onCityPicked(ProvinceTable selectedProvince, CityTable selectedCity);

    }
}
