/*
 * Section that shows up to three live items in three HotNewItemView cards, with a tappable title
 * that opens a full list screen. attach hands the Activity to each card and subscribes to
 * EventBus; loadList asks a LiveListLoader for three items tagged with this view's hashCode. The
 * reply comes back as a NewLiveListStatus event on the main thread, is matched by that tag, and
 * fills the cards, with placeholders for missing entries. An empty reply hides the section, and
 * detach unsubscribes.
 */
package com.bratetix.commonapp.module.hot.news;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新人列表
 */
public class HotNewsListView extends LinearLayout implements View.OnClickListener {

    private LiveListLoader listHelper;

    private LinearLayout titleLayout;

    private HotNewItemView firstItem;
    private HotNewItemView secondItem;
    private HotNewItemView thirdItem;
    /**
     * This initializer runs before the constructor body, when the three fields are still null, so
     * the array starts as three nulls and initViews fills each slot.
     */
    private HotNewItemView[] items = {firstItem, secondItem, thirdItem};
    private Activity activity;

    public HotNewsListView(Context context) {
        super(context);
        initViews();
    }

    public HotNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs, 0, 0);
        initViews();
    }

    public HotNewsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotNewsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttrs(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {


    }


    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_new_content, this, true);
        titleLayout = (LinearLayout) view.findViewById(R.id.titleLL);
        firstItem = (HotNewItemView) view.findViewById(R.id.hriv_1);
        items[0] = firstItem;
        secondItem = (HotNewItemView) view.findViewById(R.id.hriv_2);
        items[1] = secondItem;
        thirdItem = (HotNewItemView) view.findViewById(R.id.hriv_3);
        items[2] = thirdItem;

        // Taps on the title row go to onClick, which opens the full list.
        if (titleLayout != null) {
            titleLayout.setOnClickListener(this);
        }
    }

    private void setRecData(ArrayList<LiveItem> livelist) {
        // A null or empty list hides the whole section.
        if (ListUtil.isEmptyOrNull(livelist)) {
            setVisibility(GONE);
        } else {
            for (int i = 0; i < items.length; i++) {
                try {
                    // get(i) throws for an index past the list's end; the catch turns that card
                    // into a placeholder. A two-item list, for example, fills cards 0 and 1 and
                    // passes null to card 2.
                    LiveItem liveItem = livelist.get(i);
                    items[i].setRecData(liveItem);
                    items[i].setLiveListHelper(listHelper);
                } catch (Exception e) {
                    items[i].setRecData(null);
                }
            }
            setVisibility(VISIBLE);
        }
    }

    public void attach(Activity activity) {
        this.activity = activity;
        // Runs after construction, when initViews has filled all three slots; cards need the
        // Activity before setRecData reaches them.
        for (int i = 0; i < items.length; i++) {
            items[i].setActivity(this.activity);
        }
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    public void detach() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Title taps before attach are ignored.
        if (activity == null) {
            return;
        }
        ActivityRouter.getRoute("NEWLIVEACTIVITY").startActivity(activity, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(NewLiveListStatus event) {
        // Replies tagged for other views on the same bus are dropped.
        if (event.hashCode != hashCode()) {
            return;
        }
        setRecData(event.livelist);
    }

    public void loadList() {
        if (listHelper == null) {
            listHelper = new LiveListLoader(App.getApp());
        }
        // Tags the request with this view's hashCode so onListResult can pick out its own reply.
        listHelper.setRequestHashCode(hashCode());
        // The 3 matches the number of cards.
        listHelper.loadLiveNew(0, 3);
    }
}
