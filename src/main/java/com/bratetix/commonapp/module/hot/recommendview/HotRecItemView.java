/*
 * Shows one recommended live item as a card with cover, avatar, name, title, viewer count, icons,
 * voice type, status and level. Each constructor that gets attributes reads them before inflating,
 * because the layout chosen in initViews depends on the content type. setRecData either fills
 * every part from a LiveItem or, for null, shows placeholder bitmaps and hides the rest. A click
 * on a filled card opens the room through LiveListLoader. setActivity must be called before
 * setRecData, because both branches use the stored activity.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.LevelView;

import lib.shapeview.xfer.XfermodeImageView;

public class HotRecItemView extends RelativeLayout implements View.OnClickListener {

    private XfermodeImageView coverImage;
    private XfermodeImageView avatarImage;
    private RelativeLayout contentView;
    private TextView numText;
    private LiveTitleView titleView;
    private LinearLayout numLayout;
    private TextView nameText;
    private CoverIconsView coverIcons;
    private RelativeLayout bottomLayout;
    private LinearLayout bottomLinearLayout;
    private StatusView statusView;
    private LevelView levelView;
    /**
     * Resource id of the placeholder shown on the cover and avatar when no item is bound.
     * Attribute index 1 sets it, with hot_rec_wait as the default, and setEmptyDrawable can
     * replace it.
     */
    private int emptyDrawable;
    private VoiceTypeView voiceTypeView;
    /**
     * Currently bound item. Null means the card is in the placeholder state.
     */
    private LiveItem liveItem;

    private LiveListLoader liveListHelper;
    private Activity activity;
    /**
     * Layout variant from attribute index 11. TYPE_VOICE selects the voice layout and any other
     * value selects the normal one.
     */
    private int contentType;
    private View userLayout;

    /**
     * Code-only construction skips initAttributes, so contentType stays 0 (the normal layout) and
     * emptyDrawable stays 0 until setEmptyDrawable sets it.
     */
    public HotRecItemView(Context context) {
        super(context);
        initViews();
    }

    public HotRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read first because initViews picks the layout from contentType.
        initAttributes(context, attrs, 0, 0);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Uses the HotRecView styleable, so index 11 here is the same layout type attribute that
        // HotRecView reads. The defStyleRes argument is not forwarded; 0 is passed instead.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotRecView, defStyleAttr, 0);
        contentType = typedArray.getInteger(11, HotRecView.TYPE_NORMAL);
        emptyDrawable = typedArray.getResourceId(1, R.drawable.hot_rec_wait);
        typedArray.recycle();
    }

    private void initViews() {
        if (contentType == HotRecView.TYPE_VOICE) {
            // With attachToRoot true, inflate returns the root it was given, which is this view.
            // contentView is therefore this RelativeLayout, and the lookups below search the
            // children merged into it.
            contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_voice_rec_content, this, true);
        } else {
            contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        }
        // A lookup yields null when an id is absent from the chosen layout. setRecData checks
        // these fields for null, except coverIcons, which both layouts must therefore contain.
        numLayout = contentView.findViewById(R.id.numLL);
        numText = contentView.findViewById(R.id.tv_num);
        nameText = contentView.findViewById(R.id.tv_name);
        titleView = contentView.findViewById(R.id.livetitleView);
        coverImage = contentView.findViewById(R.id.iv_cover);
        avatarImage = contentView.findViewById(R.id.iv_avatar);
        coverIcons = contentView.findViewById(R.id.coverIconsView);
        voiceTypeView = contentView.findViewById(R.id.voiceTypeView);
        bottomLayout = contentView.findViewById(R.id.bottomRL);
        bottomLinearLayout = contentView.findViewById(R.id.bottomLL);
        statusView = contentView.findViewById(R.id.statusView);
        levelView = contentView.findViewById(R.id.levelView);
        userLayout = contentView.findViewById(R.id.userRL);
        // The whole card is the click target, not just its image.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Placeholder cards have no item, so clicks on them do nothing.
        if (liveItem == null) {
            return;
        }
        // Opens the room through the static entry point, using the activity passed to setActivity.
        LiveListLoader.enterLiveRoom(activity, liveItem);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the next setRecData(null) uses the new id. A placeholder already on screen is not
     * redrawn.
     */
    public void setEmptyDrawable(int emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
    }

    /**
     * Sets the visibility of every part in both branches, so a reused card keeps nothing from its
     * previous item.
     */
    public void setRecData(LiveItem recData) {
        this.liveItem = recData;
        if (recData == null) {
            if (coverImage != null) {
                // BitmapLoader supplies the bitmap by resource id. The activity's application is
                // read here, so setActivity must already have been called.
                coverImage.setImageBitmap(BitmapLoader.getInstance(activity.getApplication()).getBitmap(emptyDrawable));
                coverImage.setVisibility(VISIBLE);
            }
            if (avatarImage != null) {
                avatarImage.setImageBitmap(BitmapLoader.getInstance(activity.getApplication()).getBitmap(emptyDrawable));
                avatarImage.setVisibility(VISIBLE);
            }
            if (numLayout != null) {
                // INVISIBLE rather than GONE, so the hidden parts keep their space and a
                // placeholder card stays the same size as a filled one.
                numLayout.setVisibility(INVISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(INVISIBLE);
            }
            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(INVISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
            if (userLayout != null) {
                userLayout.setVisibility(INVISIBLE);
            }
            // Not null-checked, unlike the other parts.
            coverIcons.setVisibility(INVISIBLE);

            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(INVISIBLE);
            }
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
            if (levelView != null) {
                levelView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverImage != null) {
                // The cover loads the live_banner image; recData.anchor must be non-null here.
                ImageLoader.loadImage(activity, coverImage, ApiUrl.absoluteUrl(recData.anchor.live_banner));
                coverImage.setVisibility(VISIBLE);
            }
            if (avatarImage != null) {
                // The avatar URL is built from the anchor id and its avatar update time.
                ImageLoader.loadImage(activity, avatarImage, ApiUrl.avatarUrl(recData.anchor.id, recData.anchor.update_avatar_time));
                avatarImage.setVisibility(VISIBLE);
            }
            // The icons are sized from getWidth(), which is 0 before the card has been laid out.
            coverIcons.updateIcons(getWidth(),
                    recData.img1,
                    recData.img2,
                    recData.img3,
                    recData.img4
            );
            if (userLayout != null) {
                userLayout.setVisibility(VISIBLE);
            }
            if (nameText != null) {
                nameText.setText(recData.anchor.nickname);
                nameText.setVisibility(VISIBLE);
            }
            if (titleView != null) {
                // The anchor's nickname is passed as the fallback text for the title.
                titleView.setTitleWithFallback(recData.showtitle, recData.anchor.nickname);
            }
            // The count text is written in both branches; only the visibility of its container
            // depends on isLiving(). For example, people_num 120 gives "120" followed by the unit
            // string, and that text stays hidden for an item that is not live.
            if (recData.isLiving()) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }
                if (numText != null) {
                    numText.setText(recData.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }
                if (numText != null) {
                    numText.setText(recData.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            }
            coverIcons.setVisibility(VISIBLE);
            if (bottomLayout != null) {
                bottomLayout.setVisibility(VISIBLE);
            }
            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(VISIBLE);
            }
            if (voiceTypeView != null) {
                voiceTypeView.setVoiceType(recData.voice_type);
                voiceTypeView.setCategory(recData.showcatename, recData.cate_bg_color);
                voiceTypeView.setVisibility(VISIBLE);
            }
            if (statusView != null) {
                statusView.setData(recData);
                statusView.setVisibility(VISIBLE);
            }
            if (levelView != null) {
                // The level comes from two anchor fields, rank_id and anchor_rank_id.
                levelView.setLevelByMode(recData.getAnchor().rank_id, recData.getAnchor().anchor_rank_id);
                levelView.setVisibility(VISIBLE);
            }

        }
    }
}
