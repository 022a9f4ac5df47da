/*
 * Binds skill items into list rows and shows a loading row wherever the list holds null. Binding a
 * loading row sizes it to the header view or the screen width. It then calls clear() on the
 * load-more listener, once until setFooterLoaded(false) re-arms it. Item rows show icon, name,
 * price, unit, score and order count. Clicks either open the order web page for the user given as
 * keyword or route to the skill detail screen. Clicks do nothing until setActivity and setKeyword
 * have been called.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class SkillEditAdapter extends BaseDataAdapter<SkillViewHolder, SkillEditItem> {

    /**
     * True once the current loading row has called the load-more listener. The controller resets
     * it to false after appending a new page.
     */
    private boolean footerLoaded = false;
    private AdapterStub loadMoreListener;
    private View headerView;
    /**
     * Treated as the profile owner's user id: it is compared with the logged-in user id and passed
     * on as USERID. Clicks are ignored while it is null or empty.
     */
    private String keyword;
    private int limit = 49;
    /**
     * Fetched when the first skill row is bound and reused for every later row.
     */
    private TxtCache txtCache;

    private static final int STATE_LOADING = 0;
    private static final int STATE_ITEM = 1;
    private Activity activity;

    public SkillEditAdapter(Context context, ArrayList<SkillEditItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == STATE_LOADING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_user_skill, parent, false);
        }
    }

    /**
     * A null entry is the loading footer; every other entry is a skill row.
     */
    @Override
    public int getItemViewType(int position) {
        SkillEditItem item = getItem(position);
        if (item == null) {
            return STATE_LOADING;
        } else {
            return STATE_ITEM;
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected SkillViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SkillViewHolder(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterLoaded(boolean footerLoaded) {
        this.footerLoaded = footerLoaded;
    }


    public void setLoadMoreListener(AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    /**
     * Footer rows return right after sizing, so none of the skill views are touched for them.
     */
    @Override
    protected void afterBindViewHolder(final SkillViewHolder holder, int position) {
        SkillEditItem item = getItem(position);
        if (item == null) {
            // Without a header view, the footer spans the full screen width. The controller passes
            // its RecyclerView as the header, so the footer then matches the list width.
            if (headerView == null) {
                android.util.DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width =
                        dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // The flag limits the load-more call to one per footer, even if the footer is bound
            // again while scrolling.
            if (!footerLoaded) {
                footerLoaded = true;
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
            }
            return;
        }

        ImageLoader.loadImage(getContext(), holder.icon, ApiUrl.absoluteUrl(item.skill_icon));
        holder.skillName.setText(item.skill_name);
        holder.price.setText(item.price);
        if (txtCache == null) {
            txtCache = TxtCache.getCache(App.getApp());
        }
        holder.balanceName.setText(txtCache.k_balance_name);
        holder.num.setText(item.unit_num);
        holder.unit.setText(item.price_unit);
        // orderNum and scoreBar may be null when the layout lacks them; the other views are used
        // without a check.
        if (holder.orderNum != null) {
            holder.orderNum.setText(item.ordernum);
        }
        holder.score.setText(item.getShowPingFen());
        if (holder.scoreBar != null) {
            holder.scoreBar.setProgress(item.getShowPingFenF());
        }
        // One listener serves both the order button and, when allowed, the whole row; onClick
        // tells them apart by view id.
        SkillItemClickListener skillItemClickListener = new SkillItemClickListener(item);
        holder.orderButton.setOnClickListener(skillItemClickListener);
        // without an attribute layout the whole item is clickable
        if (holder.attrLayout == null || !holder.attrLayout.getAttrs().hasAttrs()) {
            holder.itemView.setOnClickListener(skillItemClickListener);
        }
    }

    /**
     * Holds the bound item. onClick needs a non-empty keyword and a set activity, and does nothing
     * otherwise.
     */
    private class SkillItemClickListener implements View.OnClickListener {

        private SkillEditItem skill;

        public SkillItemClickListener(SkillEditItem skill) {
            this.skill = skill;
        }

        @Override
        public void onClick(View v) {
            if (skill == null) {
                return;
            }
            if (StringUtil.isEmptyOrNull(keyword)) {
                return;
            } else {
                // The activity must be a BaseActivity, because the self-order toast casts it.
                if (activity == null) {
                    return;
                }
                // Only the order button carries this id, so a click on the row falls through to
                // the detail screen.
                if (v.getId() == R.id.tv_xiadan) {
                    if (keyword.equals(UserCache.getInstance().getCache().userid)) {//如果是自己的，不允许下单
                        ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.paidan_self_tip));
                    } else {
                        Intent intent = new Intent();
                        UserCache cache = UserCache.getInstance().getCache();
                        // The URL carries the session token and both user ids. It is relative here
                        // and is prefixed with webHost before going into the URL extra.
                        String url = ApiUrl.orderH5Url(skill.getSkillType(), cache.token, null, null, cache.userid, keyword);
                        intent.putExtra("URL", ApiUrl.webHost + url);
                        H5SingleActivity.start(activity, intent);
                    }
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("SKILLINFO", skill);
                intent.putExtra("USERID", keyword);
                intent.putExtra("ISFROMUSERINFO", true);
                // SKILLINFO holds the item itself, which putExtra accepts only as a Serializable
                // or Parcelable. ISFROMUSERINFO is always true from here.
                ActivityRouter.getRoute("USERSKILLDETAILACTIVITY").startActivity(activity, intent);
            }
        }
    }

}
