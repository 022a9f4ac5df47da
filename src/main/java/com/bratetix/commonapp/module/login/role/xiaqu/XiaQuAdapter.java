/*
 * Grouped list adapter for XiaQuItem entries. Each row shows the item's place, and each section
 * header shows the uppercased first letter of that place's pinyin. Rows and headers reuse the
 * city-chooser layouts and view holders. Tapping a row posts the chosen place on the default
 * EventBus as a XiaQuData event, so a subscriber gets the selection without holding this adapter.
 */
package com.bratetix.commonapp.module.login.role.xiaqu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.activity.choose.CityHeadViewHolder;
import com.bratetix.commonapp.module.city.activity.choose.CityItemViewHolder;
import com.bratetix.commonapp.module.login.role.XiaQuData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;
import com.bratetix.commonbase.adapter.base.BaseDataGroupAdapter;

import java.util.ArrayList;

import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;

public class XiaQuAdapter extends BaseDataGroupAdapter<CityHeadViewHolder, CityItemViewHolder,
		XiaQuItem> {

	public XiaQuAdapter(Context context, ArrayList<XiaQuItem> list) {
		super(context, list);
	}

	@Override
	protected CityHeadViewHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
		return new CityHeadViewHolder(view);
	}

	@Override
	protected CityItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
		return new CityItemViewHolder(view);
	}

	@Override
	public View createGroupItemView(ViewGroup parent, int viewType) {
		return LayoutInflater.from(getContext()).inflate(R.layout.item_citychoose_head, parent, false);
	}

	@Override
	public View createItemView(ViewGroup parent, int viewType) {
		return LayoutInflater.from(getContext()).inflate(R.layout.item_city_choose, parent, false);
	}

	@Override
	protected void afterBindViewHolder(CityItemViewHolder cityItemViewHolder, int position) {
		XiaQuItem item = getItem(position);
		cityItemViewHolder.nameView.setText(item.place);

		// A fresh listener capturing this item is set on each bind, so a recycled row reports the
		// item it currently shows.
		cityItemViewHolder.itemView.setOnClickListener(new ItemClickListener(item));
	}

	@Override
	public String getHeaderString(int position) {
		XiaQuItem item = getItem(position);
		// Returns the first character of the pinyin as produced, so pinyin "shanghai" yields "s";
		// the header title below shows the same letter uppercased, "S".
		return PinYinUtil.toPinYin(item.place).substring(0, 1);
	}

	@Override
	public void onBindHeaderViewHolder(CityHeadViewHolder headerViewHolder, int headerPosition) {
		XiaQuItem item = getItem(headerPosition);
		headerViewHolder.titleView.setText(PinYinUtil.toPinYin(item.place).substring(0, 1).toUpperCase());
	}

	public class ItemClickListener implements View.OnClickListener {
		private XiaQuItem item;

		public ItemClickListener(XiaQuItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			XiaQuData data = new XiaQuData();
			data.isChoosed = true;
			// Both cityName and cityCode receive the place text; no separate code is carried.
			data.cityName=data.cityCode = item.place;
			EventBus.getDefault().post(data);
		}
	}
}
