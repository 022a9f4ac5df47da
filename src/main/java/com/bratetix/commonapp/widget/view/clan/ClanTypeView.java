/*
 * Shows a medal name as a badge label, taking it from either a JiaZuInfo or a JiaZuItem, and picks
 * one of three background drawables from the tier checks on that object.
 */
package com.bratetix.commonapp.widget.view.clan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.clan.JiaZuInfo;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;

import lib.util.StringUtil;

public class ClanTypeView extends AppCompatTextView {
    public ClanTypeView(Context context) {
        super(context);
        init();
    }

    private void init() {

    }


    public ClanTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClanTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setType(JiaZuInfo jiaZuInfo) {
        // An empty or null medalname makes the view INVISIBLE, so it keeps its space in the
        // layout; the text and background are left as an earlier call set them.
        if (StringUtil.isEmptyOrNull(jiaZuInfo.medalname)) {
            setVisibility(INVISIBLE);
        } else {
            setText(jiaZuInfo.medalname);
            // If none of the three checks holds, the background is not changed, so whatever an
            // earlier call set stays visible.
            if (jiaZuInfo.isHuangJin()) {
                setBackgroundResource(R.drawable.jiazu_hj);
            } else if (jiaZuInfo.isBaiYin()) {
                setBackgroundResource(R.drawable.jiazu_by);
            } else if (jiaZuInfo.isQingTong()) {
                setBackgroundResource(R.drawable.jiazu_qt);
            }
            setVisibility(VISIBLE);
        }
    }


    /**
     * Same steps as the JiaZuInfo overload, on a JiaZuItem; a null argument throws
     * NullPointerException when medalname is read.
     */
    public void setType(JiaZuItem jiaZuInfo) {
        if (StringUtil.isEmptyOrNull(jiaZuInfo.medalname)) {
            setVisibility(INVISIBLE);
        } else {
            setText(jiaZuInfo.medalname);
            if (jiaZuInfo.isHuangJin()) {
                setBackgroundResource(R.drawable.jiazu_hj);
            } else if (jiaZuInfo.isBaiYin()) {
                setBackgroundResource(R.drawable.jiazu_by);
            } else if (jiaZuInfo.isQingTong()) {
                setBackgroundResource(R.drawable.jiazu_qt);
            }
            setVisibility(VISIBLE);
        }
    }
}
