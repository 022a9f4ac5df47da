/*
 * Shows the earnings screen: a swipeable banner of pages chosen from ShouYiFragmentData's item
 * list, plus links to support, withdraw records and help. loadData submits BackgroundImageLoader
 * to a cached thread pool. When a BitmapData arrives on the main thread, setupBanner builds one
 * fragment per known item tag, gives each the bitmapData field, and a zoom transformer styles the
 * swipe. onDestroy stops the pool, recycles both bitmaps and unregisters from EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.flavors.ShouYiFragmentData;
import com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig.ShouYiFragmentItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.transformer.BaseTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShouYiActivity extends BaseTitleActivity {

    private ImageView backView;
    private ImageView kefuIcon;
    private TextView withdrawRecordText;
    private ImageView withdrawRecordIcon;
    private ConvenientBanner banner;
    private TextView titleView;
    private ImageView helpIcon;

    /**
     * Package-visible, shared with every page fragment and recycled in onDestroy. It must be set
     * before a BitmapData event reaches onBitmapData, because setupBanner reads this field rather
     * than the event.
     */
    BitmapData bitmapData;

    /**
     * Created on the first prepareBitmaps and reused afterwards. It stays null until then, which
     * onDestroy checks.
     */
    private ExecutorService executor;
    private String title;//标题

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        withdrawRecordText = (TextView) findViewById(R.id.tv_withdrawrecord);
        withdrawRecordIcon = (ImageView) findViewById(R.id.iv_withdrawrecord);
        kefuIcon = (ImageView) findViewById(R.id.iv_kefu);
        banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        titleView = findViewById(R.id.tv_title);
        helpIcon = findViewById(R.id.iv_help);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The title from the intent replaces the layout's text only when it is non-empty.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myshouyi);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        // These views are null-checked, so a layout without them still sets up without error.
        if (kefuIcon != null) {
            kefuIcon.setOnClickListener(this);
        }
        if (withdrawRecordText != null) {
            withdrawRecordText.setOnClickListener(this);
        }
        if (withdrawRecordIcon != null) {
            withdrawRecordIcon.setOnClickListener(this);
        }
        if (helpIcon != null) {
            helpIcon.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_kefu:
                // Dials only when a support number is cached; otherwise the tap does nothing.
                TxtCache cache = TxtCache.getCache(getApplication());
                if (!StringUtil.isEmptyOrNull(cache.kefu_phone_number)) {
                    SysUtil.callPhone(this, cache.kefu_phone_number);
                }
                break;
            case R.id.tv_withdrawrecord:
            case R.id.iv_withdrawrecord:
                ActivityRouter.getRoute("TIXIANRECORDACTIVITY").startActivity(this, null);
                break;
            case R.id.iv_help:
                Intent intent = new Intent();
                String helpText=getResources().getString(R.string.flav_shouyi_help);
                intent.putExtra("URL", UrlParams.appendPathOrUrl(ApiUrl.webHost,helpText));
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(this, intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted during the base class's
        // creation steps already reaches this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdown refuses new tasks, and shutdownNow also interrupts a running loader, so no
            // new bitmap work starts after destroy.
            executor.shutdown();
            executor.shutdownNow();
        }
        // Recycles each bitmap at most once, skipping null or already-recycled ones, then drops
        // the reference.
        if (bitmapData != null) {
            if (bitmapData.bitmap1 != null && (!bitmapData.bitmap1.isRecycled())) {
                bitmapData.bitmap1.recycle();
            }
            if (bitmapData.bitmap2 != null && (!bitmapData.bitmap2.isRecycled())) {
                bitmapData.bitmap2.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reuses a caller's intent so its extras, such as TITLE, are kept; only the target class is
     * set on it.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyShouYiActivity.class);
        } else {
            intent.setClass(context, MyShouYiActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        prepareBitmaps();
    }

    private void prepareBitmaps() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BackgroundImageLoader(this));
    }

    /**
     * Any non-null BitmapData posted on the default bus rebuilds the banner, and the rebuild uses
     * the bitmapData field rather than the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        if (data != null) {
            setupBanner();
        }
    }

    private void setupBanner() {
        ArrayList<ShouYiFragmentItem> list = ShouYiFragmentData.createShouYiFragmentItems();
        // A null or empty item list closes the screen, since there are no pages to show.
        if (ListUtil.isEmptyOrNull(list)) {
            finish();
            return;
        }
        ArrayList<CallbackActivity> fragments = new ArrayList<>();
        for (ShouYiFragmentItem item : list) {
            // Tags 0 to 4 each map to one page type; other tags add no page.
            if (item.tag == 0) {
                fragments.add(new WithdrawFragment(bitmapData));
            } else if (item.tag == 1) {
                fragments.add(new PointDetailFragment(bitmapData));
            } else if (item.tag == 2) {
                fragments.add(new XingtanPointFragment(bitmapData));
            } else if (item.tag == 3) {
                fragments.add(new TuiguangPointFragment(bitmapData));
            } else if (item.tag == 4) {
                fragments.add(new WithdrawPointFragment(bitmapData));
            }
        }

        ShouYiPagerAdapter adapter = new ShouYiPagerAdapter(this, getSupportFragmentManager(), fragments);
        banner.setAdapter(adapter);
        // The offscreen limit equals the item count, so once built every page stays created and
        // keeps its state while swiping.
        banner.getViewPager().setOffscreenPageLimit(list.size());
        banner.getViewPager().setPageTransformer(true, new ZoomPageTransformer());
    }

    private class ShouYiPagerAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public ShouYiPagerAdapter(Context context, FragmentManager fm, ArrayList<CallbackActivity> data) {
            super(context, fm, data);
        }
    }

    private class ZoomPageTransformer extends BaseTransformer {

        @Override
        protected void onTransform(View view, float position) {

            // The pivot-Y factor falls from 1 on the centred page to 0.6 one page away and is
            // clamped beyond that. For example, position 0.5 gives 1 - 0.2 = 0.8 of the height.
            float result = 1 + Math.abs(position) * (-0.4f);
            result = result < 0.6f ? 0.6f : result;
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * result);

            // Scale runs from 0.9 at the centre down to 0.5 at |position| 1 and is clamped there.
            // Position 0.5 gives 0.9 - 0.2 = 0.7.
            result = 0.9f + Math.abs(position) * (-0.4f);
            result = result < 0.5f ? 0.5f : result;
            view.setScaleX(result);

            result = 0.9f + Math.abs(position) * (-0.4f);
            result = result < 0.5f ? 0.5f : result;
            view.setScaleY(result);

            // Pulls pages toward the centre by a third of their width per page of distance:
            // position 1 moves -0.33 width and -1 moves +0.33 width, so the neighbours show at the
            // edges.
            view.setTranslationX(position * (-0.33f) * view.getWidth());

            // Keeps every page fully opaque at any position.
            view.setAlpha(1);
        }
    }

}
