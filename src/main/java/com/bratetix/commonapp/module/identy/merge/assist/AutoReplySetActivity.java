/*
 * Walks the user through a server-supplied list of questions, each shown with three answers, and
 * saves the choices as auto-reply settings. IdentityVerifier, tagged with this activity's
 * hashCode, loads the questions and saves the result, and both replies return as EventBus events
 * filtered by that tag. Each pick records a question_answer id pair and shows the next question.
 * After the last question the tip section appears and the pick is highlighted. Submit joins the
 * pairs into AnswerParams, and a matching save result closes the screen with RESULT_OK.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.identy.IdentityVerifier;
import com.bratetix.commonapp.pojo.iden.AnswerItem;
import com.bratetix.commonapp.pojo.iden.QuestionItem;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统自动回复设置
 */
public class AutoReplySetActivity extends BaseRouterActivity {
    private ImageView backView;
    private TextView questionView;
    private TextView answerView1;
    private TextView answerView2;
    private TextView answerView3;
    private StepView progressView;
    private View tipLayout;
    private TextView submitView;

    private IdentityVerifier questionApi;
    private ArrayList<QuestionItem> questions;
    private QuestionItem currentQuestion;
    private AnswerItem currentAnswer;
    private ArrayList<String> answerIds;
    /**
     * Index of the question on screen; it equals questions.size() once all questions are answered.
     */
    private int questionIndex;

    private AnswerParams answerParams;

    private void onAnswerSelected(int item) {
        if (questions == null) {
            return;
        }
        // The index moves first. With 3 questions, picks at indices 0, 1 and 2 raise it to 1, 2
        // and 3, and at 3 the tip is shown. Any later pick raises it to 4 and is ignored.
        questionIndex++;
        if (questionIndex > questions.size()) {
            return;
        }
        // The answer belongs to the question that was on screen, because currentQuestion is
        // replaced only by showQuestion.
        currentAnswer = currentQuestion.answer.get(item);

        if (answerIds == null) {
            answerIds = new ArrayList<>();
        }
        // Stored as <question_id>_<answer_id>, one entry per pick, in answer order.
        answerIds.add(currentQuestion.question_id + "_" + currentAnswer.answer_id);

        if (questionIndex == questions.size()) {
            showTipView();
            switch (item) {
                case 0:
                    answerView1.setSelected(true);
                    break;
                case 1:
                    answerView2.setSelected(true);
                    break;
                case 2:
                    answerView3.setSelected(true);
                    break;
            }
        } else {
            showQuestion();
        }
    }

    private void initQuestionApi() {
        questionIndex = 0;
        if (questionApi == null) {
            questionApi = new IdentityVerifier(getApplication());
            questionApi.setRequestHash(hashCode());
        }

        // The questions arrive in onQuestions, matched by the hashCode tag.
        questionApi.loadQuestions(this);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        questionView = findViewById(R.id.tv_querstion);
        answerView1 = findViewById(R.id.tv_answer_1);
        answerView2 = findViewById(R.id.tv_answer_2);
        answerView3 = findViewById(R.id.tv_answer_3);
        progressView = findViewById(R.id.setpView);
        tipLayout = findViewById(R.id.tipParentCL);
        submitView = findViewById(R.id.tv_submit);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auto_reply_set);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        answerView1.setOnClickListener(this);
        answerView2.setOnClickListener(this);
        answerView3.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit(Bundle savedInstanceState) {
        initQuestionApi();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_answer_1:
                onAnswerSelected(0);
                break;
            case R.id.tv_answer_2:
                onAnswerSelected(1);
                break;
            case R.id.tv_answer_3:
                onAnswerSelected(2);
                break;
            case R.id.tv_submit:
                submitAnswers();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribes ahead of super.onCreate, before any setup the base class performs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestions(QuestionsData data) {
        // Replies meant for other screens carry a different hashCode and are skipped.
        if (data.hashCode != hashCode()) {
            return;
        }
        this.questions = data.data;
        showQuestion();
    }

    private void showQuestion() {
        // Each question needs at least three answers. The step view shows a 1-based position, so
        // index 0 appears as step 1 of questions.size().
        currentQuestion = questions.get(questionIndex);
        questionView.setText(currentQuestion.question_content);
        answerView1.setText(currentQuestion.answer.get(0).answer_content);
        answerView2.setText(currentQuestion.answer.get(1).answer_content);
        answerView3.setText(currentQuestion.answer.get(2).answer_content);
        progressView.setMax(questions.size());
        progressView.setProgress(questionIndex + 1);
    }

    private void showTipView() {
        tipLayout.setVisibility(View.VISIBLE);
    }

    private void submitAnswers() {
        if (answerParams == null) {
            answerParams = new AnswerParams();
        }
        // StringUtil.stringList joins the pairs into the single st_answer field.
        answerParams.st_answer = StringUtil.stringList(answerIds);
        questionApi.saveReplySettings(this, answerParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResult(ReplySetData data) {
        // Only the save this screen requested closes it, reporting RESULT_OK to the caller.
        if (data.hashCode != hashCode()) {
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
}
