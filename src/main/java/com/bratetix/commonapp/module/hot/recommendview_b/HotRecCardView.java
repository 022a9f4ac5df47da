/*
 * Binds one recommended live item into a card built from the shared hot-list content layout, and
 * opens the live room when the card is tapped. setActivity must come before any tap, and
 * setRecData is called on each data change; onClick reads what those setters stored. A null item
 * makes the card INVISIBLE, so it keeps its place in the row instead of collapsing.
 */
package com.bratetix.commonapp.module.hot.recommendview_b;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.hot.holder.HotViewHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

public class HotRecCardView extends RelativeLayout implements View.OnClickListener {
    private Activity activity;
    private RelativeLayout contentView;
    private LiveListLoader liveListHelper;
    private LiveItem recData;
    private HotViewHolder holder;

    public HotRecCardView(Context context) {
        super(context);
        init();
    }

    public HotRecCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotRecCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // attachToRoot true makes inflate return this view. The cast is therefore to this
        // RelativeLayout, and holder searches the children added under it.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        holder = new HotViewHolder(contentView);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A card with no item ignores taps, so enterLiveRoom never gets null data.
        if (recData == null) {
            return;
        }
        LiveListLoader.enterLiveRoom(activity, recData);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
    }


    /**
     * Each holder view is null-checked, so a layout lacking some views still binds the rest. The
     * anchor user is dereferenced directly, so recData.anchor must be non-null.
     */
    public void setRecData(LiveItem recData) {
        this.recData = recData;
        if (this.recData == null) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        if (holder.coverImage != null) {
            ImageLoader.loadImage(getContext(), holder.coverImage, ApiUrl.absoluteUrl(recData.anchor.live_banner));
        }
        if (holder.coverIcons != null) {
            // getWidth() is still 0 before the first layout pass, so an early bind gives the icon
            // row a width of 0.
            holder.coverIcons.updateIcons(getWidth(), recData.img1, recData.img2, recData.img3, recData.img4);
        }

        if (holder.status != null) {
            holder.status.setData(recData);
        }

        if (holder.liveTitle != null) {
            holder.liveTitle.setLiveTitle(recData.showtitle);
        }

        if (holder.biaoQian != null) {
            holder.biaoQian.setYingXiang(recData.yinxiang);
        }

        if (holder.location != null) {
            holder.location.setText(recData.location);
        }

        User user = recData.anchor;
        if (holder.name != null) {
            holder.name.setText(user.nickname);
        }
        if (holder.avatar != null) {
            holder.avatar.setAvatarUrl(ApiUrl.avatarUrl(user.id, user.update_avatar_time));
            holder.avatar.setGuiZuLevel(user.guizhu);
            holder.avatar.setVipInfo(user.vip_util, user.viplevel);
        }

        if (holder.gender != null) {
            holder.gender.setGender(user.gender);
        }

        if (holder.level != null) {
            holder.level.setLevel(user.rank_id);
        }

        if (holder.summary != null) {
            holder.summary.setSummary(user.summary);
        }

        if (holder.price != null) {
            // Combines the anchor's one-to-one price with the currency name from the app-wide text
            // cache in the localized price template.
            holder.price.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), user.onetoone_money, TxtCache.getCache(App.getApp()).balance_name));
        }

        // Offline anchors hide the viewer count with INVISIBLE, so the card keeps the same shape.
        // holder.num is assumed present whenever numLayout is.
        if (holder.numLayout != null) {
            if (recData.isLiving()) {
                holder.numLayout.setVisibility(VISIBLE);
                holder.num.setText(recData.people_num);
            } else {
                holder.numLayout.setVisibility(INVISIBLE);
            }
        }
    }
}
