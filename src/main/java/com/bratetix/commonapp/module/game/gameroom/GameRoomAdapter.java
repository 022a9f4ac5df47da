/*
 * Binds game items into a grid where each item is either a game tile or an advertising banner.
 * getItemViewType picks the banner type when isAdv() is true, createItemView inflates the matching
 * layout, and afterBindViewHolder fills in the banner or the tile. A tile click opens the web
 * activity with the item's ranking URL, or with a game URL built from the cached user. Call
 * setActivity before binding: the banner reads the activity's display metrics, and clicks do
 * nothing without it.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GameRoomAdapter extends BaseDataAdapter<GameRoomViewHolder, GameItem> {


    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_BANNER = 1;
    private Activity activity;
    private HotBannerView bannerView;

    public GameRoomAdapter(Context context, ArrayList<GameItem> items) {
        super(context, items);
    }

    @Override
    protected GameRoomViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new GameRoomViewHolder(view);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int type) {
        switch (type) {
            case TYPE_BANNER:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameroom_list_banner, viewGroup, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_gameroom_list, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        GameItem item = getItem(position);
        // Banner items get their own layout, and GameRoomSpanSizeLookup gives them a whole grid
        // row.
        if (item.isAdv()) {
            return TYPE_BANNER;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void afterBindViewHolder(GameRoomViewHolder holder, int position) {
        GameItem item = getItem(position);
        if (item.isAdv()) {
            // The holder finds the banner by id, so advBanner is null when the inflated layout
            // lacks that view.
            if (holder.advBanner != null) {
                bannerView = holder.advBanner;
                bannerView.setActivity(activity);
                // The banner width is set to the full screen width in pixels, matching its
                // full-row span.
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(activity);
                bannerView.setBannerWidth(dm.widthPixels);
                bannerView.setAdvHelper(item.advHelper);
                bannerView.setAdv(item.adv);
            }
            // Banner items have no icon and no click targets, so binding stops here.
            return;
        }
        ImageLoader.loadImage(getContext(), holder.gameIcon, ApiUrl.absoluteUrl(item.icon));

        // One listener serves both icons, and onClick tells them apart by view id.
        GameItemClickListener itemClickListener = new GameItemClickListener(item);
        holder.rankIcon.setOnClickListener(itemClickListener);
        holder.startIcon.setOnClickListener(itemClickListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private class GameItemClickListener implements View.OnClickListener {

        private GameItem gameItem;

        public GameItemClickListener(GameItem item) {
            gameItem = item;
        }

        @Override
        public void onClick(View view) {
            if (activity == null) {
                return;
            }
            // The rank icon opens the ranking page; a click on any other view opens the game
            // itself.
            if (view.getId() == R.id.iv_rank) {
                Intent intent = new Intent();
                intent.putExtra("URL", gameItem.ranklist);
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);
                return;
            }
            UserCache userCache = UserCache.getInstance().getCache();
            Intent intent = new Intent();
            // The URL is built when the tile is clicked, from the cached token, user id and user
            // number.
            intent.putExtra("URL", gameItem.getRealGameUrl(userCache.token, userCache.userid, userCache.usernumber, null));
            ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);


        }
    }
}
