/*
 * A single moving banner entry. Every constructor runs initView, so the text and avatar views
 * exist before setData is called. setData then writes the sender's nickname and message through
 * the laba_txt_format string and starts loading the sender's avatar.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

public class LaBaFlyItemView extends RelativeLayout {

    private ImageView avatarView;
    private TextView titleText;

    public LaBaFlyItemView(Context context) {
        super(context);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * inflate is called with attachToRoot true, so it returns this view itself, and the lookups
     * search the children it just added.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_laba_fly_item, this, true);
        titleText = view.findViewById(R.id.tv_txt);
        avatarView = view.findViewById(R.id.iv_avatar);

    }

    /**
     * Expects data and data.user to be non-null, since both are dereferenced without checks; the
     * avatar URL is built from the sender id and update_avatar_time.
     */
    public void setData(LaBaItemData data) {
        User sender = data.user;
        titleText.setText(String.format(getResources().getString(R.string.laba_txt_format), sender.nickname, data.content));
        ImageLoader.loadImage(getContext(), avatarView, ApiUrl.avatarUrl(sender.id, sender.update_avatar_time));
    }
}
