/*
 * Shows each PlistQqEmojiInfo in a list as an image taken from the emoji drawable cache and
 * reports taps to an EmojiSelectListener. Rows come from item_emoji_list and are wrapped in
 * EmojiViewHolder, which keeps the image view. Each bind loads the drawable by file name and
 * attaches a fresh EmojiClickListener holding that row's item. setListener must be called before
 * any tap, because the click handler calls the listener without checking it for null.
 */
package com.bratetix.commonapp.module.message.chat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import emoji.drawable.cache.util.ECacheAnalyze;

public class EmojiAdapter extends BaseDataAdapter<EmojiAdapter.EmojiViewHolder, PlistQqEmojiInfo> {

    EmojiSelectListener listener;

    public EmojiAdapter(Context context, ArrayList<PlistQqEmojiInfo> originalData) {
        super(context, originalData);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_list, parent, false);
    }

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterBindViewHolder(EmojiViewHolder vh, int position) {
        PlistQqEmojiInfo info = getItem(position);
        // The file name is the emoji key plus ".png"; a key of 12 gives "12.png".
        String p_name = "" + info.emojiK + ".png";
        Drawable mDrawable = ECacheAnalyze.getCacheDrawable(getContext(), p_name);
        // Bounds are set to the drawable's minimum width and height, so it is drawn at that size.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        vh.emojiImage.setImageDrawable(mDrawable);
        vh.itemView.getWidth();
        // A new handler is attached on every bind, so a recycled row always reports the item it
        // currently shows.
        vh.itemView.setOnClickListener(new EmojiClickListener(this, info));

    }


    /**
     * Its default onEmojiSelected does nothing; callers subclass it and override only the method
     * they need.
     */
    public static class EmojiSelectListener {
        public void onEmojiSelected(PlistQqEmojiInfo info) {

        }
    }


    @Override
    protected EmojiViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new EmojiViewHolder(convertView);
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {

        public ImageView emojiImage;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = itemView.findViewById(R.id.iv_emoji);
        }
    }
}
