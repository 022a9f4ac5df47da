/*
 * Pages through live lists for a set of tags, one TagLiveFragment per entry of the TAGLIST extra,
 * with a TagView strip above the pager. It opens on the page whose tag id matches the TAG extra
 * and finishes if that extra is missing. Two listeners keep strip and pager in step by writing the
 * package-private tag, tagView and bannerView fields: picking a page selects its tag, and tapping
 * a tag moves the pager.
 */
package com.bratetix.commonapp.module.taglive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.taglive.ui.TagLiveFragment;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class TagLiveWithActvity extends BaseTitleActivity {


    private ImageView backView;
    /**
     * Package-private so the page and tag listeners in this package can reach them.
     */
    ConvenientBanner bannerView;
    TagView tagView;


    private ArrayList<TagLiveFragment> mFragments;
    private TagFragmentPagerAdapter pagerAdapter;

    /**
     * Current tag, updated by both listeners; tagList fixes the page order.
     */
    TagItem tag;
    ArrayList<TagItem> tagList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }

    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        tag = (TagItem) intent.getSerializableExtra("TAG");
        // Unchecked cast; setupFragments needs this list, so callers must supply TAGLIST along
        // with TAG.
        tagList = (ArrayList<TagItem>) intent.getSerializableExtra("TAGLIST");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        tagView = (TagView) findViewById(R.id.tagView);
        bannerView = (ConvenientBanner) findViewById(R.id.cb_fragment);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tag_live_with);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        if (tagView != null) {
            tagView.setTagClickListener(new TagFragmentSelectListener(this));
        }
        bannerView.setOnPageChangeListener(new TagFragmentPageListener(this));

    }

    @Override
    protected void onPostSetup() {
        super.onPostSetup();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a tag there is no page to open, so the activity closes.
        if (tag == null) {
            finish();
            return;
        }
        // The selected tag is set before updateTags loads the list into the strip.
        tagView.setSelectedTag(tag);
        tagView.updateTags(0, tagList);

        setupFragments();

    }

    private void setupFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        int pos = 0;
        // Builds pages in tagList order and finds the starting page: with ids a, b, c and tag b,
        // pos is 1. If no id matches, pos stays 0; with duplicate ids the last match wins.
        for (int i = 0; i < tagList.size(); i++) {
            TagLiveFragment tagViewFragment = new TagLiveFragment();
            TagItem t = tagList.get(i);
            tagViewFragment.setTag(t.id);
            mFragments.add(tagViewFragment);
            // Each t.id must be non-null for equals to be called.
            if (t.id.equals(tag.id)) {
                pos = i;
            }
        }
        pagerAdapter = new TagFragmentPagerAdapter(this, getSupportFragmentManager(), mFragments);
        bannerView.setAdapter(pagerAdapter);
        bannerView.getViewPager().setOffscreenPageLimit(1);//设置缓存1个，总共3个fragment
        // Set after the adapter so the index refers to the pages just built.
        bannerView.setCurrentItem(pos);
    }


    private class TagFragmentPagerAdapter extends FragmentBannerAdapter<TagLiveFragment> {


        public TagFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<TagLiveFragment> fragmentLinkedList) {
            super(context, fm, fragmentLinkedList);
        }

    }

}
