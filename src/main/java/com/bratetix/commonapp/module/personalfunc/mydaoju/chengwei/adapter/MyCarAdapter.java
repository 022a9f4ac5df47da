/*
 * Binds owned title items into the item_my_car_list layout through MyChengWeiViewHolder. It shows
 * the name, the image, an active flag and the whole days left. A click asks the manager to put
 * that title on. A null item becomes a full-width placeholder that notifies the empty listener
 * once. The host must supply the manager and activity through setters before clicks can start a
 * request.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.MyChengWeiManager;
import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class MyCarAdapter extends BaseDataAdapter<MyChengWeiViewHolder, MyChengWeiItem> {
    private int columns;
    private int itemSize;
    private boolean emptyNotified;
    private AdapterStub emptyListener;
    private int itemWidth;
    private View parentView;
    private MyChengWeiManager manager;
    private BaseActivity activity;

    public MyCarAdapter(Context context, ArrayList<MyChengWeiItem> arrayList) {
        super(context, arrayList);
        this.itemSize = 73;
        this.emptyNotified = false;
    }

    public void setColumns(int i) {
        this.columns = i;
    }

    @Override // com.bratetix.commonbase.adapter.base.BaseDataAdapter
    public View createItemView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_my_car_list, viewGroup, false);
    }

    public void setItemSize(int i) {
        this.itemSize = i;
    }

    @Override // com.bratetix.commonbase.adapter.base.BaseDataAdapter
    protected MyChengWeiViewHolder createViewHolder(ViewGroup viewGroup, View view, int i) {
        return new MyChengWeiViewHolder(view);
    }

    public void setActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // com.bratetix.commonbase.adapter.base.BaseDataAdapter
    protected void afterBindViewHolder(MyChengWeiViewHolder myChengWeiViewHolder, int i) {
        MyChengWeiItem item = getItem(i);
        if (item != null) {
            myChengWeiViewHolder.nameText.setText(item.frame.name);
            // Uses the selected state rather than visibility to show whether the title is active;
            // any value other than 1 counts as inactive.
            if (item.active == 1) {
                myChengWeiViewHolder.validIcon.setSelected(true);
            } else {
                myChengWeiViewHolder.validIcon.setSelected(false);
            }
            ImageLoader.loadImage(getContext(), myChengWeiViewHolder.image, ApiUrl.absoluteUrl(item.frame.images));
            String str = item.expiration;
            // An empty expiration is replaced by DateUtil's text for time 0 in the same pattern,
            // so the parse below always gets a string in the format it expects.
            if (TextUtils.isEmpty(str)) {
                str = DateUtil.formatDate(0L, "yyyy-MM-dd HH:mm:ss");
            }
            // remaining whole days until expiration
            long formatDate = (DateUtil.formatDate(str, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS()) / 86400000L;
            // Division truncates toward zero. For example, 3 days 5 hours ahead gives 277200000 /
            // 86400000 = 3, 5 hours past gives 0, and 30 hours past gives -1, which is clamped
            // here.
            if (formatDate < 0) {
                formatDate = 0;
            }
            myChengWeiViewHolder.dayText.setText(String.valueOf(formatDate));
            // A new listener is made on each bind so it holds the item now at this position, not
            // one from an earlier bind of a recycled view.
            myChengWeiViewHolder.itemView.setOnClickListener(new CarItemClickListener(item));
            return;
        }
        // a null item is the full-width empty placeholder
        if (this.parentView == null) {
            myChengWeiViewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        } else {
            // View.getWidth() is 0 until the parent has been laid out, so binding before layout
            // gives the placeholder zero width.
            myChengWeiViewHolder.itemView.getLayoutParams().width = this.parentView.getWidth();
        }
        // Without this flag, every rebind of the placeholder would call clear again.
        if (!this.emptyNotified) {
            this.emptyNotified = true;
            if (this.emptyListener != null) {
                this.emptyListener.clear();
            }
        }
    }

    /**
     * Passing false lets the next placeholder bind call the empty listener again.
     */
    public void setEmptyNotified(boolean z) {
        this.emptyNotified = z;
    }

    public void setEmptyListener(AdapterStub adapterStub) {
        this.emptyListener = adapterStub;
    }

    public void setParentView(View view) {
        this.parentView = view;
    }

    public void setManager(MyChengWeiManager myChengWeiManager) {
        this.manager = myChengWeiManager;
    }

    private class CarItemClickListener implements View.OnClickListener {
        private MyChengWeiItem item;

        public CarItemClickListener(MyChengWeiItem myChengWeiItem) {
            this.item = myChengWeiItem;
        }

        @Override
        public void onClick(View view) {
            MyCarAdapter.this.activateChengWei(this.item.id);
        }
    }

    /**
     * A missing manager makes the click do nothing. The activity from setActivity is passed as is,
     * and the manager calls showWaiting on it, so it must be set before any click.
     */
    private void activateChengWei(String id) {
        if (this.manager != null) {
            this.manager.activateChengWei(this.activity, id);
        }
    }
}
