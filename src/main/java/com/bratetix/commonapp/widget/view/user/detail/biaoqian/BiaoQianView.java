/*
 * Shows up to three tags in a row of TextViews, each on a background picked at random from a
 * drawable set chosen by the style attribute. Constructors that take attributes run readAttributes
 * before initViews, so text size, color, margins and style are known when the three TextViews are
 * built and sized; the context-only constructor leaves them at their field defaults. setHobbys
 * fills the tags from a comma-separated string, while setYX and setYingXiang fill them from item
 * lists. Each non-empty call picks fresh random backgrounds. setSize can be called again later to
 * resize all three tags from one base size.
 */
package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.pojo.user.YingXiang;

import java.util.ArrayList;
import java.util.Random;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class BiaoQianView extends LinearLayout {

    /**
     * These are values of the style attribute read in readAttributes. Any value other than 2 or 3
     * gets the default thirteen-drawable set.
     */
    private static final int STYLE_DEFAULT = 1;
    private static final int STYLE_GRID = 2;
    private static final int STYLE_FILLED = 3;

    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private int textSize;
    private int textColor;
    private int padding;
    private int style = 1;

    private boolean ratioEnabled = true;
    private boolean marginEnabled = true;
    /**
     * -1 means no custom margin was given; setSize then derives the margin as a quarter of the
     * base size.
     */
    private int customMargin = -1;
    /**
     * Set only by setYingXiang, and so by setYX; setHobbys leaves it unchanged.
     */
    private boolean hasTags = false;

    public BiaoQianView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each TypedArray is recycled before the next is obtained. textSize comes from index 4 of the
     * ConstraintSet styleable, and the rest from BiaoQianView indexes 0 to 4.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);
        textSize = a.getDimensionPixelSize(4, 0);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.BiaoQianView, defStyleAttr, 0);
        ratioEnabled = a.getBoolean(3, true);
        marginEnabled = a.getBoolean(0, true);
        customMargin = a.getDimensionPixelSize(1, -1);
        textColor = a.getColor(2,getResources().getColor(R.color.biaoqianview_txt));
        style = a.getInteger(4,STYLE_DEFAULT);
        a.recycle();
    }

    // picks three distinct backgrounds at random from the current style's set
    private int[] pickRandomBackgrounds(){
        ArrayList<Integer> resIDs = new ArrayList<>();
        if(style==STYLE_GRID){
            resIDs.add(R.drawable.shape_befriend_label_border_grid);
            resIDs.add(R.drawable.shape_befriend_label_border_grid);
            resIDs.add(R.drawable.shape_befriend_label_border_grid);
        }else if(style==STYLE_FILLED){
            resIDs.add(R.drawable.shape_bianqian_bg);
            resIDs.add(R.drawable.shape_bianqian_bg);
            resIDs.add(R.drawable.shape_bianqian_bg);
        }else {
            resIDs.add(R.drawable.shape_tag_1_on);
            resIDs.add(R.drawable.shape_tag_2_on);
            resIDs.add(R.drawable.shape_tag_3_on);
            resIDs.add(R.drawable.shape_tag_4_on);
            resIDs.add(R.drawable.shape_tag_5_on);
            resIDs.add(R.drawable.shape_tag_6_on);
            resIDs.add(R.drawable.shape_tag_7_on);
            resIDs.add(R.drawable.shape_tag_8_on);
            resIDs.add(R.drawable.shape_tag_9_on);
            resIDs.add(R.drawable.shape_tag_10_on);
            resIDs.add(R.drawable.shape_tag_11_on);
            resIDs.add(R.drawable.shape_tag_12_on);
            resIDs.add(R.drawable.shape_tag_13_on);
        }
        Random random = new Random();
        int p1 = random.nextInt(resIDs.size());
        int p2 = random.nextInt(resIDs.size()-1);
        int p3 = random.nextInt(resIDs.size()-2);
        int[] results = new int[3];
        // Each remove shrinks the list before the next index is used, which is why the bounds
        // above drop by one each time. In the default style p1 is 0..12, p2 is 0..11 and p3 is
        // 0..10, so no position is taken twice. The list needs at least three entries, and in the
        // grid and filled styles all three tags get the same drawable. remove receives an int
        // here, so it removes by index.
        results[0] = resIDs.remove(p1);
        results[1] = resIDs.remove(p2);
        results[2] = resIDs.remove(p3);
        return results;
    }

    /**
     * Adds tag1, tag2 and tag3 in that order, with wrap-content params and the attribute text
     * color. They must exist before setSize edits their layout params.
     */
    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tag1 = new TextView(getContext());
        addView(tag1, params);
        tag1.setTextColor(textColor);
        tag1.setGravity(Gravity.CENTER);

        tag2 = new TextView(getContext());
        addView(tag2, params);
        tag2.setTextColor(textColor);
        tag2.setGravity(Gravity.CENTER);

        tag3 = new TextView(getContext());
        addView(tag3, params);
        tag3.setTextColor(textColor);
        tag3.setGravity(Gravity.CENTER);

        // Applies the attribute size. With the context-only constructor, textSize and textColor
        // are still 0 at this point.
        setSize(textSize);

    }

    /**
     * Splits on commas and shows at most the first three parts. For example, "music,travel" shows
     * music on tag1 and travel on tag2 and hides tag3. A null or empty string hides the whole
     * view.
     */
    public void setHobbys(String hobbys){
        ArrayList<String> tags = null;
        if(!StringUtil.isEmptyOrNull(hobbys)){
            String[] hobby_arr = hobbys.split(",");
            if(!ListUtil.isEmptyOrNull(hobby_arr)){
                tags = new ArrayList<>();
                for(String hb:hobby_arr){
                    tags.add(hb);
                }
            }
        }
        if(tags==null||tags.size()==0){
            setVisibility(GONE);
            return;
        }
        int[] backgrounds = pickRandomBackgrounds();
        int tagCount = tags.size();
        if(tagCount>=1){
            tag1.setBackgroundResource(backgrounds[0]);
            tag1.setVisibility(VISIBLE);
            tag1.setText(tags.get(0));
        }

        if(tagCount>=2){
            tag2.setBackgroundResource(backgrounds[1]);
            tag2.setVisibility(VISIBLE);
            tag2.setText(tags.get(1));
        }else{
            tag2.setVisibility(GONE);
            tag3.setVisibility(GONE);
        }

        if(tagCount>=3){
            tag3.setBackgroundResource(backgrounds[2]);
            tag3.setVisibility(VISIBLE);
            tag3.setText(tags.get(2));
        }else{
            tag3.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Derives every tag dimension from one base size. With 100px and ratio enabled, the height is
     * 70px and the text 40px; without ratio they are 100px and 57px. The padding is 25px either
     * way, and so is the margin unless customMargin is set.
     */
    public void setSize(int textSize) {
        int height = 0;
        float finalTextSize = 0;
        if (ratioEnabled) {
            height = (int) (textSize * 0.7f);
            finalTextSize = textSize * 0.4f;
        } else {
            height = textSize;
            finalTextSize = textSize * 0.57f;
        }
        int margin = customMargin;
        if (margin == -1) {
            margin = (int) (textSize * 0.25f);
        }

        padding = (int) (textSize * 0.25f);

        // The cast holds because initViews added each tag with LinearLayout params.
        LayoutParams params = (LayoutParams) tag1.getLayoutParams();
        params.height = height;
        // marginEnabled only affects tag1, so the row can start flush while tag2 and tag3 keep
        // their gaps.
        if (marginEnabled) {
            params.leftMargin = margin;
        } else {
            params.leftMargin = 0;
        }

        params = (LayoutParams) tag2.getLayoutParams();
        params.height = height;
        params.leftMargin = margin;

        params = (LayoutParams) tag3.getLayoutParams();
        params.height = height;
        params.leftMargin = margin;

        tag1.setPadding(padding, 0, padding, 0);
        tag2.setPadding(padding, 0, padding, 0);
        tag3.setPadding(padding, 0, padding, 0);

        tag1.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
        tag2.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
        tag3.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
    }

    /**
     * Converts each YXItem into a YingXiang with its id as a string and its name, then shows them
     * through setYingXiang. Null or empty input hides the view and clears hasTags.
     */
    public void setYX(ArrayList<YXItem> data) {
        if (ListUtil.isEmptyOrNull(data)) {
            setYingXiang(null);
        } else {
            ArrayList<YingXiang> result = new ArrayList<>();
            for (YXItem yxItem : data) {
                YingXiang yingXiang = new YingXiang();
                yingXiang.id = String.valueOf(yxItem.id);
                yingXiang.name = yxItem.name;
                result.add(yingXiang);
            }
            setYingXiang(result);
        }
    }

    /**
     * Uses the same three-slot display as setHobbys, reading each entry's name. Entries past the
     * third are ignored, and hasTags records whether anything is shown.
     */
    public void setYingXiang(ArrayList<YingXiang> yingxiangs) {
        if (yingxiangs == null||yingxiangs.size()==0) {
            hasTags = false;
            setVisibility(GONE);
            return;
        }
        int[] backgrounds = pickRandomBackgrounds();
        int tagCount = yingxiangs.size();
        if (tagCount >= 1) {
            tag1.setBackgroundResource(backgrounds[0]);
            tag1.setVisibility(VISIBLE);
            tag1.setText(yingxiangs.get(0).name);
        }
        if (tagCount >= 2) {
            tag2.setBackgroundResource(backgrounds[1]);
            tag2.setVisibility(VISIBLE);
            tag2.setText(yingxiangs.get(1).name);
        } else {
            tag2.setVisibility(GONE);
            tag3.setVisibility(GONE);
        }

        if (tagCount >= 3) {
            tag3.setBackgroundResource(backgrounds[2]);
            tag3.setVisibility(VISIBLE);
            tag3.setText(yingxiangs.get(2).name);
        } else {
            tag3.setVisibility(GONE);
        }
        hasTags = true;
        setVisibility(VISIBLE);
    }

    public BiaoQianView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public boolean hasTags() {
        return hasTags;
    }

    public BiaoQianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BiaoQianView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }
}
