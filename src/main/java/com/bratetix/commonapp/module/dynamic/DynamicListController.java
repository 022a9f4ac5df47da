/*
 * The caller supplies the list and the recycler view, and optionally a header, an adapter listener
 * and a data manager, then calls init. init builds the adapter and picks a three-column grid or a
 * linear layout from listType. The list belongs to the caller and is read by position, with a
 * header shifting every index by one. handleListResult edits that list for each page and redraws.
 * One listener on the adapter handles clicks, telling the like count from the whole row by view
 * id.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * 动态列表：把 DynamicItem 列表显示在 RecyclerView 上。列表类型 67 为三列图片宫格（首图），其余为单列
 * （头像、昵称、内容、图片（DynamicNinePicView）、点赞与评论数）。整页加载完时在末尾放一个 null 占位，占位显示出来时
 * 由 adapterListener.clear() 加载下一页；点一条打开它（DynamicDataManager.openDynamicItem，收费未买的
 * 和点图片一样先问是否购买），点赞数切换点赞。
 */
public class DynamicListController {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_GRID = 2;
    /**
     * Row type of a null entry in the list: the load-more placeholder.
     */
    private static final int TYPE_MORE = 3;

    private final Activity activity;
    private ArrayList<DynamicItem> list;
    private RecyclerView recyclerView;
    private AdapterStub adapterListener;
    private DynamicDataManager dataManager;
    private View headerView;
    /**
     * init reads this once to choose the layout manager, while getItemViewType reads it on every
     * call, so it has to be set before init for the two to agree.
     */
    private int listType = 7;
    private DynamicAdapter adapter;

    public DynamicListController(Activity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setList(ArrayList<DynamicItem> list) {
        this.list = list;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Its clear() is called to load the next page.
     */
    public void setAdapterListener(AdapterStub adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setDataManager(DynamicDataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * A view shown above the list, scrolling with it.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Needs the list and the recycler view set first.
     */
    public void init() {
        adapter = new DynamicAdapter();
        // In the grid a dynamic takes one of three spans, while the header and the placeholder
        // take all three. For example, a header, four dynamics and a placeholder give rows of
        // [header], [1, 2, 3], [4] and [placeholder].
        if (listType == 67) {
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == TYPE_GRID ? 1 : 3;
                }
            });
            recyclerView.setLayoutManager(manager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        recyclerView.setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        // Before init there is no adapter, and the call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void handleListResult(PullLayout pullLayout, ArrayList<DynamicItem> viewList, int page, int pageSize,
                                 int firstPage, ArrayList<DynamicItem> result) {
        handleListResult(pullLayout, viewList, page, pageSize, firstPage, result, 0);
    }

    /**
     * Merges one page into viewList: the first page replaces it, a later one drops the trailing
     * placeholder and appends. offset corrects the count for items the caller inserted (-1 for an
     * inserted ad), so a whole page still gets the placeholder.
     */
    public void handleListResult(PullLayout pullLayout, ArrayList<DynamicItem> viewList, int page, int pageSize,
                                 int firstPage, ArrayList<DynamicItem> result, int offset) {
        // The first page clears the list even when result is empty, so an empty refresh leaves no
        // rows and no placeholder.
        if (page == firstPage) {
            viewList.clear();
        } else if (!viewList.isEmpty() && viewList.get(viewList.size() - 1) == null) {
            viewList.remove(viewList.size() - 1);
        }
        // An empty or null page adds no placeholder, so no further load is triggered from the
        // list.
        if (!ListUtil.isEmptyOrNull(result)) {
            viewList.addAll(result);
            if (DynamicDataManager.isDynamicListPageFullWithOffset(viewList, pageSize, offset)) {
                viewList.add(null);
            }
        }
        // Foot pulling stays off; later pages come only through the placeholder row.
        pullLayout.setCanPullFoot(false);
        pullLayout.finishPull();
        notifyDataSetChanged();
    }

    private class DynamicAdapter extends RecyclerView.Adapter<DynamicHolder> implements View.OnClickListener {

        private int headerCount() {
            return headerView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // A null list gives only the header row, if there is one.
            return headerCount() + (list == null ? 0 : list.size());
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            if (list.get(position - headerCount()) == null) {
                return TYPE_MORE;
            }
            return listType == 67 ? TYPE_GRID : TYPE_ITEM;
        }

        @Override
        public DynamicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // A view can have only one parent, and a header holder may be created again after
                // the adapter is rebuilt, so it is detached from its old parent first to avoid an
                // IllegalStateException when it is added again.
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                return new DynamicHolder(headerView);
            }
            int layout = viewType == TYPE_GRID ? R.layout.item_dynamic_grid
                    : viewType == TYPE_MORE ? R.layout.item_dynamic_more : R.layout.item_dynamic_list;
            return new DynamicHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(DynamicHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                return;
            }
            if (type == TYPE_MORE) {
                // 占位显示出来：加载下一页
                if (adapterListener != null) {
                    // Runs on every bind of the placeholder, so scrolling it out and back in can
                    // ask for a page again.
                    adapterListener.clear();
                }
                return;
            }
            DynamicItem item = list.get(position - headerCount());
            // The row and the like count both carry the item as their tag, which onClick reads
            // back.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
            ArrayList<String> images = item.getImgs_thumb();
            // Each view exists only in some of the row layouts, so every holder field is
            // null-checked before use.
            if (holder.imageView != null && !ListUtil.isEmptyOrNull(images)) {
                ImageLoader.loadImage(activity, holder.imageView, ApiUrl.absoluteUrl(images.get(0)));
            }
            if (holder.ninePicView != null) {
                holder.ninePicView.setDataManager(dataManager);
                holder.ninePicView.setDynamic(item);
            }
            if (holder.contentText != null) {
                holder.contentText.setText(item.content);
            }
            if (holder.nicknameText != null && item.user != null) {
                holder.nicknameText.setText(item.user.nickname);
                // Set inside the nickname check, so any layout with a nickname view also needs an
                // avatar view.
                holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(item.user.id, item.user.update_avatar_time));
            }
            if (holder.likeText != null) {
                // An empty or null count shows as "0".
                holder.likeText.setText(StringUtil.isEmptyOrNull(item.like_num) ? "0" : item.like_num);
                holder.likeText.setSelected(item.isZan());
                holder.likeText.setTag(item);
                holder.likeText.setOnClickListener(this);
            }
            if (holder.commentText != null) {
                holder.commentText.setText(StringUtil.isEmptyOrNull(item.comment_num) ? "0" : item.comment_num);
            }
        }

        @Override
        public void onClick(View v) {
            DynamicItem item = (DynamicItem) v.getTag();
            if (v.getId() == R.id.tv_like) {
                // Liking needs a data manager and a BaseActivity host; otherwise the tap is
                // ignored.
                if (dataManager == null || !(activity instanceof BaseActivity)) {
                    return;
                }
                // isZan picks the direction, so the same view toggles the like.
                if (item.isZan()) {
                    dataManager.unlikeDynamic((BaseActivity) activity, item.id);
                } else {
                    dataManager.likeDynamic((BaseActivity) activity, item.id);
                }
            } else if (item.needShowLock() && v.findViewById(R.id.ninepicView) != null) {
                // 收费图片：整行点击和点图片一样，先问是否购买
                DynamicNinePicView pictures = v.findViewById(R.id.ninepicView);
                pictures.onClick(pictures.getChildAt(0));
            } else {
                DynamicDataManager.openDynamicItem(activity, item);
            }
        }
    }

    private static class DynamicHolder extends RecyclerView.ViewHolder {
        final AvatarView avatarView;
        final TextView nicknameText;
        final TextView contentText;
        final ImageView imageView;
        final DynamicNinePicView ninePicView;
        final TextView likeText;
        final TextView commentText;

        DynamicHolder(View itemView) {
            super(itemView);
            // findViewById gives null for ids missing from the inflated layout, which is why
            // onBindViewHolder checks each field.
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            ninePicView = (DynamicNinePicView) itemView.findViewById(R.id.ninepicView);
            likeText = (TextView) itemView.findViewById(R.id.tv_like);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }
}
