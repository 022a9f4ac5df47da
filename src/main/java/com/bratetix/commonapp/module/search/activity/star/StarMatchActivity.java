/*
 * Lets the user pick one of twelve zodiac signs and reports the result as a StarResultData event
 * on the default EventBus. The activity registers with EventBus in onCreate and loads its
 * background bitmap on a cached thread pool through StarBitmapLoadTask. The loaded StarBitmapData
 * comes back through onLoadBitmap on the main thread. An optional STARID extra preselects a sign,
 * and selectStar is the only method that sets both the selected button and the starId/starName
 * pair. Confirm posts the choice, back posts an unchosen result, and both finish; onDestroy stops
 * the pool, recycles the bitmap and unregisters.
 */
package com.bratetix.commonapp.module.search.activity.star;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.search.activity.StarBitmapData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarMatchActivity extends BaseTitleActivity {

    /**
     * Tapping this closes the screen with an unchosen result.
     */
    private ImageView backButton;
    private ImageView backgroundImage;
    /**
     * Posts the current choice, if there is one, and closes the screen.
     */
    private TextView confirmButton;
    /**
     * The twelve sign buttons are numbered 1 (aries) to 12 (pisces) by selectStar, and the current
     * sign is shown through View.setSelected.
     */
    private TextView ariesButton;
    private TextView taurusButton;
    private TextView geminiButton;
    private TextView cancerButton;
    private TextView leoButton;
    private TextView virgoButton;
    private TextView libraButton;
    private TextView scorpioButton;
    private TextView sagittariusButton;
    private TextView capricornButton;
    private TextView aquariusButton;
    private TextView piscesButton;
    /**
     * Holds the selected sign number as a string from "1" to "12". It may first hold the raw
     * STARID extra, and it stays null if no extra is given and nothing is tapped.
     */
    private String starId;
    /**
     * Only selectStar sets this, so it stays null until a number from 1 to 12 is selected; while
     * it is null, confirm posts no event.
     */
    private String starName;
    /**
     * Created on first use by startBitmapLoading and shut down in onDestroy.
     */
    private ExecutorService executorService;
    /**
     * Package-private so StarBitmapLoadTask can create and fill it from a pool thread; this same
     * holder is what comes back through EventBus.
     */
    StarBitmapData starBitmapData;

    @Override
    protected void initIntent(Intent intent) {
        // initData parses this value; a missing extra leaves starId null, so no sign is
        // preselected.
        starId = intent.getStringExtra("STARID");

    }

    /**
     * ThreadMode.MAIN delivers this on the main thread even though the task posts from a pool
     * thread, which lets it touch the ImageView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(StarBitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        // A null or recycled bitmap is skipped and the background keeps its current image.
        if (bitmap != null && !bitmap.isRecycled()) {
            backgroundImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        // The pool is null if loading never started; shutdownNow also attempts to interrupt a load
        // that is still running.
        if (executorService != null) {
            executorService.shutdown();
            executorService.shutdownNow();
        }

        // Recycling frees the bitmap's pixel memory; dropping the holder means any later task run
        // creates a fresh one.
        if (starBitmapData != null) {
            Bitmap bitmap = starBitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            starBitmapData = null;
        }
        // This pairs with the registration in onCreate, so no further StarBitmapData or other
        // subscribed events reach this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each call submits one StarBitmapLoadTask, and the pool is created on the first call and
     * reused after that.
     */
    private void startBitmapLoading() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        executorService.submit(new StarBitmapLoadTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before anything the base
        // class runs during creation can post a StarBitmapData.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loading starts before the preselection is applied, and its result arrives later through
        // onLoadBitmap.
        startBitmapLoading();
        // For example, STARID "5" parses to 5, and selectStar(5) then selects leoButton and sets
        // starId "5" and starName 狮子座. A number outside 1 to 12 matches no case, which leaves
        // every button unselected, starName null and starId as given. Text that is not a decimal
        // integer makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(starId)) {
            selectStar(Integer.parseInt(starId));
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        ariesButton = (TextView) findViewById(R.id.star_btn_aries);
        taurusButton = (TextView) findViewById(R.id.star_btn_taurus);
        geminiButton = (TextView) findViewById(R.id.star_btn_gemini);
        cancerButton = (TextView) findViewById(R.id.star_btn_cancer);
        leoButton = (TextView) findViewById(R.id.star_btn_leo);
        virgoButton = (TextView) findViewById(R.id.star_btn_virgo);
        libraButton = (TextView) findViewById(R.id.star_btn_libra);
        scorpioButton = (TextView) findViewById(R.id.star_btn_scorpio);
        // The sagittarius view uses the id star_btn_sagittaus, and onClick matches the same id.
        sagittariusButton = (TextView) findViewById(R.id.star_btn_sagittaus);
        capricornButton = (TextView) findViewById(R.id.star_btn_capricorn);
        aquariusButton = (TextView) findViewById(R.id.star_btn_aquarius);
        piscesButton = (TextView) findViewById(R.id.star_btn_pisces);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_starmatch);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // The base listeners are set up first; this activity then handles clicks for back, confirm
        // and all twelve sign views, dispatched by id in onClick.
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        ariesButton.setOnClickListener(this);
        taurusButton.setOnClickListener(this);
        geminiButton.setOnClickListener(this);
        cancerButton.setOnClickListener(this);
        leoButton.setOnClickListener(this);
        virgoButton.setOnClickListener(this);
        libraButton.setOnClickListener(this);
        scorpioButton.setOnClickListener(this);
        sagittariusButton.setOnClickListener(this);
        capricornButton.setOnClickListener(this);
        aquariusButton.setOnClickListener(this);
        piscesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posts a chosen result only when both starId and starName are non-empty, which holds
            // only after selectStar matched a case. The screen finishes either way, so confirming
            // with no selection closes it without an event.
            case R.id.tv_confirm:
                if (!StringUtil.isEmptyOrNull(starId)&&!StringUtil.isEmptyOrNull(starName)){
                    StarResultData starResultData=new StarResultData();
                    starResultData.isChoosed=true;
                    starResultData.starId=starId;
                    starResultData.starName=starName;
                    // The post does not wait for any subscriber before finish() runs.
                    EventBus.getDefault().post(starResultData);
                }
                finish();
                break;
            // Each sign button maps to a fixed number from 1 to 12, the same numbering that
            // selectStar and the STARID extra use.
            case R.id.star_btn_aries:
                selectStar(1);
                break;
            case R.id.star_btn_taurus:
                selectStar(2);
                break;
            case R.id.star_btn_gemini:
                selectStar(3);
                break;
            case R.id.star_btn_cancer:
                selectStar(4);
                break;
            case R.id.star_btn_leo:
                selectStar(5);
                break;
            case R.id.star_btn_virgo:
                selectStar(6);
                break;
            case R.id.star_btn_libra:
                selectStar(7);
                break;
            case R.id.star_btn_scorpio:
                selectStar(8);
                break;
            case R.id.star_btn_sagittaus:
                selectStar(9);
                break;
            case R.id.star_btn_capricorn:
                selectStar(10);
                break;
            case R.id.star_btn_aquarius:
                selectStar(11);
                break;
            case R.id.star_btn_pisces:
                selectStar(12);
                break;
            case R.id.iv_back:
                // Back posts isChoosed false with starId and starName left null, so a subscriber
                // can tell a cancel from a choice.
                StarResultData starResultData=new StarResultData();
                starResultData.isChoosed=false;
                EventBus.getDefault().post(starResultData);
                finish();
                break;
        }
    }

    /**
     * Marks exactly one sign button selected and the other eleven unselected, then records the
     * sign's number and name; any i outside 1 to 12 changes nothing. Every case repeats all twelve
     * setSelected calls, so adding or reordering a button means editing every case.
     */
    private void selectStar(int i) {
        switch (i) {
            // Case 1: aries.
            case 1:
                ariesButton.setSelected(true);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                // starId is always the decimal form of i, so the value round-trips through a later
                // STARID extra.
                starId ="1";
                starName="白羊座";
                break;
            // Case 2: taurus.
            case 2:
                ariesButton.setSelected(false);
                taurusButton.setSelected(true);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                starId ="2";
                starName="金牛座";
                break;
            // Case 3: gemini.
            case 3:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(true);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                starId ="3";
                starName="双子座";
                break;
            // Case 4: cancer.
            case 4:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(true);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);

                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                starId ="4";
                starName="巨蟹座";
                break;
            // Case 5: leo.
            case 5:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(true);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                starId ="5";
                starName="狮子座";
                break;
            // Case 6: virgo.
            case 6:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(true);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                starId ="6";
                starName="处女座";
                break;
            // Case 7: libra.
            case 7:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(true);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                starId ="7";
                starName="天秤座";
                break;
            // Case 8: scorpio.
            case 8:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(true);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                starId ="8";
                starName="天蝎座";
                break;
            // Case 9: sagittarius, the view found by the id star_btn_sagittaus.
            case 9:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(true);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                starId ="9";
                starName="射手座";
                break;
            // Case 10: capricorn.
            case 10:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(true);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(false);

                // Two-digit numbers are stored the same way as one-digit ones, as plain decimal
                // strings such as "10".
                starId ="10";
                starName="摩羯座";
                break;
            // Case 11: aquarius.
            case 11:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(true);
                piscesButton.setSelected(false);

                starId ="11";
                starName="水瓶座";
                break;
            // Case 12: pisces, the last valid number.
            case 12:
                ariesButton.setSelected(false);
                taurusButton.setSelected(false);
                geminiButton.setSelected(false);
                cancerButton.setSelected(false);
                leoButton.setSelected(false);
                virgoButton.setSelected(false);
                libraButton.setSelected(false);
                scorpioButton.setSelected(false);
                sagittariusButton.setSelected(false);
                capricornButton.setSelected(false);
                aquariusButton.setSelected(false);
                piscesButton.setSelected(true);

                starId ="12";
                starName="双鱼座";
                break;
        }
    }
}
