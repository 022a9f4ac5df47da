/*
 * A fixed text label for adding a tag, sized from one dimension read at index 4 of the
 * ConstraintSet styleable. The constructors that take attributes run readAttributes before
 * initViews, because initViews derives both the text size and the padding from baseSize. The
 * context-only constructor skips reading, so baseSize stays 0 and both come out as 0.
 */
package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

public class AddBiaoQianView extends AppCompatTextView {

    private int baseSize;

    public AddBiaoQianView(Context context) {
        super(context);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);
        baseSize = a.getDimensionPixelSize(4, 0);
        a.recycle();
    }

    private void initViews() {
        setText(getResources().getString(R.string.biaoqian_add_txt));
        setTextColor(getResources().getColor(R.color.biaoqian_add_txt));
        setBackgroundResource(R.drawable.shape_add_biaoqian_bg);
        // With a baseSize of 100px the text is 57px and the side padding is 25px; the top and
        // bottom padding stay 0.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseSize * 0.57f));
        int padding = (int) (baseSize * 0.25f);
        setPadding(padding, 0, padding, 0);
    }

    public AddBiaoQianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public AddBiaoQianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }
}
