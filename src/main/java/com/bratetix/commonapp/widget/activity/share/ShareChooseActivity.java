/*
 * onHandleIntent copies the extras into fields. afterOnCreate turns them into the share title,
 * description and link, shows the title and link, and creates the ShareManager once. The two
 * platform rows hand that content to shareToPlatform, the copy row puts the link on the clipboard
 * and cancel closes the screen. The outcome of a platform share comes back as a ShareStatusData
 * event on the main thread, and onShareStatus maps it to onShareSuccess or onShareFailed, which
 * post the mode's own event. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, where the ShareManager is also released.
 */
package com.bratetix.commonapp.widget.activity.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.lsp.login.ShareManager;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Share chooser opened by the router key "SHARECHOOSEACTIVITY". MODE 2 shares a room, 5 the room
 * of a red pack, 6 the sign screen's share, 7 a task's invite link (URL). Room shares link to the
 * room; without a room the user's own room is shared. After a finished share mode 5 posts
 * RedPackShareResult(0), which the room reports to the server, and mode 6 posts SignShareResult.
 */
public class ShareChooseActivity extends BaseTransActivity {

    public static final int MODE_ROOM = 2;
    public static final int MODE_RED_PACK = 5;
    public static final int MODE_SIGN = 6;
    public static final int MODE_TASK = 7;

    private TextView titleText;
    private TextView linkText;
    private View qqLayout;
    private View wxLayout;
    private View copyLayout;
    private View cancelText;

    private int mode;
    private String roomNumber;
    private String showTitle;
    private String nickname;
    private String sharePic;
    private String url;

    private ShareManager shareHelper;
    private String shareLink;
    private String shareTitle;
    private String shareDesc;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // MODE_ROOM when the extra is absent; any value other than 5, 6 or 7 behaves as a room
        // share.
        mode = intent.getIntExtra("MODE", MODE_ROOM);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        showTitle = intent.getStringExtra("SHOWTITLE");
        nickname = intent.getStringExtra("NICKNAME");
        sharePic = intent.getStringExtra("SHAREPIC");
        url = intent.getStringExtra("URL");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_choose);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleText = findViewById(R.id.tv_share_title);
        linkText = findViewById(R.id.tv_share_link);
        qqLayout = findViewById(R.id.ll_share_qq);
        wxLayout = findViewById(R.id.ll_share_wx);
        copyLayout = findViewById(R.id.ll_share_copy);
        cancelText = findViewById(R.id.tv_share_cancel);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        qqLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        buildShareContent();
        titleText.setText(shareTitle);
        linkText.setText(shareLink);
        // Created only once; onActivityResult and onDestroy check for null because the manager
        // does not exist before this point.
        if (shareHelper == null) {
            shareHelper = new ShareManager(getApplication());
            shareHelper.init();
            shareHelper.bindActivity(this);
        }
    }

    /**
     * The room title and description templates come from TxtCache, with [nickname] and [title]
     * replaced; the task share links to the URL it was given.
     */
    private void buildShareContent() {
        UserCache userCache = UserCache.getInstance().getCache();
        // A missing room number or nickname is taken from UserCache, so an empty intent shares the
        // user's own room.
        if (StringUtil.isEmptyOrNull(roomNumber)) {
            roomNumber = userCache.usernumber;
        }
        if (StringUtil.isEmptyOrNull(nickname)) {
            nickname = userCache.nickname;
        }
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // Empty cached templates fall back to the default strings.
        shareTitle = StringUtil.isEmptyOrNull(txtCache.room_share_title)
                ? getResources().getString(R.string.default_share_title) : txtCache.room_share_title;
        shareDesc = StringUtil.isEmptyOrNull(txtCache.room_share_des)
                ? getResources().getString(R.string.default_share_des) : txtCache.room_share_des;
        // String.replace throws on a null replacement, so missing values become empty text.
        String name = nickname == null ? "" : nickname;
        String title = showTitle == null ? "" : showTitle;
        // replace swaps every occurrence: with nickname "Ann" and no title, "[nickname] is live:
        // [title]" becomes "Ann is live: ".
        shareTitle = shareTitle.replace("[nickname]", name).replace("[title]", title);
        shareDesc = shareDesc.replace("[nickname]", name).replace("[title]", title);
        // A task share without a URL falls back to the room link.
        if (mode == MODE_TASK && !StringUtil.isEmptyOrNull(url)) {
            shareLink = url;
        } else {
            // Room "1234" gives roomShareHost followed by "/live/1234".
            shareLink = ApiUrl.roomShareHost + "/live/" + roomNumber;
        }
    }

    /**
     * type: 0 QQ, 2 WeChat, as ShareManager takes them; the result comes back as ShareStatusData.
     */
    private void shareToPlatform(int type) {
        shareHelper.setIconRes(R.mipmap.ic_launcher);
        shareHelper.setShareContent(shareLink, shareTitle, shareDesc, sharePic);
        shareHelper.share(type);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_share_qq) {
            shareToPlatform(0);
        } else if (id == R.id.ll_share_wx) {
            shareToPlatform(2);
        } else if (id == R.id.ll_share_copy) {
            // Copying leaves the screen open, unlike a successful platform share.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(shareLink);
            showToast(getResources().getString(R.string.share_choose_copied));
        } else if (id == R.id.tv_share_cancel) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper != null) {
            // Forwarded so ShareManager can read the result of the platform screen it opened.
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * START only means the platform page opened; ERROR and CANCEL leave the screen open so another
     * target can be chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData data) {
        if (data.status == ShareStatusData.SUCCESS) {
            onShareSuccess();
        } else if (data.status == ShareStatusData.ERROR || data.status == ShareStatusData.CANCEL) {
            // onShareFailed runs first, then a toast names which of the two outcomes it was.
            onShareFailed();
            showToast(getResources().getString(data.status == ShareStatusData.ERROR
                    ? R.string.share_choose_failed : R.string.share_choose_cancelled));
        }
    }

    @Override
    protected void onShareSuccess() {
        // Only the red pack and sign modes post an event; every success then shows a toast and
        // closes the screen.
        if (mode == MODE_RED_PACK) {
            EventBus.getDefault().post(new RedPackShareResult(0));
        } else if (mode == MODE_SIGN) {
            postSignResult(true);
        }
        showToast(getResources().getString(R.string.share_choose_success));
        finish();
    }

    @Override
    protected void onShareFailed() {
        // Only the sign screen hears of a failed or cancelled share, with result false.
        if (mode == MODE_SIGN) {
            postSignResult(false);
        }
    }

    private void postSignResult(boolean result) {
        SignShareResult signShareResult = new SignShareResult();
        signShareResult.result = result;
        EventBus.getDefault().post(signShareResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place before any base creation
        // step runs; EventBus accepts the registration only because onShareStatus carries
        // @Subscribe.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no share event arrives while the ShareManager is being released.
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
        }
        super.onDestroy();
    }
}
