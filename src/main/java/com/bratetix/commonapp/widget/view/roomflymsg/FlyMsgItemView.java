/*
 * Builds one fly-screen banner from a FlyMsgItem and a background bitmap. setFlyMsg derives a
 * scale from the screen width against a 750-pixel baseline and sets the item height from the
 * bitmap height. It then builds either the default layout (one marquee text line with colored
 * spans and an optional avatar) or, for version 2, a row of images and texts taken from the item's
 * content list. Both layouts draw the bitmap as three horizontal strips. Only the version-2 path
 * stores a content row and its scroll container, which setOnClickListener and startScroll then
 * use; startScroll needs measured widths, so it must run after layout.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.util.ArrayList;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import me.grantland.widget.AutofitTextView;

public class FlyMsgItemView extends RelativeLayout {
    /**
     * Source bitmap size, captured in setFlyMsg and reused as the strip bounds and as the base for
     * itemHeight.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Stays 0 until setScreenWidth or the first setFlyMsg; a positive value set beforehand
     * replaces the display width in the scale.
     */
    private int screenWidth;
    private float widthScale = 1;// 背景宽度拉伸系数,全局缩放系数（含手动调节系数），相同的屏幕，以750pix的屏幕宽度为基准
    private FlyMsgItem msgItem;
    private Bitmap bitmap;
    /**
     * Bitmap height times widthScale; the height of this view, of the inflated root and of each
     * strip, and the value getMyHeight returns.
     */
    private int itemHeight;
    /**
     * Set only by the version-2 layout when its content list is non-empty; while null, clicks go
     * to this whole view and startScroll does nothing.
     */
    private View contentLayout;
    private View scrollView;
    private float imgScale = 1;// 手动调节像图片缩放系数

    public FlyMsgItemView(Context context) {
        super(context);
    }

    public FlyMsgItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyMsgItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FlyMsgItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFlyMsg(FlyMsgItem item, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.msgItem = item;
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        imgScale = item.imgScale;
        // The display width is read once and cached for later calls.
        if (screenWidth <= 0) {
            screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        }
        // Example: a 1080 px screen with imgScale 1 gives widthScale 1.44, and a 100 px high
        // bitmap gives itemHeight 144. Sizes multiplied by widthScale * imgScale reduce to
        // screenWidth / 750, so imgScale cancels for them and only changes values scaled by
        // widthScale alone, such as strip widths and the item height.
        widthScale = screenWidth / (750f * imgScale);
        itemHeight = (int) (bitmapHeight * widthScale);
        // Any version other than 2 gets the default layout.
        if(item.getVersion()!=2){
            buildNormalLayout();
        }else{
            buildV2Layout();
        }
    }

    private void buildNormalLayout() {
        // 普通飞屏布局
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
        // These params assume a FrameLayout parent; the item is pinned left with the scaled height
        // and a content-sized width.
        flp.gravity = Gravity.LEFT;
        setLayoutParams(flp);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_normal_flymsg, null);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight));

        NinePathCanvasView im1 = v.findViewById(R.id.im1);
        NinePathCanvasView im2 = v.findViewById(R.id.im2);
        NinePathCanvasView im3 = v.findViewById(R.id.im3);

        int nl = msgItem.nl;
        int nr = msgItem.nr;

        RelativeLayout.LayoutParams p1 = (LayoutParams) im1.getLayoutParams();
        RelativeLayout.LayoutParams p2 = (LayoutParams) im2.getLayoutParams();
        RelativeLayout.LayoutParams p3 = (LayoutParams) im3.getLayoutParams();
        // The bitmap is cut at nl and at bitmapWidth - nr into left, middle and right strips; the
        // outer two get widths scaled by widthScale only, while the middle keeps the width from
        // its inflated params and only its height is set.
        im1.setPatch(bitmap, 0, 0, nl, bitmapHeight);
        p1.width = (int) (nl * widthScale);// 左边固定宽度
        p1.height = itemHeight;
        im1.setLayoutParams(p1);
        im2.setPatch(bitmap, nl, 0, bitmapWidth - nr, bitmapHeight);

        p2.height = itemHeight;
        im2.setLayoutParams(p2);
        im3.setPatch(bitmap, bitmapWidth - nr, 0, bitmapWidth, bitmapHeight);
        p3.width = (int) (nr * widthScale);// 右边固定宽度
        p3.height = itemHeight;
        im3.setLayoutParams(p3);

        // Vertical slack of one sixth of the scaled text size, added above and below the text.
        // Example: txtsize 24 on a 1080 px screen gives text 34.56 px, slack 5.76 and a text box
        // 46 px high.
        float leftRight = msgItem.txtsize * widthScale * imgScale / 6f;

        AutofitTextView txtview = (AutofitTextView) v.findViewById(R.id.textview);
        RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (msgItem.txtsize * widthScale * imgScale + 2 * leftRight));
        //颜色
        SpannableString ts = new SpannableString(msgItem.msg);
        // Each span end is clamped to the message length before setSpan, and the clamp is written
        // back into the MColor, so the item's color list stays clamped. Color.parseColor throws on
        // an unparsable color string.
        ArrayList<MColor> temp = msgItem.colors;
        if (temp != null && temp.size() > 0) {
            for (MColor mColor : temp) {
                if (mColor.end > msgItem.msg.length()) {// 如果尾位置超过字符串长度，则截取到字符结尾
                    mColor.end = msgItem.msg.length();
                }
                ts.setSpan(new ForegroundColorSpan(Color.parseColor(mColor.color)), mColor.start, mColor.end, 34);
            }
        }
        txtview.setText(ts);
        txtview.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgItem.txtsize * widthScale * imgScale);
        txtview.setTextColor(Color.parseColor(msgItem.txtcolor));
        txtview.setSingleLine(true);
        txtview.setMaxLines(1);
        txtview.setPadding((int) (msgItem.paddingleft * widthScale * imgScale), 0, (int) (msgItem.paddingright * widthScale * imgScale), 0);
        txtview.setMaxWidth(DisplayUtil.getDisplayMetrics(getContext()).widthPixels);
        txtview.setGravity(Gravity.CENTER);
        txtview.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 加入该句后才开启跑马灯
        // Subtracts the truncated slack added above the text; with paddingtop 20 and the numbers
        // above, 28.8 - 5 gives a margin of 23.
        p5.topMargin = (int) ((msgItem.paddingtop * widthScale * imgScale) - (int) leftRight);
        txtview.setLayoutParams(p5);//设置上下边距

        XfermodeImageView avatar = (XfermodeImageView) v.findViewById(R.id.avatar);
        // The avatar shows only when users are not hidden and an avatar URL is present; it is then
        // a square of the scaled avatarsize, pinned top-left with scaled margins, over a round
        // default background.
        if (msgItem.isHideUser()) {
            avatar.setVisibility(GONE);
        } else if (!TextUtils.isEmpty(msgItem.avatar)) {
            avatar.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams((int) (msgItem.avatarsize * widthScale * imgScale), (int) (msgItem.avatarsize * widthScale * imgScale));
            p6.addRule(ALIGN_PARENT_TOP);
            p6.addRule(ALIGN_PARENT_LEFT);
            p6.topMargin = (int) (msgItem.avatar_martop * widthScale * imgScale);
            p6.leftMargin = (int) (msgItem.avatar_marleft * widthScale * imgScale);
            avatar.setLayoutParams(p6);
            avatar.setBackgroundResource(R.drawable.default_shape_round);
            ImageLoader.loadImage(getContext(), avatar, msgItem.avatar);
        } else {
            avatar.setVisibility(GONE);
        }
    }

    private void buildV2Layout() {
        // 自定义内容飞屏布局
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
        flp.gravity = Gravity.LEFT;
        setLayoutParams(flp);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_normal_flymsg_v2, null);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight));

        NinePathCanvasView im1 = v.findViewById(R.id.im1);
        NinePathCanvasView im2 = v.findViewById(R.id.im2);
        NinePathCanvasView im3 = v.findViewById(R.id.im3);

        int nl = msgItem.nl;
        int nr = msgItem.nr;

        RelativeLayout.LayoutParams p1 = (LayoutParams) im1.getLayoutParams();
        RelativeLayout.LayoutParams p2 = (LayoutParams) im2.getLayoutParams();
        RelativeLayout.LayoutParams p3 = (LayoutParams) im3.getLayoutParams();
        im1.setPatch(bitmap, 0, 0, nl, bitmapHeight);
        p1.width = (int) (nl * widthScale);// 左边固定宽度
        p1.height = itemHeight;
        im1.setLayoutParams(p1);
        im2.setPatch(bitmap, nl, 0, bitmapWidth - nr, bitmapHeight);

        p2.height = itemHeight;
        im2.setLayoutParams(p2);
        im3.setPatch(bitmap, bitmapWidth - nr, 0, bitmapWidth, bitmapHeight);
        p3.width = (int) (nr * widthScale);// 右边固定宽度
        p3.height = itemHeight;
        im3.setLayoutParams(p3);

        LinearLayout contentLL = v.findViewById(R.id.contentLL);
        HorizontalScrollView scrollView = v.findViewById(R.id.scroll);

        // Horizontal padding defaults to half the item height (72 px for 144); a numeric
        // content_left or content_right replaces it after scaling, so "20" becomes 28 px on a 1080
        // px screen. Integer.valueOf throws on null or non-numeric text, and the empty catch keeps
        // the default.
        int left = (int) (itemHeight * 0.5f);
        int right = left;

        try {
            left = (int) (Integer.valueOf(msgItem.content_left) * widthScale * imgScale);
        } catch (Exception e) {
        }
        try {
            right = (int) (Integer.valueOf(msgItem.content_right) * widthScale * imgScale);
        } catch (Exception e) {
        }
        scrollView.setPadding(left, 0, right, 0);

        ArrayList<CostumFlyMsgExtra.Content> content = msgItem.content;
        if (!ListUtil.isEmptyOrNull(content)) {
            // Each content entry adds at most an image and then a text to the row, in list order.
            for (CostumFlyMsgExtra.Content contentItem : content) {

                if (!StringUtil.isEmptyOrNull(contentItem.img_url)) {
                    ImageView imageView = new ImageView(getContext());
                    // Image side defaults to 60% of the item height (86 px for 144) unless
                    // img_size parses.
                    int imgSize = (int) (itemHeight * 0.6f);
                    if (!StringUtil.isEmptyOrNull(contentItem.img_size)) {
                        try {
                            imgSize = (int) (Integer.valueOf(contentItem.img_size) * widthScale * imgScale);
                        } catch (Exception e) {

                        }
                    }
                    int anInt = 0;
                    if (!StringUtil.isEmptyOrNull(contentItem.img_corner)) {
                        try {
                            anInt = Integer.valueOf(contentItem.img_corner);
                        } catch (Exception e) {

                        }
                    }

                    LinearLayout.LayoutParams linp = new LinearLayout.LayoutParams(imgSize, imgSize);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    contentLL.addView(imageView, linp);
                    // The corner value picks the loader: 1 to 89 rounds the corners with that
                    // value, 90 or more crops to a circle, and 0, a negative or an unparsable
                    // value loads the image plainly.
                    if (anInt > 0) {
                        if (anInt < 90) {
                            ImageLoader.loadRoundCorner(getContext(), imageView, contentItem.img_url, anInt);
                        } else {
                            ImageLoader.loadCircle(getContext(), imageView, contentItem.img_url);
                        }
                    } else {
                        ImageLoader.loadImage(getContext(), imageView, contentItem.img_url);
                    }
                }

                if (!StringUtil.isEmptyOrNull(contentItem.text)) {
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams linp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    contentLL.addView(textView, linp);
                    // Text size defaults to half the item height and color to white; a failed
                    // parse of text_size or text_color keeps these defaults.
                    int textsize = (int) (itemHeight * 0.5f);
                    if (!StringUtil.isEmptyOrNull(contentItem.text_size)) {
                        try {
                            textsize = (int) (Integer.valueOf(contentItem.text_size) * widthScale * imgScale);
                        } catch (Exception e) {

                        }
                    }
                    int textcolor = Color.parseColor("#ffffff");
                    if (!StringUtil.isEmptyOrNull(contentItem.text_color)) {
                        try {
                            textcolor = Color.parseColor(contentItem.text_color);
                        } catch (Exception e) {

                        }
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
                    textView.setTextColor(textcolor);
                    textView.setText(contentItem.text);
                }

            }
            contentLayout = contentLL;
            this.scrollView = scrollView;
        }
    }

    /**
     * 获取该view的高度
     */
    public int getMyHeight() {
        return itemHeight;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // With a version-2 content row, the listener goes only on that row; otherwise the whole
        // view takes it.
        if (contentLayout != null) {
            contentLayout.setOnClickListener(l);
        } else {
            super.setOnClickListener(l);
        }
    }

    /**
     * Affects sizing only when called before setFlyMsg.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Widths are zero before layout, so an earlier call does nothing. A row wider than the scroll
     * view's inner width slides left until its right end meets the inner edge, over three quarters
     * of staytime. Example: row 900, scroll 700 with 72 px padding on each side gives inner width
     * 556 and translationX -344; staytime 4000 ms gives 3000 ms.
     */
    public void startScroll() {
        if (contentLayout != null && scrollView != null) {
            int contentWidth = contentLayout.getWidth();
            int scrollWidth = scrollView.getWidth() - scrollView.getPaddingLeft() - scrollView.getPaddingRight();
            if (contentWidth > scrollWidth) {
                ViewPropertyAnimator animator = contentLayout.animate();
                animator.translationX(scrollWidth - contentWidth)
                        .setDuration((long) (msgItem.staytime * 0.75f));
                animator.start();
            }
        }
    }
}
