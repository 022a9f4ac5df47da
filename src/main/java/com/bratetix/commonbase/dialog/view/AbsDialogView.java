/*
 * View placed in a layout that acts as a dialog: a backdrop view and a content view, animated in
 * and out. The constructors read an optional animation duration (default 250) and build the views
 * in initView, which calls subclass hooks in a fixed order. setContentView must therefore be
 * called from onBaseReady, before the content layout is inflated. show and hide each cancel the
 * current AnimatorSet and start a new one. The show and hide listeners send the end or
 * cancellation of that set to onShowEnd or onHideEnd, which call the subclass hooks and the
 * optional DialogViewListener.
 */
package com.bratetix.commonbase.dialog.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.bratetix.commonbase.R;

import lib.util.DisplayUtil;
import lib.util.ListUtil;

public abstract class AbsDialogView extends RelativeLayout {

    /**
     * Mode values read by show and hide: SHOW_PARALLEL starts all animators together, and
     * SHOW_SEQUENTIAL plays them one after another.
     */
    public static final int SHOW_PARALLEL = 0;

    public static final int SHOW_SEQUENTIAL = 1;

    private int contentLayoutRes;

    private RelativeLayout rootLayout;

    private View backView;

    private View contentView;

    /**
     * A single set shared by show and hide and replaced on every call, so cancelling it stops
     * whichever transition is running.
     */
    private AnimatorSet animatorSet;

    protected abstract void onBaseReady();

    protected void onViewsReady(View parent, View mb, View mContent) {

    }

    protected abstract void onContentInflated(View view);

    protected abstract void onInitContent();

    protected void onShow() {

    }

    protected void onShown() {

    }

    protected void onHide() {

    }

    protected void onHidden() {

    }

    protected abstract void onInitListeners();

    private int showMode = SHOW_PARALLEL;

    private int hideMode = SHOW_PARALLEL;

    private Animator[] showAnimators;

    private Animator[] hideAnimators;

    private int animDuration;

    private DialogViewListener listener;

    private final int defaultDuration = 250;
    /**
     * Created on first use and then reused, so each slide offset is fixed by the layout at that
     * moment.
     */
    private Animator showTranslateAnim;
    private Animator showAlphaAnim;
    private Animator hideTranslateAnim;
    private Animator hideAlphaAnim;

    public AbsDialogView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttrs(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public AbsDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs, 0, 0);
        initView();
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbsDialogView, defStyleAttr, 0);
        animDuration = a.getInteger(R.styleable.AbsDialogView_dialogview_anim_dur, defaultDuration);
        a.recycle();
    }

    public AbsDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs, defStyleAttr, 0);
        initView();
    }

    protected void setContentView(@LayoutRes int contentLayoutRes) {
        this.contentLayoutRes = contentLayoutRes;
    }

    /**
     * Field initialisers run before the constructor bodies, so this listener and the animation
     * listeners already exist when initView uses them.
     */
    private View.OnClickListener clickListener = new DialogBackClickListener(this);

    private Animator createHideTranslateAnim() {
        if (hideTranslateAnim == null) {
            // Example: a root height of 1920 and a content top of 1200 give an offset of 720, the
            // distance the content slides down.
            float offsetY = rootLayout.getHeight() - DisplayUtil.getViewTopY(contentView);
            hideTranslateAnim = ObjectAnimator.ofFloat(contentView, "translationY", 0, offsetY);
        }

        return hideTranslateAnim;
    }

    private Animator createHideAlphaAnim() {
        if (hideAlphaAnim == null) {
            hideAlphaAnim = ObjectAnimator.ofFloat(backView, "alpha", 1f, 0f);
        }

        return hideAlphaAnim;
    }

    private Animator createShowTranslateAnim() {
        if (showTranslateAnim == null) {
            float offsetY = rootLayout.getHeight() - DisplayUtil.getViewTopY(contentView);
            showTranslateAnim = ObjectAnimator.ofFloat(contentView, "translationY", offsetY, 0);
        }

        return showTranslateAnim;
    }

    private Animator createShowAlphaAnim() {
        if (showAlphaAnim == null) {
            showAlphaAnim = ObjectAnimator.ofFloat(backView, "alpha", 0f, 1f);
        }

        return showAlphaAnim;
    }

    private Animator.AnimatorListener showAnimListener = new ShowAnimListener(this);

    private Animator.AnimatorListener hideAnimListener = new HideAnimListener(this);

    /**
     * Listeners are removed before cancel so that cancelling the set does not report back into
     * this method; the view becomes INVISIBLE only after the callbacks have run.
     */
    final void onHideEnd() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        onHidden();
        if (listener != null) {
            listener.onHideEnd();
        }
        setVisibility(View.INVISIBLE);
    }

    final void onShowEnd() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        onShown();
        if (listener != null) {
            listener.onShowEnd();
        }
    }

    public final void show() {
        // Cancelling the running set first means a show that interrupts a hide makes the hide
        // listener call onHideEnd before the view is made visible again.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        // The view is made visible and focusable before the animation starts, so onKeyDown can
        // catch the back key while the dialog is shown.
        setVisibility(View.VISIBLE);
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
        onShow();
        if (listener != null) {
            listener.onShowStart();
        }

        // When ListUtil finds no animators, the default slide-up and backdrop fade-in are used and
        // the mode is forced to parallel.
        if (ListUtil.isEmptyOrNull(showAnimators)) {
            showAnimators = new Animator[]{createShowTranslateAnim(), createShowAlphaAnim()};
            showMode = SHOW_PARALLEL;
        }

        animatorSet = new AnimatorSet();
        // A mode other than the two constants adds no animators and no listener, so the empty set
        // starts and onShowEnd never runs.
        if (showMode == SHOW_SEQUENTIAL) {
            animatorSet.addListener(showAnimListener);
            animatorSet.setDuration(animDuration);
            animatorSet.playSequentially(showAnimators);
        } else if (showMode == SHOW_PARALLEL) {
            animatorSet.addListener(showAnimListener);
            animatorSet.setDuration(animDuration);
            animatorSet.playTogether(showAnimators);
        }

        animatorSet.start();
    }

    /**
     * dimiss this dialog if back button is pressed
     *
     * @return true 表明对back 按键事件进行处理 不再向后传递事件 当dialog可见时
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed only while the view is visible; other keys, and BACK once hidden, go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setListener(DialogViewListener listener) {
        this.listener = listener;
    }

    /**
     * The given animators replace the defaults; passing none makes show fall back to the defaults
     * on its next call.
     */
    public void setShowAnimators(int showMode, Animator... showAnimators) {
        this.showMode = showMode;
        this.showAnimators = showAnimators;
    }

    /**
     * There is no visibility guard, so every call plays the hide animation and ends in onHideEnd,
     * even when the view is already hidden.
     */
    public final void hide() {
        clearFocus();
        onHide();
        if (listener != null) {
            listener.onHideStart();
        }

        if (ListUtil.isEmptyOrNull(hideAnimators)) {
            hideAnimators = new Animator[]{createHideTranslateAnim(), createHideAlphaAnim()};
            hideMode = SHOW_PARALLEL;
        }

        // Cancelling a running show set triggers the show listener, so an interrupted show still
        // completes onShowEnd before the hide starts.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        animatorSet = new AnimatorSet();
        if (hideMode == SHOW_SEQUENTIAL) {
            animatorSet.addListener(hideAnimListener);
            animatorSet.setDuration(animDuration);
            animatorSet.playSequentially(hideAnimators);
        } else if (hideMode == SHOW_PARALLEL) {
            animatorSet.addListener(hideAnimListener);
            animatorSet.setDuration(animDuration);
            animatorSet.playTogether(hideAnimators);
        }

        animatorSet.start();
    }

    public void setHideAnimators(int hideMode, Animator... hideAnimators) {
        this.hideMode = hideMode;
        this.hideAnimators = hideAnimators;
    }

    /**
     * Runs inside the constructors, before any subclass field initialisers, so the hooks called
     * here cannot rely on subclass fields.
     */
    private void initView() {
        // With attachToRoot true, inflate returns this view, so rootLayout is this layout and the
        // backdrop becomes its child.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_base_view_dialogbase, this, true);
        setVisibility(View.INVISIBLE);
        backView = rootLayout.findViewById(R.id.v_b_back);
        backView.setOnClickListener(clickListener);

        onBaseReady();

        // setContentView must have been called in onBaseReady. Inflating with rootLayout as parent
        // but unattached gives RelativeLayout params, and the later addView draws the content
        // above the backdrop.
        contentView = LayoutInflater.from(getContext()).inflate(contentLayoutRes, rootLayout, false);

        addView(contentView);
        // The shared listener ignores every id but the backdrop's, so taps on the content are
        // consumed instead of falling through to the backdrop and hiding the dialog.
        contentView.setOnClickListener(clickListener);
        onContentInflated(contentView);

        onInitContent();


        onInitListeners();

        onViewsReady(rootLayout, backView, contentView);
    }
}
