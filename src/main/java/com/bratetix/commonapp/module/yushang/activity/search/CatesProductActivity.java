/*
 * Shows one category's products per pager page, with a tag strip of all the categories above the
 * pager. The selected category and the full list arrive as serialized intent extras. initData
 * seeds the strip and builds one fragment per category, then opens the page whose id matches the
 * selection. Two listeners share the package-private fields: swiping a page updates the strip, and
 * tapping a tag moves the pager. Both paths keep selectedCate, the strip and the pager in
 * agreement.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.yushang.fragment.CatesProductFragment;
import com.bratetix.commonapp.module.yushang.view.cateview.top.CatesTopView;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class CatesProductActivity extends BaseRouterActivity {

    /**
     * Package-private so the page-change and tag-click listeners can write it. A null value makes
     * initData close the activity.
     */
    YSCateItem selectedCate;
    ArrayList<YSCateItem> cateList;
    private ImageView backButton;
    CatesTopView topView;
    ConvenientBanner banner;

    private ArrayList<CatesProductFragment> mFragments;
    private CatesFragmentAdapter pagerAdapter;

    private void setupViewPager() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Falls back to page 0 when no id matches. If several categories share the selected id,
        // the loop keeps the last match.
        int selectedIndex = 0;
        for (int i = 0; i < cateList.size(); i++) {
            CatesProductFragment fragment = new CatesProductFragment();
            YSCateItem cate = cateList.get(i);
            fragment.setCateId(cate.id);
            mFragments.add(fragment);
            if (cate.id.equals(selectedCate.id)) {
                selectedIndex = i;
            }
        }

        pagerAdapter = new CatesFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps every category page alive off screen rather than only the neighbours of the
        // current one.
        banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        banner.setCurrentItem(selectedIndex);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        topView = (CatesTopView) findViewById(R.id.tagView);
        banner = (ConvenientBanner) findViewById(R.id.cb_fragment);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_cates_product);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a selected category there is nothing to open, so the activity closes before it
        // touches cateList.
        if (selectedCate == null) {
            finish();
            return;
        }
        topView.setSelectedTag(selectedCate);
        topView.setData(0, cateList);
        setupViewPager();
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backButton.setOnClickListener(this);

        if (topView != null) {
            topView.setTagClickListener(new CatesTagClickListener(this));
        }

        banner.setOnPageChangeListener(new CatesPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // These keys must match the ones the launching code uses. cateList is read without a null
        // check wherever a selection is present.
        selectedCate = (YSCateItem) intent.getSerializableExtra("TAG");
        cateList = (ArrayList<YSCateItem>) intent.getSerializableExtra("TAGLIST");
    }


    private class CatesFragmentAdapter extends FragmentBannerAdapter<CatesProductFragment> {


        public CatesFragmentAdapter(Context _ctx, FragmentManager fm, ArrayList<CatesProductFragment> data) {
            super(_ctx, fm, data);
        }
    }
}
