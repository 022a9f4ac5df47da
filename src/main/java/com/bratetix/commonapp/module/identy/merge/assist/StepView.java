/*
 * Draws a numbered step indicator: stepMax square labels numbered from 1, laid over a bar of
 * stepMax+1 line segments, with the first progress steps in a selected style. Attributes supply
 * the line and label drawables, label size and colour, step count and starting progress. Every
 * constructor then calls setMax, which rebuilds the children and forces setProgress to repaint.
 * When a drawable is a StateListDrawable with more than one state, state 0 serves as selected and
 * state 1 as normal; otherwise the same drawable is used for both.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;

public class StepView extends ConstraintLayout{
    private int stepCount; //当前已应用的最大值
    private int stepMax;//需要设置的最大值
    private int progress; //需要设置的当前选中进度
    private int currentProgress;//当前完成的进度

    private int textSize;
    private int textColor;
    private Drawable lineDrawable;
    private Drawable textDrawable;

    private View[] lineViews;
    private TextView[] textViews;

    public StepView(Context context) {
        super(context);
        // No attributes are read here, so stepMax is 0. setMax(0) returns at once because
        // stepCount is already 0, so no children exist until setMax is called with a positive
        // count.
        initView();
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Values are read by index into the StepView styleable array, so they follow that array's
        // order. Label size defaults to 20px and colour to transparent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepView, defStyleAttr, 0);
        textDrawable = ta.getDrawable(3);
        lineDrawable = ta.getDrawable(0);
        progress = ta.getInteger(2, 0);
        stepMax = ta.getInteger(1, 0);
        textSize = ta.getDimensionPixelSize(5, 20);
        textColor = ta.getColor(4, Color.TRANSPARENT);
        ta.recycle();
    }

    private void initView(){
        setMax(stepMax);
    }

    private Drawable getLineNormal(){
        if (lineDrawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) lineDrawable;
            if (stateListDrawable.getStateCount() > 1) {
                return stateListDrawable.getStateDrawable(1);
            }else{
                return lineDrawable;
            }
        }
        return lineDrawable;
    }

    private Drawable getLineSelected(){
        if (lineDrawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) lineDrawable;
            if (stateListDrawable.getStateCount() > 1) {
                return stateListDrawable.getStateDrawable(0);
            }else{
                return lineDrawable;
            }
        }
        return lineDrawable;
    }

    private Drawable getTextNormal(){
        if (textDrawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) textDrawable;
            if (stateListDrawable.getStateCount() > 1) {
                return stateListDrawable.getStateDrawable(1);
            }else{
                return textDrawable;
            }
        }
        return textDrawable;
    }

    private Drawable getTextSelected(){
        if (textDrawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) textDrawable;
            if (stateListDrawable.getStateCount() > 1) {
                return stateListDrawable.getStateDrawable(0);
            }else{
                return textDrawable;
            }
        }
        return textDrawable;
    }

    /**
     * Rebuilds every child for max steps. A repeated count is ignored, and a count of zero or less
     * is stored but leaves the current children in place and builds nothing.
     */
    public void setMax(int max){
        if(stepCount==max){
            return;
        }

        this.stepMax=max;
        this.stepCount=max;

        if(stepCount<=0){
            return;
        }
        removeAllViews();


        // Line ids are 1..stepCount+1 and text ids are 100, 200, ..., which keeps the two id ranges
        // apart while stepCount stays under 99.
        lineViews=new View[stepCount+1];
        // There is one more line than labels; the extra one, lineViews[stepCount], has no label
        // and setProgress colours it along with the last step.
        textViews=new TextView[stepCount];
        //先创建line,再创建text,提升id显示层级
        for(int i=0;i<=stepCount;i++){
            // l_t and l_b are the ids of the previous and next line (this line's id is i+1), so
            // the lines form their own spread chain. With zero width, they share the full width
            // equally, and the first and last attach to this view's edges.
            int l_t=i;
            int l_b=i+2;

            View lineView=new View(getContext());
            lineView.setId(i+1);
            lineView.setBackground(getLineNormal());
            lineView.setSelected(true);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,0);
            //垂直居中
            layoutParams.matchConstraintPercentHeight=0.3f;
            layoutParams.horizontalChainStyle=0;

            layoutParams.topToTop=getId();
            layoutParams.bottomToBottom=getId();
            layoutParams.verticalBias =0.5f;

            if(i==0){
                layoutParams.leftToLeft=getId();
            }else{
                layoutParams.leftToRight=l_t;
            }

            if(i==stepCount){
                layoutParams.rightToRight=getId();
            }else{
                layoutParams.rightToLeft=l_b;
            }
            addView(lineView,layoutParams);

            lineViews[i]=lineView;
        }

        for(int i=0;i<stepCount;i++){
            // l_t and l_b are the previous and next label ids (this label's id is (i+1)*100),
            // chaining the labels apart from the lines. With 3 steps the ids are 100, 200 and 300,
            // and 200 sits between 100 and 300. For i=0, l_t is 0, but the left-edge branch is
            // used instead.
            int l_t=i*100;
            int l_b=(i+1+1)*100;

            TextView textView=new TextView(getContext());
            textView.setId((i+1)*100);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);

            textView.setGravity(Gravity.CENTER);
            textView.setBackground(getTextNormal());
            textView.setText(String.valueOf(i+1));

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            //垂直居中
            layoutParams.matchConstraintPercentHeight=1f;
            // Full height with ratio "w,1:1" makes each label a square whose width equals its
            // height.
            layoutParams.dimensionRatio="w,1:1";

            layoutParams.horizontalChainStyle=0;

            layoutParams.topToTop=getId();
            layoutParams.bottomToBottom=getId();
            layoutParams.verticalBias =0.5f;

            if(i==0){
                layoutParams.leftToLeft=getId();
            }else{
                layoutParams.leftToRight=l_t;
            }

            if(i==stepCount-1){
                layoutParams.rightToRight=getId();
            }else{
                layoutParams.rightToLeft=l_b;
            }
            addView(textView,layoutParams);
            textViews[i]=textView;
        }

        // Setting currentProgress one below progress gets past setProgress's same-value check, so
        // the new views get their backgrounds even when progress has not changed.
        currentProgress=progress-1;
        setProgress(progress);
    }

    public void setProgress(int progress){
        if(currentProgress==progress){
            return;
        }
        this.progress=progress;
        this.currentProgress=progress;
        for(int i=0;i<stepCount;i++){
            if(currentProgress>i){
                lineViews[i].setBackground(getLineSelected());
                if(i==stepCount-1){
                    lineViews[stepCount].setBackground(getLineSelected());
                }
                textViews[i].setBackground(getTextSelected());
            }else{
                lineViews[i].setBackground(getLineNormal());
                if(i==stepCount-1){
                    lineViews[stepCount].setBackground(getLineNormal());
                }
                textViews[i].setBackground(getTextNormal());
            }
        }
    }

}
