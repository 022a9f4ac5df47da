/*
 * Hosts two pages in a banner pager, a user list first and a record list second, with two text
 * tabs and a sliding underline above them. Clicking a tab moves the pager, and XingTanPageListener
 * moves the underline and recolours the tabs as the pager moves. The tab colours are loaded in
 * initData, which has to run before either highlight method.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class XingTanShouyiRecordActivity extends BaseTitleActivity {

    private ConvenientBanner banner;
    /**
     * fanTab, favTab and underline are package-private so the page listener can read and move
     * them.
     */
    TextView fanTab;

    TextView favTab;
    View underline;
    private ImageView backView;

    private int selectedColor;
    private int unselectedColor;

    @Override
    protected void findViews(Bundle bundle) {
        backView = findViewById(R.id.iv_back);
        underline = findViewById(R.id.underline);
        banner = findViewById(R.id.cb_banner);
        favTab = findViewById(R.id.tv_fav);
        fanTab = findViewById(R.id.tv_fan);
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_xingtanshouyirecord);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        fanTab.setOnClickListener(this);
        favTab.setOnClickListener(this);
        banner.setOnPageChangeListener(new XingTanPageListener(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_fan) {
            // Page indices follow the fragment order in initData: 0 is the user list and 1 is the
            // record list.
            banner.setCurrentItem(0);
        } else if (id == R.id.tv_fav) {
            banner.setCurrentItem(1);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        selectedColor = getResources().getColor(R.color.xingtan_subtitle_txt_on);
        unselectedColor = getResources().getColor(R.color.xingtan_subtitle_txt_no);
        ArrayList<CallbackActivity> list = new ArrayList<>();
        list.add(new XingTanUserListFragment());
        list.add(new XingTanShouyiRecordFragment());

        XingTanPagerAdapter adapter = new XingTanPagerAdapter(this, getSupportFragmentManager(), list);
        banner.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        banner.getViewPager().setOffscreenPageLimit(2);
        banner.setCurrentItem(0);
        // The listener recolours only on page changes, so the starting tab is highlighted here
        // directly.
        highlightFanTab();
    }

    final void highlightFanTab() {
        fanTab.setTextColor(selectedColor);
        favTab.setTextColor(unselectedColor);
    }

    final void highlightFavTab() {
        fanTab.setTextColor(unselectedColor);
        favTab.setTextColor(selectedColor);
    }

    /**
     * Adds nothing to FragmentBannerAdapter; it only fixes the item type to CallbackActivity.
     */
    private class XingTanPagerAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public XingTanPagerAdapter(Context c, FragmentManager fm, ArrayList<CallbackActivity> list) {
            super(c, fm, list);
        }
    }

}
