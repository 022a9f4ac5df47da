/*
 * Shows a gender icon beside an age text, inside a layout inflated from layout_genderage. The
 * constructors that take attributes read the sizing fields first, and initViews then picks one of
 * three outcomes. If all four GenderAgeView sizes are positive, it applies explicit icon, text and
 * box sizes. Otherwise, if baseSize is positive, it scales from that value; if not, the inflated
 * sizes stay unchanged. setGender and setAge fill in the content afterwards, in either order.
 */
package com.bratetix.commonapp.widget.view.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapLoader;

import lib.util.StringUtil;

public class GenderAgeView extends LinearLayout {

    private ImageView genderIcon;
    private TextView ageText;

    /**
     * No attributes are read, so baseSize stays 0 and the other sizes -1, and the inflated layout
     * sizes are kept.
     */
    public GenderAgeView(Context context) {
        super(context);
        initViews();
    }

    /**
     * baseSize comes from the ConstraintSet styleable at index 4; a missing value gives 0 (a keyword
     * such as wrap_content a negative one), and the fallback layout then keeps the icon and text
     * sizes from the inflated layout.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);

        baseSize = typedArray.getLayoutDimension(4, 0);
        typedArray.recycle();

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.GenderAgeView, defStyleAttr, 0);

        // Each size defaults to -1 when its attribute is missing, which rules out the explicit
        // path in initViews.
        iconSize = typedArray.getDimensionPixelSize(0, -1);
        ageTextSize = typedArray.getDimensionPixelSize(2, -1);
        ageWidth = typedArray.getDimensionPixelSize(3, -1);
        ageHeight = typedArray.getDimensionPixelSize(1, -1);

        typedArray.recycle();
    }

    public void setAge(String age) {
        if (StringUtil.isEmptyOrNull(age)) {
            ageText.setText("-/-");
        } else {
            ageText.setText(age);
        }
    }

    /**
     * Only "1" selects the boy icon and background; any other non-empty value, such as "2" or "0",
     * selects the girl ones. Null or empty hides the icon with INVISIBLE, so it still takes its
     * space, and leaves the background as it was.
     */
    public void setGender(String gender) {
        if (StringUtil.isEmptyOrNull(gender)) {
            genderIcon.setVisibility(View.INVISIBLE);
        } else {
            genderIcon.setVisibility(View.VISIBLE);

            if ("1".equals(gender)) {
                genderIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.gender_boy_1));
                setBackgroundResource(R.drawable.shape_genderage_bg_boy);
            } else {
                genderIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.gender_girl_1));
                setBackgroundResource(R.drawable.shape_genderage_bg_girl);
            }
        }
    }

    public GenderAgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    private LinearLayout container;
    private int baseSize;
    /**
     * These initialisers run before any constructor body, so the values set by readAttributes
     * replace the -1 defaults and are not reset by them.
     */
    private int iconSize = -1;
    private int ageTextSize = -1;
    private int ageWidth = -1;
    private int ageHeight = -1;


    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_genderage, this, true);
        container = (LinearLayout) contentView.findViewById(R.id.genderageLL);
        ageText = (TextView) contentView.findViewById(R.id.tv_age);
        genderIcon = (ImageView) contentView.findViewById(R.id.iv_gender_1);
        // Every one of the four sizes is required; a single missing attribute drops to the
        // baseSize path.
        if (iconSize > 0 && ageTextSize > 0 && ageWidth > 0 && ageHeight > 0) {
            container.getLayoutParams();
            ViewGroup.LayoutParams genderLL = genderIcon.getLayoutParams();
            // The cast requires the age text's parent in layout_genderage to be a LinearLayout.
            LayoutParams ageLL = (LayoutParams) ageText.getLayoutParams();

            // Padding is cleared so that only the spacers and the explicit sizes set the spacing.
            container.setPadding(0, 0, 0, 0);
            LayoutParams flexLL = new LayoutParams(0, 0, 1);
            View flex1 = new View(getContext());
            View flex2 = new View(getContext());
            View flex3 = new View(getContext());
            // Three weight-1 spacers with zero size share the free space equally. The indexes
            // already count earlier inserts: a container with two children A and B becomes spacer,
            // A, spacer, B, spacer.
            container.addView(flex1, 0, flexLL);
            container.addView(flex2, 2, flexLL);
            container.addView(flex3, 4, flexLL);

            genderLL.height = genderLL.width = iconSize;
            genderIcon.setLayoutParams(genderLL);

            ageLL.width = ageWidth;
            ageLL.height = ageHeight;
            // Side margins are cleared so the spacers alone set the gaps around the age text.
            ageLL.leftMargin = 0;
            ageLL.rightMargin = 0;
            ageText.setLayoutParams(ageLL);
            // COMPLEX_UNIT_PX applies the attribute's pixel value without further scaling.
            ageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ageTextSize);
        } else if (baseSize > 0) {
            ViewGroup.LayoutParams genderLL = genderIcon.getLayoutParams();
            // Example: baseSize 40 gives a 30 px square icon and 28 px text.
            int size = (int) (baseSize * 0.75f);
            genderLL.height = size;
            genderLL.width = size;
            genderIcon.setLayoutParams(genderLL);
            ageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize * 0.7f);
        }
    }

    public GenderAgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(21)
    public GenderAgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
