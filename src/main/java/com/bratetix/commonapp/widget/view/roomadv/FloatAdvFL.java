/*
 * Floating room-ad layer that places ads using fractional coordinates and sizes scaled to the
 * screen width. showImageAdvs adds one positioned ImageView per ad. showBannerAdvs groups ads that
 * share x and y strings into a ConvenientBanner, whose AdvBannerAdapter draws the sizes and text
 * overlay computed beforehand. Clicks from both paths reach handleAdvClick, which opens a browser,
 * calls an AdvActionListener method or routes to an activity, so setActivity must run before
 * routed ads are clicked. loadTuiGuang fetches a separate list that TuiGuangCallback stores in
 * tuiGuangData and posts on EventBus.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.TuiGuangData;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;
import com.bratetix.commonbase.config.UrlParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.BannerViewHolder;

public class FloatAdvFL extends FrameLayout {

    private int sizeAttr;
    private AdvActionListener listener;
    private BaseActivity activity;
    private ArrayList<RoomAdv> advList;
    /**
     * Each showBannerAdvs pass appends every banner it builds, and its adapter, to these lists;
     * both lists are created on the first pass.
     */
    private ArrayList<AdvBannerAdapter> adapters;
    private ArrayList<ConvenientBanner> banners;
    /**
     * Ads keyed by their x string followed by their y string; the map is rebuilt on every
     * showBannerAdvs call.
     */
    private HashMap<String, ArrayList<RoomAdv>> groupedAdvs;
    /**
     * Pixel space left below each ad image inside its banner. A value of 0 means the 8dp
     * conversion has not happened yet.
     */
    private int bottomMargin = 0;

    /**
     * Unlike the other constructors, this one reads no attributes, so sizeAttr keeps the int
     * default 0.
     */
    public FloatAdvFL(@NonNull Context context) {
        super(context);
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 载入属性数据
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 依附到Style上的值
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // Only one dimension is read, into sizeAttr, with -1 when it is absent. The TypedArray is
        // recycled immediately afterwards, as the framework requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatAdvFL, defStyle, 0);

        sizeAttr = typedArray.getDimensionPixelSize(1, -1);

        typedArray.recycle();

    }


    /**
     * handleAdvClick passes this activity to ActivityRouter for the ranklist and fallback web
     * branches.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(AdvActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always uses the banner layout, never the standalone image layout.
     */
    public void showAdvList(ArrayList<RoomAdv> list) {
        showBannerAdvs(list);
    }

    public void showImageAdvs(ArrayList<RoomAdv> list) {
        advList = list;
        removeAllViews();
        int screenw = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        int screenh = DisplayUtil.getScreenHeight(getContext());
        // A null or empty list still clears earlier ads, because removeAllViews has already run.
        if (advList == null || advList.size() == 0) {
            return;
        }
        for (RoomAdv adv : advList) {
            String img_w_scale = adv.img_w_scale;
            String uimgh = adv.uimgh;
            // Width is img_w_scale times the screen width, and height is that width divided by
            // uimgh. For example, 0.5 and 2 on a 1080px screen give 540 by 270. Both strings must
            // parse as floats, because no defaults apply on this path.
            int ivw = (int) (Float.valueOf(img_w_scale) * screenw);
            int ivh = (int) (ivw / Float.valueOf(uimgh));
            ImageView imageView = new ImageView(getContext());
            addView(imageView, new ViewGroup.LayoutParams(ivw, ivh));
            ImageLoader.loadImage(getContext(), imageView, adv.img);
            imageView.setOnClickListener(new AdvClickListener(this, adv));

            String x = adv.x;
            String y = adv.y;
            float ivx = Float.valueOf(x) * screenw;
            // x is a fraction of the screen width. y is a fraction of a 16:9 height derived from
            // the width, which is 1920 for a 1080px width.
            float ivy = Float.valueOf(y) * (16.0F * screenw / 9.0F);
            // Clamping keeps the image on screen. For example, x 0.9 with a 540px image on a
            // 1080px screen gives 972, which is pulled back to 540.
            if (ivw + ivx > screenw) {
                ivx = screenw - ivw;
            }
            if (ivh + ivy > screenh) {
                ivy = screenh - ivh;
            }
            // Images are added at the top-left corner and moved into place by translation rather
            // than by margins.
            imageView.setTranslationX(ivx);
            imageView.setTranslationY(ivy);
        }

    }


    public void showBannerAdvs(ArrayList<RoomAdv> list) {
        int screenh = getHeight();
        // getHeight is 0 before the first layout pass. In that case the call re-posts itself with
        // the same list after 1000 ms, and keeps doing so until the view has a height.
        if (screenh <= 0) {
            postDelayed(new AdvRefreshRunnable(this, list), 1000);
            return;
        }
        // Converted once, the first time a banner pass runs, because the conversion needs the
        // context.
        if (bottomMargin == 0) {
            bottomMargin = DisplayUtil.dip2px(8, getContext());
        }
        groupedAdvs = new HashMap<>();
        advList = list;
        if (adapters == null) {
            adapters = new ArrayList<>();
        }
        if (banners == null) {
            banners = new ArrayList<>();
        }
        for (ConvenientBanner cb : banners) {
        }
        for (AdvBannerAdapter adapter : adapters) {

        }
        // Old banners are removed before the empty check, so a null or empty list simply clears
        // the layer.
        removeAllViews();
        if (advList == null || advList.size() == 0) {
            return;
        }

        // 位置相同的广告放进同一个轮播
        for (RoomAdv adv : advList) {
            // The key is plain string concatenation: x "0.1" and y "0.5" give "0.10.5", and a null
            // coordinate adds the text "null".
            String key = adv.x + adv.y;
            ArrayList<RoomAdv> advs = groupedAdvs.get(key);
            if (advs == null) {
                advs = new ArrayList<>();
            }
            advs.add(adv);
            groupedAdvs.put(key, advs);
        }
        int screenw = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;

        // HashMap iteration order is unspecified, so banners are not added in the order of the
        // input list.
        for (ArrayList<RoomAdv> advs : groupedAdvs.values()) {
            // The page takes the largest width and height in its group so that every ad fits.
            int pageWidth = 0;
            int pageHeight = 0;
            int marginLeft = 0;
            int marginTop = 0;
            for (RoomAdv adv : advs) {
                String img_w_scale = adv.img_w_scale;
                String uimgh = adv.uimgh;
                // A missing scale means full screen width. A missing uimgh makes the height
                // width/100, for example 1080 by 10.
                if (StringUtil.isEmptyOrNull(img_w_scale)) {
                    img_w_scale = "1";
                }
                if (StringUtil.isEmptyOrNull(uimgh)) {
                    uimgh = "100";
                }
                int ivw = (int) (Float.valueOf(img_w_scale) * screenw);
                // w_real and h_real are stored on the ad so that AdvBannerAdapter can size the
                // image when it binds the page.
                adv.w_real = ivw;

                // The overlay box and text size are given against the original width or_w and
                // scaled by ivw/or_w. For example, or_w 750 and ivw 540 give 0.72, so in_x 100
                // becomes 72. Any missing or unparsable value clears in_txt, which hides the
                // overlay.
                if (!StringUtil.isEmptyOrNull(adv.in_txt)) {
                    try {
                        float ori_w = Float.valueOf(adv.or_w);
                        float w_real = ivw / ori_w;
                        adv.in_x_real = Float.valueOf(adv.in_x) * w_real;
                        adv.in_y_real = Float.valueOf(adv.in_y) * w_real;
                        adv.in_w_real = Float.valueOf(adv.in_w) * w_real;
                        adv.in_h_real = Float.valueOf(adv.in_h) * w_real;
                        adv.in_t_size_real = Float.valueOf(adv.in_t_size) * w_real;
                    } catch (Exception e) {
                        adv.in_txt = null;
                    }
                }
                int ivh = (int) (ivw / Float.valueOf(uimgh));
                adv.h_real = ivh;
                if (ivw > pageWidth) {
                    pageWidth = ivw;
                }
                if (ivh > pageHeight) {
                    pageHeight = ivh;
                }


                String x = adv.x;
                String y = adv.y;
                if (StringUtil.isEmptyOrNull(x)) {
                    x = "0";
                }
                if (StringUtil.isEmptyOrNull(y)) {
                    y = "0";
                }
                float ivx = Float.valueOf(x) * screenw;
                // y is a fraction of the 16:9 height minus DisplayUtil.getViewTopY(this). With
                // 1920 and a top value of 200 that leaves 1720, so y 0.5 gives 860. Clamping uses
                // this view's own height, not the screen height.
                float ivy = Float.valueOf(y) * (16.0F * screenw / 9.0F - DisplayUtil.getViewTopY(this));
                if (ivw + ivx > screenw) {
                    ivx = screenw - ivw;
                }
                if (ivh + ivy > screenh) {
                    ivy = screenh - ivh;
                }
                // Each iteration overwrites the margins, so the clamped position of the last ad in
                // the group places the whole banner.
                marginLeft = (int) ivx;
                marginTop = (int) ivy;
            }

            ConvenientBanner convenientBanner = new ConvenientBanner<>(getContext());

            // The extra bottomMargin matches the margin that afterBindViewHolder puts under the
            // image.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pageWidth, pageHeight + bottomMargin);
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;
            convenientBanner.setLayoutParams(layoutParams);
            addView(convenientBanner);
            AdvBannerAdapter adapter = new AdvBannerAdapter(getContext(), advs);
            convenientBanner.setAdapter(adapter);
            // A single ad gets no indicator, looping or auto-turning. Several ads loop with a
            // centred bottom indicator and turn every 5000 ms.
            if (advs.size() == 1) {
                convenientBanner.setIndicatorVisible(false);
            } else {
                convenientBanner.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                convenientBanner.setIndicatorVisible(true);
                convenientBanner.setIndicatorSpacing(5);
                convenientBanner.setPageIndicator(new int[]{R.drawable.shape_indicator_no_floatadv, R.drawable.shape_indicator_on_floatadv}, advs.size());
                convenientBanner.setCanLoop(true);
                convenientBanner.startTurning(5000L);
            }
            banners.add(convenientBanner);
            adapters.add(adapter);

        }


    }


    /**
     * tuiGuangData is reset to an empty image list before the request. As a result, the object
     * posted on failure or on a non-200 code carries an empty list.
     */
    public void loadTuiGuang(Application application) {
        tuiGuangData = new TuiGuangData();
        tuiGuangData.img_list = new ArrayList<>();
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/indextip/list?", null, new TuiGuangCallback(this, application));
    }

    /**
     * Package-visible so that TuiGuangCallback can fill and post it; it stays null until
     * loadTuiGuang runs.
     */
    TuiGuangData tuiGuangData;

    /**
     * The action is chosen from app_open. Listener branches do nothing when no listener is set.
     * Any value not matched here, including null, falls through to the WEBACTIVITY route.
     */
    void handleAdvClick(RoomAdv adv) {
        UserCache userCache = UserCache.getInstance().getCache();
        if ("browser".equals(adv.app_open)) {
            // Empty addresses are ignored both here and in the fallback branch.
            if (StringUtil.isEmptyOrNull(adv.address)) {
                return;
            }
            // The user token is appended only for the app's own web host; other sites get the
            // address as given.
            String address = adv.address.startsWith(ApiUrl.webHost) ? UrlParams.appendTokenParam(adv.address, userCache.token) : adv.address;
            getContext().startActivity(IntentUtil.getExplorerIntent(address));
        } else if ("opengame".equals(adv.app_open)) {
            if (listener != null) {
                listener.onOpenGame();
            }
        } else if ("emoji_svga".equals(adv.app_open)) {
            if (listener != null) {
                listener.onEmojiSvgaClick();
            }
        } else if ("openshouhu".equals(adv.app_open)) {
            if (listener != null) {
                listener.onOpenShouhu();
            }
        } else if ("openguizu".equals(adv.app_open)) {
            if (listener != null) {
                listener.onOpenGuizu();
            }
        } else if ("game_url".equals(adv.app_open)) {
            if (listener != null) {
                // The address and web_h_w are forwarded; GameInfo.getGameHW parses that string
                // later.
                GameInfo gameInfo = new GameInfo();
                gameInfo.game_tag = "url";
                gameInfo.game_url = adv.address;
                gameInfo.game_h_w = adv.web_h_w;
                listener.onGameStart(gameInfo);
            }
        } else if ("game_choujiang".equals(adv.app_open)) {
            if (listener != null) {
                GameInfo gameInfo = new GameInfo();
                // For game_choujiang and game_zadan, a non-empty address replaces the named tag
                // with a "url" game.
                if (StringUtil.isEmptyOrNull(adv.address)) {
                    gameInfo.game_tag = "choujiang";
                } else {
                    gameInfo.game_tag = "url";
                    gameInfo.game_url = adv.address;
                }
                listener.onGameStart(gameInfo);
            }
        } else if ("game_shaizi".equals(adv.app_open)) {
            if (listener != null) {
                GameInfo gameInfo = new GameInfo();
                gameInfo.game_tag = "shaizi";
                listener.onGameStart(gameInfo);
            }
        } else if ("game_zadan".equals(adv.app_open)) {
            if (listener != null) {
                GameInfo gameInfo = new GameInfo();
                if (StringUtil.isEmptyOrNull(adv.address)) {
                    gameInfo.game_tag = "zadan";
                } else {
                    gameInfo.game_tag = "url";
                    gameInfo.game_url = adv.address;
                }
                listener.onGameStart(gameInfo);
            }
        } else if ("ranklist".equals(adv.app_open)) {
            // Uses the activity set through setActivity.
            ActivityRouter
                    .getRoute("RANKLISTACTIVITY").startActivity(activity,null);
        } else {
            if (StringUtil.isEmptyOrNull(adv.address)) {
                return;
            }
            Intent intent = new Intent();
            // The token is always appended here, unlike in the browser branch, while SHAREURL
            // keeps the bare address.
            intent.putExtra("URL", UrlParams.appendTokenParam(adv.address, userCache.token));
            intent.putExtra("SHAREPIC", adv.img);
            intent.putExtra("SHAREURL", adv.address);

            ActivityRouter
                    .getRoute("WEBACTIVITY").startActivity(activity,intent);
        }
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class AdvActionListener {
        public void onOpenGame() {
        }

        public void onOpenShouhu() {
        }

        public void onOpenGuizu() {
        }

        public void onGameStart(GameInfo info) {
        }

        public void onEmojiSvgaClick() {
        }
    }


    /**
     * An inner class, so binding can read bottomMargin and getLayout can return the enclosing
     * layout. It relies on showBannerAdvs having filled w_real, h_real and the in_*_real fields.
     */
    class AdvBannerAdapter extends BaseBannerAdapter<AdvViewHolder, RoomAdv> {

        public AdvBannerAdapter(Context context, ArrayList<RoomAdv> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(ViewGroup parent, int position) {
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_roomadv_banneritem, parent, false);
        }

        @Override
        public AdvViewHolder createViewHolder(ViewGroup parent, View itemView, int type) {
            return new AdvViewHolder(itemView);
        }

        @Override
        public void afterBindViewHolder(AdvViewHolder viewHolder, int position) {
            RoomAdv roomAdv = getItem(position);
            // The cast requires iv_pic to sit directly inside a RelativeLayout in
            // layout_roomadv_banneritem.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picView.getLayoutParams();
            layoutParams.width = (int) roomAdv.w_real;
            layoutParams.height = (int) roomAdv.h_real;
            layoutParams.bottomMargin = bottomMargin;

            ImageLoader.loadImage(getContext(), viewHolder.picView, roomAdv.img);
            // The overlay is positioned with the scaled box computed in showBannerAdvs.
            if (!StringUtil.isEmptyOrNull(roomAdv.in_txt)) {
                viewHolder.contentView.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) viewHolder.contentView.getLayoutParams();
                contentLayoutParams.width = (int) roomAdv.in_w_real;
                contentLayoutParams.height = (int) roomAdv.in_h_real;
                contentLayoutParams.leftMargin = (int) roomAdv.in_x_real;
                contentLayoutParams.topMargin = (int) roomAdv.in_y_real;
                viewHolder.contentView.setText(roomAdv.in_txt);
                // The size is set in pixels because in_t_size_real has already been scaled with
                // the image.
                viewHolder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,roomAdv.in_t_size_real);
            } else {
                // INVISIBLE rather than GONE keeps the text view's space in the item layout.
                viewHolder.contentView.setVisibility(INVISIBLE);
            }
            // A new listener on each bind ties the click to the ad that is currently bound.
            viewHolder.itemView.setOnClickListener(new AdvBannerItemClickListener(this, roomAdv));
        }

        // 供条目点击监听取得所属的浮动广告布局
        FloatAdvFL getLayout() {
            return FloatAdvFL.this;
        }
    }

    /**
     * Describes a game to start. game_tag names a game or is "url", game_url is used with "url",
     * and game_h_w is a numeric string.
     */
    public static class GameInfo implements Serializable {
        public String game_tag;
        public String game_url;
        public String game_h_w;

        /**
         * Empty, null or unparsable values give 0. For example, "1.5" gives 1.5 and "abc" gives 0,
         * so isBottomGame is true only for a positive value.
         */
        public float getGameHW() {
            if (StringUtil.isEmptyOrNull(game_h_w)) {
                return 0;
            } else {
                try {
                    return Float.valueOf(game_h_w);
                } catch (Exception e) {
                    return 0;
                }
            }
        }

        public boolean isBottomGame() {
            return getGameHW() > 0;
        }
    }

    /**
     * Looks up the image and text views once per inflated item view.
     */
    class AdvViewHolder extends BannerViewHolder {
        public ImageView picView;
        public TextView contentView;

        public AdvViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
