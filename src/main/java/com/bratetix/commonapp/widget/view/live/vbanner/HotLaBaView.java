/*
 * Shows short user messages in a vertically turning banner, two messages per page, and opens a
 * list screen when the area above the banner is tapped. setAdv stores the data, packs it in pairs
 * into pages, builds a new adapter and starts auto-turning when there is more than one item;
 * startLoop and stopLoop use the same guard. setActivity must run before setAdv, because the
 * adapter receives the activity when it is built and the click listener reads it at tap time. The
 * view stays hidden until setAdv receives a non-empty list.
 */
package com.bratetix.commonapp.widget.view.live.vbanner;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.transformer.VerticalTransformer;

public class HotLaBaView extends LinearLayout{
    /**
     * Package-private so LaBaListClickListener can read it when starting the list screen; it stays
     * null until setActivity is called.
     */
    Activity activity;
    private FrameLayout bannerContainer;
    private ConvenientBanner banner;
    private View bannerAboveView;

    /**
     * True only while the last list given to setAdv was non-empty; it gates startLoop, stopLoop
     * and isAdvAvailable.
     */
    private boolean hasAdv = false;
    private ArrayList<LaBaItemData> advItems;
    private BannerAdapter adapter;
    private ArrayList<VBannerItem> bannerItems;
    /**
     * Passed to startTurning as the auto-turn interval.
     */
    private long loopInterval = 3000;

    public HotLaBaView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_hot_vertical_banner, this, true);
        banner = findViewById(R.id.cb_banner);
        bannerContainer = findViewById(R.id.cbFL);
        bannerAboveView = findViewById(R.id.bannerAbove);
        // Taps on the view above the banner open the list screen through the owner's activity.
        bannerAboveView.setOnClickListener(new LaBaListClickListener(this));
        this.setVisibility(GONE);
    }


    public void stopLoop() {
        // Does nothing unless more than one item is held, the same case in which setAdv turns
        // looping on.
        if (!hasAdv || ListUtil.isEmptyOrNull(advItems) || advItems.size() <= 1) {
            return;
        }
        banner.stopTurning();
    }

    public void startLoop() {
        if (!hasAdv || ListUtil.isEmptyOrNull(advItems) || advItems.size() <= 1) {
            return;
        }
        banner.startTurning(loopInterval);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setAdv(ArrayList<LaBaItemData> data) {
        // A null or empty list clears the flag and hides the view, but leaves the previous adapter
        // set on the banner.
        hasAdv = true;
        advItems = data;
        if (ListUtil.isEmptyOrNull(advItems)) {
            hasAdv = false;
        }
        if (hasAdv) {
            if (bannerItems == null) {
                bannerItems = new ArrayList<>();
            }
            // The page list is reused across calls, so it is emptied before the new pages are
            // added.
            bannerItems.clear();
            // two items per page, at most five pages
            int size = (int) Math.ceil(advItems.size() / 2.0f);
            if (size > 5) {
                size = 5;
            }
            for (int i = 0; i < size; i++) {
                int startPos = i * 2;
                LaBaItemData item = getAdvItem(startPos);
                // On the last page of an odd-sized list this index is past the end, so getAdvItem
                // returns null and the page's second pair stays null.
                LaBaItemData nextItem = getAdvItem(startPos + 1);
                VBannerItem vBannerItem = new VBannerItem();
                if (item != null) {
                    vBannerItem.content1 = item.content;
                    vBannerItem.user1 = item.user;
                }
                if (nextItem != null) {
                    vBannerItem.content2 = nextItem.content;
                    vBannerItem.user2 = nextItem.user;
                }
                bannerItems.add(vBannerItem);
            }

            this.setVisibility(VISIBLE);
            adapter = new BannerAdapter(activity, bannerItems);
            banner.setAdapter(adapter);

            // A single item turns off looping and auto-turning; two items still make one page, yet
            // looping and turning are turned on.
            if (advItems.size() == 1) {
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
                banner.startTurning(loopInterval);
                banner.setPageTransformer(new VerticalTransformer());
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Returns null for any index at or past the end instead of throwing; it relies on advItems
     * being non-null, which setAdv checks before calling it.
     */
    private LaBaItemData getAdvItem(int position) {
        if (position >= advItems.size()) {
            return null;
        } else {
            return advItems.get(position);
        }
    }

    public boolean isAdvAvailable() {
        return hasAdv;
    }

    public HotLaBaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotLaBaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public HotLaBaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private class BannerViewHolder extends lib.viewpager.banner.adapter.BannerViewHolder {


        public AvatarView avatarView;
        public TextView nameView1;
        public TextView nameView2;
        public TextView contentView1;
        public TextView contentView2;


        public BannerViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            nameView1 = itemView.findViewById(R.id.tv_name1);
            nameView2 = itemView.findViewById(R.id.tv_name2);
            contentView1 = itemView.findViewById(R.id.tv_content1);
            contentView2 = itemView.findViewById(R.id.tv_content2);
        }
    }

    private class BannerAdapter extends BaseBannerAdapter<BannerViewHolder, VBannerItem> {

        public BannerAdapter(Context context, ArrayList<VBannerItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(this.getContext()).inflate(R.layout.item_hot_v_banner, parent, false);
        }

        @Override
        public BannerViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new BannerViewHolder(itemView);
        }


        @Override
        public void afterBindViewHolder(BannerViewHolder holder, int position) {
            // The first slot of each page always comes from an existing item, since 2 * i is below
            // the list size, so only the second user is checked for null; only the first user's
            // avatar is drawn.
            VBannerItem item = getItem(position);
            User user = item.user1;
            holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(user.id, user.update_avatar_time));
            holder.avatarView.setGuiZuLevel(user.guizhu);
            holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            holder.nameView1.setText(user.nickname + ":");
            holder.contentView1.setText(item.content1);

            user = item.user2;
            if (user != null) {
                holder.nameView2.setText(user.nickname + ":");
                holder.contentView2.setText(item.content2);
            } else {
                // A page without a second message shows dash placeholders rather than keeping text
                // from a reused view.
                holder.nameView2.setText("--:");
                holder.contentView2.setText("--");
            }

        }
    }

}
