/*
 * Renders one tile of a one-to-one card, showing cover image, nickname, status, gender and age
 * badge and fan count from a LiveItem, or a waiting placeholder when no item is given. The parent
 * calls setActivity and then setRecData. The stored activity is needed to load images and bitmaps
 * and to start the detail screen on click. The item last passed to setRecData is kept so that a
 * later tap knows which anchor to open.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.StringUtil;

public class SimpleOtoItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * Host activity supplied by setActivity; setRecData and onClick both dereference it, so it
     * must be set before either runs.
     */
    private Activity activity;
    /**
     * Item last bound by setRecData; it is null while the tile shows the placeholder, which makes
     * taps do nothing.
     */
    private LiveItem liveItem;
    private TextView nameView;
    private XfermodeImageView coverView;
    private CoverIconsView coverIconsView;

    private StatusView statusView;
    private GenderAgeView genderAgeView;
    private TextView fansNumView;

    public SimpleOtoItemView(Context context) {
        super(context);
        initViews();
    }

    public SimpleOtoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleOtoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SimpleOtoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the tile layout into this view itself (attach true) and caches the child views; the
     * tile as a whole is the click target.
     */
    private void initViews() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_1v1, this, true);
        nameView = view.findViewById(R.id.tv_name);
        coverView = view.findViewById(R.id.iv_cover);
        coverIconsView = view.findViewById(R.id.coverIconsView);
        statusView = view.findViewById(R.id.statusView);
        genderAgeView = view.findViewById(R.id.genderAgeView);
        fansNumView = view.findViewById(R.id.tv_fannum);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (liveItem == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", liveItem.anchor.id);
        intent.putExtra("PRICE", liveItem.anchor.onetoone_money);
        ActivityRouter.getRoute("OTOUSERINFOACTIVITY").startActivity(activity, intent);
    }

    /**
     * Binds one slot. With null, the cover shows the hot_rec_wait bitmap and the name, cover icons
     * and status become INVISIBLE, so the tile keeps its size, while the gender, age and fan views
     * keep whatever they showed before. With an item, every child is filled and made visible
     * again.
     */
    public void setRecData(LiveItem item) {
        liveItem = item;
        if (item == null) {
            if (coverView != null) {
                coverView.setImageBitmap(BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                coverView.setVisibility(View.VISIBLE);
            }
            if (nameView != null) {
                nameView.setVisibility(View.INVISIBLE);
            }
            coverIconsView.setVisibility(View.INVISIBLE);
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverView != null) {
                ImageLoader.loadImage(activity, coverView, ApiUrl.absoluteUrl(item.anchor.live_banner));
                coverView.setVisibility(View.VISIBLE);
            }
            // Passes the current width, which is 0 if this view has not been laid out yet.
            coverIconsView.updateIcons(getWidth(), item.img1, item.img2, item.img3, item.img4);
            if (nameView != null) {
                nameView.setText(item.anchor.nickname);
                nameView.setVisibility(View.VISIBLE);
            }

            coverIconsView.setVisibility(View.VISIBLE);
            if (statusView != null) {
                statusView.setData(item);
            }
            if (genderAgeView != null) {
                genderAgeView.setGender(item.anchor.gender);
                genderAgeView.setAge(item.anchor.age);
            }
            if (fansNumView != null) {
                // A null or empty fan count is shown as "0" rather than as a blank label.
                if (StringUtil.isEmptyOrNull(item.anchor.fans_num)) {
                    fansNumView.setText("0");
                } else {
                    fansNumView.setText(item.anchor.fans_num);
                }
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
