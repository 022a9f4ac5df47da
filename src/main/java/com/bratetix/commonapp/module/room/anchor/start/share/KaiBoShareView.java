/*
 * Inflates five share icons into this LinearLayout and lets the user pick at most one of them, or
 * none. A tap reaches onClick, which picks a select method by view id. That method either clears
 * the current choice, when the same icon is tapped again, or sets the previous icon to its "_no"
 * drawable and the tapped one to its "_on" drawable. The field selected is the only state, and
 * getSelected reports it. Only the select methods keep the drawables in step with selected, so any
 * new code that writes selected must also swap the drawables.
 */
package com.bratetix.commonapp.module.room.anchor.start.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;

/**
 * 开播分享
 */
public class KaiBoShareView extends LinearLayout implements View.OnClickListener {
    /**
     * Set in initViews, which every constructor calls, and each of the five gets this view as its
     * click listener; they are only read and changed by the select methods.
     */
    private android.widget.ImageView qqIcon;
    private android.widget.ImageView wxIcon;
    private android.widget.ImageView pyqIcon;
    private android.widget.ImageView qqkjIcon;
    private ImageView sinaIcon;

    /**
     * Holds one of the SHARE_ constants; field initialisers run before the constructor body calls
     * initViews, so it is already SHARE_NONE then, and getSelected returns -1 until the first tap.
     */
    private int selected = SHARE_NONE;

    /**
     * Values stored in selected and returned by getSelected; SHARE_NONE (-1) marks that no icon is
     * on, and 0 to 4 each match exactly one icon.
     */
    public final static int SHARE_QQ = 0;
    public final static int SHARE_WX = 1;
    public final static int SHARE_PYQ = 2;
    public final static int SHARE_QQKJ = 3;
    public final static int SHARE_SINA = 4;
    public final static int SHARE_NONE = -1;

    /**
     * All four constructors pass straight to the matching LinearLayout constructor and then call
     * initViews, so the icons exist and are wired however the view is built, from code or from
     * XML.
     */
    public KaiBoShareView(Context context) {
        super(context);
        initViews();
    }

    public KaiBoShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KaiBoShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument LinearLayout constructor only exists from API 21, hence the annotation;
     * the other three work on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KaiBoShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the returned view is this LinearLayout itself with the layout's
        // children added to it, and the lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_kaibo_share, this, true);
        qqIcon = view.findViewById(R.id.iv_share_qq);
        wxIcon = view.findViewById(R.id.iv_share_wx);
        pyqIcon = view.findViewById(R.id.iv_share_pyq);
        qqkjIcon = view.findViewById(R.id.iv_share_qqkj);
        sinaIcon = view.findViewById(R.id.iv_share_sina);

        // One listener for all five icons funnels every tap through onClick, which tells them
        // apart by id.
        qqIcon.setOnClickListener(this);
        wxIcon.setOnClickListener(this);
        pyqIcon.setOnClickListener(this);
        qqkjIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
    }

    /**
     * 选择朋友圈
     */
    private void selectPyq() {
        // A second tap on the icon that is already on turns it off and leaves nothing selected,
        // instead of keeping it on.
        if (selected == SHARE_PYQ) {
            selected = SHARE_NONE;
            pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
        } else {//已选的是别的
            // Only the previously chosen icon needs resetting. From SHARE_NONE no branch matches
            // and only the pyq icon changes. Example: with selected == SHARE_WX (1), a tap here
            // sets the wx icon to kaibo_wx_no, then stores SHARE_PYQ (2) and shows kaibo_pyq_on.
            if (selected == SHARE_WX) {
                wxIcon.setImageResource(R.drawable.kaibo_wx_no);
            } else if (selected == SHARE_QQ) {
                qqIcon.setImageResource(R.drawable.kaibo_qq_no);
            } else if (selected == SHARE_QQKJ) {
                qqkjIcon.setImageResource(R.drawable.kaibo_qqkj_no);
            } else if (selected == SHARE_SINA) {
                sinaIcon.setImageResource(R.drawable.kaibo_sina_no);
            }
            selected = SHARE_PYQ;
            pyqIcon.setImageResource(R.drawable.kaibo_pyq_on);
        }
    }

    /**
     * 选择qq
     */
    private void selectQq() {
        // Same toggle as selectPyq, with the qq icon as the target; its else-if chain lists the
        // other four icons, so adding a sixth icon means adding a branch to every select method.
        if (selected == SHARE_QQ) {
            selected = SHARE_NONE;
            qqIcon.setImageResource(R.drawable.kaibo_qq_no);
        } else {
            if (selected == SHARE_WX) {
                wxIcon.setImageResource(R.drawable.kaibo_wx_no);
            } else if (selected == SHARE_PYQ) {
                pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
            } else if (selected == SHARE_QQKJ) {
                qqkjIcon.setImageResource(R.drawable.kaibo_qqkj_no);
            } else if (selected == SHARE_SINA) {
                sinaIcon.setImageResource(R.drawable.kaibo_sina_no);
            }
            selected = SHARE_QQ;
            qqIcon.setImageResource(R.drawable.kaibo_qq_on);
        }
    }

    /**
     * 选择qq空间
     */
    private void selectQqkj() {
        // Same toggle for the qqkj icon; the chain resets wx, pyq, qq or sina, whichever was on.
        if (selected == SHARE_QQKJ) {
            selected = SHARE_NONE;
            qqkjIcon.setImageResource(R.drawable.kaibo_qqkj_no);
        } else {
            if (selected == SHARE_WX) {
                wxIcon.setImageResource(R.drawable.kaibo_wx_no);
            } else if (selected == SHARE_PYQ) {
                pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
            } else if (selected == SHARE_QQ) {
                qqIcon.setImageResource(R.drawable.kaibo_qq_no);
            } else if (selected == SHARE_SINA) {
                sinaIcon.setImageResource(R.drawable.kaibo_sina_no);
            }
            selected = SHARE_QQKJ;
            qqkjIcon.setImageResource(R.drawable.kaibo_qqkj_on);
        }
    }

    /**
     * 选择新浪微博
     */
    private void selectSina() {
        // Same toggle for the sina icon; after it runs, selected is SHARE_SINA or, on a repeat
        // tap, SHARE_NONE.
        if (selected == SHARE_SINA) {
            selected = SHARE_NONE;
            sinaIcon.setImageResource(R.drawable.kaibo_sina_no);
        } else {
            if (selected == SHARE_WX) {
                wxIcon.setImageResource(R.drawable.kaibo_wx_no);
            } else if (selected == SHARE_PYQ) {
                pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
            } else if (selected == SHARE_QQ) {
                qqIcon.setImageResource(R.drawable.kaibo_qq_no);
            } else if (selected == SHARE_QQKJ) {
                qqkjIcon.setImageResource(R.drawable.kaibo_qqkj_no);
            }
            selected = SHARE_SINA;
            sinaIcon.setImageResource(R.drawable.kaibo_sina_on);
        }
    }

    /**
     * 选择微信
     */
    private void selectWx() {
        // Same toggle for the wx icon; only the reset chain and the stored constant differ from
        // the other four.
        if (selected == SHARE_WX) {
            selected = SHARE_NONE;
            wxIcon.setImageResource(R.drawable.kaibo_wx_no);
        } else {
            if (selected == SHARE_QQ) {
                qqIcon.setImageResource(R.drawable.kaibo_qq_no);
            } else if (selected == SHARE_PYQ) {
                pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
            } else if (selected == SHARE_QQKJ) {
                qqkjIcon.setImageResource(R.drawable.kaibo_qqkj_no);
            } else if (selected == SHARE_SINA) {
                sinaIcon.setImageResource(R.drawable.kaibo_sina_no);
            }
            selected = SHARE_WX;
            wxIcon.setImageResource(R.drawable.kaibo_wx_on);
        }
    }

    /**
     * Returns the current SHARE_ value, which is SHARE_NONE both before any tap and after the
     * chosen icon is tapped a second time.
     */
    public int getSelected() {
        return selected;
    }

    @Override
    public void onClick(View v) {
        // Only the five icons are registered with this listener, so each id here maps to one
        // select method and no other id reaches this switch.
        switch (v.getId()) {
            case R.id.iv_share_qq:
                selectQq();
                break;
            case R.id.iv_share_wx:
                selectWx();
                break;
            case R.id.iv_share_pyq:
                selectPyq();
                break;
            case R.id.iv_share_qqkj:
                selectQqkj();
                break;
            case R.id.iv_share_sina:
                selectSina();
                break;
        }
    }
}
