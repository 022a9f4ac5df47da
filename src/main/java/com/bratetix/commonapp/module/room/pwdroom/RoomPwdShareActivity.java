/*
 * Shows a card with the room password, one cell per character, and lets the user share the room
 * through ShareManager or copy the password to the clipboard. onHandleIntent reads the password,
 * title, nickname and room number from intent extras. The password length it derives decides which
 * cells initViews shows. afterOnCreate closes the screen when there is no password; otherwise it
 * submits RoomPwdShareBgLoader, which fills cardBitmapData and posts it on EventBus, and
 * onLoadBitmap then shows it. A share status event ends the activity, and onDestroy unregisters,
 * stops the executor and recycles the card bitmap.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.lsp.login.ShareManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomPwdShareActivity extends BaseTransActivity {

    private RelativeLayout parentLayout;
    private RelativeLayout cardLayout;
    private ImageView cardImage;
    private ImageView closeImage;
    private LinearLayout qqLayout;
    private LinearLayout wxLayout;
    private LinearLayout fzLayout;

    /**
     * Six character cells; only the first pwdLength of them are shown and filled.
     */
    private TextView digit1Text;
    private TextView digit2Text;
    private TextView digit3Text;
    private TextView digit4Text;
    private TextView digit5Text;
    private TextView digit6Text;

    /**
     * Five lines; line n takes the same visibility as cell n, so the sixth cell has no line.
     */
    private View pwdLine1;
    private View pwdLine2;
    private View pwdLine3;
    private View pwdLine4;
    private View pwdLine5;

    private ExecutorService executor;
    /**
     * Package-private because RoomPwdShareBgLoader creates and fills it on an executor thread;
     * onDestroy recycles its bitmap and drops it.
     */
    PwdBgBitmapData cardBitmapData;
    private String roomNumber;
    private String roomPwd;
    private String showTitle;
    private String nickname;

    /**
     * Stays 4 unless onHandleIntent finds a non-empty password, in which case it becomes that
     * password's length.
     */
    private int pwdLength = 4;
    private ShareManager shareHelper;
    private String shareIconUrl;
    /**
     * Filled on the first share and reused afterwards, because buildShareContent only builds it
     * when it is empty.
     */
    private String shareLink;
    private String shareTitle;
    private String shareDesc;

    /**
     * The type value is passed straight to ShareManager: onClick passes 0 for qqLL and 2 for wxLL.
     * The content is rebuilt before every share.
     */
    private void shareToPlatform(int type) {
        buildShareContent();
        shareHelper.setIconRes(R.mipmap.ic_launcher);
        shareHelper.setShareContent(shareLink, shareTitle, shareDesc, shareIconUrl);
        shareHelper.share(type);
    }

    /**
     * Uses the cached title and description text, or the default strings when the cache is empty,
     * and fills in the [nickname] and [title] placeholders. The description is then wrapped by the
     * pwdformat string, with the password as the first argument and the description as the second.
     */
    private void buildShareContent() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        if (StringUtil.isEmptyOrNull(txtCache.room_share_title)) {
            shareTitle = this.getResources().getString(R.string.default_share_title);
        } else {
            shareTitle = txtCache.room_share_title;
        }
        if (StringUtil.isEmptyOrNull(txtCache.room_share_des)) {
            shareDesc = this.getResources().getString(R.string.default_share_des);
        } else {
            shareDesc = txtCache.room_share_des;
        }

        shareTitle = shareTitle.replace("[nickname]", nickname);
        shareTitle = shareTitle.replace("[title]", showTitle);
        shareDesc = shareDesc.replace("[nickname]", nickname);
        shareDesc = shareDesc.replace("[title]", showTitle);

        shareDesc = String.format(this.getResources().getString(R.string.room_pwd_share_pwdformat), this.roomPwd, shareDesc);

        // The link is the share host plus "/live/" plus the room number, for example host +
        // "/live/1234".
        if (StringUtil.isEmptyOrNull(shareLink)) {
            shareLink = ApiUrl.roomShareHost + "/live/" + roomNumber;
        }

    }

    /**
     * Creates the cached thread pool lazily on first use, so the drawable is decoded on a pool
     * thread. The result comes back only through the EventBus post, not through the Future.
     */
    private void loadCardBitmap() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new RoomPwdShareBgLoader(this));
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        cardLayout = (RelativeLayout) findViewById(R.id.cardRL);
        cardImage = (ImageView) findViewById(R.id.iv_card);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        qqLayout = (LinearLayout) findViewById(R.id.qqLL);
        wxLayout = (LinearLayout) findViewById(R.id.wxLL);
        fzLayout = (LinearLayout) findViewById(R.id.fzLL);

        digit1Text = findViewById(R.id.tv_1);
        digit2Text = findViewById(R.id.tv_2);
        digit3Text = findViewById(R.id.tv_3);
        digit4Text = findViewById(R.id.tv_4);
        digit5Text = findViewById(R.id.tv_5);
        digit6Text = findViewById(R.id.tv_6);

        pwdLine1 = findViewById(R.id.v_p_1);
        pwdLine2 = findViewById(R.id.v_p_2);
        pwdLine3 = findViewById(R.id.v_p_3);
        pwdLine4 = findViewById(R.id.v_p_4);
        pwdLine5 = findViewById(R.id.v_p_5);

    }

    /**
     * Copies one character into each visible cell. Indexes at or past 6 match no branch, so
     * characters after the sixth are not shown. Because pwdLength equals the password length here,
     * charAt stays in range.
     */
    private void fillPwdDigits() {
        for (int i = 0; i < pwdLength; i++) {
            if (i == 0) {
                digit1Text.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 1) {
                digit2Text.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 2) {
                digit3Text.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 3) {
                digit4Text.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 4) {
                digit5Text.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 5) {
                digit6Text.setText(String.valueOf(roomPwd.charAt(i)));
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // card is three quarters of the screen width
        float dialog_width = DisplayUtil.getDisplayMetrics(this).widthPixels * 0.75f;
        // The height is 1.115 times the width: a 1080 px screen gives 810 × 903.15, cast to 810 ×
        // 903.
        float dialog_height = dialog_width * 1.115f;
        RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
        cardLayoutParams.width = (int) dialog_width;
        cardLayoutParams.height = (int) dialog_height;

        cardLayout.setLayoutParams(cardLayoutParams);
        for (int i = 0; i < 6; i++) {
            if (i < pwdLength) {
                if (i == 0) {
                    digit1Text.setVisibility(View.VISIBLE);
                    pwdLine1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    digit2Text.setVisibility(View.VISIBLE);
                    pwdLine2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    digit3Text.setVisibility(View.VISIBLE);
                    pwdLine3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    digit4Text.setVisibility(View.VISIBLE);
                    pwdLine4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    digit5Text.setVisibility(View.VISIBLE);
                    pwdLine5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    digit6Text.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 0) {
                    digit1Text.setVisibility(View.GONE);
                    pwdLine1.setVisibility(View.GONE);
                } else if (i == 1) {
                    digit2Text.setVisibility(View.GONE);
                    pwdLine2.setVisibility(View.GONE);
                } else if (i == 2) {
                    digit3Text.setVisibility(View.GONE);
                    pwdLine3.setVisibility(View.GONE);
                } else if (i == 3) {
                    digit4Text.setVisibility(View.GONE);
                    pwdLine4.setVisibility(View.GONE);
                } else if (i == 4) {
                    digit5Text.setVisibility(View.GONE);
                    pwdLine5.setVisibility(View.GONE);
                } else if (i == 5) {
                    digit6Text.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        roomPwd = intent.getStringExtra("ROOMPWD");
        showTitle = intent.getStringExtra("SHOWTITLE");
        nickname = intent.getStringExtra("NICKNAME");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        // An empty or missing password keeps the default length, but afterOnCreate then finishes
        // the activity anyway.
        if (!StringUtil.isEmptyOrNull(roomPwd)) {
            pwdLength = roomPwd.length();
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_pwd_share);


    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // This must come before fillPwdDigits, which would call charAt on a null or empty
        // password.
        if (StringUtil.isEmptyOrNull(roomPwd)) {
            finish();
            return;
        }
        loadCardBitmap();

        fillPwdDigits();

        // The null guard makes sure ShareManager is created, initialised and bound only once per
        // instance. onDestroy releases it.
        if (shareHelper == null) {
            shareHelper = new ShareManager(getApplication());
            shareHelper.init();
            shareHelper.bindActivity(this);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        parentLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        fzLayout.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that ShareManager can finish platform share flows that come back
        // through activity results.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // A tap on the background and a tap on the close icon both dismiss the card.
            case R.id.parentRL:
            case R.id.iv_close:
                finish();
                break;
            case R.id.qqLL:
                shareToPlatform(0);
                break;
            case R.id.wxLL:
                shareToPlatform(2);
                break;
            case R.id.fzLL:
                // Copies only the raw password, not the share text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(roomPwd);
                showToast(this.getResources().getString(R.string.room_pwd_share_copydone));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the subscriber is in place before any setup that
        // super.onCreate triggers. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
        }
        if (executor != null) {
            // shutdownNow also interrupts a loader that is still running and drops any queued
            // ones.
            executor.shutdown();
            executor.shutdownNow();
        }
        // The image is detached before the bitmap is recycled, so the view is not left holding a
        // recycled bitmap.
        cardImage.setImageBitmap(null);
        if (cardBitmapData != null) {
            Bitmap bitmap = cardBitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            cardBitmapData = null;
        }
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the loader's post from the pool thread onto the main thread. A
     * null holder, a missing bitmap or a recycled bitmap is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(PwdBgBitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        cardImage.setImageBitmap(bitmap);
    }

    /**
     * Status 0 counts as success and 1, 2 or 3 as failure; any other value calls neither. Every
     * status event closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData data) {
        if (data.status == 0) {
            onShareSuccess();
        } else if (data.status == 3) {
            onShareFailed();
        } else if (data.status == 1) {
            onShareFailed();
        } else if (data.status == 2) {
            onShareFailed();
        }
        finish();
    }
}
