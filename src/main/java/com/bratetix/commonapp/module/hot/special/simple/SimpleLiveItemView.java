/*
 * Shows one live-room card (cover, avatar, anchor name, title, viewer count, cover icons, voice
 * type and category, status) for a single LiveItem. setRecData fills these child views from the
 * item, or hides them when the item is null, and stores the item for onClick. A tap then enters
 * the room through LiveListLoader using the Activity passed to setActivity. Image loading in
 * setRecData also uses that Activity, so setActivity should be called before setRecData.
 */
package com.bratetix.commonapp.module.hot.special.simple;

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
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.StatusView;

import lib.shapeview.xfer.XfermodeImageView;

public class SimpleLiveItemView extends RelativeLayout implements View.OnClickListener {

    private XfermodeImageView coverImage, avatarImage;
    private CoverIconsView coverIcons;
    private RelativeLayout bottomRelativeLayout;
    private LinearLayout bottomLayout;
    private LinearLayout numLayout;
    private TextView numText, nameText;
    private LiveTitleView liveTitleView;
    private VoiceTypeView voiceTypeView;
    private StatusView statusView;


    /**
     * Used both for loading images and for entering the room; it stays null until setActivity is
     * called.
     */
    private Activity activity;
    /**
     * The item from the last setRecData call; while it is null, taps on the card do nothing.
     */
    private LiveItem liveItem;

    public SimpleLiveItemView(Context context) {
        super(context);
        initView();
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this card, so the
        // returned view is this card itself and the lookups below search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_livelist, this, true);

        numLayout = view.findViewById(R.id.numLL);
        numText = view.findViewById(R.id.tv_num);
        nameText = view.findViewById(R.id.tv_name);
        liveTitleView = view.findViewById(R.id.livetitleView);
        coverImage = view.findViewById(R.id.iv_cover);
        avatarImage = view.findViewById(R.id.iv_avatar);
        coverIcons = view.findViewById(R.id.coverIconsView);
        voiceTypeView = view.findViewById(R.id.voiceTypeView);
        bottomRelativeLayout = view.findViewById(R.id.bottomRL);
        bottomLayout = view.findViewById(R.id.bottomLL);
        statusView = view.findViewById(R.id.statusView);


        // The whole card is the click target; there is no separate listener on any child.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty slot, filled with setRecData(null), ignores taps instead of passing null to
        // enterLiveRoom.
        if (liveItem == null) {
            return;
        }
        LiveListLoader.enterLiveRoom(activity, liveItem);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRecData(LiveItem item) {
        this.liveItem = item;
        // A null item hides the parts with INVISIBLE rather than GONE, so the empty card keeps its
        // size in the layout.
        if (item == null) {
            if (coverImage != null) {
                coverImage.setVisibility(INVISIBLE);
            }
            if (avatarImage != null) {
                avatarImage.setVisibility(INVISIBLE);
            }
            if (numLayout != null) {
                numLayout.setVisibility(INVISIBLE);
            }
            if (bottomRelativeLayout != null) {
                bottomRelativeLayout.setVisibility(INVISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(INVISIBLE);
            }
            if (liveTitleView != null) {
                liveTitleView.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
            coverIcons.setVisibility(INVISIBLE);
            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(INVISIBLE);
            }
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverImage != null) {
                // The cover loads from the anchor's live_banner; item.anchor must be non-null.
                ImageLoader.loadImage(activity, coverImage, ApiUrl.absoluteUrl(item.anchor.live_banner));
                coverImage.setVisibility(VISIBLE);
            }
            if (avatarImage != null) {
                // The avatar URL is built from the anchor's id and update_avatar_time rather than
                // from a stored image path.
                ImageLoader.loadImage(activity, avatarImage, ApiUrl.avatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                avatarImage.setVisibility(VISIBLE);
            }

            // getWidth() is this card's measured width, which is 0 if setRecData runs before the
            // first layout pass; updateIcons receives it together with the four icon fields.
            coverIcons.updateIcons(getWidth(), item.img1, item.img2, item.img3, item.img4);

            if (nameText != null) {
                nameText.setText(item.anchor.nickname);
                nameText.setVisibility(VISIBLE);
            }

            if (liveTitleView != null) {
                // Passes showtitle as the title and the anchor's nickname as the fallback.
                liveTitleView.setTitleWithFallback(item.showtitle, item.anchor.nickname);
            }

            // The count text is set in both branches, for example people_num 120 gives "120"
            // followed by the unit string; only the live case makes numLayout visible.
            if (item.isLiving()) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }
                if (numText != null) {
                    numText.setText(item.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }

            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }
                if (numText != null) {
                    numText.setText(item.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }

            }
            // Parts hidden by an earlier null item are made visible again here, because the same
            // card is refilled on each setRecData call.
            coverIcons.setVisibility(VISIBLE);

            if (bottomRelativeLayout != null) {
                bottomRelativeLayout.setVisibility(VISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(VISIBLE);
            }

            // Sets the voice type and then the category label with its background color, then
            // shows the view.
            if (voiceTypeView != null) {
                voiceTypeView.setVoiceType(item.voice_type);
                voiceTypeView.setCategory(item.showcatename, item.cate_bg_color);
                voiceTypeView.setVisibility(VISIBLE);
            }
            if (statusView != null) {
                // Gets the whole item; this branch does not change statusView's visibility.
                statusView.setData(item);
            }

        }
    }

}
