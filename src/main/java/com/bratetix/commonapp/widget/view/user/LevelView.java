/*
 * Shows a user's level as a badge image with a label stacked over it, looked up by level string in
 * LevelCache. Attributes give a fixed size and three flags. hideAlways forces GONE, and anchorMode
 * prefers the anchor level table. singleView picks INVISIBLE over GONE when no level is found, and
 * lets anchor lookups fall back to the user table. setSize derives the label's left offset and
 * text size from the view size, and initViews applies it once at construction.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.util.ImageLoader;

public class LevelView extends RelativeLayout {

    private ImageView levelIcon;
    private TextView levelText;
    private int width;
    private int height;
    /**
     * Overwritten by every setSize call with 65% of the height.
     */
    private int textSize = 18;
    private boolean hideAlways = false;
    private boolean anchorMode = false;
    private boolean singleView = false;


    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);

        // Absent attributes give 0, and initViews passes these values straight to setSize.
        height = typedArray.getLayoutDimension(4, 0);
        width = typedArray.getLayoutDimension(3, 0);
        typedArray.recycle();

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.LevelView, defStyleAttr, 0);

        hideAlways = typedArray.getBoolean(0, false);
        anchorMode = typedArray.getBoolean(1, false);
        singleView = typedArray.getBoolean(2, false);

        typedArray.recycle();
    }

    public LevelView(Context context) {
        super(context);
        initViews();
    }

    public void setLevel(String userLevel) {
        // hideAlways wins over any level and returns before the cache is consulted.
        if (hideAlways) {
            setVisibility(View.GONE);
            return;
        }
        UserLevel level = null;
        if (anchorMode) {
            // The anchor lookup runs only when the cache reports anchor levels; otherwise level
            // stays null unless singleView allows the user-table fallback below.
            if (LevelCache.getInstance().hasAnchorLevel()) {
                level = LevelCache.getInstance().getLevelAnchor(userLevel);
            }
            if (singleView) {
                if (level == null) {
                    level = LevelCache.getInstance().getLevel(userLevel);
                }
            }
        } else {
            level = LevelCache.getInstance().getLevel(userLevel);
        }

        // INVISIBLE keeps the badge's space in single-view layouts; GONE lets neighbouring views
        // close the gap.
        if (level == null) {
            if (singleView) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            // realimg is turned into an absolute URL before it is loaded into the icon.
            ImageLoader.loadImage(getContext(), levelIcon, ApiUrl.absoluteUrl(level.realimg));
            levelText.setText(level.level);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes effect on the next setLevel or setLevelByMode call; what is shown now is not
     * refreshed.
     */
    public void setLevelAnchor(boolean anchor) {
        this.anchorMode = anchor;
    }

    public void setSingleView(boolean value) {
        this.singleView = value;
    }

    /**
     * Chooses which string reaches setLevel. Example: with anchorMode on, no anchor levels and
     * singleView off, userLevel is passed, setLevel skips the anchor lookup and the view ends
     * GONE. With singleView on, the same call shows the user level.
     */
    public void setLevelByMode(String userLevel, String anchorLevel) {
        if (anchorMode) {
            if (LevelCache.getInstance().hasAnchorLevel()) {
                setLevel(anchorLevel);
            } else {
                setLevel(userLevel);
            }
        } else {
            setLevel(userLevel);
        }
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    private void initViews() {
        levelIcon = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(levelIcon, lp);
        levelText = new TextView(getContext());
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(levelText, lp);
        levelText.setMaxLines(1);
        levelText.setGravity(Gravity.CENTER);
        levelText.setSingleLine(true);
        levelText.setTextColor(getResources().getColor(R.color.levelview_txt));
        levelText.setVisibility(View.INVISIBLE);
        // Must come after levelText is added, since setSize reads its layout params.
        setSize(this.width, this.height);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void setSize(int w, int h) {
        // Unlike setLevel this does not return: the size is still stored and applied while the
        // view is hidden.
        if (hideAlways) {
            setVisibility(View.GONE);
        }
        this.width = w;
        this.height = h;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A view that has not yet been added to a parent can have no layout params, so
        // WRAP_CONTENT params are created and then overwritten with w and h.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = w;
        lp.height = h;
        setLayoutParams(lp);
        // The cast relies on levelText having been added to this RelativeLayout in initViews.
        RelativeLayout.LayoutParams tvLP = (RelativeLayout.LayoutParams) levelText.getLayoutParams();

        // Example: w 44 and h 30 give a 19 px left margin and 19 px text, because both casts
        // truncate.
        tvLP.leftMargin = (int) (w * 0.4545f);
        levelText.setLayoutParams(tvLP);
        textSize = (int) (h * 0.65f);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
