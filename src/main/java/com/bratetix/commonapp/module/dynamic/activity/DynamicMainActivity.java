/*
 * Main-tab screen for the dynamic list. Views are found, bottom tab 0 is selected and the pull
 * layout is wired; then afterOnCreate creates DynamicExtraController, which loads the list into
 * the recycler view and starts with the video-and-picture type. Pull-to-refresh and the type popup
 * both act through that controller, and onDestroy releases it. Subclasses reuse showModePopup with
 * their own listener.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.dynamic.DynamicExtraController;
import com.bratetix.commonapp.module.dynamic.activity.pop.TopModePopup;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import lib.pulllayout.PullLayout;

/**
 * 动态主页（底部第一个标签的动态版）：全部用户的动态列表，下拉刷新，滑到末尾读下一页。标题栏的类型
 * 按钮弹出 TopModePopup，选视频和图文、仅图文或仅视频后列表按该类型重新读取；弹窗打开时按钮下显示
 * 指示 extraView，关闭后隐藏。
 */
public class DynamicMainActivity extends BaseMainNoTitleActivity {

    /**
     * Shown under the type button while the type popup is open.
     */
    View extraView;
    /**
     * Created in afterOnCreate and used by subclasses; it stays null until then.
     */
    DynamicExtraController extraController;

    private MainBottomView bottomView;
    private TextView modeView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private TopModePopup modePopup;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_main);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);
        modeView = (TextView) findViewById(R.id.tv_mode);
        extraView = findViewById(R.id.iv_mode_arrow);
        pullLayout = (PullLayout) findViewById(R.id.pull_layout);
        recyclerView = (MyRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bottomView.attach(getApplication(), this);
        bottomView.selectTab(0);
        pullLayout.setPullableView(recyclerView);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        bottomView.bindClickListeners();
        modeView.setOnClickListener(this);
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                // Relies on extraController, which is set in afterOnCreate.
                extraController.refresh();
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        extraController = new DynamicExtraController(this, pullLayout, recyclerView);
        extraController.showVideoPic();
    }

    @Override
    protected void afterResume() {
        super.afterResume();
        //查询未读数量
        MessageController.postQueryUnRead();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mode) {
            showModePopup(new DynamicPopupListener(this));
        }
    }

    final void showModePopup(TopModePopup.TopModeListener listener) {
        // The popup is built once and reused, but its listener is replaced on every call so each
        // caller's listener handles the choice. The arrow indicator is shown before the popup
        // opens below the type button.
        if (modePopup == null) {
            modePopup = new TopModePopup(this);
        }
        modePopup.setListener(listener);
        extraView.setVisibility(View.VISIBLE);
        modePopup.showAsDropDown(modeView);
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before afterOnCreate has run.
        if (extraController != null) {
            extraController.release();
        }
        super.onDestroy();
    }
}
