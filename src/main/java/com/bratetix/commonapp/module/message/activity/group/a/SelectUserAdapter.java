/*
 * Grouped list adapter for picking users: each row shows a nickname, an avatar and a select icon,
 * and headers show a letter taken from the nickname's pinyin. Tapping a changeable row flips its
 * selected flag, moves the shared selectedCount by one, redraws the list and reports the full list
 * plus the count to the registered OnSelectedListener. The count starts at zero unless
 * setSelectedCount seeds it, so callers with preselected users set it first.
 */
package com.bratetix.commonapp.module.message.activity.group.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataGroupAdapter;

import java.util.ArrayList;

import lib.util.pinyin4j.PinYinUtil;

public class SelectUserAdapter extends BaseDataGroupAdapter<SelectHeaderViewHolder, SelectUserViewHolder, SelectUser> {

    /**
     * Running number of selected users, changed by setSelectedCount and by row taps, each tap by
     * exactly one.
     */
    public int selectedCount = 0;
    private OnSelectedListener onSelectedListener;

    public SelectUserAdapter(Context context, ArrayList<SelectUser> list) {
        super(context, list);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_msg_friend_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_group_userselect, parent, false);
    }

    /**
     * Returns the lowercased first character of the nickname's pinyin, or -- when the item is
     * missing or the conversion throws; an empty pinyin result makes substring throw and also ends
     * as --.
     */
    @Override
    public String getHeaderString(int position) {
        SelectUser select = getItem(position);
        if (select == null) {
            return "--";
        }
        try {
            String py = select.nickname;
            return PinYinUtil.toPinYin(py).substring(0, 1).toLowerCase();
        } catch (Exception e) {

        }
        return "--";

    }

    /**
     * A fresh click listener is bound with the current item on every bind, so recycled rows act on
     * the user they now show.
     */
    @Override
    protected void afterBindViewHolder(SelectUserViewHolder holder, int position) {
        final SelectUser select = getItem(position);
        if (select == null) {
            return;
        }
        holder.nickname.setText(select.nickname);
        // Users that cannot change are always drawn unselected and disabled, whatever their
        // selected flag says.
        if (select.canchange) {
            holder.selectIcon.setSelected(select.selected);
            holder.selectIcon.setEnabled(true);
        } else {
            holder.selectIcon.setSelected(false);
            holder.selectIcon.setEnabled(false);
        }
        ImageLoader.loadAvatar(getContext(), holder.avatar, ApiUrl.absoluteUrl(select.avatar));
        ItemClickListener clickListener = new ItemClickListener(select);
        holder.itemView.setOnClickListener(clickListener);

    }

    @Override
    protected SelectHeaderViewHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
        return new SelectHeaderViewHolder(view);
    }

    @Override
    protected SelectUserViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new SelectUserViewHolder(v);
    }

    /**
     * The header letter is uppercased only for display.
     */
    @Override
    public void onBindHeaderViewHolder(SelectHeaderViewHolder holder, int position) {
        holder.title.setText(getHeaderString(position).toUpperCase());
    }


    public void setSelectedCount(int count) {
        selectedCount = count;
    }


    private class ItemClickListener implements View.OnClickListener {

        private SelectUser user;

        public ItemClickListener(SelectUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            if (!user.canchange) {//不可操作
                return;
            }
            // Example: with selectedCount 2, tapping a selected user clears its flag and sets the
            // count to 1; tapping an unselected one sets it to 3.
            if (user.selected) {//取消选择
                selectedCount--;
                user.selected = false;
            } else {//选中
                selectedCount++;
                user.selected = true;
            }
            // The whole list is redrawn so the tapped row's icon shows the new flag before the
            // listener is told.
            notifyDataSetChanged();
            if (onSelectedListener != null) {
                onSelectedListener.onSelectedChanged(getDatas(), selectedCount);
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
