/*
 * Text badge for a room that shows either its type or its category, chosen by a mode read from XML
 * attributes. It is drawn either on a coloured shape or on a white-outline shape, depending on the
 * style attribute. Each setter acts only in its own mode and returns at once in the other, so a
 * view declared for types ignores setCategory and the reverse. In the white style every value ends
 * on the same white shape, so only the text differs.
 */
package com.bratetix.commonapp.module.room.extra.audio.type;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;

import lib.util.StringUtil;

public class VoiceTypeView extends AppCompatTextView {
    private int style;//0-实心背景 1.空心白边样式
    private static final int STYLE_SOLID = 0;
    private static final int STYLE_WHITE = 1;
    private int mode;//显示模式 0-显示直播间类型 1-显示直播间分类
    private static final int MODE_TYPE = 0;
    private static final int MODE_CATEGORY = 1;

    /**
     * Without an AttributeSet no attributes are read, so style and mode keep their zero defaults,
     * which are solid style and type mode.
     */
    public VoiceTypeView(Context context) {
        super(context);
    }

    public VoiceTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public VoiceTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes
    ) {
        // Indices 0 and 1 below are positions in the VoiceTypeView styleable array; attributes
        // missing from XML fall back to solid style and type mode.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceTypeView, defStyleAttr, 0);

        style = typedArray.getInteger(0, STYLE_SOLID);
        mode = typedArray.getInteger(1, MODE_TYPE);
        // Both values are read before recycle, since the array must not be used after it goes back
        // to the framework.
        typedArray.recycle();
    }

    /**
     * Each known code sets its own shape and label; any other code, including null, renders as the
     * normal type.
     */
    public void setVoiceType(String voice_type) {
        if (mode != MODE_TYPE) {
            return;
        }
        if (VoiceRoomTypeConfig.PAIDAN.equals(voice_type)) {
            if (style == STYLE_SOLID) {
                setBackgroundResource(R.drawable.shape_voicetype_paidan);
            }
            setText(getResources().getString(R.string.roomtype_txt_paidan));
        } else if (VoiceRoomTypeConfig.DIANTAI.equals(voice_type)) {
            if (style == STYLE_SOLID) {
                setBackgroundResource(R.drawable.shape_voicetype_diantai);
            }
            setText(getResources().getString(R.string.roomtype_txt_diantai));
        } else if (VoiceRoomTypeConfig.JIAOYOU.equals(voice_type)) {
            if (style == STYLE_SOLID) {
                setBackgroundResource(R.drawable.shape_voicetype_jiaoyou);
            }
            setText(getResources().getString(R.string.roomtype_txt_jiaoyou));
        } else {
            if (style == STYLE_SOLID) {
                setBackgroundResource(R.drawable.shape_voicetype_normal);
            }
            setText(getResources().getString(R.string.roomtype_txt_normal));
        }
        // Text is white in both styles.
        setTextColor(Color.WHITE);
        // Runs after the branches so the white-outline shape is what stays in that style, since
        // the solid shapes above were skipped.
        if (style == STYLE_WHITE) {
            setBackgroundResource(R.drawable.shape_voicetype_white);
        }
    }

    /**
     * In solid style the id picks one of ten shapes: "1" to "9" map to their own shapes, and any
     * other id, including null, gets shape 10; for example "12" uses shape 10, not shape 1.
     */
    public void setCategory(String category_name,String id) {
        if (mode != MODE_CATEGORY) {
            return;
        }
        // An empty or null name hides the badge entirely, and a later call with a non-empty name
        // makes it visible again.
        if (StringUtil.isEmptyOrNull(category_name)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setText(category_name);
        setTextColor(Color.WHITE);
        if (style == STYLE_SOLID) {
            if ("1".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_1);
            } else  if ("2".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_2);
            } else  if ("3".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_3);
            } else  if ("4".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_4);
            } else  if ("5".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_5);
            } else  if ("6".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_6);
            } else  if ("7".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_7);
            } else  if ("8".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_8);
            } else  if ("9".equals(id)) {
                setBackgroundResource(R.drawable.shape_voicecate_9);
            } else {
                setBackgroundResource(R.drawable.shape_voicecate_10);
            }
        }
        if (style == STYLE_WHITE) {
            setBackgroundResource(R.drawable.shape_voicetype_white);
        }
    }
}
