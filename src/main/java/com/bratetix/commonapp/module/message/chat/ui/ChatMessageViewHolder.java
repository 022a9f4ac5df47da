/*
 * Holds direct references to the subviews a chat message row can contain: avatar, time, resend
 * marker, bubble, text, voice, animation, picture, interval, intro, price, button, valid time,
 * extra name and video. Each is looked up once by id when the holder is built, so binding code can
 * set text, images and visibility without searching the row again.
 */
package com.bratetix.commonapp.module.message.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatarImage;
    public TextView timeText;
    public View resendView;
    public View bubbleLayout;
    public TextView contentText;
    public ImageView voiceImage;
    public ImageView animImage;
    public ImageView picImage;
    public TextView intervalText;
    public TextView introText;
    public TextView priceText;
    public TextView buttonText;
    public TextView validTimeText;
    public TextView extraNameText;
    public ImageView videoImage;

    /**
     * findViewById returns null for an id the inflated layout does not contain, so any of these
     * fields can be null; binding code must check a field before use whenever the row layout may
     * omit that view.
     */
    public ChatMessageViewHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
        timeText = itemView.findViewById(R.id.tv_time);
        resendView = itemView.findViewById(R.id.v_resend);
        contentText = itemView.findViewById(R.id.tv_text);
        picImage = itemView.findViewById(R.id.iv_pic);
        intervalText = itemView.findViewById(R.id.tv_interval);
        voiceImage = itemView.findViewById(R.id.iv_voice);
        animImage = itemView.findViewById(R.id.iv_anim);
        bubbleLayout = itemView.findViewById(R.id.bubbleLL);
        introText = itemView.findViewById(R.id.tv_intro);
        priceText = itemView.findViewById(R.id.tv_price);
        buttonText = itemView.findViewById(R.id.tv_btn);
        validTimeText = itemView.findViewById(R.id.tv_validtime);
        extraNameText = itemView.findViewById(R.id.tv_extra_name);
        videoImage = itemView.findViewById(R.id.iv_video);
    }


}
