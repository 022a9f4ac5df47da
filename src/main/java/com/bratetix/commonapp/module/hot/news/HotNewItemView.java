/*
 * Card for one live item: cover image, anchor avatar, name, title, viewer count, cover icons, and
 * voice type with category. setRecData switches between a filled state built from the item's
 * anchor fields and a placeholder state for null, which shows a waiting bitmap and hides the text
 * parts. Both states use the Activity from setActivity, so it has to be set before any data, and a
 * tap on the card enters the item's live room through LiveListLoader with that same Activity.
 */
package com.bratetix.commonapp.module.hot.news;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;

import lib.shapeview.xfer.XfermodeImageView;

public class HotNewItemView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout numLayout;
    private TextView numText;
    private RelativeLayout bottomLayout;
    private TextView nameText;
    private LiveTitleView titleView;
    private XfermodeImageView coverImage;
    private XfermodeImageView avatarImage;
    private CoverIconsView coverIcons;
    private VoiceTypeView voiceType;


    private LiveListLoader listHelper;
    private LiveItem liveItem;
    private Activity activity;

    public HotNewItemView(Context context) {
        super(context);
        initViews();
    }

    public HotNewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotNewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotNewItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_new_content, this, true);
        numLayout = view.findViewById(R.id.numLL);
        numText = view.findViewById(R.id.tv_num);
        bottomLayout = view.findViewById(R.id.bottomRL);
        nameText = view.findViewById(R.id.tv_name);
        titleView = (LiveTitleView) view.findViewById(R.id.livetitleView);
        coverImage = (XfermodeImageView) view.findViewById(R.id.iv_cover);
        avatarImage = (XfermodeImageView) view.findViewById(R.id.iv_avatar);
        coverIcons = (CoverIconsView) view.findViewById(R.id.coverIconsView);
        voiceType = view.findViewById(R.id.voiceTypeView);

        // The whole card is one click target, handled by onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Placeholder cards hold no item, so taps on them are ignored.
        if (liveItem == null) {
            return;
        }
        LiveListLoader.enterLiveRoom(activity, liveItem);
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader helper) {
        this.listHelper = helper;
    }

    public void setRecData(LiveItem item) {
        liveItem = item;
        // Placeholder state: both images get the hot_rec_wait bitmap, and the text parts are made
        // INVISIBLE rather than GONE so the card keeps its laid-out size.
        if (item == null) {
            if (coverImage != null) {
                // activity must already be set, since its Application is needed to obtain the
                // bitmap loader.
                coverImage.setImageBitmap(BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                coverImage.setVisibility(VISIBLE);
            }

            if (avatarImage != null) {
                avatarImage.setImageBitmap(BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                avatarImage.setVisibility(VISIBLE);
            }
            if (numLayout != null) {
                numLayout.setVisibility(INVISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(INVISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
            // The layout must contain coverIconsView, because it is used here and below without a
            // null check.
            coverIcons.setVisibility(INVISIBLE);
            if (voiceType != null) {
                voiceType.setVisibility(INVISIBLE);
            }

        } else {
            if (coverImage != null) {
                // item.anchor must be non-null; the cover comes from its live_banner made absolute
                // through ApiUrl.
                ImageLoader.loadImage(activity, coverImage, ApiUrl.absoluteUrl(item.anchor.live_banner));
                coverImage.setVisibility(VISIBLE);
            }
            if (avatarImage != null) {
                // The avatar URL is built from the anchor id and update_avatar_time.
                ImageLoader.loadImage(activity, avatarImage, ApiUrl.avatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                avatarImage.setVisibility(VISIBLE);
            }

            // getWidth() is 0 until the card has been laid out, so data set before the first
            // layout passes a width of 0 to the icons.
            coverIcons.updateIcons(getWidth(), item.img1, item.img2, item.img3, item.img4);
            if (nameText != null) {
                nameText.setText(item.anchor.nickname);
                nameText.setVisibility(VISIBLE);
            }
            if (titleView != null) {
                titleView.setTitleWithFallback(item.showtitle, item.anchor.nickname);
            }
            // The viewer count row is shown only for living items; its text is still set in both
            // branches, so the number stays current if the row is later shown.
            if (item.isLiving()) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }
                if (numText != null) {
                    numText.setText(item.people_num);
                }
            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }
                if (numText != null) {
                    numText.setText(item.people_num);
                }
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(VISIBLE);
            }
            coverIcons.setVisibility(VISIBLE);
            if (voiceType != null) {
                // Voice type and category are set before the view is made visible.
                voiceType.setVoiceType(item.voice_type);
                voiceType.setCategory(item.showcatename, item.cate_bg_color);
                voiceType.setVisibility(VISIBLE);
            }

        }
    }

}
