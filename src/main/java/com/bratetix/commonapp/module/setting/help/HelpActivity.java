/*
 * Help screen that lists frequently asked questions, with a back button and an optional link to
 * the feedback screen. Data setup builds the recycler view over an in-memory list, then asks
 * QuestionListLoader for the questions. The result arrives as a QuestionListData event on the main
 * thread, which refills that list in place and refreshes the adapter. The activity stays
 * registered with EventBus from before base creation until destruction.
 */
package com.bratetix.commonapp.module.setting.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.help.faq.QuestionAdapter;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpActivity extends BaseTitleActivity {
    private QuestionAdapter adapter;
    private ImageView backButton;
    private TextView feedbackButton;
    private QuestionListLoader loader;
    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the same object.
     */
    private ArrayList<QuestionItem> questionItems;
    private MyRecyclerView questionList;
    private String title;
    private TextView titleView;

    private void initRecyclerView() {
        this.questionItems = new ArrayList<>();
        this.adapter = new QuestionAdapter(this, this.questionItems);
        this.adapter.setActivity(this);
        this.questionList.setLayoutManager(new LinearLayoutManager(this));
        this.questionList.setAdapter(this.adapter);
    }

    /**
     * The loader is kept after first use, so later calls reuse it and its shared result object.
     */
    private void loadQuestions() {
        if (this.loader == null) {
            this.loader = new QuestionListLoader(getApplication());
        }
        this.loader.requestQuestionList();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        this.title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.feedbackButton = (TextView) findViewById(R.id.tv_feedback);
        this.questionList = (MyRecyclerView) findViewById(R.id.rv_questions);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(this.title)) {
            this.titleView.setText(this.title);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        this.backButton.setOnClickListener(this);
        TextView textView = this.feedbackButton;
        // The feedback view may be absent from the layout, so its listener is attached only when
        // it was found.
        if (textView != null) {
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.iv_back) {
            if (id == R.id.tv_feedback) {
                // Starts the feedback screen through the router with no extras, so
                // FeedBackActivity receives no TITLE.
                ActivityRouter.getRoute("FEEDBACKACTIVITY").startActivity(this, null);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before the base setup runs means any event posted during or after it can
        // reach this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuerstionList(QuestionListData data) {
        this.questionItems.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            this.questionItems.addAll(data.list);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The recycler view and its list must exist before loading, since the result handler
        // writes into them.
        initRecyclerView();
        loadQuestions();
    }
}
