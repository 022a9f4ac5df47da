/*
 * Stacks incoming red-pack cards across the screen. postPack wraps an HBFInfo in a NewRedPackData
 * event. While the layout is registered, onNewPack receives the event on the main thread, inflates
 * a card with the sender's avatar, name and message, and inserts it. After every insertion or
 * removal, layoutPacks spreads all cards horizontally. attach and detach register and unregister
 * the layout and gate postPack.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.HBFInfo;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPackFramLayout extends FrameLayout {
    private View topView;
    private int offset;

    public RedPackFramLayout(Context context) {
        super(context);
    }

    public RedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPackFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int pendingCount;

    RedPackOpenListener listener;

    private NewRedPackData packData = new NewRedPackData();

    public void setTopView(View topView) {
        this.topView = topView;
    }

    private boolean closed = false;

    public void attach() {
        EventBus.getDefault().register(this);
        closed = false;
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
        closed = true;
    }

    /**
     * After detach, posts are dropped. A new NewRedPackData instance is created on every post, so
     * each pending delivery keeps its own info.
     */
    public void postPack(HBFInfo info) {
        if (closed) {
            return;
        }
        NewRedPackData data = new NewRedPackData();
        data.hbfInfo = info;
        // Goes to every registered subscriber of NewRedPackData, so each attached instance of this
        // layout adds the card, not only this one.
        EventBus.getDefault().post(data);
    }

    public void setListener(RedPackOpenListener listener) {
        // Only the first listener set is kept; later calls are ignored, and a null argument leaves
        // it unset.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPack(NewRedPackData data) {
        addPackView(data.hbfInfo, null);
    }


    private void addPackView(final HBFInfo info, final RedPackOpenListener onStart) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_redpack, this, false);
        final TextView openview = view.findViewById(R.id.tv_open);
        final TextView nameview = view.findViewById(R.id.tv_name);
        final TextView contentview = view.findViewById(R.id.tv_content);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        final ImageView avatarview = view.findViewById(R.id.iv_avatar);
        ImageView closeview = view.findViewById(R.id.iv_close);
        iv_bg.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.redpackbg));
        if (avatarview != null) {
            ImageLoader.loadImage(getContext(), avatarview, ApiUrl.avatarUrl(info.getFromid(), info.getAvatartime()));
        }
        if (nameview != null) {
            nameview.setText(info.getFromname());
        }
        if (contentview != null) {
            contentview.setText(info.getWord());
        }
        closeview.setOnClickListener(new RedPackCloseListener(this, view));
        openview.setOnClickListener(new RedPackClickListener(this, view, info));
        // Cards are a fixed 251 by 359 dp and centered; layoutPacks assumes the same 251 dp width.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(251, getContext()), DisplayUtil.dip2px(359, getContext()));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        // Inserted at index 0, so the newest card is drawn beneath older ones and, after
        // layoutPacks, sits furthest right.
        addView(view, 0);
        layoutPacks();
    }


    /**
     * Spreads cards evenly, using the screen width rather than this view's width. The first child
     * shifts right by half the free width, the last shifts left by the same amount, and a single
     * card stays centered. For example, a 1080 px screen with 251 dp = 753 px at density 3 leaves
     * 327 px free, so three cards get 163.5, 0 and -163.5.
     */
    final void layoutPacks() {
        int w = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        float leftmaxwidth = w - DisplayUtil.dip2px(251, getContext());
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (count == 1) {
            View v = getChildAt(0);
            v.setTranslationX(0);
            return;
        }
        float doff = leftmaxwidth / (count - 1);
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            float maxTrans = leftmaxwidth / 2;
            float trans = maxTrans - i * doff;
            v.setTranslationX(trans);
        }
    }

    void animateShake(final View view, final HBFInfo info) {
        float trans = view.getTranslationX();
        // Jiggles the card ±20 px around its current offset through sixteen keyframes over 1000
        // ms; afterwards a RedPackAnimationListener receives the info and the view.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", trans - 20, trans + 0, trans + 20, trans + 0, trans - 20, trans + 0, trans + 20, trans + 0, trans - 20, trans + 0, trans + 20, trans + 0, trans - 20, trans + 0, trans + 20, trans + 0).setDuration(1000);
        objectAnimator.addListener(new RedPackAnimationListener(this, info, view));
        objectAnimator.start();
    }

    public void onCountChanged(int count) {
    }

    /**
     * Packs stay below a PK overlay ending y px from the top (0: none).
     */
    public void setPkBottomY(int y) {
        // Only the top padding changes; centered children are centered within the padded area, so
        // they move down by half of y.
        setPadding(getPaddingLeft(), y, getPaddingRight(), getPaddingBottom());
    }

    public static class RedPackOpenListener {
        public void onOpen(String packId) {

        }
    }
}
