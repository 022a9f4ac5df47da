/*
 * Shows a seven-day check-in screen: a background image, seven day icons with coin amounts, a
 * status button that starts today's check-in, and a tip panel whose action button either opens
 * sharing or closes the screen. Sign data comes from the "SIGN" intent extra or from
 * SignManager.requestSignInfo, whose result arrives as a CheckSignData event. Both paths fill the
 * counters through applySignResponse before refreshDayViews draws them. Tapping the status button
 * only updates the screen locally; the server check-in is sent after a successful share, and its
 * SignData event marks the day signed. Bitmaps are decoded lazily, cached in fields and recycled
 * in onDestroy.
 */
package com.bratetix.commonapp.module.sign.newsign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.activity.share.SignShareResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignActivity extends BaseTransActivity {

    private RelativeLayout backgroundLayout;
    private ImageView backgroundImage;
    private ImageView backImage;
    private ImageView dayImage1;
    private ImageView dayImage2;
    private ImageView dayImage3;
    private ImageView dayImage4;
    private ImageView dayImage5;
    private ImageView dayImage6;
    private ImageView dayImage7;

    private TextView dayText1;
    private TextView dayText2;
    private TextView dayText3;
    private TextView dayText4;
    private TextView dayText5;
    private TextView dayText6;

    private TextView statusButton;
    private ImageView tipImage;
    private RelativeLayout tipLayout;
    private TextView tipText;
    private TextView actionButton;

    /**
     * Sets how many day icons are lit, from day 1 up to this count. onSignClicked raises it by one
     * before the server has confirmed anything.
     */
    private int continuousDays; //连续签到天数
    /**
     * Indexed by day number, so element 1 is day 1 and element 6 is day 6. Element 0 is never
     * read. Day 6 is drawn on every refresh, so the list must hold at least seven entries.
     */
    private ArrayList<Integer> giveMoneyList; // 每天能得到的金币
    private boolean signedToday = false;//今天是否签到过
    private SignResponse signResponse;
    private SignManager signManager;
    /**
     * Package-private so that SignBackgroundTask can create and fill it from a pool thread. The
     * same holder is posted back as the event that onLoadBitmap receives.
     */
    BitmapData backgroundData;
    /**
     * Each bitmap field here stays null until it is first needed. It is then decoded once, reused
     * on later refreshes, and recycled in onDestroy.
     */
    private Bitmap day1OnBitmap;
    private Bitmap day1OffBitmap;
    private Bitmap day2OnBitmap;
    private Bitmap day2OffBitmap;
    private Bitmap day3OnBitmap;
    private Bitmap day3OffBitmap;
    private Bitmap day4OnBitmap;
    private Bitmap day4OffBitmap;
    private Bitmap day5OnBitmap;
    private Bitmap day5OffBitmap;
    private Bitmap day6OnBitmap;
    private Bitmap day6OffBitmap;
    private Bitmap secretBitmap;

    private Bitmap normalSignBitmap;
    private Bitmap okSignBitmap;
    private Bitmap luckySignBitmap;

    /**
     * Created by the first loadBackground call and shut down in onDestroy.
     */
    private ExecutorService executor;
    /**
     * Decides what the tip panel's action button does: nothing in stateNone, open the share
     * chooser in stateSigning (set by onSignClicked), and finish in stateSigned (set by
     * showSignedState).
     */
    private final int stateNone = 0;
    private final int stateSigning = 1;
    private final int stateSigned = 2;
    private int actionState = stateNone;

    /**
     * Switches the tip panel to its final form once the server has confirmed today's check-in, so
     * the action button now closes the screen instead of sharing.
     */
    private void showSignedState() {
        if (okSignBitmap == null) {
            okSignBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.oksign);
        }
        tipImage.setImageBitmap(okSignBitmap);
        tipText.setVisibility(View.INVISIBLE);
        actionButton.setText(getResources().getString(R.string.Sign_tip_3));
        actionState = stateSigned;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // When the caller passes sign data, the counters are filled here and loadData skips the
        // network request and draws the days at once.
        signResponse = (SignResponse) intent.getSerializableExtra("SIGN");
        if (signResponse != null) {
            applySignResponse();
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        backgroundLayout = (RelativeLayout) findViewById(R.id.signbgRL);
        dayImage1 = (ImageView) findViewById(R.id.iv_1);
        dayImage2 = (ImageView) findViewById(R.id.iv_2);
        dayImage3 = (ImageView) findViewById(R.id.iv_3);
        dayImage4 = (ImageView) findViewById(R.id.iv_4);
        dayImage5 = (ImageView) findViewById(R.id.iv_5);
        dayImage6 = (ImageView) findViewById(R.id.iv_6);
        dayImage7 = (ImageView) findViewById(R.id.iv_7);
        dayText1 = (TextView) findViewById(R.id.tv_1);
        dayText2 = (TextView) findViewById(R.id.tv_2);
        dayText3 = (TextView) findViewById(R.id.tv_3);
        dayText4 = (TextView) findViewById(R.id.tv_4);
        dayText5 = (TextView) findViewById(R.id.tv_5);
        dayText6 = (TextView) findViewById(R.id.tv_6);
        statusButton = (TextView) findViewById(R.id.tv_status);
        tipImage = (ImageView) findViewById(R.id.iv_tip);
        tipLayout = (RelativeLayout) findViewById(R.id.tipRL);
        tipText = (TextView) findViewById(R.id.tv_tip);
        actionButton = (TextView) findViewById(R.id.tv_btn);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        //签到背景
        ViewGroup.LayoutParams layoutParams = backgroundLayout.getLayoutParams();
        // The background keeps a fixed height-to-width ratio of 1.778 at full screen width. For
        // example, a 1080 px wide screen gives 1080 × 1.778 = 1920.24, truncated to a height of
        // 1920.
        layoutParams.width = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 1.0f);
        layoutParams.height = (int) (layoutParams.width * 1.778f);
        backgroundLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        statusButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadBackground();
        // Without the intent extra the counters are still unset, so nothing is drawn until
        // onSignCheckResult delivers the info response.
        if (signResponse == null) {
            requestSignInfo();
        } else {

            refreshDayViews();
        }
    }

    /**
     * Draws all seven day slots from continuousDays. The first loop lights days 1 through
     * continuousDays, and the second walks down from 7 to continuousDays + 1 and draws the unlit
     * ones. For a count from 0 to 7, each slot is therefore set exactly once. For example, a count
     * of 3 lights days 1 to 3 and leaves days 4 to 7 unlit. Days 1 to 6 also show their coin
     * amount from giveMoneyList. Day 7 has no text and shows the same image either way.
     */
    private void refreshDayViews() {
        // The status label reflects only signedToday, not the day count.
        if (signedToday) {
            statusButton.setText(getResources().getString(R.string.sign_btnok_txt));
        } else {
            statusButton.setText(getResources().getString(R.string.sign_btn_txt));
        }
        for (int i = 1; i <= continuousDays; i++) { //已签到,点亮签到图标
            if (i == 1) {
                if (day1OnBitmap == null) {
                    day1OnBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day1on);
                }
                dayImage1.setImageBitmap(day1OnBitmap);
                dayText1.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 2) {
                if (day2OnBitmap == null) {
                    day2OnBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day2on);
                }
                dayImage2.setImageBitmap(day2OnBitmap);
                dayText2.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 3) {
                if (day3OnBitmap == null) {
                    day3OnBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day3on);
                }
                dayImage3.setImageBitmap(day3OnBitmap);
                dayText3.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 4) {
                if (day4OnBitmap == null) {
                    day4OnBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day4on);
                }
                dayImage4.setImageBitmap(day4OnBitmap);
                dayText4.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 5) {
                if (day5OnBitmap == null) {
                    day5OnBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day5on);
                }
                dayImage5.setImageBitmap(day5OnBitmap);
                dayText5.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 6) {
                if (day6OnBitmap == null) {
                    day6OnBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day6on);
                }
                dayImage6.setImageBitmap(day6OnBitmap);
                dayText6.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 7) {
                if (secretBitmap == null) {
                    secretBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.shenmi);
                }
                dayImage7.setImageBitmap(secretBitmap);
            }
        }

        for (int i = 7; i > continuousDays; i--) {   //没有点亮的图标
            if (i == 1) {
                if (day1OffBitmap == null) {
                    day1OffBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day1no);
                }
                dayImage1.setImageBitmap(day1OffBitmap);
                dayText1.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 2) {
                if (day2OffBitmap == null) {
                    day2OffBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day2no);
                }
                dayImage2.setImageBitmap(day2OffBitmap);
                dayText2.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 3) {
                if (day3OffBitmap == null) {
                    day3OffBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day3no);
                }
                dayImage3.setImageBitmap(day3OffBitmap);
                dayText3.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 4) {
                if (day4OffBitmap == null) {
                    day4OffBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day4no);
                }
                dayImage4.setImageBitmap(day4OffBitmap);
                dayText4.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 5) {
                if (day5OffBitmap == null) {
                    day5OffBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day5no);
                }
                dayImage5.setImageBitmap(day5OffBitmap);
                dayText5.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 6) {
                if (day6OffBitmap == null) {
                    day6OffBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.day6no);
                }
                dayImage6.setImageBitmap(day6OffBitmap);
                dayText6.setText(String.valueOf(giveMoneyList.get(i)));
            }
            if (i == 7) {
                if (secretBitmap == null) {
                    secretBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.shenmi);
                }
                dayImage7.setImageBitmap(secretBitmap);
            }
        }
    }

    /**
     * The action button's effect depends on actionState, and taps in stateNone are ignored.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_status) {
            onSignClicked();
        } else if (id == R.id.tv_btn) {
            if (actionState == stateSigning) {
                openShareChooser();
            } else if (actionState == stateSigned) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribes before the base class setup runs. onDestroy unregisters only after releasing
        // the bitmaps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdown stops new submissions, and shutdownNow then interrupts a background decode
            // that may still be running.
            executor.shutdown();
            executor.shutdownNow();
        }
        // The background bitmap is recycled here, which is why onLoadBitmap and SignBackgroundTask
        // both check isRecycled before using it.
        if (backgroundData != null) {
            if (backgroundData.bitmap != null && !backgroundData.bitmap.isRecycled()) {
                backgroundData.bitmap.recycle();
            }
            backgroundData = null;
        }
        if (day1OffBitmap != null) {
            if (!day1OffBitmap.isRecycled()) {
                day1OffBitmap.recycle();
            }
            day1OffBitmap = null;
        }
        if (day1OnBitmap != null) {
            if (!day1OnBitmap.isRecycled()) {
                day1OnBitmap.recycle();
            }
            day1OnBitmap = null;
        }
        if (day2OffBitmap != null) {
            if (!day2OffBitmap.isRecycled()) {
                day2OffBitmap.recycle();
            }
            day2OffBitmap = null;
        }
        if (day2OnBitmap != null) {
            if (!day2OnBitmap.isRecycled()) {
                day2OnBitmap.recycle();
            }
            day2OnBitmap = null;
        }
        if (day3OffBitmap != null) {
            if (!day3OffBitmap.isRecycled()) {
                day3OffBitmap.recycle();
            }
            day3OffBitmap = null;
        }
        if (day3OnBitmap != null) {
            if (!day3OnBitmap.isRecycled()) {
                day3OnBitmap.recycle();
            }
            day3OnBitmap = null;
        }
        if (day4OffBitmap != null) {
            if (!day4OffBitmap.isRecycled()) {
                day4OffBitmap.recycle();
            }
            day4OffBitmap = null;
        }
        if (day4OnBitmap != null) {
            if (!day4OnBitmap.isRecycled()) {
                day4OnBitmap.recycle();
            }
            day4OnBitmap = null;
        }
        if (day5OffBitmap != null) {
            if (!day5OffBitmap.isRecycled()) {
                day5OffBitmap.recycle();
            }
            day5OffBitmap = null;
        }
        if (day5OnBitmap != null) {
            if (!day5OnBitmap.isRecycled()) {
                day5OnBitmap.recycle();
            }
            day5OnBitmap = null;
        }
        if (day6OffBitmap != null) {
            if (!day6OffBitmap.isRecycled()) {
                day6OffBitmap.recycle();
            }
            day6OffBitmap = null;
        }
        if (day6OnBitmap != null) {
            if (!day6OnBitmap.isRecycled()) {
                day6OnBitmap.recycle();
            }
            day6OnBitmap = null;
        }
        if (secretBitmap != null) {
            if (!secretBitmap.isRecycled()) {
                secretBitmap.recycle();
            }
            secretBitmap = null;
        }
        if (normalSignBitmap != null) {
            if (!normalSignBitmap.isRecycled()) {
                normalSignBitmap.recycle();
            }
            normalSignBitmap = null;
        }
        if (okSignBitmap != null) {
            if (!okSignBitmap.isRecycled()) {
                okSignBitmap.recycle();
            }
            okSignBitmap = null;
        }
        if (luckySignBitmap != null) {
            if (!luckySignBitmap.isRecycled()) {
                luckySignBitmap.recycle();
            }
            luckySignBitmap = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        backgroundImage.setImageBitmap(bitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSign(SignData data) {
        if (data != null) {
            signedToday = data.isSignToday;
        }
        refreshDayViews();
        if (signedToday) {
            showSignedState();
        }

    }

    /**
     * Ignored until sign data has loaded, or when today is already signed. It counts the day
     * locally, disables the status button against repeat taps, and opens the tip panel in
     * stateSigning. Nothing is sent to the server here; that waits for a successful share. For
     * example, a count of 6 becomes 7, so the lucky image and the reward text from
     * signResponse.jiangli replace the normal image.
     */
    private void onSignClicked() {
        if (signResponse == null || signedToday) {
            return;
        }
        statusButton.setEnabled(false);
        continuousDays++;
        onSign(null);
        if (continuousDays < 7) {
            if (normalSignBitmap == null) {
                normalSignBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.normalsign);
            }
            tipImage.setImageBitmap(normalSignBitmap);
            tipText.setVisibility(View.INVISIBLE);
        } else {
            if (luckySignBitmap == null) {
                luckySignBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.shengmisign);
            }
            tipImage.setImageBitmap(luckySignBitmap);
            // An empty reward string leaves whatever text the view already holds, but the text
            // view is still made visible.
            if (!TextUtils.isEmpty(signResponse.jiangli)) {
                tipText.setText(signResponse.jiangli);
            }
            tipText.setVisibility(View.VISIBLE);
        }

        actionButton.setText(getResources().getString(R.string.Sign_tip_2));

        actionState = stateSigning;
        tipLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignCheckResult(CheckSignData data) {
        // Runs only for info responses whose api code was 200, because SignInfoCallback posts
        // nothing otherwise. It replaces the held response and redraws the days from it.
        signResponse = data.signResponse;
        applySignResponse();

        refreshDayViews();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSignShareResult(SignShareResult result) {
        if (result.result) {
            requestSignFromShare();
        }
    }

    /**
     * Skips the request when today is already signed, so a second share after confirmation does
     * not sign again. The manager is created lazily and shared with requestSignInfo. Passing this
     * activity lets SignCallback show errors on it.
     */
    private void requestSignFromShare() {
        if (signedToday) {
            return;
        }
        if (signManager == null) {
            signManager = new SignManager(getApplication());
        }
        signManager.requestSign(this);
    }

    private void requestSignInfo() {
        if (signManager == null) {
            signManager = new SignManager(getApplication());
        }
        signManager.requestSignInfo();
    }

    /**
     * Copies the three values the screen draws from. It must run before refreshDayViews, which
     * reads giveMoneyList without a null check.
     */
    private void applySignResponse() {
        giveMoneyList = signResponse.give_money;
        continuousDays = signResponse.leiji;
        signedToday = signResponse.isSignToday();
    }

    /**
     * Each call submits a new decode task. The cached pool runs it off the main thread, and the
     * result comes back as a BitmapData event.
     */
    private void loadBackground() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new SignBackgroundTask(this));
    }

    private void openShareChooser() {
        // Opens the routed share chooser with MODE 6. onSignShareResult then handles any
        // SignShareResult event that follows.
        Intent intent = new Intent();
        intent.putExtra("MODE", 6);
        ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(this, intent);
    }
}
