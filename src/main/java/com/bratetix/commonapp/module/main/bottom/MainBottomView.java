/*
 * Builds the bottom tab bar from the layout that getLayoutId returns. It finds the five tab views
 * and the unread badge, and on a tap opens that tab's screen through ActivityRouter. The host
 * screen must call attach with itself and bindClickListeners before taps do anything. It also
 * calls selectTab to mark its own tab, so a tap on that tab is ignored.
 */
package com.bratetix.commonapp.module.main.bottom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.activity.ActivityRouter;

/**
 * Bottom bar of the main tab screens. Each tab is its own activity opened by router key; the
 * screen showing the bar marks its own tab with selectTab, and a tap on that tab does nothing.
 */
public class MainBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Tab order: large screen, home, start show (middle button), messages, personal.
     */
    static final String[] TAB_KEYS = {"MAINAACTIVITY", "MAINBACTIVITY", "STARTSHOWACTIVITY",
            "MAINCACTIVITY", "MAINDACTIVITY"};
    /**
     * Same order as TAB_KEYS, so index i in both arrays belongs to one tab, and the layout must
     * contain every id.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_a, R.id.tv_tab_b, R.id.tv_tab_show,
            R.id.tv_tab_c, R.id.tv_tab_d};

    private final TextView[] tabViews = new TextView[TAB_IDS.length];
    private TextView unreadView;
    private Activity activity;
    /**
     * -1 means no tab is marked, so every tab tap opens a screen.
     */
    private int selectedTab = -1;

    public MainBottomView(Context context) {
        this(context, null);
    }

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is called from the constructor, before subclass fields are set, so overrides
        // must return a constant.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
        }
        unreadView = (TextView) findViewById(R.id.tv_bottom_unread);
    }

    int getLayoutId() {
        return R.layout.view_main_bottom;
    }

    /**
     * Tab taps are ignored until this gives the bar an activity to start screens from.
     */
    public void attach(Application app, Activity activity) {
        this.activity = activity;
    }

    public void bindClickListeners() {
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    /**
     * An index outside 0 to 4 deselects every tab.
     */
    public void selectTab(int index) {
        selectedTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    /**
     * The badge on the messages tab; hidden at zero.
     */
    public void setMsgUnRead(int unread) {
        if (unread > 0) {
            // For example, 7 shows "7", 120 shows "99+", and 0 or a negative count hides the
            // badge.
            unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                openTab(i);
                return;
            }
        }
    }

    /**
     * A tab screen already open is brought back instead of stacked again; the middle button
     * always opens a new start-show screen.
     */
    private void openTab(int index) {
        // Example: on the home screen (selectTab(1)), tapping messages (index 3) starts
        // MAINCACTIVITY with reorder-to-front and no animation, while tapping home again does
        // nothing.
        if (index == selectedTab || activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (index != 2) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        ActivityRouter.getRoute(TAB_KEYS[index]).startActivity(activity, intent);
    }
}
