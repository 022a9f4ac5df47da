/*
 * Grid-mode counterpart of SkillEditAdapter over the same kind of SkillEditItem list. It inflates
 * the same row and loading-footer layouts and picks the view type by whether the entry is null.
 * Binding handles only loading rows, sizing them and calling the load-more listener once per
 * footer; skill rows get no data set by this method. The controller installs it when grid mode is
 * on and hands it span count, keyword, activity and limit in init.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class SkillListAdapter extends BaseDataAdapter<SkillViewHolder, SkillEditItem> {

    /**
     * Set once a loading row has called the listener. The controller clears it after each new page
     * so the next footer fires again.
     */
    private boolean footerLoaded = false;
    private AdapterStub loadMoreListener;
    private View headerView;
    private String keyword;
    private int limit = 49;
    /**
     * Copied from the controller in init. The footer's full-row span comes from
     * SkillSpanSizeLookup, not from this field.
     */
    private int spanCount;
    private TxtCache txtCache;

    private static final int STATE_LOADING = 0;
    private static final int STATE_ITEM = 1;
    private Activity activity;

    public SkillListAdapter(Context context, ArrayList<SkillEditItem> items) {
        super(context, items);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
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
     * Null entries are loading footers, and SkillSpanSizeLookup gives each of them a whole grid
     * row.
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
     * Footer handling matches SkillEditAdapter; for a non-null item the method returns without
     * binding any view.
     */
    @Override
    protected void afterBindViewHolder(final SkillViewHolder holder, int position) {
        SkillEditItem item = getItem(position);
        if (item == null) {
            // Width falls back to the screen width when no header view is set. The controller sets
            // its RecyclerView as the header on switching to grid.
            if (headerView == null) {
                android.util.DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width =
                        dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // Fires once per footer, because a rebind while scrolling finds the flag already set.
            if (!footerLoaded) {
                footerLoaded = true;
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
            }
            return;
        }
    }

    private class SkillAdapterClickListener implements View.OnClickListener {

        private SkillEditItem skill;

        public SkillAdapterClickListener(SkillEditItem skill) {
            this.skill = skill;
        }

        @Override
        public void onClick(View v) {
            if (skill == null) {
                return;
            }
            if (StringUtil.isEmptyOrNull(keyword)) {
                return;
            }
        }


    }

}
