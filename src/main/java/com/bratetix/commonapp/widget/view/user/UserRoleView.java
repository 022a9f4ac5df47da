/*
 * Shows a role badge image chosen by an integer role code.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

public class UserRoleView extends AppCompatImageView {


    /**
     * Codes 1 to 4 show their badge. 5 and 6 load the same images as 3 and 4 but hide the view.
     * Any other code, including 0, matches no branch and leaves the previous image and visibility
     * as they were. A reused view therefore keeps its last badge unless it gets one of these six
     * codes.
     */
    public void setRole(int role) {
        if (2 == role) {
            //传主
            setImageResource(R.drawable.role_chuanzhu);
            setVisibility(VISIBLE);
        } else if (1 == role) {
            //传员
            setImageResource(R.drawable.role_chuanyuan);
            setVisibility(VISIBLE);
        } else if (3 == role) {
            //政务 显示
            setImageResource(R.drawable.role_zhengwu);
            setVisibility(VISIBLE);
        } else if (5 == role) {
            //政务 不显示
            setImageResource(R.drawable.role_zhengwu);
            setVisibility(GONE);
        } else if (4 == role) {
            //御商 显示
            setImageResource(R.drawable.role_yushang);
            setVisibility(VISIBLE);
        } else if (6 == role) {
            //御商 不显示
            setImageResource(R.drawable.role_yushang);
            setVisibility(GONE);
        }
    }

    public UserRoleView(Context context) {
        super(context);
    }

    public UserRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
