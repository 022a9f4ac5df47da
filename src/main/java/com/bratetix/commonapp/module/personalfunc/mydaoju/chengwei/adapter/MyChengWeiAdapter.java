/*
 * Binds owned title items into the item_mychengweilist layout through MyChengWeiViewHolder. Unless
 * the layout's attrs ask to fill the parent, it sizes each cell as a square from the parent width
 * and the column count. It shows name, icon, active flag, days left and the expiry date. Clicks on
 * the equip button or the row put the title on. Clicks on the renew button buy it again. A null
 * item becomes a full-width placeholder that notifies the empty listener once. Optional views are
 * null-checked so layouts may leave them out.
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

public class MyChengWeiAdapter extends BaseDataAdapter<MyChengWeiViewHolder, MyChengWeiItem> {
    private int columns;
    private int itemSize;
    private boolean emptyNotified;
    private AdapterStub emptyListener;
    private int itemWidth;
    private View parentView;
    private BaseActivity activity;
    private MyChengWeiManager manager;

    public MyChengWeiAdapter(Context context, ArrayList<MyChengWeiItem> arrayList) {
        super(context, arrayList);
        this.itemSize = 73;
        this.emptyNotified = false;
    }

    /**
     * Keeps the text before the first run of whitespace, so a value in the "yyyy-MM-dd HH:mm:ss"
     * pattern yields only its date part. Input that starts with whitespace yields an empty string.
     */
    private String firstToken(String str) {
        return str.split("\\s+")[0];
    }

    @Override // com.bratetix.commonbase.adapter.base.BaseDataAdapter
    public View createItemView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_mychengweilist, viewGroup, false);
    }

    public void setItemSize(int i) {
        this.itemSize = i;
    }

    public void setColumns(int i) {
        this.columns = i;
    }

    @Override // com.bratetix.commonbase.adapter.base.BaseDataAdapter
    protected MyChengWeiViewHolder createViewHolder(ViewGroup viewGroup, View view, int i) {
        return new MyChengWeiViewHolder(view);
    }

    @Override // com.bratetix.commonbase.adapter.base.BaseDataAdapter
    protected void afterBindViewHolder(MyChengWeiViewHolder myChengWeiViewHolder, int i) {
        MyChengWeiItem item = getItem(i);
        if (item != null) {
            // With no attrLayout, or one whose attrs are not fill-parent, the item is forced to a
            // fixed square; otherwise the layout keeps its own size.
            if (myChengWeiViewHolder.attrLayout != null ? !myChengWeiViewHolder.attrLayout.getAttrs().isFillParent() : true) {
                // Computed on the first such bind and cached. A later setColumns or a parent width
                // change has no effect. A result of 0, from a parent not yet laid out, is
                // recomputed on the next bind.
                if (this.itemWidth == 0) {
                    if (this.parentView == null) {
                        // setColumns must have been given a positive value first; the default 0
                        // makes this integer division throw. For example, 1080 px across 3 columns
                        // gives 360 px cells.
                        this.itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / this.columns;
                    } else {
                        this.itemWidth = this.parentView.getWidth() / this.columns;
                    }
                }
                myChengWeiViewHolder.itemView.getLayoutParams().width = this.itemWidth;
                myChengWeiViewHolder.itemView.getLayoutParams().height = this.itemWidth;
            }
            myChengWeiViewHolder.nameText.setText(item.frame.name);
            if (myChengWeiViewHolder.validIcon != null) {
                if (item.active == 1) {
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE, so an inactive title hides the
                    // icon but keeps its space.
                    myChengWeiViewHolder.validIcon.setVisibility(0);
                } else {
                    myChengWeiViewHolder.validIcon.setVisibility(4);
                }
            }
            ImageLoader.loadImage(getContext(), myChengWeiViewHolder.image, ApiUrl.absoluteUrl(item.frame.icon));
            String str = item.expiration;
            if (TextUtils.isEmpty(str)) {
                // Same fallback as the day count: an empty expiration becomes DateUtil's text for
                // time 0 in the parse pattern. That text is also what indateText shows.
                str = DateUtil.formatDate(0L, "yyyy-MM-dd HH:mm:ss");
            }
            // remaining whole days until expiration
            long j = (DateUtil.formatDate(str, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS()) / 86400000L;
            // Truncating division, then clamp. For example, 2 days 23 hours ahead shows 2, and
            // anything more than one full day past gives a negative value that becomes 0.
            if (j < 0) {
                j = 0;
            }
            if (myChengWeiViewHolder.dayText != null) {
                myChengWeiViewHolder.dayText.setText(String.valueOf(j));
            }
            if (myChengWeiViewHolder.indateText != null) {
                // The label is the string resource followed directly by the date part of the
                // expiration, with no separator added here.
                myChengWeiViewHolder.indateText.setText(getContext().getResources().getString(R.string.my_daoju_indate) + firstToken(str));
            }
            // One listener serves all three views; onClick tells them apart by view id.
            ItemClickListener itemClickListener = new ItemClickListener(item);
            if (myChengWeiViewHolder.equipText != null) {
                myChengWeiViewHolder.equipText.setOnClickListener(itemClickListener);
            }
            if (myChengWeiViewHolder.renewText != null) {
                myChengWeiViewHolder.renewText.setOnClickListener(itemClickListener);
            }
            myChengWeiViewHolder.itemView.setOnClickListener(itemClickListener);
            return;
        }
        // a null item is the full-width empty placeholder
        if (this.parentView == null) {
            myChengWeiViewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        } else {
            myChengWeiViewHolder.itemView.getLayoutParams().width = this.parentView.getWidth();
        }
        // Guards against calling clear on every rebind of the placeholder.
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

    public void setActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public void setManager(MyChengWeiManager myChengWeiManager) {
        this.manager = myChengWeiManager;
    }

    private class ItemClickListener implements View.OnClickListener {
        private MyChengWeiItem item;

        public ItemClickListener(MyChengWeiItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (this.item == null) {
                return;
            }
            // Only the renew button buys. The equip button, the whole row and any other view
            // carrying this listener put the title on.
            if (view.getId() != R.id.tv_renew) {
                MyChengWeiAdapter.this.activateChengWei(this.item.id);
            } else {
                MyChengWeiAdapter.this.buyChengWei(this.item.id);
            }
        }
    }

    /**
     * Does nothing without a manager. The activity from setActivity is handed on, and the manager
     * calls showWaiting on it, so it must be set first.
     */
    private void activateChengWei(String id) {
        if (this.manager != null) {
            this.manager.activateChengWei(this.activity, id);
        }
    }

    /**
     * Buying goes through the manager, whose callback reloads the whole list on success.
     */
    private void buyChengWei(String id) {
        if (this.manager != null) {
            this.manager.buyChengWei(this.activity, id);
        }
    }
}
