/*
 * Shows the user's level screen from cached data: UserCache supplies the user, LevelCache the
 * level thresholds, and MyLevelView draws a level card sized from the screen width that slides and
 * fades in on entry. Large images are decoded off the main thread by BadgeBitmapLoader and
 * DetailBitmapLoader, which share the executor and the bitmapData field, and come back through
 * EventBus to onLoadBitmap on the main thread. onDestroy stops the pool, recycles both bitmaps,
 * cancels the entry animators and unregisters from EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.level.BiYinRankLevelView;
import com.bratetix.commonapp.widget.view.user.level.MyLevelView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLevelActivity extends BaseTitleActivity {

    private ProgressBar progressBar;
    private TextView levelView;
    private TextView levelNameView;
    private TextView expView;
    private ImageView backView;
    private ImageView helpView;
    private ImageView largeView;
    private TextView titleView;
    private String title;
    /**
     * Created lazily by whichever load method runs first, then shared by both loaders.
     */
    private ExecutorService executor;
    /**
     * Package-private so the loaders, running on pool threads, can create it and fill its bitmaps;
     * onDestroy recycles both bitmaps and clears it.
     */
    BitmapData bitmapData;
    private BiYinRankLevelView rankLevelView;
    private BiYinRankLevelView anchorLevelView;
    private MyLevelView myLevelView;
    private XfermodeImageView avatarView;
    private UserCache userCache;

    private ImageView levelDetailView;
    private TextView nicknameView;
    private TextView expNeedView;

    private RelativeLayout cardBottomLayout;

    ScrollView level1Scroll;
    LinearLayout level2Layout;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        largeView = (ImageView) findViewById(R.id.iv_large);
        levelView = (TextView) findViewById(R.id.tv_level);
        levelNameView = (TextView) findViewById(R.id.tv_levelname);
        expView = (TextView) findViewById(R.id.tv_exp);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        titleView = (TextView) findViewById(R.id.tv_title);
        rankLevelView = (BiYinRankLevelView) findViewById(R.id.rankLevelView);
        anchorLevelView = (BiYinRankLevelView) findViewById(R.id.anchorLevelView);
        helpView = (ImageView) findViewById(R.id.iv_help);
        myLevelView = findViewById(R.id.myLevelView);
        avatarView = findViewById(R.id.iv_avatar);
        expNeedView = findViewById(R.id.tv_exp_need);
        cardBottomLayout = findViewById(R.id.cardbottomRL);
        nicknameView = findViewById(R.id.tv_nickname);
        level1Scroll = findViewById(R.id.level1_SL);
        level2Layout = findViewById(R.id.level2_LL);
        levelDetailView = findViewById(R.id.iv_level_detail);

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The TITLE extra read by initIntent replaces the layout's title only when it is
        // non-empty.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        ViewGroup.LayoutParams layoutParams = myLevelView.getLayoutParams();
        // Card width is 90% of the screen width and height keeps a 1.724 ratio: on a 1080 px
        // screen, width is 972 and height is (int)(972 / 1.724) = 563.
        layoutParams.width = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.9f);
        layoutParams.height = (int) (layoutParams.width / 1.724f);
        // Kept for playEntryAnimation, which slides the card up from this offset (225.2 px for a
        // 563 px card); while it is still 0 the card would only fade.
        translationDistance = layoutParams.height * 0.4f;
        myLevelView.setLayoutParams(layoutParams);

        // The cast requires cardBottomLayout to sit in a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardBottomLayout.getLayoutParams();
        int margin = (int) (layoutParams.height * 0.25f);
        // A negative top margin of a quarter of the card height (140 px for 563) pulls the bottom
        // layout up over the card, and the view's indicator gets the same margin.
        lp.topMargin = -margin;
        myLevelView.setIndicatorMargin(margin);

        cardBottomLayout.setLayoutParams(lp);

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylevel_new);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        if (helpView != null) {
            helpView.setOnClickListener(this);
        }
        if (myLevelView != null) {
            myLevelView.setListener(new LevelScrollListener(MyLevelActivity.this));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes the screen; help opens the web activity through the router, passing the help
        // page address and a string resource title as the URL and TITLE extras.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                Intent intent = new Intent();
                intent.putExtra("URL", ApiUrl.webHost + "iumobile_beibei/apis/help_page.php?type=new&id=11");
                intent.putExtra("TITLE", getResources().getString(R.string.Level_helpactivity_title));
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(MyLevelActivity.this, intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before anything the base
        // class runs during creation can post a BitmapData.
        EventBus.getDefault().register(MyLevelActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops queued loaders and tries to interrupt running ones.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            if (bitmapData.leveldetailBM != null && !bitmapData.leveldetailBM.isRecycled()) {
                bitmapData.leveldetailBM.recycle();
            }
            bitmapData = null;
        }

        // The animators are kept in fields so they can be cancelled here; each is null until
        // playEntryAnimation has run.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        EventBus.getDefault().unregister(MyLevelActivity.this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each BitmapData post; both loaders post the same holder, so each
     * event applies whichever bitmaps are set and not recycled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        if (largeView != null) {
            if (data.bitmap != null && !data.bitmap.isRecycled()) {
                largeView.setImageBitmap(data.bitmap);
            }
        }
        if (levelDetailView != null) {
            if (data.leveldetailBM != null && !data.leveldetailBM.isRecycled()) {
                levelDetailView.setImageBitmap(data.leveldetailBM);
            }
        }
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    /**
     * A null intent gets a fresh explicit one; otherwise setClass retargets the caller's intent
     * and keeps its extras, such as TITLE.
     */
    public static void start(Context mContext, Intent intent) {
        if (intent == null) {
            intent = new Intent(mContext, MyLevelActivity.class);
        } else {
            intent.setClass(mContext, MyLevelActivity.class);
        }
        mContext.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // userCache must be set before bindLevelInfo and the other refresh methods, which read it
        // without a null check.
        userCache = UserCache.getInstance().getCache();

        bindLevelInfo();

        // The detail image is loaded only when the layout has its view.
        if (levelDetailView != null) {
            loadDetailBitmap();
        }

    }

    void refreshUserInfo() {
        // The avatar URL is built from the user id and the avatar update time.
        ImageLoader.loadAvatar(MyLevelActivity.this, avatarView, ApiUrl.avatarUrl(userCache.userid, userCache.update_avatar_time));
        if (nicknameView != null) {
            nicknameView.setText(userCache.nickname);
        }

        // Without a rank id the screen shows level 1 and 0/0, and the progress bar is left as it
        // is.
        if (StringUtil.isEmptyOrNull(userCache.rank_id)) {
            levelView.setText(String.format(getResources().getString(R.string.Level_txt_level_value), "1"));

            expView.setText("0/0");

        } else {
            UserLevel level = LevelCache.getInstance().getLevel(userCache.rank_id);
            if (level != null) {
                levelView.setText(String.format(getResources().getString(R.string.Level_txt_level_value), level.level));
                // exp and max are absolute values here; Long.parseLong throws
                // NumberFormatException if either string is null or not a number.
                long exp = Long.parseLong(userCache.exp);
                long max = Long.parseLong(level.max);
                expView.setText(exp + "/" + max);
                // scale both values down until they fit into the int-based progress bar
                while (max > Integer.MAX_VALUE || exp > Integer.MAX_VALUE) {
                    max = max / 10;
                    exp = exp / 10;
                }
                // Dividing both by ten in each pass keeps their ratio: max 5,000,000,000 and exp
                // 3,000,000,000 become 500,000,000 and 300,000,000 after one pass, which fit in an
                // int.
                progressBar.setMax((int) max);
                progressBar.setProgress((int) exp);
            }
        }


    }

    private ObjectAnimator translationAnimator;
    private ObjectAnimator alphaAnimator;
    private AnimatorSet animatorSet;
    private float translationDistance;

    private void bindLevelInfo() {
        // Gives the whole user cache to MyLevelView, then starts the entry animation.
        myLevelView.setLevelInfo(userCache);

        playEntryAnimation();
    }

    void loadBadgeBitmap() {
        // Both load methods create the same cached pool on first use, so each loader runs on a
        // pool thread rather than the main thread.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BadgeBitmapLoader(MyLevelActivity.this));
    }

    private void loadDetailBitmap() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new DetailBitmapLoader(MyLevelActivity.this));
    }

    private void playEntryAnimation() {
        // Each call replaces the fields with new animators: the card moves from
        // translationDistance to 0 and fades from 0.5 to 1, both over 1000 ms, with
        // EntryAnimatorListener attached to the set.
        animatorSet = new AnimatorSet();
        translationAnimator = ObjectAnimator.ofFloat(myLevelView, "translationY", translationDistance, 0f);
        translationAnimator.setDuration(1000);

        alphaAnimator = ObjectAnimator.ofFloat(myLevelView, "alpha", 0.5f, 1f);
        alphaAnimator.setDuration(1000);


        animatorSet.addListener(new EntryAnimatorListener(MyLevelActivity.this));
        animatorSet.playTogether(translationAnimator, alphaAnimator);
        animatorSet.start();
    }

    void refreshRankViews() {
        // The two rank views take the same user cache but different ids: the user rank and the
        // anchor rank.
        rankLevelView.updateLevel(userCache, userCache.rank_id);
        anchorLevelView.updateLevel(userCache, userCache.anchor_rank_id);
    }

    private void updateLevelProgress() {
        // Unlike refreshUserInfo, an empty rank id here also resets the bar to 0 of 100 and fills
        // in the level name.
        if (StringUtil.isEmptyOrNull(userCache.rank_id)) {
            levelView.setText("LV 1");
            levelNameView.setText("1级");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            expView.setText("0/0");
        } else {
            UserLevel level = LevelCache.getInstance().getLevel(userCache.rank_id);
            if (level != null) {
                levelNameView.setText(level.name);
                levelView.setText("LV " + level.level);
                // Progress is measured within the current level: with min 1000, max 3000 and exp
                // 1500, the text reads 500/2000.
                long exp = Long.parseLong(userCache.exp) - Long.parseLong(level.min);
                long max = Long.parseLong(level.max) - Long.parseLong(level.min);
                expView.setText(exp + "/" + max);
                // scale both values down until they fit into the int-based progress bar
                while (max > Integer.MAX_VALUE || exp > Integer.MAX_VALUE) {
                    max = max / 10;
                    exp = exp / 10;
                }
                progressBar.setMax((int) max);
                progressBar.setProgress((int) exp);
            }
        }
    }
}
