/*
 * Builds ranking captions as one spannable text made of a mode label, a value and a unit name.
 * mode is set by setMode or left at MODE_ANCHOR. It picks the label resource and whether the unit
 * is the point name or the balance name from TxtCache. MODE_OTHER matches no branch, so label and
 * unit both stay empty. When an attribute text colour is set, only the value part is coloured.
 * setOnlineDes works apart from mode: it joins the non-zero day, hour and minute pieces and always
 * colours them with a resource colour.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import lib.util.StringUtil;

public class RankDesView extends AppCompatTextView {

    public static final int MODE_ANCHOR = 0;//主播
    public static final int MODE_RICH = 1;//富豪
    public static final int MODE_GAME = 2;//游戏
    public static final int MODE_OTHER = 3;//其他
    public static final int MODE_CONTRIBUTION = 4;//贡献

    /**
     * 0 means no attribute colour and turns off the value span in setRankDes and setTop3Des; the
     * context-only constructor never reads the attribute.
     */
    private int textColor = 0;
    private int mode = MODE_ANCHOR;

    public RankDesView(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RankDesView, defStyleAttr, defStyleRes);
        textColor = typedArray.getColor(0, 0);
        typedArray.recycle();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Example: a 4-character label and the value "1200" put the colour span on characters 4 to 8,
     * leaving label and unit uncoloured.
     */
    public void setRankDes(String rankRealValue) {
        String modeDes = "";
        if (mode == MODE_ANCHOR) {
            modeDes = getContext().getResources().getString(R.string.rank_item_des_zhubo);
        } else if (mode == MODE_RICH) {
            modeDes = getContext().getResources().getString(R.string.rank_item_des_tuhao);
        } else if (mode == MODE_CONTRIBUTION) {
            modeDes = getContext().getResources().getString(R.string.rank_item_des_gongxian);
        } else if (mode == MODE_GAME) {
            modeDes = getContext().getResources().getString(R.string.rank_item_des_game);
        }

        String unitDes = "";
        TxtCache txtCache = TxtCache.getCache(App.getApp());
        if (mode == MODE_ANCHOR) {
            unitDes = txtCache.point_name;
        } else if (mode == MODE_RICH) {
            unitDes = txtCache.balance_name;
        } else if (mode == MODE_CONTRIBUTION) {
            unitDes = txtCache.point_name;
        } else if (mode == MODE_GAME) {
            unitDes = txtCache.balance_name;
        }
        SpannableString span = new SpannableString(modeDes + rankRealValue + unitDes);

        if (textColor != 0) {
            int mediuStart = modeDes.length();
            int mediuEnd = modeDes.length() + rankRealValue.length();
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(textColor);
            // SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text inserted right after the value,
            // but not to text inserted before it.
            span.setSpan(blackSpan, mediuStart, mediuEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        setText(span);
    }

    public RankDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    /**
     * An empty curValue marks the top entry, and nextValue is shown as given under the top label.
     * Otherwise the shown number is curValue minus nextValue: "1500" and "1200" give "300". Both
     * must then parse as long, or Long.valueOf throws NumberFormatException.
     */
    public void setTop3Des(String curValue, String nextValue) {
        String modeDes = "";
        if (StringUtil.isEmptyOrNull(curValue)) {
            modeDes = getContext().getResources().getString(R.string.rank_item_des_top3_top);

        } else {
            modeDes = getContext().getResources().getString(R.string.rank_item_des_top3_other);
            nextValue = Long.valueOf(curValue) - Long.valueOf(nextValue) + "";
        }
        String unitDes = "";
        TxtCache txtCache = TxtCache.getCache(App.getApp());
        // Unlike setRankDes, MODE_CONTRIBUTION gets no unit here.
        if (mode == MODE_ANCHOR) {
            unitDes = txtCache.point_name;
        } else if (mode == MODE_RICH) {
            unitDes = txtCache.balance_name;
        } else if (mode == MODE_GAME) {
            unitDes = txtCache.balance_name;
        }
        SpannableString span = new SpannableString(modeDes + nextValue + unitDes);

        if (textColor != 0) {
            int mediuStart = modeDes.length();
            int mediuEnd = modeDes.length() + nextValue.length();
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(textColor);
            span.setSpan(blackSpan, mediuStart, mediuEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        setText(span);
    }

    public RankDesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Each of day, hour and minute is added through its format string only when it is non-empty
     * and not "0": "0", "3", "15" yields just the hour and minute pieces. If all three are
     * skipped, the value part is empty and the span covers nothing.
     */
    public void setOnlineDes(String day, String hour, String minute) {
        String modeDes = getContext().getResources().getString(R.string.rank_item_des_online);
        String rankDes = "";
        if (!StringUtil.isEmptyOrNull(day) && !"0".equals(day)) {
            rankDes = rankDes + String.format(getContext().getResources().getString(R.string.rank_item_des_d), day);
        }
        if (!StringUtil.isEmptyOrNull(hour) && !"0".equals(hour)) {
            rankDes = rankDes + String.format(getContext().getResources().getString(R.string.rank_item_des_h), hour);
        }
        if (!StringUtil.isEmptyOrNull(minute) && !"0".equals(minute)) {
            rankDes = rankDes + String.format(getContext().getResources().getString(R.string.rank_item_des_m), minute);
        }
        SpannableString span = new SpannableString(modeDes + rankDes);
        int mediuStart = modeDes.length();
        int mediuEnd = modeDes.length() + rankDes.length();
        // This colour comes from resources and ignores textColor.
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_txt_main_num));
        span.setSpan(blackSpan, mediuStart, mediuEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        setText(span);
    }
}
