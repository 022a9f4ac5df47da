/*
 * Section of two recommended live-room tiles filled through EventBus. register stores the activity
 * and subscribes, and requestData has a LiveListLoader call loadSpecToutiao tagged with this
 * view's hashCode. The SpecLiveStatus reply is accepted on the main thread only when its hashCode
 * matches, after which setData binds the tiles. unregister ends the subscription.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecLiveView extends ConstraintLayout {

    private Activity activity;
    private LiveListLoader loader;
    private SpecRecItemView[] items;
    private SpecRecItemView item1;
    private SpecRecItemView item2;

    public RecLiveView(Context context) {
        super(context);
        initViews();
    }

    public RecLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public RecLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_reclive, this, true);
        item1=view.findViewById(R.id.item1);
        item2=view.findViewById(R.id.item2);
        items=new SpecRecItemView[]{item1,item2};
    }

    /**
     * Call before data arrives; setData passes this activity to each tile, which needs it for
     * image loading and for entering rooms.
     */
    public void register(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * One loader is kept and reused; re-tagging it on every call lets onListData recognise the
     * reply meant for this instance.
     */
    public void requestData() {
        if (loader == null) {
            loader = new LiveListLoader(App.getApp());
        }
        loader.setRequestHashCode(hashCode());
        loader.loadSpecToutiao();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListData(SpecLiveStatus status) {
        if (hashCode() != status.hashCode) {
            return;
        }
        setData(status.livelist);
    }

    /**
     * A null or empty list hides the section. A one-element list fills slot 0 and leaves slot 1 as
     * a placeholder, and elements beyond the second are unused.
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
