/*
 * Renders one recommended live-room tile: banner cover, anchor avatar, name, title, viewer count,
 * voice type and category, cover icons and status, or a waiting placeholder when no item is given.
 * The parent calls setActivity and then setRecData. The activity is used to load images and
 * bitmaps and to enter the room on click. The bound item is kept so a tap knows which room to
 * enter, and a tap on an empty tile does nothing.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import android.app.Activity;
import android.content.Context;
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
import com.bratetix.commonapp.widget.view.live.StatusView;

import lib.shapeview.xfer.XfermodeImageView;

public class SpecRecItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * Supplied by setActivity; it must be set before setRecData or a click, because both use it.
     */
    private Activity activity;
    /**
     * Item last bound by setRecData; it is null while the placeholder shows.
     */
    private LiveItem liveItem;
    private TextView numText;
    private TextView nameText;
    private LiveTitleView liveTitleView;
    private LinearLayout numLayout;
    private XfermodeImageView coverView;
    private XfermodeImageView avatarView;
    private CoverIconsView coverIconsView;
    private VoiceTypeView voiceTypeView;

    private RelativeLayout bottomLayout;
    private LinearLayout bottomLinearLayout;

    private StatusView statusView;

    public SpecRecItemView(Context context) {
        super(context);
        initViews();
    }

    public SpecRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpecRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SpecRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the tile layout into this view itself (attach true) and caches its children; the
     * whole tile is the click target.
     */
    private void initViews() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spec_rec_content, this, true);
        numLayout = view.findViewById(R.id.numLL);
        numText = view.findViewById(R.id.tv_num);
        nameText = view.findViewById(R.id.tv_name);
        liveTitleView = view.findViewById(R.id.livetitleView);

        coverView = view.findViewById(R.id.iv_cover);
        avatarView = view.findViewById(R.id.iv_avatar);
        coverIconsView = view.findViewById(R.id.coverIconsView);
        voiceTypeView = view.findViewById(R.id.voiceTypeView);
        bottomLayout = view.findViewById(R.id.bottomRL);
        bottomLinearLayout = view.findViewById(R.id.bottomLL);
        statusView = view.findViewById(R.id.statusView);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (liveItem == null) {
            return;
        }
        LiveListLoader.enterLiveRoom(activity, liveItem);
    }

    /**
     * Binds one slot, where null means an empty slot.
     */
    public void setRecData(LiveItem item) {
        liveItem = item;
        if (item == null) {
            // Placeholder: cover and avatar both show the hot_rec_wait bitmap. Every text and
            // overlay is set INVISIBLE rather than GONE, so the tile keeps its size in the row.
            if (coverView != null) {
                coverView.setImageBitmap(BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                coverView.setVisibility(View.VISIBLE);
            }
            if (avatarView != null) {
                avatarView.setImageBitmap(BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                avatarView.setVisibility(View.VISIBLE);
            }

            if (numLayout != null) {
                numLayout.setVisibility(View.INVISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.INVISIBLE);
            }
            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(View.INVISIBLE);
            }

            if (liveTitleView != null) {
                liveTitleView.setVisibility(View.INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(View.INVISIBLE);
            }
            coverIconsView.setVisibility(View.INVISIBLE);
            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(View.INVISIBLE);
            }
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }


        } else {
            if (coverView != null) {
                ImageLoader.loadImage(activity, coverView, ApiUrl.absoluteUrl(item.anchor.live_banner));
                coverView.setVisibility(View.VISIBLE);
            }
            if (avatarView != null) {
                // The avatar URL is built from the anchor id together with its avatar update time.
                ImageLoader.loadImage(activity, avatarView, ApiUrl.avatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                avatarView.setVisibility(View.VISIBLE);
            }

            // Uses the current width, which is 0 before this view is first laid out.
            coverIconsView.updateIcons(getWidth(), item.img1, item.img2, item.img3, item.img4);
            if (nameText != null) {
                nameText.setText(item.anchor.nickname);
                nameText.setVisibility(View.VISIBLE);
            }
            if (liveTitleView != null) {
                // Passes both the room title and the nickname; LiveTitleView decides which one is
                // shown.
                liveTitleView.setTitleWithFallback(item.showtitle, item.anchor.nickname);
            }

            // Only a living room shows the viewer row; otherwise the row is hidden, but its text
            // is still updated. For example, a people_num of 120 gives "120" followed by the
            // hot_rec_item_num_unit string.
            if (item.isLiving()) {
                if (numLayout != null) {
                    numLayout.setVisibility(View.VISIBLE);
                }
                if (numText != null) {
                    numText.setText(item.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(View.INVISIBLE);
                }
                if (numText != null) {
                    numText.setText(item.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            }
            // This path makes visible again every view that the placeholder branch hid, since a
            // tile may be rebound after showing a placeholder.
            coverIconsView.setVisibility(View.VISIBLE);
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(View.VISIBLE);
            }
            // The voice type and the category name with its background colour are set before the
            // view is shown.
            if (voiceTypeView != null) {
                voiceTypeView.setVoiceType(item.voice_type);
                voiceTypeView.setCategory(item.showcatename, item.cate_bg_color);
                voiceTypeView.setVisibility(View.VISIBLE);
            }

            if (statusView != null) {
                statusView.setData(item);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
