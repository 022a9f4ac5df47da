/*
 * Shows one tile of the hot recommendation grid for a single LiveItem, or a placeholder tile when
 * it is given null. Every constructor inflates the tile layout into this view and wraps it in a
 * HotViewHolder. The parent grid then calls setActivity and setRecData. setRecData either hides
 * each holder sub-view and shows a wait bitmap, or makes each one visible again and fills it from
 * the item and its anchor User, so one tile can switch between the two states on every bind. A
 * click opens the bound item's live room through LiveListLoader, using the stored Activity.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.bratetix.commonapp.util.BitmapLoader;

public class HotRecItemView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout contentView;
    /**
     * Looks up the tile's sub-views once. Any of them may be null when the layout lacks it, so
     * each use below checks for null first.
     */
    private HotViewHolder holder;
    /**
     * Used both to open a live room on click and to load the placeholder bitmap, so setActivity
     * must come before a click or before setRecData(null).
     */
    private Activity activity;
    private LiveListLoader listHelper;
    /**
     * The item last bound. Null means the placeholder is showing and clicks do nothing.
     */
    private LiveItem liveItem;

    public HotRecItemView(Context context) {
        super(context);
        initView();
    }

    public HotRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns the root it attached to, so contentView is this
        // view itself and the cast to RelativeLayout holds.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        holder = new HotViewHolder(contentView);
        // The whole tile is the click target, and clicks are routed to onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // A placeholder tile has no live room to open.
        if (liveItem == null) {
            return;
        }
        LiveListLoader.enterLiveRoom(activity, liveItem);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader listHelper) {
        this.listHelper = listHelper;
    }

    /**
     * Each branch sets every sub-view's visibility explicitly, because the same tile can be
     * rebound from a real item to null and back again.
     */
    public void setRecData(LiveItem liveItem) {
        this.liveItem = liveItem;
        if (liveItem == null) {//显示预留位
            setVisibility(VISIBLE);
            if (holder.coverImage != null) {
                ImageLoader.clear(holder.coverImage);
                // The placeholder bitmap is fetched through the Activity's Application, so this
                // line needs setActivity to have been called first.
                Bitmap bitmap = BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait);
                holder.coverImage.setImageBitmap(bitmap);
            }
            if (holder.coverIcons != null) {
                // INVISIBLE rather than GONE keeps each sub-view's space, so a placeholder tile
                // keeps the same layout size as a filled one.
                holder.coverIcons.setVisibility(INVISIBLE);
            }
            if (holder.status != null) {
                holder.status.setVisibility(INVISIBLE);
            }
            if (holder.liveTitle != null) {
                holder.liveTitle.setVisibility(INVISIBLE);
            }
            if (holder.biaoQian != null) {
                holder.biaoQian.setVisibility(INVISIBLE);
            }
            if (holder.location != null) {
                holder.location.setVisibility(INVISIBLE);
            }
            if (holder.name != null) {
                holder.name.setVisibility(INVISIBLE);
            }
            if (holder.avatar != null) {
                holder.avatar.setVisibility(INVISIBLE);
            }
            if (holder.gender != null) {
                holder.gender.setVisibility(INVISIBLE);
            }
            if (holder.level != null) {
                holder.level.setVisibility(INVISIBLE);
            }
            if (holder.summary != null) {
                holder.summary.setVisibility(INVISIBLE);
            }
            if (holder.price != null) {
                holder.price.setVisibility(INVISIBLE);
            }
            if (holder.numLayout != null) {
                holder.numLayout.setVisibility(INVISIBLE);
            }
            return;
        }

        setVisibility(VISIBLE);
        // The anchor is dereferenced without a check below, so a bound item must carry a non-null
        // anchor. The grid views catch the resulting exception and fall back to a placeholder.
        User anchor = liveItem.anchor;
        if (holder.coverImage != null) {
            // The cover comes from the anchor's live_banner path, made absolute by ApiUrl before
            // loading.
            ImageLoader.loadImage(getContext(), holder.coverImage, ApiUrl.absoluteUrl(liveItem.anchor.live_banner));
        }
        if (holder.coverIcons != null) {
            holder.coverIcons.setVisibility(VISIBLE);
            // getWidth() reports 0 until this view has been laid out, so icons bound before the
            // first layout pass are given a width of 0.
            holder.coverIcons.updateIcons(getWidth(), liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);
        }
        if (holder.status != null) {
            holder.status.setVisibility(VISIBLE);
            holder.status.setData(liveItem);
        }
        if (holder.liveTitle != null) {
            holder.liveTitle.setVisibility(VISIBLE);
            holder.liveTitle.setLiveTitle(liveItem.showtitle);
        }
        if (holder.biaoQian != null) {
            holder.biaoQian.setVisibility(VISIBLE);
            holder.biaoQian.setYingXiang(liveItem.yinxiang);
        }
        if (holder.location != null) {
            holder.location.setVisibility(VISIBLE);
            holder.location.setText(liveItem.location);
        }
        if (holder.name != null) {
            holder.name.setVisibility(VISIBLE);
            holder.name.setText(anchor.nickname);
        }
        if (holder.avatar != null) {
            holder.avatar.setVisibility(VISIBLE);
            // The avatar URL is built by ApiUrl from the anchor id and update_avatar_time.
            holder.avatar.setAvatarUrl(ApiUrl.avatarUrl(anchor.id, anchor.update_avatar_time));
            holder.avatar.setGuiZuLevel(anchor.guizhu);
            holder.avatar.setVipInfo(anchor.vip_util, anchor.viplevel);
        }
        if (holder.gender != null) {
            holder.gender.setVisibility(VISIBLE);
            holder.gender.setGender(anchor.gender);
        }
        if (holder.level != null) {
            holder.level.setVisibility(VISIBLE);
            holder.level.setLevel(anchor.rank_id);
        }
        if (holder.summary != null) {
            holder.summary.setVisibility(VISIBLE);
            holder.summary.setSummary(anchor.summary);
        }
        if (holder.price != null) {
            holder.price.setVisibility(VISIBLE);
            // Fills R.string.OTO_txt_price_format with the anchor's onetoone_money first and then
            // the balance_name held in the app-wide TxtCache.
            holder.price.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), anchor.onetoone_money, TxtCache.getCache(App.getApp()).balance_name));
        }
        if (holder.numLayout != null) {
            // The viewer count shows only while the item is live. Otherwise its space is kept but
            // left blank.
            if(liveItem.isLiving()){
                holder.numLayout.setVisibility(VISIBLE);
                holder.num.setText(liveItem.people_num);
            }else{
                holder.numLayout.setVisibility(INVISIBLE);
            }
        }
    }
}
