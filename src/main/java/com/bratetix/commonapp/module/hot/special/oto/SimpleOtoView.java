/*
 * Section of up to four one-to-one tiles filled through EventBus. register stores the activity and
 * subscribes. requestData asks a LiveListLoader for the list, tagged with this view's hashCode.
 * The matching SimpleOtoStatus event then arrives on the main thread and setData fills the tiles,
 * and unregister ends the subscription. Tapping the title row posts a selection event rather than
 * opening a screen itself.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleOtoView extends ConstraintLayout implements View.OnClickListener {

    private Activity activity;
    private LiveListLoader loader;
    /**
     * The four tiles in display order; tile i shows list element i.
     */
    private SimpleOtoItemView[] items;
    private SimpleOtoItemView item1;
    private SimpleOtoItemView item2;
    private SimpleOtoItemView item3;
    private SimpleOtoItemView item4;
    private LinearLayout titleLayout;

    public SimpleOtoView(Context context) {
        super(context);
        initViews();
    }

    public SimpleOtoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleOtoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SimpleOtoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_1v1, this, true);
        titleLayout = view.findViewById(R.id.titleLL);
        item1 = view.findViewById(R.id.item1);
        item2 = view.findViewById(R.id.item2);
        item3 = view.findViewById(R.id.item3);
        item4 = view.findViewById(R.id.item4);
        items = new SimpleOtoItemView[]{item1, item2, item3, item4};
        titleLayout.setOnClickListener(this);
    }

    /**
     * Must run before data arrives, because setData hands this activity to each tile and the tiles
     * need it to load images.
     */
    public void register(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * The loader is created once and reused. Each call re-tags it with this view's hashCode so
     * that the reply event can be matched in onListData.
     */
    public void requestData() {
        if (loader == null) {
            loader = new LiveListLoader(App.getApp());
        }
        loader.setRequestHashCode(hashCode());
        loader.loadSimpleOtoHot();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleLL) {
            ItemSelectData selectData = new ItemSelectData();
            selectData.position = -1;
            selectData.item = new HomeTopItem();
            selectData.item.type = "befriend";
            EventBus.getDefault().post(selectData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListData(SimpleOtoStatus status) {
        if (hashCode() != status.hashCode) {
            return;
        }
        setData(status.livelist);
    }

    /**
     * A null or empty list hides the whole section (GONE). Otherwise each of the four slots is
     * bound. With a two-item list, slots 0 and 1 show those items, while get(2) and get(3) throw
     * and those slots get placeholders. Elements past the fourth are never shown.
     */
    public void setData(ArrayList<LiveItem> livelist) {
        if (ListUtil.isEmptyOrNull(livelist)) {
            setVisibility(View.GONE);
        } else {
            for (int i = 0; i < items.length; i++) {
                items[i].setActivity(activity);
                try {
                    LiveItem item = livelist.get(i);
                    items[i].setRecData(item);
                } catch (Exception e) {
                    // fewer items than slots: show the placeholder
                    items[i].setRecData(null);
                }
            }
            setVisibility(View.VISIBLE);
        }
    }

}
