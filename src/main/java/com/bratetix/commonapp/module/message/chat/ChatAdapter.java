/*
 * Renders ChatTable messages in two layouts chosen by issend. Each bind sets the time, the avatar
 * (the user's own from UserCache, otherwise the stored remote avatar), the sender name for
 * received group messages, the text with emoji codes replaced, a picture or text, the resend mark
 * and the audio icon. Clicks and long clicks go to the listeners given in setListeners, with the
 * position as the view's tag. The message list is held by reference.
 */
package com.bratetix.commonapp.module.message.chat;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.emoji.EmojiTextWatcher;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;
import com.bratetix.commonapp.module.message.chat.ui.ChatMessageViewHolder;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * 聊天记录列表：自己发的靠右，收到的靠左，各带发送人头像（群聊收到的还带发送人名字）；
 * 发送失败的显示重发标记。文字里的表情代码显示成表情图，图片消息显示图片（本地文件优先）；
 * 限看次数的图片（阅后即焚）只显示文字，在大图页按住查看。
 */
class ChatAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {
    private static final int TYPE_SEND = 0;
    private static final int TYPE_RECEIVE = 1;

    /**
     * Held by reference; whoever owns the list changes it and notifies this adapter.
     */
    private final ArrayList<ChatTable> messages;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private HashMap<String, String> emojiMap;

    ChatAdapter(ArrayList<ChatTable> messages) {
        this.messages = messages;
    }

    /**
     * Item clicks and long clicks, with the position as the view's tag.
     */
    void setListeners(View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // issend picks the layout, so a holder made for one side is only bound to messages of that
        // side.
        return messages.get(position).issend ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SEND ? R.layout.item_chat_send : R.layout.item_chat_receive;
        return new ChatMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatMessageViewHolder holder, int position) {
        ChatTable message = messages.get(position);
        holder.timeText.setText(DateUtil.formatDate(message.time, "MM-dd HH:mm"));
        UserCache me = UserCache.getInstance().getCache();
        ImageLoader.loadAvatar(holder.itemView.getContext(), holder.avatarImage,
                message.issend ? ApiUrl.avatarUrl(me.userid, me.update_avatar_time) : message.remoteavatar);
        if (!message.issend) {
            TextView nameText = holder.itemView.findViewById(R.id.tv_name);
            nameText.setText(message.remotename);
            // The sender name appears only for received messages in a group chat.
            nameText.setVisibility(message.conver_type == XmppConstant.MESSAGE_CHATTYPE_GROUP ? View.VISIBLE : View.GONE);
        }
        String text = textOf(holder, message);
        Spannable emojiText = EmojiTextWatcher.replaceEmojis(holder.itemView.getContext(), new SpannableString(text), text,
                holder.contentText.getLineHeight(), emojiMap(holder));
        // When emoji replacement returns null, the plain text is shown.
        holder.contentText.setText(emojiText == null ? text : emojiText);
        // Only pictures with reviewcount below 0 show as images; a limited-view picture with
        // reviewcount 2 or 0 shows as text instead.
        boolean picture = message.type == XmppConstant.MESSAGE_TYPE_PIC && message.reviewcount < 0;
        holder.contentText.setVisibility(picture ? View.GONE : View.VISIBLE);
        holder.picImage.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            ImageLoader.loadImage(holder.itemView.getContext(), holder.picImage,
                    TextUtils.isEmpty(message.file) ? ApiUrl.absoluteUrl(message.fileurl) : message.file);
        }
        // A message that has not been sent successfully shows the resend mark.
        holder.resendView.setVisibility(message.success ? View.GONE : View.VISIBLE);
        holder.animImage.setVisibility(message.type == XmppConstant.MESSAGE_TYPE_AUDIO ? View.VISIBLE : View.GONE);
        // The tag is set on every bind, so the listeners read the position as of the last bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private HashMap<String, String> emojiMap(ChatMessageViewHolder holder) {
        // The emoji table is loaded once, on the first bind, with that holder's context, and then
        // reused.
        if (emojiMap == null) {
            emojiMap = new PlistQqEmojiInfo().getEmojiPlistHash(holder.itemView.getContext());
        }
        return emojiMap;
    }

    /**
     * Messages that are not text show what they carry.
     */
    private static String textOf(ChatMessageViewHolder holder, ChatTable message) {
        switch (message.type) {
            case XmppConstant.MESSAGE_TYPE_PIC:
                // reviewcount 0 or above marks a limited-view picture: above 0 shows the view-once
                // text, exactly 0 shows the already-seen text.
                if (message.reviewcount >= 0) {
                    return holder.itemView.getResources().getString(message.reviewcount > 0 ? R.string.chat_item_pic_once : R.string.chat_item_pic_seen);
                }
                return holder.itemView.getResources().getString(R.string.chat_item_pic);
            case XmppConstant.MESSAGE_TYPE_AUDIO:
                // A voice message shows its interval inside the formatted text.
                return holder.itemView.getResources().getString(R.string.chat_item_voice, message.interval);
            case XmppConstant.MESSAGE_TYPE_VIDEO:
                return holder.itemView.getResources().getString(R.string.chat_item_video);
            case XmppConstant.MESSAGE_TYPE_GIFT:
                return holder.itemView.getResources().getString(R.string.chat_item_gift, message.giftname);
            case XmppConstant.MESSAGE_TYPE_LOCATION:
                return holder.itemView.getResources().getString(R.string.chat_item_location, message.address);
            default:
                // Plain text falls back to an empty string when it is null or empty.
                return StringUtil.isEmptyOrNull(message.text) ? "" : message.text;
        }
    }
}
