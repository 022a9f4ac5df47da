/*
 * Binds one recommended live item into a card inflated from the shared hot-list content layout,
 * and opens the live room when the card is tapped. A parent calls setActivity before any tap can
 * open a room, then setRecData each time the data changes; onClick reads the item and activity
 * that those setters stored. Passing null to setRecData hides the card with GONE, so it takes no
 * layout space.
 */
package com.bratetix.commonapp.module.hot.recommendview_a;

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

public class HotRecItemView extends RelativeLayout implements View.OnClickListener {
    private Activity activity;
    private RelativeLayout contentView;
    private LiveListLoader liveListHelper;
    /**
     * Item last passed to setRecData. onClick reads it, and null means the card is hidden and taps
     * do nothing.
     */
    private LiveItem recData;
    private HotViewHolder contentHolder;

    public HotRecItemView(Context context) {
        super(context);
        init();
    }

    public HotRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // With attachToRoot true, inflate returns the parent it was given. contentView is
        // therefore this view itself, with the layout's children added beneath it.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        contentHolder = new HotViewHolder(contentView);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recData == null) {
            return;
        }
        // Uses the activity stored by setActivity, so that setter must be called before the first
        // tap.
        LiveListLoader.enterLiveRoom(activity, recData);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
    }


    /**
     * Fills every holder view the layout provides. Each holder field is checked for null, so a
     * layout without some of those views still binds the rest. The anchor user is read without a
     * null check, so recData.anchor must be set.
     */
    public void setRecData(LiveItem recData) {
        this.recData = recData;
        if (this.recData == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (contentHolder.coverImage != null) {
            ImageLoader.loadImage(getContext(), contentHolder.coverImage, ApiUrl.absoluteUrl(recData.anchor.live_banner));
        }
        if (contentHolder.coverIcons != null) {
            // getWidth() is 0 until this view has been laid out, so a bind before the first layout
            // pass hands a width of 0 to the icon row.
            contentHolder.coverIcons.updateIcons(getWidth(), recData.img1, recData.img2, recData.img3, recData.img4);
        }

        if (contentHolder.status != null) {
            contentHolder.status.setData(recData);
        }

        if (contentHolder.liveTitle != null) {
            contentHolder.liveTitle.setLiveTitle(recData.showtitle);
        }

        if (contentHolder.biaoQian != null) {
            contentHolder.biaoQian.setYingXiang(recData.yinxiang);
        }

        if (contentHolder.location != null) {
            contentHolder.location.setText(recData.location);
        }

        User user = recData.anchor;
        if (contentHolder.name != null) {
            contentHolder.name.setText(user.nickname);
        }
        if (contentHolder.avatar != null) {
            contentHolder.avatar.setAvatarUrl(ApiUrl.avatarUrl(user.id, user.update_avatar_time));
            contentHolder.avatar.setGuiZuLevel(user.guizhu);
            contentHolder.avatar.setVipInfo(user.vip_util, user.viplevel);
        }

        if (contentHolder.gender != null) {
            contentHolder.gender.setGender(user.gender);
        }

        if (contentHolder.level != null) {
            contentHolder.level.setLevel(user.rank_id);
        }

        if (contentHolder.summary != null) {
            contentHolder.summary.setSummary(user.summary);
        }

        if (contentHolder.price != null) {
            // Formats the anchor's one-to-one price and the currency name from the app-wide text
            // cache into the localized price template.
            contentHolder.price.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), user.onetoone_money, TxtCache.getCache(App.getApp()).balance_name));
        }
        if (contentHolder.numLayout != null) {
            // INVISIBLE rather than GONE keeps the count area's space, so the card does not shift
            // between live and offline anchors.
            if (recData.isLiving()) {
                contentHolder.numLayout.setVisibility(VISIBLE);
                // num has no null check of its own, so it must exist whenever numLayout does.
                contentHolder.num.setText(recData.people_num);
            } else {
                contentHolder.numLayout.setVisibility(INVISIBLE);
            }
        }
    }
}
