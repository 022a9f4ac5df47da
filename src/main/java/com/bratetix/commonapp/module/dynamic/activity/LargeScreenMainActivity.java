package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.attention.fragment.AttentionFragment;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.dynamic.fragment.DynamicFragment;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopData;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopListHelper;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopView;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopView_B;
import com.bratetix.commonapp.module.dynamic.topview.ItemSelectData;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.util.FragmentSwitcher;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen that shows either a single video fragment, when the layout has no banner, or a pager
 * of category fragments built from the top list.
 */
public class LargeScreenMainActivity extends BaseMainNoTitleActivity implements ViewPager.OnPageChangeListener {

    private View emptyView;
    private MainBottomView bottomView;
    private MainBottomView_B bottomViewB;
    private DynamicTopView topView;
    private DynamicTopView_B topViewB;
    private ConvenientBanner bannerView;
    private TextView msgCountView;
    private DynamicTopListHelper topController;
    private FragmentSwitcher fragmentSwitcher;
    private DynamicFragment videoFragment;
    private DynamicDataManager requestModel;
    private ArrayList<CallbackActivity> mFragments;
    private LargeScreenFragmentAdapter pagerAdapter;
    private int videoIndex;
    private int currentIndex;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_largescreen_main);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);
        bottomViewB = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        topView = (DynamicTopView) findViewById(R.id.dynamicTopView);
        topViewB = (DynamicTopView_B) findViewById(R.id.dynamicTopView_B);
        msgCountView = (TextView) findViewById(R.id.tv_msg_count);
        bannerView = (ConvenientBanner) findViewById(R.id.cb_home);
        emptyView = findViewById(R.id.emptyLL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (bottomView != null) {
            bottomView.attach(getApplication(), this);
            // Both bottom-bar variants are optional; whichever one the layout inflates starts on
            // the first tab.
            bottomView.selectTab(0);
        }
        if (bottomViewB != null) {
            bottomViewB.attach(getApplication(), this);
            bottomViewB.selectTab(0);
        }
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        if (bottomView != null) {
            bottomView.bindClickListeners();
        }
        if (bottomViewB != null) {
            bottomViewB.bindClickListeners();
        }
        if (bannerView != null) {
            bannerView.setOnPageChangeListener(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (msgCountView != null) {
            if (data.unread > 0) {
                msgCountView.setText(String.valueOf(data.unread));
                msgCountView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space so the surrounding layout
                // does not shift.
                msgCountView.setVisibility(View.INVISIBLE);
            }
        }
        if (bottomView != null) {
            bottomView.setMsgUnRead(data.unread);
        }

        if (bottomViewB != null) {
            bottomViewB.setMsgUnRead(data.unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(DynamicTopData data) {
        if (topView != null) {
            topView.setData(this, data.items);
        }
        if (topViewB != null) {
            topViewB.setData(this, data.items);
        }

        initFragments(data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        currentIndex = data.position;
        // bannerView is used unguarded; top items are only loaded when a banner exists, so this
        // event assumes that layout.
        bannerView.setCurrentItem(currentIndex);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a banner there are no categories to page through, so the video fragment is shown
        // directly.
        if (bannerView == null) {
            fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
            videoFragment = new DynamicFragment();//只有视频模式的主页，才直接使用的是 视频分类。
            fragmentSwitcher.showFragmentInActivity(videoFragment);
        } else {
            initTopController();
        }


        requestDynamicList();
    }

    private void initTopController() {
        if (topController == null) {
            topController = new DynamicTopListHelper(getApplication(), this);
        }
        topController.loadTopList();
    }

    private void requestDynamicList() {
        if (requestModel == null) {
            requestModel = new DynamicDataManager(getApplication());
        }
        // The hash code tags this request so onListResult can ignore list results meant for other
        // screens.
        requestModel.setHashCode(this.hashCode());
        // Only a single item is asked for, because just the first entry is handed to the video
        // fragment.
        requestModel.loadHashedList(0, 1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (videoFragment == null || videoFragment.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void afterResume() {
        super.afterResume();
        //查询未读数量
        MessageController.postQueryUnRead();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(AllDyanmicListStatus status) {
        if (status.mHashCode == this.hashCode()) {
            if (ListUtil.isEmptyOrNull(status.list)) {
                // An empty or null result shows the empty view and leaves the video fragment
                // untouched.
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            if (bannerView == null) {//没有类型 ，直接显示视频
                emptyView.setVisibility(View.INVISIBLE);
                DynamicItem item = status.list.get(0);
                videoFragment.setDynamicItem(item);
                return;
            }
            // With categories, the result is applied only while the video page is the current one.
            if (currentIndex == videoIndex) {
                emptyView.setVisibility(View.INVISIBLE);
                DynamicItem item = status.list.get(0);
                videoFragment.setDynamicItem(item);
                return;
            }
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        currentIndex = i;

        if (topViewB != null) {
            topViewB.selectItem(i);
            // The video page and the other pages use different top-bar text colours, 1 and 2
            // respectively.
            if (currentIndex != videoIndex) {
                topViewB.setTextColor(2);
            } else {
                topViewB.setTextColor(1);
            }
        }


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void initFragments(ArrayList<DynamicTopItem> mTypes) {
        // mFragments is reused, so a second top-list event appends to the fragments already built.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }


        // Only "video_attention" and "video" types get a fragment; any other type is skipped, so
        // pager indices can differ from top-list positions.
        for (int i = 0; i < mTypes.size(); i++) {
            DynamicTopItem p = mTypes.get(i);
            if (p.selected) {
                currentIndex = i;
            }
            if ("video_attention".equals(p.type)) {
                AttentionFragment attentionFragment = new AttentionFragment();
                mFragments.add(attentionFragment);
            } else if ("video".equals(p.type)) {//视频
                DynamicFragment fragment = new DynamicFragment();
                mFragments.add(fragment);
                videoFragment = fragment;
                // videoIndex is the video fragment's position in mFragments, which is what
                // onPageSelected compares against.
                videoIndex = mFragments.indexOf(videoFragment);
            }

        }
        pagerAdapter = new LargeScreenFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        bannerView.setAdapter(pagerAdapter);
        bannerView.getViewPager().setOffscreenPageLimit(1);
        bannerView.setCurrentItem(currentIndex);
        // Called by hand so the top-bar selection and colour match the starting page without
        // waiting for a scroll.
        onPageSelected(currentIndex);
    }

    private class LargeScreenFragmentAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public LargeScreenFragmentAdapter(Context context, FragmentManager fm, ArrayList<CallbackActivity> datas) {
            super(context, fm, datas);
        }
    }
}
