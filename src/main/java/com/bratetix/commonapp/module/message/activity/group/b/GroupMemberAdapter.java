/*
 * Grid adapter for a group's member list in which each item is a real member, an add tile or a
 * remove tile, told apart by its mode. Binding draws the avatar and nickname for members, and a
 * fixed icon with a hidden nickname for the tiles. Taps open the user profile for a member, or the
 * user selection screen in add or delete mode with the member list and group id. The member list,
 * activity and group id come from their setters, and the click listener passes them on as they are
 * when a tile is tapped.
 */
package com.bratetix.commonapp.module.message.activity.group.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.message.activity.group.GUSConstant;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseDataAdapter<GroupMemberViewHolder, GroupMemberItem> {

    /**
     * Mode values stored in GroupMemberItem.mode; an item with any other value gets neither view
     * changes nor a click action.
     */
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_REMOVE = 2;

    /**
     * Member list handed to the selection screen; it is kept apart from the adapter's own data
     * list and is assigned only through setMembers.
     */
    private ArrayList<GroupMemberItem> members;
    private Activity activity;
    private String groupId;


    public GroupMemberAdapter(Context context, ArrayList<GroupMemberItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_group_members, parent, false);
    }

    @Override
    protected void afterBindViewHolder(GroupMemberViewHolder holder, int position) {
        GroupMemberItem item = getItem(position);
        int mode = item.mode;
        if (mode == TYPE_ADD) {
            // Tiles switch the Xfer drawing off and members switch it on, because a recycled
            // holder may carry the setting left by the other kind.
            holder.avatar.setNeedXfer(false);
            holder.avatar.setImageResource(R.drawable.member_add);
            // INVISIBLE rather than GONE keeps the nickname's space, so tile cells keep the same
            // layout as member cells.
            holder.nickname.setVisibility(View.INVISIBLE);
        } else if (mode == TYPE_REMOVE) {
            holder.avatar.setNeedXfer(false);
            holder.avatar.setImageResource(R.drawable.member_remove);
            holder.nickname.setVisibility(View.INVISIBLE);
        } else if (mode == TYPE_MEMBER) {//群成员
            holder.avatar.setNeedXfer(true);
            ImageLoader.loadAvatar(getContext(), holder.avatar, ApiUrl.avatarUrl(item.member.id, item.member.update_avatar_time));
            holder.nickname.setText(item.member.nickname);
            holder.nickname.setVisibility(View.VISIBLE);
        }

        MemberClickListener memberClickListener = new MemberClickListener(item);
        holder.itemView.setOnClickListener(memberClickListener);
    }

    @Override
    protected GroupMemberViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new GroupMemberViewHolder(v);
    }

    public void setMembers(ArrayList<GroupMemberItem> members) {
        this.members = members;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private class MemberClickListener implements View.OnClickListener {

        private GroupMemberItem item;

        public MemberClickListener(GroupMemberItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int mode = item.mode;
            if (mode == TYPE_ADD) {
                Intent intent = new Intent();
                intent.putExtra("MODE", GUSConstant.MODE_ADD);
                intent.putExtra("LIST", members);
                intent.putExtra("GROUPID", groupId);
                ActivityRouter.getRoute("GROUPUSERSELECTACTIVITY").startActivity(activity, intent);
            } else if (mode == TYPE_REMOVE) {
                Intent intent = new Intent();
                intent.putExtra("MODE", GUSConstant.MODE_DELETE);
                intent.putExtra("LIST", members);
                intent.putExtra("GROUPID", groupId);
                ActivityRouter.getRoute("GROUPUSERSELECTACTIVITY").startActivity(activity, intent);
            } else if (mode == TYPE_MEMBER) {//群成员
                Intent intent = new Intent();
                intent.putExtra("USERID", item.member.id);
                ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
            }
        }
    }

}
