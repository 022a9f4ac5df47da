/*
 * An image view whose only logic is setGender. The value is compared as an exact string, so "1"
 * matches but " 1" does not, and null hides the view. Every call sets the visibility, so a
 * recycled list item never keeps an old icon.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

/**
 * Gender icon; gender is the server's value, "1" male and "0" female. Any other value hides it.
 */
public class GenderView extends AppCompatImageView {

    public GenderView(Context context) {
        super(context);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGender(String gender) {
        if ("1".equals(gender)) {
            setImageResource(R.drawable.shape_genderage_bg_boy);
            setVisibility(VISIBLE);
        } else if ("0".equals(gender)) {
            setImageResource(R.drawable.shape_genderage_bg_girl);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
