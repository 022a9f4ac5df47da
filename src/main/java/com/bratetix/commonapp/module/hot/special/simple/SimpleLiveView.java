/*
 * Hot-list section with a clickable title and three SimpleLiveItemView slots. register stores the
 * Activity and subscribes this view to the default EventBus. loadData asks a LiveListLoader for
 * the hot list, tagged with this view's hashCode(). onListData receives SimpleLiveStatus events on
 * the main thread, drops those carrying another hash, and passes the list to setData, which fills
 * the slots in order. unregister removes the subscription that register added.
 */
package com.bratetix.commonapp.module.hot.special.simple;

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

public class SimpleLiveView extends ConstraintLayout implements View.OnClickListener {


    private LinearLayout titleLayout;

    private SimpleLiveItemView firstItem, secondItem, thirdItem;

    /**
     * Slot order follows list order: item1 shows element 0, item2 element 1, item3 element 2.
     */
    private SimpleLiveItemView[] items;

    private Activity activity;
    private LiveListLoader listLoader;

    public SimpleLiveView(Context context) {
        super(context);
        initView();
    }

    public SimpleLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SimpleLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_livelist, this, true);

        titleLayout = view.findViewById(R.id.titleLL);
        firstItem = view.findViewById(R.id.item1);
        secondItem = view.findViewById(R.id.item2);
        thirdItem = view.findViewById(R.id.item3);
        items = new SimpleLiveItemView[]{firstItem, secondItem, thirdItem};

        titleLayout.setOnClickListener(this);

    }

    /**
     * Subscribing here is what lets onListData receive results, so call it before loadData;
     * greenrobot EventBus throws if the same object registers twice without unregistering.
     */
    public void register(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    public void loadData() {
        // The loader is created once from the application and reused on later loadData calls.
        if (listLoader == null) {
            listLoader = new LiveListLoader(App.getApp());
        }
        // tag the request so only this view handles the result
        listLoader.setRequestHashCode(hashCode());
        listLoader.loadHotList();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A title tap posts an ItemSelectData with type "hot" and position -1 to whatever
            // subscribers handle that event; this view does no navigation itself.
            case R.id.titleLL:
                ItemSelectData data = new ItemSelectData();
                data.position = -1;
                data.item = new HomeTopItem();
                data.item.type = "hot";
                EventBus.getDefault().post(data);
                break;
        }
    }

    /**
     * MAIN delivery runs this on the UI thread, so setData can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListData(SimpleLiveStatus status) {
        // Every registered SimpleLiveView receives every SimpleLiveStatus; the hash comparison
        // drops results that another instance requested.
        if (hashCode() != status.hashCode) {
            return;
        }
        setData(status.livelist);
    }

    public void setData(ArrayList<LiveItem> livelist) {
        // A null or empty result hides the whole section with GONE; a later non-empty result makes
        // it visible again.
        if (ListUtil.isEmptyOrNull(livelist)) {
            setVisibility(GONE);
        } else {
            // Extra list entries beyond three are ignored. With two items, get(2) throws
            // IndexOutOfBoundsException, and the catch fills the third slot with null so it shows
            // blank.
            for (int i = 0; i < items.length; i++) {
                // The Activity is handed over before setRecData because the item view loads images
                // with it.
                items[i].setActivity(activity);
                try {
                    LiveItem item = livelist.get(i);
                    items[i].setRecData(item);
                } catch (Exception e) {
                    items[i].setRecData(null);
                }
            }
            setVisibility(VISIBLE);
        }
    }
}
