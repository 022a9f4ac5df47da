/*
 * Binds ProductCateItem cells into a category grid and turns taps into a launch of the route
 * registered as CATESPRODUCTACTIVITY. A cell with a category shows its icon, loaded from the
 * absolute form of ico_url, and its name. A cell with a null category shows the fixed 'more' icon
 * and text. Each launch carries the tapped category together with the full list given to
 * setCateList, and taps are dropped until setActivity has supplied an activity.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ClickUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class ProductCateAdapter extends BaseDataAdapter<CateViewHolder, ProductCateItem> {

    private Activity activity;


    /**
     * The full category list, not just the shown cells; it is sent as the TAGLIST extra and
     * supplies the fallback for the 'more' cell.
     */
    private ArrayList<YSCateItem> cateList;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ProductCateAdapter(Context context, ArrayList<ProductCateItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilltype_view, parent, false);
    }

    public void setCateList(ArrayList<YSCateItem> cateList) {
        this.cateList = cateList;
    }

    @Override
    protected CateViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new CateViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(CateViewHolder holder, int position) {
        ProductCateItem item = getItem(position);
        YSCateItem cate = item.cate;
        if (cate != null) {
            ImageLoader.loadImage(getContext(), holder.icon, ApiUrl.absoluteUrl(cate.ico_url));
            holder.name.setText(cate.catename);
        } else {
            holder.icon.setImageResource(R.drawable.product_types_more);
            holder.name.setText(getContext().getResources().getString(R.string.skilluser_type_more));
        }
        // A new listener is attached on each bind because holders are recycled, so the captured
        // category matches the current position.
        holder.itemView.setOnClickListener(new CateItemClickListener(cate));
    }

    private class CateItemClickListener implements View.OnClickListener {

        private YSCateItem cate;

        public CateItemClickListener(YSCateItem cate) {
            this.cate = cate;
        }

        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            // The tap is ignored when ClickUtil reports a fast click for this view id.
            if (ClickUtil.isFastClick(v.getId())) {
                return;
            }
            // the trailing "more" item opens the first category
            if (cate == null) {
                // The fallback is stored in the listener's field, so later taps on the same cell
                // reuse it.
                cate = cateList.get(0);
            }
            Intent intent = new Intent();
            intent.putExtra("TAG", cate);
            intent.putExtra("TAGLIST", cateList);
            ActivityRouter.getRoute("CATESPRODUCTACTIVITY").startActivity(activity, intent);
        }
    }
}
