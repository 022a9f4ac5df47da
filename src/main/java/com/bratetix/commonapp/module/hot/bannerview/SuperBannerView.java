/*
 * Paged advertising banner that stays hidden until ads arrive, then shows them with optional
 * looping. Construction reads a request mode and an optional aspect ratio from XML, inflates the
 * layout and hides the view. attach stores the Activity and subscribes to EventBus; loadAdv then
 * has an AdvStatusManager request the ad slot picked by mode, tagged with this view's hashCode.
 * The reply comes back as a HotAdvStatus event on the main thread, is matched by that hashCode,
 * and setAdv builds the adapter and shows or hides the view. startLoop and stopLoop act only after
 * a multi-item load, and detach unsubscribes.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperBannerView extends ConstraintLayout {
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MODE_THREE = 3;
    private static final int MODE_FOUR = 4;
    private static final int MODE_FIVE = 5;

    /**
     * Aspect ratio string from XML, applied to the banner's dimensionRatio in init; null when the
     * attribute is absent or the one-argument constructor was used.
     */
    private String layoutConstraint;
    private ConvenientBanner banner;
    private SuperBannerView.BannerAdapter adapter;
    private ArrayList<AdvItem> advItems;
    private int mode = MODE_ONE;
    private Activity activity;
    /**
     * True only after setAdv received a non-null response with a non-empty data list; loadAdv,
     * startLoop and stopLoop all depend on it.
     */
    private boolean hasAdv = false;
    private AdvStatusManager advHelper;
    /**
     * Milliseconds between automatic page turns.
     */
    private long loopInterval = 5000;

    public SuperBannerView(@NonNull Context context) {
        super(context);
        init();
    }

    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs, 0, 0);
        init();
    }

    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs, defStyleAttr, 0);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttrs(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperBannerView, defStyleAttr, 0);

        // Indices 0 and 1 are positions within the R.styleable.SuperBannerView array, so they
        // follow the attribute order in that declare-styleable; mode falls back to MODE_ONE.
        mode = ta.getInteger(0, MODE_ONE);
        layoutConstraint = ta.getString(1);
        // The TypedArray goes back to the framework pool here, so every read must come before this
        // call.
        ta.recycle();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_super_banner, this, true);
        banner = view.findViewById(R.id.cb_adv);
        // Runs after readAttrs in every constructor except the one-argument one, so a
        // ConstraintLayout ratio string such as "16:9" from XML replaces the banner's own ratio.
        if (!StringUtil.isEmptyOrNull(layoutConstraint)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
            lp.dimensionRatio = layoutConstraint;
            banner.setLayoutParams(lp);
        }
        // The view stays hidden until setAdv finds at least one item.
        setVisibility(GONE);
    }

    public void attach(Activity activity) {
        // The Activity is later handed to the adapter and to click handling, so attach should come
        // before any result arrives.
        this.activity = activity;
        try {
            // A repeated register of the same subscriber makes EventBus throw; the empty catch
            // swallows this and any other registration error.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    public void startLoop() {
        if (hasAdv) {
            // A single-item banner has looping disabled in setAdv, so turning is started only for
            // two or more items.
            if (!ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
                banner.startTurning(loopInterval);
            }
        }
    }

    public void loadAdv() {
        // Once ads are showing, further calls do nothing; a null or empty result clears hasAdv,
        // which lets a later call request again.
        if (hasAdv) {
            return;
        }
        if (advHelper == null) {
            advHelper = new AdvStatusManager(App.getApp());
        }
        // The view's hashCode becomes the request tag, and onAdvResult drops any event carrying a
        // different one, so several banners can share the bus.
        advHelper.setPosition(hashCode());
        // Values 1 to 5 each pick one request; any other mode sends no request and the view stays
        // hidden.
        if (mode == MODE_ONE) {
            advHelper.refreshHotAdv();
        } else if (mode == MODE_TWO) {
            advHelper.requestHotIndexAdv();
        } else if (mode == MODE_THREE) {
            advHelper.requestTuijianImg1Adv();
        } else if (mode == MODE_FOUR) {
            advHelper.requestTuijianImg2Adv();
        } else if (mode == MODE_FIVE) {
            advHelper.requestOneToOneAdv();
        }
    }

    public void detach() {
        try {
            // Any exception from unregistering is ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    public void stopLoop() {
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
                banner.stopTurning();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvResult(HotAdvStatus event) {
        // Replies for other banners arrive on the same bus and are ignored here.
        if (event.hashCode != hashCode()) {
            return;
        }
        setAdv(event.advResponse);
    }

    private void setAdv(AdvResponse advResponse) {
        // hasAdv ends true only when the response is non-null and its data list is non-empty;
        // either failure hides the whole view.
        hasAdv = true;
        if (advResponse == null) {
            hasAdv = false;
        }
        if (hasAdv) {
            advItems = advResponse.data;
            if (ListUtil.isEmptyOrNull(advItems)) {
                hasAdv = false;
            }
        }

        if (hasAdv) {
            setVisibility(VISIBLE);
            // The adapter and indicator setup are built on the first successful result only; later
            // results change advItems and visibility without rebuilding them.
            if (adapter == null) {
                adapter = new SuperBannerView.BannerAdapter(activity, advItems);
                banner.setAdapter(adapter);
                // One item: no indicator and no looping. Three items, for example: a horizontal
                // three-dot indicator centered at the bottom and a page turn every 5000 ms.
                if (advItems.size() == 1) {
                    banner.setIndicatorVisible(false);
                    banner.setCanLoop(false);
                } else {
                    banner.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                    banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    banner.setIndicatorVisible(true);
                    banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, advItems.size());
                    banner.setCanLoop(true);
                    banner.startTurning(loopInterval);
                }

            }
        } else {
            setVisibility(GONE);
        }
    }


    /**
     * Inflates one item_hot_banner_adv page per ad and binds its image and click handler.
     */
    private class BannerAdapter extends BaseBannerAdapter<BannerViewHolder, AdvItem> {

        public BannerAdapter(Context mContext, ArrayList<AdvItem> mData) {
            super(mContext, mData);
        }


        @Override
        public View createItemView(ViewGroup vg, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_banner_adv, vg, false);
        }

        @Override
        public BannerViewHolder createViewHolder(ViewGroup vg, View view, int viewType) {
            return new BannerViewHolder(view);
        }

        @Override
        public void afterBindViewHolder(BannerViewHolder holder, int truePosition) {
            AdvItem item = getItem(truePosition);

            // The item's banner value is made absolute with ApiUrl before being loaded into the
            // page's image.
            ImageLoader.loadImage(getContext(), holder.imageView, ApiUrl.absoluteUrl(item.banner));

            holder.itemView.setOnClickListener(new AdvClickListener(item));
        }
    }

    private class AdvClickListener implements OnClickListener {
        private AdvItem item;

        public AdvClickListener(AdvItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // advHelper exists only after loadAdv; without it a tap does nothing, otherwise the
            // manager opens the item with the attached Activity.
            if (advHelper != null) {
                advHelper.openAdvItem(activity, item);
            }
        }
    }

    /**
     * Holds the iv_adv image of one inflated page.
     */
    private class BannerViewHolder extends lib.viewpager.banner.adapter.BannerViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_adv);
        }
    }
}
