/*
 * Shows a pager with a RecentFragment page and a VisitedFragment page under two text tabs, each
 * tab with its own underline view. Tapping a tab moves the pager to page 0 or 1. Every page change
 * restyles the tabs according to whether the shown page is a RecentFragment. The selected tab gets
 * selected state, 20sp text and a visible underline; the other tab gets 16sp text and an invisible
 * underline. Pages exist only for the tabs the layout contains.
 */
package com.bratetix.commonapp.module.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.befriend.fragment.recent.RecentFragment;
import com.bratetix.commonapp.module.befriend.fragment.recent.VisitedFragment;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

public class UserCheckVisitorActivity extends BaseTitleActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageView backIcon;
    private TextView visitorTab;
    private TextView checkTab;
    private View visitorLine;
    private View checkLine;
    private ConvenientBanner banner;
    private UserCheckVisitorPagerAdapter pagerAdapter;
    /**
     * Page order is fixed: RecentFragment first, then VisitedFragment, each added only if its tab
     * view was found.
     */
    private ArrayList<CallbackActivity> mFragments;

    private int currentIndex;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        visitorTab = (TextView) findViewById(R.id.tv_check_visitor);
        checkTab = (TextView) findViewById(R.id.tv_check);
        visitorLine = (View) findViewById(R.id.view_visitor);
        checkLine = (View) findViewById(R.id.view_check);
        banner = (ConvenientBanner) findViewById(R.id.cb_home);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_visitor_visitor);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        initFragments();
    }

    /**
     * Always opens page 0. onPageSelected is called directly so the tabs get their first style
     * without waiting for a page-change callback.
     */
    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        currentIndex = 0;
        if (visitorTab != null) {//最近来访
            RecentFragment fragment = new RecentFragment();
            mFragments.add(fragment);
        }
        if (checkTab != null) {//最近查看
            VisitedFragment fragment = new VisitedFragment();
            mFragments.add(fragment);
        }
        pagerAdapter = new UserCheckVisitorPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so both pages stay alive and keep their state
        // while the user switches between them.
        banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        banner.setCurrentItem(currentIndex);
        onPageSelected(currentIndex);
    }


    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        backIcon.setOnClickListener(this);
        // The null checks let a layout without one of the tabs still run; that tab simply gets no
        // listener.
        if (checkTab != null) {
            checkTab.setOnClickListener(this);
        }
        if (visitorTab != null) {
            visitorTab.setOnClickListener(this);
        }
        banner.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_visitor:
                // Styling is applied here directly rather than left only to the page-change
                // callback.
                showVisitorTab();
                banner.setCurrentItem(0);
                break;
            case R.id.tv_check:
                showCheckTab();
                banner.setCurrentItem(1);
                break;
        }
    }

    /**
     * The underline of the other tab becomes INVISIBLE rather than GONE, so it keeps its space and
     * the tab row does not shift.
     */
    private void showVisitorTab() {
        if (visitorTab != null) {
            visitorTab.setSelected(true);
            visitorTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        if (checkTab != null) {
            checkTab.setSelected(false);
            checkTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (checkLine != null) {
            checkLine.setVisibility(View.INVISIBLE);
        }
        if (visitorLine != null) {
            visitorLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showVisitorTab; the two must touch the same views with the values swapped.
     */
    private void showCheckTab() {
        if (visitorTab != null) {
            visitorTab.setSelected(false);
            visitorTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (checkTab != null) {
            checkTab.setSelected(true);
            checkTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        if (visitorLine != null) {
            visitorLine.setVisibility(View.INVISIBLE);
        }
        if (checkLine != null) {
            checkLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // An empty or null list, as before initFragments runs, leaves the tabs unchanged. Any page
        // that is not a RecentFragment styles the check tab; for example, position 1 with both
        // pages present selects tv_check.
        if (!ListUtil.isEmptyOrNull(mFragments)) {
            CallbackActivity fragment = mFragments.get(position);
            if (fragment instanceof RecentFragment) {
                showVisitorTab();
            } else {
                showCheckTab();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adds nothing to FragmentBannerAdapter; it only fixes the element type to CallbackActivity.
     */
    private class UserCheckVisitorPagerAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public UserCheckVisitorPagerAdapter(Context cntext, FragmentManager fm, ArrayList<CallbackActivity> list) {
            super(cntext, fm, list);
        }

    }
}
