/*
 * Stacks service red-pack cards, each locked behind a countdown. postPack publishes a
 * NewServiceRedPackData event, and the main-thread subscriber inflates a card, inserts it at index
 * 0 and re-spreads all cards with layoutPacks. Each card starts a TextCountdownTimer from the
 * seconds in its info. Its open button stays disabled while showing the remaining seconds and
 * becomes enabled with the open label when the timer finishes.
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
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.live.entity.HBFInfo;

import lib.util.CountDownTimer;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceRedPackFramLayout extends FrameLayout {
    private View topView;
    private int offset;

    public ServiceRedPackFramLayout(Context context) {
        super(context);
    }

    public ServiceRedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceRedPackFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int pendingCount;

    ServiceRedPackOpenListener listener;

    private NewServiceRedPackData packData = new NewServiceRedPackData();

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

    public void postPack(HBFInfo info) {
        if (closed) {
            return;
        }
        NewServiceRedPackData data = new NewServiceRedPackData();
        data.hbfInfo = info;
        // Reaches every attached instance of this class, since delivery goes by event type on the
        // shared default bus.
        EventBus.getDefault().post(data);
    }

    public void setListener(ServiceRedPackOpenListener listener) {
        // Replaces any earlier listener, unlike the first-wins rule of RedPackFramLayout.
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPack(NewServiceRedPackData data) {
        addPackView(data.hbfInfo, null);
    }


    /**
     * Prepended to the seconds shown on the open button; it is empty, so only the number appears.
     */
    private String countdownPrefix = "";

    private void addPackView(final HBFInfo info, final ServiceRedPackOpenListener onStart) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_serviceredpack, this, false);
        final TextView openview = view.findViewById(R.id.tv_open);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        ImageView closeview = view.findViewById(R.id.iv_close);
        iv_bg.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.serviceredpack_bg));
        // Initial label before the timer's first callback; the button stays disabled until the
        // countdown finishes.
        openview.setText(countdownPrefix + info.getTime());
        openview.setEnabled(false);
        closeview.setOnClickListener(new ServiceRedPackCloseListener(this, view));
        openview.setOnClickListener(new ServiceRedPackClickListener(this, view, info));
        // Cards are a fixed 180 by 210 dp and centered; layoutPacks uses the same 180 dp width.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(180, getContext()), DisplayUtil.dip2px(210, getContext()));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        addView(view, 0);
        // getTime must hold a whole number of seconds for Integer.parseInt. For example, "10"
        // gives a 10000 ms countdown ticking every 500 ms.
        new TextCountdownTimer(Integer.parseInt(info.getTime()) * 1000, 500, info, openview).start();
        layoutPacks();
    }


    /**
     * Same spread as RedPackFramLayout but for 180 dp cards. For example, a 1080 px screen at
     * density 3 leaves 540 px free, so two cards get 270 and -270, and one card stays centered.
     */
    final void layoutPacks() {
        int w = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        float leftmaxwidth = w - DisplayUtil.dip2px(180, getContext());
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
        // Jiggles the card ±20 px about its current offset over 1000 ms, then hands the info and
        // the view to a ServiceRedPackAnimationListener.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", trans - 20, trans + 0, trans + 20, trans + 0, trans - 20, trans + 0, trans + 20, trans + 0, trans - 20, trans + 0, trans + 20, trans + 0, trans - 20, trans + 0, trans + 20, trans + 0).setDuration(1000);
        objectAnimator.addListener(new ServiceRedPackAnimationListener(this, info, view));
        objectAnimator.start();
    }

    public void onCountChanged(int count) {
    }

    /**
     * Packs stay below a PK overlay ending y px from the top (0: none).
     */
    public void setPkBottomY(int y) {
        // Only the top padding moves; centered cards shift down by half of y.
        setPadding(getPaddingLeft(), y, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Drives one card's open button: disabled with the raw time at start, remaining whole seconds
     * on each tick, and the open label with the button enabled at finish.
     */
    private class TextCountdownTimer extends CountDownTimer {
        private TextView textView;
        private HBFInfo info;

        public TextCountdownTimer(long millisInFuture, long countDownInterval, HBFInfo info, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.info = info;
            this.textView = textView;
        }

        @Override
        public void onFinish() {
            textView.setText(getResources().getString(R.string.HongBao_txt_open_service));
            textView.setEnabled(true);
        }

        @Override
        public void onStart() {
            textView.setText(info.getTime());
            textView.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9500 ms remaining shows 9 and a tick with 500 ms left
            // shows 0.
            textView.setText(countdownPrefix + (millisUntilFinished / 1000));
        }
    }

    /**
     * Variant that hides a text countdown and reveals an image when done, enabling the whole card
     * view instead of a button.
     */
    private class ImageCountdownTimer extends CountDownTimer {
        private HBFInfo info;
        private TextView textView;
        private ImageView imageView;
        private View view;

        public ImageCountdownTimer(long millisInFuture, long countDownInterval, HBFInfo info, View view, TextView textView, ImageView imageView) {
            super(millisInFuture, countDownInterval);
            this.info = info;
            this.textView = textView;
            this.imageView = imageView;
            this.view = view;
        }

        @Override
        public void onFinish() {
            textView.setVisibility(INVISIBLE);
            view.setEnabled(true);
            imageView.setVisibility(VISIBLE);
        }

        @Override
        public void onStart() {
            imageView.setVisibility(INVISIBLE);
            textView.setText(info.getTime());
            view.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setText(countdownPrefix + (millisUntilFinished / 1000));
        }
    }

    /**
     * Callback with an empty default onOpen that takes the pack id; override it to handle the
     * open.
     */
    public static class ServiceRedPackOpenListener {
        public void onOpen(String packId) {

        }
    }
}
