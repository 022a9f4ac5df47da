/*
 * Binds comments into two row kinds chosen by getItemViewType: a comment row filled from a
 * CommentItem, and a load-more row for a null entry. Binding the placeholder is what asks for the
 * next page, guarded by the loading flag that the page clears through setLoading(false). The page
 * sets the activity, listener and header flag after construction, and every bind reads them.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * 评论列表（单列）。列表末尾的 null 是"加载更多"占位，显示出来时由 listener.clear() 加载下一页；
 * 点一条评论交给页面的 onClick（页面是 View.OnClickListener 时），view 的 tag 是这条评论。
 */
public class LinearCommentAdapter extends BaseDataAdapter<LinearCommentAdapter.CommentHolder, CommentItem> {
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_MORE = 1;

    private Activity activity;
    private AdapterStub listener;
    private boolean headerShown;
    /**
     * Within this class only setLoading ever clears it, so without setLoading(false) after a page
     * arrives no further page is asked for.
     */
    private boolean loading;

    public LinearCommentAdapter(Context context, ArrayList<CommentItem> items) {
        super(context, items);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdapterStub listener) {
        this.listener = listener;
    }

    /**
     * Pages are marked by the trailing null the list view adds, so the size itself is not needed
     * here.
     */
    public void setPageSize(int pageSize) {
    }

    /**
     * With a header the first comment shows the comments title above it.
     */
    public void setHeaderShown(boolean headerShown) {
        this.headerShown = headerShown;
    }

    /**
     * Set while the next page is being asked for, so the placeholder asks only once.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the placeholder; every other entry is a comment.
        return getItem(position) == null ? TYPE_MORE : TYPE_COMMENT;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MORE ? R.layout.item_dynamic_more : R.layout.item_dynamic_comment;
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    @Override
    protected CommentHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // One holder type serves both layouts; on the more layout its views may not be found,
        // which does no harm because the placeholder bind returns before reading them.
        return new CommentHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(CommentHolder holder, int position) {
        CommentItem item = getItem(position);
        if (item == null) {
            // The flag is set before calling the listener, so a re-bind of the same placeholder
            // while the page loads does not ask again.
            if (!loading && listener != null) {
                loading = true;
                listener.clear();
            }
            return;
        }
        // Hidden at every other position, so a recycled row that once held the first comment loses
        // the title.
        holder.titleText.setVisibility(position == 0 && headerShown ? View.VISIBLE : View.GONE);
        // The tag lets the shared click handler tell which comment was tapped.
        holder.itemView.setTag(item);
        if (activity instanceof View.OnClickListener) {
            holder.itemView.setOnClickListener((View.OnClickListener) activity);
        }
        if (item.user != null) {
            holder.nicknameText.setText(item.user.nickname);
            holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(item.user.id, item.user.update_avatar_time));
        }
        // A reply goes through the dynamic_comment_reply string with the referred nickname and the
        // content; a plain comment shows its content only.
        if (StringUtil.isEmptyOrNull(item.refer_nickname)) {
            holder.contentText.setText(item.content);
        } else {
            holder.contentText.setText(getContext().getString(R.string.dynamic_comment_reply, item.refer_nickname, item.content));
        }
    }

    /**
     * Holds the four views of a comment row, looked up once per inflated row.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final AvatarView avatarView;
        final TextView nicknameText;
        final TextView contentText;

        CommentHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_comment_title);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
