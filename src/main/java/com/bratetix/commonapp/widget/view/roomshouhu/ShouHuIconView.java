package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Adds no behaviour of its own; every constructor passes straight through to AppCompatImageView so it can be
 * declared in layout XML.
 */
public class ShouHuIconView extends AppCompatImageView {

    public ShouHuIconView(Context context) {
        super(context);
    }

    public ShouHuIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShouHuIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
