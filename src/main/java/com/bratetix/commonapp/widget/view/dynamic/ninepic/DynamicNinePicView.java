/*
 * setDynamic rebuilds one ImageView child for each thumbnail, up to nine, parses the photo sizes
 * and posts a new layout pass. onMeasure then sizes the children either as square cells in a
 * three-column grid or as one wide picture with its own aspect ratio, and onLayout places them by
 * index. Each tap goes through onClick, which either defers to the confirmation dialog or calls
 * realDoAction at once. setDataManager must have been called before a paid dynamic can be tapped,
 * because realDoAction uses the manager in that case.
 */
package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.dynamic.activity.DynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo.PhotoInfo;
import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * Up to nine pictures of a dynamic, three to a row; a single picture takes the shape its
 * photoinfos entry gives (PhotoInfoListToken), two cells wide. A tap on a paid dynamic first asks
 * through BuyVideoTipDialog: the tapped position waits in pendingAction and runs in realDoAction
 * once the user confirms (NinePicActionCallback), which buys it (DynamicDataManager.buyPhoto).
 */
public class DynamicNinePicView extends ViewGroup implements View.OnClickListener {

    /**
     * Also sets the cap, since COLUMNS * COLUMNS gives nine children.
     */
    private static final int COLUMNS = 3;

    // 等待确认的操作：被点击图片的位置
    int pendingAction = -1;
    /**
     * Space between cells in pixels, converted from 4dp in the constructor.
     */
    private int gap;
    private DynamicItem dynamic;
    private ArrayList<PhotoInfo> photoInfos;
    /**
     * Null until setDataManager is called; realDoAction needs it only for a locked dynamic.
     */
    private DynamicDataManager dataManager;

    public DynamicNinePicView(Context context) {
        this(context, null);
    }

    public DynamicNinePicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicNinePicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = DisplayUtil.dip2px(4, context);
    }

    /**
     * Buys through it (the list's own manager, whose activity shows the result).
     */
    public void setDataManager(DynamicDataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * One picture for each thumbnail of the dynamic; the new layout pass is posted (LayoutRequester).
     */
    public void setDynamic(DynamicItem dynamic) {
        // dynamic must not be null, because its fields are read right away.
        this.dynamic = dynamic;
        // Reset first so that a dynamic without photoinfos does not keep the sizes of the previous
        // one.
        photoInfos = null;
        if (!StringUtil.isEmptyOrNull(dynamic.photoinfos)) {
            photoInfos = new Gson().fromJson(dynamic.photoinfos, new PhotoInfoListToken(this).getType());
        }
        // The old children are always dropped, so a view reused in a list never mixes pictures
        // from two dynamics.
        removeAllViews();
        ArrayList<String> images = dynamic.getImgs_thumb();
        if (images != null) {
            // Thumbnails past the ninth are skipped: 12 thumbnails give 9 children.
            for (int i = 0; i < images.size() && i < COLUMNS * COLUMNS; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(this);
                addView(imageView);
                ImageLoader.loadImage(getContext(), imageView, ApiUrl.absoluteUrl(images.get(i)));
            }
        }
        // A null or empty thumbnail list hides the whole view.
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
        post(new LayoutRequester(this));
    }

    @Override
    public void onClick(View v) {
        // The child's index is the picture's position, because children are added in thumbnail
        // order.
        int position = indexOfChild(v);
        if (dynamic.needShowLock()) {
            // Kept so that the dialog's callback can pass the position to realDoAction after the
            // user confirms.
            pendingAction = position;
            BuyVideoTipDialog dialog = new BuyVideoTipDialog(getContext());
            dialog.setType(BuyVideoTipDialog.TYPE_DYNAMIC_BALANCE);
            dialog.setAmount(dynamic.photo_cost);
            dialog.setListener(new NinePicActionCallback(this));
            dialog.show();
        } else {
            realDoAction(position);
        }
    }

    /**
     * The tapped picture's action: a paid dynamic is bought first, an open one is opened (but not
     * from its own detail).
     */
    void realDoAction(int action) {
        // Cleared on every run, whether the call came from the dialog or straight from a tap.
        pendingAction = -1;
        if (dynamic.needShowLock()) {
            // The context must be a BaseActivity here, and an Activity in the branch below, or the
            // cast fails.
            dataManager.buyPhoto((BaseActivity) getContext(), dynamic.id, dynamic.photo_cost);
        } else if (!(getContext() instanceof DynamicDetailActivity)) {
            // 详情页里图片已全部显示，不再打开详情
            DynamicDataManager.openDynamicItem((Activity) getContext(), dynamic);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width of 300 with a gap of 12 gives a cell of (300 - 24) / 3 = 92.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        // Capped like setDynamic, so no more than nine children are ever measured.
        int count = Math.min(getChildCount(), COLUMNS * COLUMNS);
        // A size of 0 is one the publisher could not read (PhotoSizeTask): the picture keeps a cell.
        if (count == 1 && photoInfos != null && !photoInfos.isEmpty()
                && Float.parseFloat(photoInfos.get(0).width) > 0 && Float.parseFloat(photoInfos.get(0).height) > 0) {
            PhotoInfo info = photoInfos.get(0);
            // The single picture spans two cells and the gap between them. With a cell of 92 and a
            // gap of 12 it is 196 wide, and a 400x300 photo gives 196 * 300 / 400 = 147 high.
            int singleWidth = cell * 2 + gap;
            int singleHeight = (int) (singleWidth * Float.parseFloat(info.height) / Float.parseFloat(info.width));
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY));
            // The view keeps the full width while the picture is only two cells wide, so onLayout
            // puts the picture at the left edge.
            setMeasuredDimension(width, singleHeight);
            return;
        }
        // Rows round up: 4 pictures give (4 + 2) / 3 = 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // There is no gap after the last row: 2 rows of 92 with a gap of 12 give 196, and no
        // children give 0.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = Math.min(getChildCount(), COLUMNS * COLUMNS);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Positions come from each child's measured size, so the single wide picture sits at
            // 0,0 and grid cells step by one cell plus the gap.
            int left = (i % COLUMNS) * (child.getMeasuredWidth() + gap);
            int top = (i / COLUMNS) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
