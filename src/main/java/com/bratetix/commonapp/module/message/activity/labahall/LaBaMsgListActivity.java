/*
 * Screen showing the LaBa message list, with an input bar for posting a new message to the chat.
 * The base class hooks find the views, set up the pull layout with pulling turned off, and wire
 * the click, pull and keyboard listeners; content setup then takes the user cache, prepares the
 * adapter, asks LaBaListController to load, and picks the chat channel. The list arrives through
 * an EventBus subscription on the main thread. Publishing checks mic status, an optional
 * verified-user rule, the input text and a send rate before handing the send to a background task
 * that reads inputText, roomNumber, userCache and the chat fields straight from this activity.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppDbManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class LaBaMsgListActivity extends BaseTitleActivity {

    private ImageView backIcon;
    private ImageView helpIcon;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private LaBaAdapter laBaAdapter;
    private ArrayList<LaBaItemData> laBaList;
    private EditParentView editParentView;
    private LinearLayout editLayout;
    private EditText commentEdit;
    private ImageView publishIcon;
    private ExecutorService executor;
    private LaBaListController listController;

    /**
     * Read from the ISONMAI extra, false when absent; while false every publish attempt ends in a
     * toast.
     */
    private boolean isOnMai = false;
    String roomNumber;


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        helpIcon = (ImageView) findViewById(R.id.iv_help);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        editLayout = (LinearLayout) findViewById(R.id.editLL);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        publishIcon = (ImageView) findViewById(R.id.tv_publish);
    }

    @Override
    protected void onInitRecycler(Bundle savedInstanceState) {
        super.onInitRecycler(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setCanPullHead(false);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_labamsglist);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
    }

    /**
     * Package-private so LaBaPullListener can forward pull events here.
     */
    final void onRefresh() {
        //下拉已禁用，不做处理
    }

    final void onLoadMore() {
        //上拉已禁用，不做处理
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_help) {
            Intent intent = new Intent();
            intent.putExtra("TITLE", getResources().getString(R.string.labahelp_activity_title));
            intent.putExtra("URL", ApiUrl.webHost + "iumobile_sample/apis/help_page.php?type=new&id=39");
            ActivityRouter.getRoute("WEBACTIVITY").startActivity(LaBaMsgListActivity.this, intent);
        } else if (id == R.id.tv_publish) {
            onPublish();
        }

    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        isOnMai = intent.getBooleanExtra("ISONMAI", false);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
    }

    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        backIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        publishIcon.setOnClickListener(this);
        pullLayout.setPullListener(new LaBaPullListener(this));
        editParentView.setEditListener(new LaBaEditListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means a list event posted while the base class sets up
        // the screen already finds this subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // userCache must be set before any send, since SendCommentTask reads the avatar time,
        // nickname and user id from it.
        userCache = UserCache.getInstance().getCache();
        editParentView.setEditView(commentEdit);
        loadList();
        initChatData();
    }

    /**
     * onLaBaListResult uses laBaAdapter and laBaList, so both exist before the load, whose event
     * may arrive before loadLabaList returns.
     */
    private void loadList() {
        initAdapter();//先准备好recycleView，才能请求
        if (listController == null) {
            listController = new LaBaListController(getApplication());
        }
        listController.loadLabaList();
    }


    /**
     * 准备adapter
     */
    private void initAdapter() {
        if (laBaList == null) {
            laBaList = new ArrayList<>();
        }
        if (laBaAdapter == null) {
            laBaAdapter = new LaBaAdapter(this);
            laBaAdapter.setListType(18);
            laBaAdapter.setList(laBaList);
            laBaAdapter.setRecyclerView(recyclerView);
            laBaAdapter.initList();
        }
    }


    @Override
    protected void onDestroy() {
        if (listController != null) {
            listController = null;
        }
        if (laBaAdapter != null) {
            laBaAdapter = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        // Stops the keyboard listening that drives setBottomMargin, and unregisters so no later
        // list event reaches this finished screen.
        editParentView.stopListening();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    void setBottomMargin(int margin) {
        // The cast requires editLayout's parent to be a FrameLayout. Example: a 700 px keyboard
        // gives a 700 px bottom margin, lifting the bar above it; hiding resets it to 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editLayout.getLayoutParams();
        layoutParams.bottomMargin = margin;
        editLayout.setLayoutParams(layoutParams);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaBaListResult(LabaListData data) {
        // Passes the pull layout, the screen's kept list and the loaded items to the adapter.
        laBaAdapter.onListResult(pullLayout, laBaList, data.list);
    }

    MultiUserChat multiUserChat;
    XmppDbManager chatManager;
    UserCache userCache;

    private void onPublish() {
        // Checks run in order: on mic, then, when the flavor flag asks for it, verified status;
        // the first failure shows its toast and stops.
        if (!isOnMai) {
            showToast(getResources().getString(R.string.labahall_not_onmai));
            return;
        }
        boolean onlyAnchor = getResources().getBoolean(R.bool.flav_laba_only_anchor);
        if (onlyAnchor) {
            UserCache cache = UserCache.getInstance();
            if (!cache.isVerified()) {
                showToast(getResources().getString(R.string.labahall_not_anchor));
                return;
            }
        }
        sendComment();
    }

    String inputText;

    private void sendComment() {
        // Sends nothing when there is no group chat and the manager is not connected; in that case
        // no toast is shown.
        if (multiUserChat == null && !chatManager.isConnected()) {
            return;
        }
        inputText = commentEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(inputText)) {
            return;
        }
        // A max of zero or less turns the rate check off. Example: with max 3 and canSend(3)
        // false, the tip is formatted with "3" and the text stays in the box.
        int max = getResources().getInteger(R.integer.flav_laba_frequency);
        if (max > 0) {
            if (!App.getApp().getLaBaFrequencyChecker().canSend(max)) {
                String tip = String.format(getResources().getString(R.string.laba_frequency_tip), String.valueOf(max));
                showToast(tip);
                return;
            }
        }
        // The box is cleared only after every check passes, so rejected text can be edited and
        // sent again; inputText still holds it for the task.
        commentEdit.setText("");
        if (executor == null) {
            // Created lazily on the first send and shut down in onDestroy.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new SendCommentTask(this));

    }

    private void initChat() {
        chatManager = XmppDbManager.getInstance(this.getApplication());
        // groupChat is taken only when the manager reports not connected; otherwise multiUserChat
        // stays null and SendCommentTask uses the compressed ChatMessage path.
        if (!chatManager.isConnected()) {
            multiUserChat = chatManager.groupChat;
        }
    }

    private void initChatData() {
        initChat();
    }


}
