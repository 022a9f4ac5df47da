/*
 * Recommended-users section with a title and three RecUserItemView slots. register stores the
 * Activity and subscribes to the default EventBus. loadData asks a UserListLoader for recommended
 * users, tagged through setOwnerHash with this view's hashCode(). onListData filters
 * RecUsersStatus events by that hash and passes the list to setData. A title tap reloads the list
 * rather than navigating.
 */
package com.bratetix.commonapp.module.hot.special.users;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecUsersView extends ConstraintLayout implements View.OnClickListener {

    private LinearLayout titleLayout;

    private RecUserItemView firstItem, secondItem, thirdItem;

    /**
     * Slot order follows list order: item1 shows element 0.
     */
    private RecUserItemView[] items;

    private Activity activity;
    private UserListLoader listLoader;

    public RecUsersView(Context context) {
        super(context);
        initView();
    }

    public RecUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RecUsersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_rec_users, this, true);

        titleLayout = view.findViewById(R.id.titleLL);
        firstItem = view.findViewById(R.id.item1);
        secondItem = view.findViewById(R.id.item2);
        thirdItem = view.findViewById(R.id.item3);
        items = new RecUserItemView[]{firstItem, secondItem, thirdItem};

        titleLayout.setOnClickListener(this);

    }

    /**
     * Call before loadData so onListData is subscribed when results arrive; pair it with
     * unregister.
     */
    public void register(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    public void loadData() {
        // Created once from the application and reused by later loads, including reloads from
        // title taps.
        if (listLoader == null) {
            listLoader = new UserListLoader(App.getApp());
        }
        // tag the request so only this view handles the result
        listLoader.setOwnerHash(hashCode());
        listLoader.loadRecommendUsers();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloading sends a new request; its result arrives through onListData and replaces
            // all three slots.
            case R.id.titleLL:
                loadData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListData(RecUsersStatus status) {
        // Every registered RecUsersView receives each RecUsersStatus; this drops those meant for
        // another instance.
        if (hashCode() != status.hashCode) {
            return;
        }
        setData(status.list);
    }

    public void setData(ArrayList<User> list) {
        // A null or empty result hides the section with GONE; the next non-empty result shows it
        // again.
        if (ListUtil.isEmptyOrNull(list)) {
            setVisibility(GONE);
        } else {
            // With one user, get(1) and get(2) throw IndexOutOfBoundsException, so the second and
            // third slots get null and show blank; users beyond three are ignored.
            for (int i = 0; i < items.length; i++) {
                // The Activity must reach each card before setRecData, which loads the avatar with
                // it.
                items[i].setActivity(activity);
                try {
                    User item = list.get(i);
                    items[i].setRecData(item);
                } catch (Exception e) {
                    items[i].setRecData(null);
                }
            }
            setVisibility(VISIBLE);
        }
    }
}
