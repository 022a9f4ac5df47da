/*
 * Shows a level badge, a ten-step progress image and two text lines in one of two styles chosen by
 * an XML attribute. Rank style uses the value 0 and is driven by total_send_gift; anchor style
 * covers any other value and is driven by totalpoint. The style is read before initView inflates
 * the matching layout, so it cannot change after construction. updateLevel looks the level up in
 * LevelCache and finds which tenth of its min..max range the total reaches. It picks the image
 * through setLevelImg, then writes the amount left to max and the current total.
 */
package com.bratetix.commonapp.widget.view.level;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.view.user.LevelView;

import lib.util.StringUtil;

public class BiYinRankLevelView extends RelativeLayout {

    /**
     * Values of the style attribute; any value other than TYPE_RANK is treated as anchor style.
     */
    private static final int TYPE_RANK = 0;
    private static final int TYPE_ANCHOR = 1;

    /**
     * The one-argument constructor reads no attributes, so it keeps this rank default.
     */
    private int styleType = TYPE_RANK;
    private RelativeLayout contentLayout;
    private ImageView progressImage;
    private LevelView levelBadge;
    private TextView nextText;
    private TextView rankValueText;

    public BiYinRankLevelView(Context context) {
        super(context);
        initView();
    }

    public BiYinRankLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0, 0);
        initView();
    }

    /**
     * Reads the styleable's attribute at index 0, defaulting to 0 (rank), with 0 passed as the
     * default style resource. recycle releases the TypedArray, so it must come after the read.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BiYinRankLevelView, defStyleAttr, 0);
        styleType = typedArray.getInteger(0, 0);
        typedArray.recycle();
    }

    public BiYinRankLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BiYinRankLevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * inflate attaches to this view and returns it, so contentLayout is this view itself; both
     * layouts must supply the four ids looked up below.
     */
    private void initView() {

        if (styleType == TYPE_RANK) {
            contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_biyin_rank_level, this, true);
        } else {
            contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_biyin_anchor_level, this, true);
        }
        progressImage = contentLayout.findViewById(R.id.iv_progress);
        levelBadge = contentLayout.findViewById(R.id.levelView);
        nextText = contentLayout.findViewById(R.id.tv_nextdes);
        rankValueText = contentLayout.findViewById(R.id.tv_rank_value);

    }


    /**
     * A null or empty name shows the first image with "--" placeholders. Otherwise, when
     * LevelCache has no entry for the name, only the badge changes. cache must be non-null in that
     * branch. total, min and max must parse as longs, or parseLong throws NumberFormatException.
     */
    public void updateLevel(UserCache cache, String name) {
        levelBadge.setLevel(name);
        if (StringUtil.isEmptyOrNull(name)) {
            setLevelImg(1);
            if (styleType == TYPE_RANK) {
                nextText.setText(String.format(getContext().getResources().getString(R.string.Level_rank_nextformat), "--"));
                rankValueText.setText(String.format(getContext().getResources().getString(R.string.Level_rank_valueformat), " ", "--"));
            } else {
                nextText.setText(String.format(getContext().getResources().getString(R.string.Level_anchor_nextformat), "--"));
                rankValueText.setText(String.format(getContext().getResources().getString(R.string.Level_anchor_valueformat), " ", "--"));
            }
        } else {
            UserLevel userLevel = LevelCache.getInstance().getLevel(name);
            if (userLevel != null) {
                int num;

                String total;

                if (styleType == TYPE_RANK) {
                    total = cache.total_send_gift;
                } else {
                    total = cache.totalpoint;
                }
                // Scales the position of total between min and max to the range 0..10. For
                // example, min 1000, max 2000 and total 1450 give 4.5; floor plus one gives image
                // 5. A total equal to max gives 11, a total below min gives 0 or less, and equal
                // min and max give a float division by zero. Each of these falls to setLevelImg's
                // default first image.
                float next = ((float) (Long.parseLong(total) - Long.parseLong(userLevel.min)) / (float) (Long.parseLong(userLevel.max) - Long.parseLong(userLevel.min))) * 10;
                num = (int) (Math.floor(next) + 1);
                setLevelImg(num);

                // Becomes negative when total is above max, and is shown as it is.
                long remain = Long.parseLong(userLevel.max) - Long.parseLong(total);
                if (styleType == TYPE_RANK) {
                    nextText.setText(String.format(getContext().getResources().getString(R.string.Level_rank_nextformat), String.valueOf(remain)));
                    rankValueText.setText(String.format(getContext().getResources().getString(R.string.Level_rank_valueformat), " ", total));
                } else {
                    nextText.setText(String.format(getContext().getResources().getString(R.string.Level_anchor_nextformat), String.valueOf(remain)));
                    rankValueText.setText(String.format(getContext().getResources().getString(R.string.Level_anchor_valueformat), " ", total));
                }
            }

        }
    }


    /**
     * Maps steps 1 to 10 to the matching rank_ or anchor_ drawable for the style; any other value
     * shows step 1.
     */
    private void setLevelImg(int level) {
        if (styleType == TYPE_RANK) {
            switch (level) {
                case 1:
                    progressImage.setImageResource(R.drawable.rank_1);
                    break;
                case 2:
                    progressImage.setImageResource(R.drawable.rank_2);
                    break;
                case 3:
                    progressImage.setImageResource(R.drawable.rank_3);
                    break;
                case 4:
                    progressImage.setImageResource(R.drawable.rank_4);
                    break;
                case 5:
                    progressImage.setImageResource(R.drawable.rank_5);
                    break;
                case 6:
                    progressImage.setImageResource(R.drawable.rank_6);
                    break;
                case 7:
                    progressImage.setImageResource(R.drawable.rank_7);
                    break;
                case 8:
                    progressImage.setImageResource(R.drawable.rank_8);
                    break;
                case 9:
                    progressImage.setImageResource(R.drawable.rank_9);
                    break;
                case 10:
                    progressImage.setImageResource(R.drawable.rank_10);
                    break;
                default:
                    progressImage.setImageResource(R.drawable.rank_1);
                    break;
            }
        } else {
            switch (level) {
                case 1:
                    progressImage.setImageResource(R.drawable.anchor_1);
                    break;
                case 2:
                    progressImage.setImageResource(R.drawable.anchor_2);
                    break;
                case 3:
                    progressImage.setImageResource(R.drawable.anchor_3);
                    break;
                case 4:
                    progressImage.setImageResource(R.drawable.anchor_4);
                    break;
                case 5:
                    progressImage.setImageResource(R.drawable.anchor_5);
                    break;
                case 6:
                    progressImage.setImageResource(R.drawable.anchor_6);
                    break;
                case 7:
                    progressImage.setImageResource(R.drawable.anchor_7);
                    break;
                case 8:
                    progressImage.setImageResource(R.drawable.anchor_8);
                    break;
                case 9:
                    progressImage.setImageResource(R.drawable.anchor_9);
                    break;
                case 10:
                    progressImage.setImageResource(R.drawable.anchor_10);
                    break;
                default:
                    progressImage.setImageResource(R.drawable.anchor_1);
                    break;
            }
        }
    }
}
