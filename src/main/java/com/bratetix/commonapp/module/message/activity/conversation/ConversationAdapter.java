/*
 * Shows the message tab's list of conversation rows, choosing a layout and a bind method for each
 * row from its item_type and type fields. getItemViewType and afterBindViewHolder test the same
 * fields in the same order, so each row is bound against the layout that was inflated for it. Each
 * bind attaches new click and long-click listeners. Clicks open a screen chosen by row kind and by
 * roomMode, and long clicks post a DeleteConversationReq on the default EventBus. The system row
 * reads sysItem and messageCache, which setSysData supplies, and every click route needs the
 * Activity given to setActivity.
 */
package com.bratetix.commonapp.module.message.activity.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.DeleteConversationReq;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

import lib.textview.TimeTextView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

public class ConversationAdapter extends BaseDataAdapter<ConversationViewHolder, Conversation> {

    /**
     * View type codes. getItemViewType compares item_type against the same numbers, so item_type 2
     * gives TYPE_NOFRIEND, 6 gives TYPE_VISITORS and 8 gives TYPE_FAVS.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SYS = 1;
    public static final int TYPE_NOFRIEND = 2;
    public static final int TYPE_CONVERSATION = 3;
    /**
     * This is not an item_type value: it is chosen only when a row's type field is 7 and none of
     * the item_type cases matched.
     */
    public static final int TYPE_PAIDAN = 4;
    public static final int TYPE_FAVS = 8;
    public static final int TYPE_VISITORS = 6;

    /**
     * Same value as TYPE_SYS. This one is the item_type code that marks the system row, while
     * TYPE_SYS is the view type returned for that row.
     */
    public static final int TYPE_SYS_ALIAS = 1;
    /**
     * Both stay null until setSysData is called; bindSys and the system-row click handle either
     * one being null.
     */
    private SysNewItem sysItem;
    private MessageCache messageCache;

    /**
     * Used by every click route and by MarkReadThread, so setActivity must be called before any
     * row is clicked.
     */
    Activity activity;

    /**
     * Created on the first delete and then reused, so every post carries the same object with its
     * conversation field overwritten.
     */
    private DeleteConversationReq deleteReq;

    /**
     * 0 opens the ordinary chat screens; any other value opens the ROOM variants.
     */
    private int roomMode = 0;

    public ConversationAdapter(Context context, ArrayList<Conversation> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_SYS) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_messge_sys, parent, false);
        } else if (viewType == TYPE_FAVS) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_messge_favs, parent, false);
        } else if (viewType == TYPE_VISITORS) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_messge_visitors, parent, false);
        } else if (viewType == TYPE_NOFRIEND) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_messge_collect, parent, false);
        } else if (viewType == TYPE_PAIDAN) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_messge_paidan, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_messge_conversation, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The item_type checks run before the type check, so a row with item_type 8 and type 7
        // gets TYPE_FAVS, not TYPE_PAIDAN.
        Conversation conversation = getItem(position);
        if (conversation.item_type == TYPE_SYS_ALIAS) {
            return TYPE_SYS;
        } else if (conversation.item_type == TYPE_NOFRIEND) {
            return TYPE_NOFRIEND;
        } else if (conversation.item_type == TYPE_FAVS) {
            return TYPE_FAVS;
        } else if (conversation.item_type == TYPE_VISITORS) {
            return TYPE_VISITORS;
        } else if (conversation.type == 7) {//派单消息特殊处理
            return TYPE_PAIDAN;
        }
        return TYPE_CONVERSATION;
    }

    @Override
    protected ConversationViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ConversationViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(ConversationViewHolder h, int p) {
        // Must branch in the same order as getItemViewType, or a bind method could look for views
        // that the inflated layout lacks.
        Conversation item = getItem(p);
        if (item.item_type == TYPE_FAVS) {
            bindFavs(h, item);
        } else {
            if (item.item_type == TYPE_VISITORS) {
                bindVisitors(h, item);
            } else if (item.item_type == TYPE_NOFRIEND) {
                bindNoFriend(h, p, item);
            } else if (item.item_type == TYPE_SYS_ALIAS) {
                bindSys(h);
            } else if (item.type == 7) {
                bindPaidan(h, p, item);
            } else {
                bindConversation(h, p, item);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSysData(SysNewItem sysItem, MessageCache messageCache) {
        this.sysItem = sysItem;
        this.messageCache = messageCache;
    }


    /**
     * Only a click listener is set here; favs and visitor rows get no long-click delete.
     */
    private void bindFavs(ConversationViewHolder h, Conversation conversation) {
        h.itemView.setOnClickListener(new ConversationClickListener(conversation));
    }

    private void bindVisitors(ConversationViewHolder h, Conversation conversation) {
        h.itemView.setOnClickListener(new ConversationClickListener(conversation));
    }

    private void bindSys(ConversationViewHolder h) {
        // A missing cache counts as read, so the badge stays hidden. INVISIBLE keeps the badge's
        // space in the layout.
        if (messageCache == null) {
            h.unreadView.setVisibility(View.INVISIBLE);
        } else if (!messageCache.lastsysisread) {
            h.unreadView.setVisibility(View.VISIBLE);
        } else {
            h.unreadView.setVisibility(View.INVISIBLE);
        }
        h.titleView.setText(getContext().getResources().getString(R.string.message_sysitem_title));
        // Without a system item, the row shows placeholder text and an empty time.
        if (sysItem == null) {
            h.contentView.setText(getContext().getResources().getString(R.string.message_sysitem_null));
            h.timeView.setText("");
        } else {
            h.contentView.setText(sysItem.title);
            h.timeView.setText(sysItem.getStrdate());
        }
        // A null conversation tells ConversationClickListener that this is the system row.
        h.itemView.setOnClickListener(new ConversationClickListener(null));
    }

    private void bindNoFriend(ConversationViewHolder h, int p, Conversation conversation) {
        h.titleView.setText(conversation.title);
        h.contentView.setText(conversation.content);
        // A zero or negative count hides the badge; a count of 3 shows the text 3.
        if (conversation.unreadcount <= 0) {
            h.unreadView.setVisibility(View.INVISIBLE);
        } else {
            h.unreadView.setVisibility(View.VISIBLE);
            h.unreadView.setText(String.valueOf(conversation.unreadcount));
        }
        h.itemView.setOnClickListener(new ConversationClickListener(conversation));
        h.itemView.setOnLongClickListener(new ConversationLongClickListener(conversation));
    }

    private void bindPaidan(ConversationViewHolder h, int p, Conversation conversation) {
        if (conversation.unreadcount <= 0) {
            h.unreadView.setVisibility(View.INVISIBLE);
        } else {
            h.unreadView.setVisibility(View.VISIBLE);
            h.unreadView.setText(String.valueOf(conversation.unreadcount));
        }
        h.titleView.setText(getContext().getResources().getString(R.string.message_paidan_title));
        h.contentView.setText(conversation.text);
        // Formats the timestamp with the pattern MM-dd HH时, using the app's resources.
        h.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), conversation.time, "MM-dd HH时"));
        h.itemView.setOnClickListener(new ConversationClickListener(conversation));
        h.itemView.setOnLongClickListener(new ConversationLongClickListener(conversation));
    }

    private void bindConversation(ConversationViewHolder h, int p, Conversation conversation) {
        // conver_type 1 marks a group: its picture path goes through ApiUrl.absoluteUrl and the
        // group name is shown. Any other value uses the remote user's avatar as given.
        if (1 == conversation.conver_type) {//群会话
            ImageLoader.loadImage(getContext(), h.avatarView, ApiUrl.absoluteUrl(conversation.grouppic));
            h.nickView.setText(conversation.groupname);
        } else {
            ImageLoader.loadImage(getContext(), h.avatarView, conversation.remoteavatar);
            h.nickView.setText(conversation.remotename);
        }
        h.contentView.setText(conversation.text);
        // timeView is null when the inflated layout has no tv_time view, so it is checked before
        // use.
        if (h.timeView != null) {
            // A TimeTextView takes the raw millisecond time, while a plain TextView gets the time
            // formatted here.
            if (h.timeView instanceof TimeTextView) {
                ((TimeTextView) h.timeView).setTimeMS(conversation.time);
            } else {
                h.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), conversation.time, "MM-dd HH时"));
            }
        }

        if (conversation.unreadcount <= 0) {
            h.unreadView.setVisibility(View.INVISIBLE);
        } else {
            h.unreadView.setVisibility(View.VISIBLE);
            h.unreadView.setText(String.valueOf(conversation.unreadcount));
        }
        h.itemView.setOnClickListener(new ConversationClickListener(conversation));
        h.itemView.setOnLongClickListener(new ConversationLongClickListener(conversation));
    }

    /**
     * 设置聊天界面打开模式，用来区分是从直播间打开还是从其他页面打开
     */
    public void setRoomMode(int i) {
        // roomMode is read when a row is clicked, not when it is bound, so a change also applies
        // to rows already on screen.
        roomMode = i;
    }

    /**
     * An inner class, so onClick reads the adapter's activity, roomMode and messageCache at click
     * time. MarkReadThread also reaches the conversation and getActivity through it.
     */
    class ConversationClickListener implements View.OnClickListener {
        Conversation conversation;

        public ConversationClickListener(Conversation conversation) {
            this.conversation = conversation;
        }

        Activity getActivity() {
            return activity;
        }

        @Override
        public void onClick(View v) {
            // A null conversation marks the system row. After the system list opens, the cache's
            // read flag is set and saved, so the badge is hidden the next time bindSys runs.
            if (conversation == null) {
                ActivityRouter.getRoute("SYSLISTACTIVITY")
                        .startActivity(activity, null);
                if (messageCache != null) {
                    messageCache.lastsysisread = true;
                    MessageCache.saveCache(App.getApp(), messageCache);
                }
                return;
            }
            // Each special row opens its own screen and returns before the chat intent is built.
            if (conversation.item_type == TYPE_NOFRIEND) {
                if (roomMode == 0) {
                    ActivityRouter.getRoute("NOFRIENDMSGACTIVITY")
                            .startActivity(activity, null);
                } else {
                    ActivityRouter.getRoute("ROOMNOFRIENDMSGACTIVITY")
                            .startActivity(activity, null);
                }

                return;
            } else if (conversation.item_type == TYPE_FAVS) {
                // Passes the logged-in user's own id, number and nickname, with FRIENDINDEX 1, to
                // the friend list screen.
                Intent intent = new Intent();
                UserCache userCache = UserCache.getInstance().getCache();
                intent.putExtra("USERID", userCache.userid);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", 1);
                ActivityRouter.getRoute("FRIENDLISTACTIVITY")
                        .startActivity(activity, intent);
                return;
            } else if (conversation.item_type == TYPE_VISITORS) {
                ActivityRouter.getRoute("USERCHECKVISITORACTIVITY")
                        .startActivity(activity, null);
                return;
            } else if (conversation.type == 7) {//派单
                Intent intent = new Intent();
                UserCache userCache = UserCache.getInstance().getCache();
                // The page URL is built from the web host and the cached user's token.
                intent.putExtra("URL", ApiUrl.webHost + ApiUrl.dispatchListUrl(userCache.token));
                H5SingleActivity.start(activity, intent);
                // The unread count is cleared in the database on a separate thread after the page
                // has started.
                new MarkReadThread(this).start();
                return;
            }
            Intent intent = new Intent();
            // For groups, groupid travels under the same USERID key that a one-to-one chat uses
            // for remoteid; CHATGROUPTYPE carries conver_type alongside it.
            if (1 == conversation.conver_type) {
                intent.putExtra("USERID", conversation.groupid);
                intent.putExtra("NICKNAME", conversation.groupname);
            } else {
                intent.putExtra("USERID", conversation.remoteid);
                intent.putExtra("NICKNAME", conversation.remotename);
            }
            intent.putExtra("CHATGROUPTYPE", conversation.conver_type);
            if (roomMode == 0) {
                ActivityRouter.getRoute("CHATACTIVITY")
                        .startActivity(activity, intent);
            } else {
                ActivityRouter.getRoute("ROOMCHATACTIVITY")
                        .startActivity(activity, intent);
            }

        }
    }

    private class ConversationLongClickListener implements View.OnLongClickListener {
        private Conversation conversation;

        public ConversationLongClickListener(Conversation conversation) {
            this.conversation = conversation;
        }

        @Override
        public boolean onLongClick(View v) {
            if (conversation != null) {
                deleteConversation(conversation);
            }
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    }

    /**
     * Removes nothing itself: it posts the request on the default EventBus and leaves the handling
     * to its subscribers.
     */
    private void deleteConversation(Conversation conversation) {
        if (deleteReq == null) {
            deleteReq = new DeleteConversationReq();
        }
        deleteReq.conversation = conversation;
        EventBus.getDefault()
                .post(deleteReq);
    }
}
