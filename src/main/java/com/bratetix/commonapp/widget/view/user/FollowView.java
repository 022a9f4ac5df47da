/*
 * Shows a follow or unfollow state as a single centred, one-line TextView that fills a
 * RelativeLayout. The constructors that take attributes first read text size, colours, background
 * and mode. initViews needs those fields to choose between attribute values and resource defaults.
 * setData then swaps the label, text colour and selected state, and the icon image when an icon
 * view exists. MODE_MESSAGE picks the message icon for the followed state.
 */
package com.bratetix.commonapp.widget.view.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapLoader;

public class FollowView extends RelativeLayout {

    private ImageView iconView;
    private TextView statusText;
    private Drawable background;
    /**
     * Size in px; -1 from a missing attribute and 0 from the context-only constructor both fall
     * through to the resource dimension.
     */
    private int textSize;
    /**
     * A colour of 0 counts as unset and selects the resource colour, so a fully transparent colour
     * cannot be requested through this attribute.
     */
    private int textColor;
    private int selectedTextColor;
    /**
     * Only the value 1 (MODE_MESSAGE) changes behaviour; any other value acts like MODE_NONE.
     */
    private int mode;

    private static final int MODE_NONE = 0;
    private static final int MODE_MESSAGE = 1;

    /**
     * No attributes are read, so every look comes from resource defaults.
     */
    public FollowView(Context context) {
        super(context);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 feeds background, 1 mode, 2 textColor, 3 selectedTextColor and 4 textSize.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowView, defStyleAttr, 0);
        textSize = typedArray.getDimensionPixelSize(4, -1);
        textColor = typedArray.getColor(2, 0);
        selectedTextColor = typedArray.getColor(3, 0);
        background = typedArray.getDrawable(0);
        mode = typedArray.getInteger(1, 0);
        // Recycled only after all five reads; the array must not be read afterwards.
        typedArray.recycle();
    }

    private void initViews() {
        statusText = new TextView(getContext());
        ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(statusText, layoutParams);

        // The label always starts in the unfollowed state until setData is called.
        statusText.setText(getContext().getResources().getString(R.string.followview_status_unfollow));
        if (textColor == 0) {
            statusText.setTextColor(getContext().getResources().getColor(R.color.color_follow_status_txt));
        } else {
            statusText.setTextColor(textColor);
        }
        if (background == null) {
            // Whatever background is used, setSelected in setData toggles the selected state that
            // a state-list drawable can react to.
            statusText.setBackgroundResource(R.drawable.selector_followview_txt);
        } else {
            statusText.setBackground(background);
        }
        statusText.setSingleLine(true);
        statusText.setMaxLines(1);
        if (textSize <= 0) {
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_follow_status_txt));
        } else {
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        statusText.setGravity(Gravity.CENTER);

    }

    /**
     * true shows the followed label with selectedTextColor, or the resource on-colour when it is
     * 0, and selects the text; false restores the unfollowed label with the textColor fallback and
     * deselects it. Icon updates run only when iconView is non-null.
     */
    public void setData(boolean isFollow) {
        if (isFollow) {
            if (iconView != null) {
                if (mode == MODE_MESSAGE) {
                    iconView.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.follow_msg));
                } else {
                    iconView.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.follow_on));
                }
            }
            if (statusText != null) {
                statusText.setText(getContext().getResources().getString(R.string.followview_status_follow));
                if (selectedTextColor == 0) {
                    statusText.setTextColor(getContext().getResources().getColor(R.color.color_follow_status_txt_on));
                } else {
                    statusText.setTextColor(selectedTextColor);
                }
                statusText.setSelected(true);
            }
        } else {
            if (iconView != null) {
                iconView.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.follow_no));
            }
            if (statusText != null) {
                statusText.setText(getContext().getResources().getString(R.string.followview_status_unfollow));
                if (textColor == 0) {
                    statusText.setTextColor(getContext().getResources().getColor(R.color.color_follow_status_txt));
                } else {
                    statusText.setTextColor(textColor);
                }
                statusText.setSelected(false);
            }
        }
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes has to run before initViews, which reads the fields it sets.
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public boolean isMessageMode() {
        return mode == MODE_MESSAGE;
    }

    @TargetApi(21)
    public FollowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
