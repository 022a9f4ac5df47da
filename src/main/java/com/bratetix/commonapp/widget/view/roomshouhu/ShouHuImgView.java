package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

/**
 * Item icon used by both list adapters; setShouHu is called on every bind of a non-null user.
 */
public class ShouHuImgView extends AppCompatImageView {

    public ShouHuImgView(Context context) {
        super(context);
    }

    public ShouHuImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShouHuImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Currently does nothing with the user, so the icon shows whatever the layout or AppCompatImageView provides.
     */
    public void setShouHu(RoomUser ru) {
    }
}
