/*
 * Slide-in panel that shows a room's online users and loads them in pages. Views are inflated on
 * first use through ensureInit. Calling show, or setting a non-zero slide offset, requests page 1
 * through RoomUserDataLoader. Pages arrive as RoomOnlineListData events in onUserResult, which
 * needs registerBus and ignores them while the panel is hidden. RoomUserListController merges each
 * page into the shared users list and picks the adapter. Touches on touchView are recorded from
 * down to up, classified once into a single direction and forwarded to contentLayout for scrolling
 * and taps, while left swipes drive the listener's onSlide and onClose.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserDataLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioRoomUserListRL extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private RelativeLayout contentLayout;
    private View touchView;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private ImageView bgImage;
    private ImageView backImage;
    private TextView titleView;
    private RoomUserDataLoader dataLoader;
    /**
     * Shared by reference with the controller, which clears it and appends to it; it may end with
     * a null entry added by the controller.
     */
    private ArrayList<RoomUser> users;
    RoomUserListener listener;
    private BaseActivity activity;
    private View rootView;
    private Bitmap bgBitmap;
    private String title;
    private String roomnumber;
    private RoomUserListController adapterController;
    private String roomUserid;
    /**
     * Never changed from true, so the constructors skip initViews and inflation waits for
     * ensureInit.
     */
    private boolean deferInit = true;
    /**
     * Read from the styleable and only reported back through isSlideEnabled.
     */
    private boolean enabled = true;
    private Animator.AnimatorListener showEndListener;
    private Animator.AnimatorListener hideEndListener;
    private final int firstPage;
    private final int pageSize;
    /**
     * Page number of the latest request; loadPage compares it with firstPage to decide between
     * replacing and appending.
     */
    private int page;
    private View inflatedView;
    private long animDuration;
    /**
     * Points of the current gesture from down to up; the first and last points decide its
     * direction and distance.
     */
    private ArrayList<Touch> touchPoints;
    /**
     * Once set, the direction flags stay fixed until clearTouches runs on up or cancel.
     */
    private boolean gestureResolved;
    private boolean swipeDown;
    private boolean swipeUp;
    private boolean swipeLeft;
    private boolean swipeRight;
    /**
     * True between show and hide; onUserResult and handleBack both depend on it.
     */
    private boolean shown;
    private AdapterStub adapterCallback;

    public AudioRoomUserListRL(Context context) {
        super(context);
        firstPage = 1;
        pageSize = 100;
        page = firstPage;
        animDuration = 150;
        gestureResolved = false;
        swipeDown = false;
        swipeUp = false;
        swipeLeft = false;
        swipeRight = false;

        // Because deferInit is true this returns at once; the other constructors do the same after
        // reading attributes.
        if (deferInit) {
            return;
        }
        initViews();
    }

    /**
     * Only gestureResolved and the points are reset; the direction flags are recomputed on the
     * next move.
     */
    private void clearTouches() {
        gestureResolved = false;
        if (touchPoints != null) {
            touchPoints.clear();
        }
    }

    private void initViews() {
        // Inflation, with attachToRoot false followed by addView, happens once; later calls only
        // repeat the setup below.
        if (inflatedView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_audioroom_userlist, this, false);
            inflatedView = rootView;
            addView(inflatedView);
            contentLayout = inflatedView.findViewById(R.id.contentRL);
            touchView = inflatedView.findViewById(R.id.touchView);
            recyclerView = inflatedView.findViewById(R.id.rv_list);
            pullLayout = inflatedView.findViewById(R.id.pullView);
            bgImage = inflatedView.findViewById(R.id.iv_bg);
            backImage = inflatedView.findViewById(R.id.iv_back);
            titleView = inflatedView.findViewById(R.id.tv_title);
        }

        // Shifting left by the full screen width parks the content off-screen until a slide offset
        // brings it in.
        contentLayout.setTranslationX(-DisplayUtil.getDisplayMetrics(getContext()).widthPixels);
        if (deferInit) {
            setVisibility(View.INVISIBLE);
        }
        pullLayout.setDelayDist(150.0F);
        backImage.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        // Pull gestures map to loadNextPage and reloadFirstPage.
        pullLayout.setPullListener(new PullRefreshListener(this));
    }

    private void initAdapter() {
        ensureInit();

        // The controller is given this same list instance, so both read and change the same users.
        if (users == null) {
            users = new ArrayList<RoomUser>();
        }
        if (adapterController == null) {
            adapterController = new RoomUserListController(activity);
            // The value 75 reaches the adapters in init as the empty type, the count limit and the
            // layout type.
            adapterController.setSpanSize(75);
            adapterController.setUsers(users);
            adapterController.setRecyclerView(recyclerView);
            adapterController.setListener(listener);
            adapterController.setAdapterCallback(getAdapterCallback());
            adapterController.setRoomUserid(roomUserid);
            adapterController.init();
        }
    }

    private void ensureInit() {
        // Inflates once; rootView stays set afterwards, so further calls do nothing.
        if (rootView == null) {
            try {
                initViews();
            } catch (Exception e) {
            }
        }
    }

    final void loadNextPage() {
        // dataLoader exists only after the first request, so a load-more before any page has been
        // requested is ignored.
        if (dataLoader == null) {
            return;
        }
        // The loader derives the next page number from the current list and the page size.
        page = RoomUserDataLoader.getNextPage(users, pageSize);
        requestUsers();
    }

    private void resolveGesture() {
        // Runs on every move until a direction is fixed.
        if (!gestureResolved) {
            swipeLeft = false;
            swipeRight = false;
            swipeUp = false;
            swipeDown = false;
            if (touchPoints != null && touchPoints.size() >= 2) {
                float dx = touchPoints.get(touchPoints.size() - 1).x - touchPoints.get(0).x;
                float dy = touchPoints.get(touchPoints.size() - 1).y - touchPoints.get(0).y;
                // Moves under 10 px on both axes leave the gesture unresolved, so later moves
                // retry; dx 6 with dy -8 decides nothing.
                float th = 10;
                if (Math.abs(dx) < th && Math.abs(dy) < th) {
                    return;
                }
                if (dx == 0) {
                    if (dy != 0) {
                        if (dy < 0) {
                            swipeDown = false;
                            swipeUp = true;
                            swipeLeft = false;
                            swipeRight = false;
                        } else {
                            swipeDown = true;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = false;
                        }
                    }
                } else if (dy == 0) {
                    if (dx < 0) {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = true;
                        swipeRight = false;
                    } else {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = true;
                    }
                } else {
                    if (Math.abs(dx) > Math.abs(dy)) {//优先判定横向滑动
                        // A horizontal example: dx -30 with dy 12 gives swipeLeft.
                        if (dx < 0) {
                            swipeDown = false;
                            swipeUp = false;
                            swipeLeft = true;
                            swipeRight = false;
                        } else {
                            swipeDown = false;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = true;
                        }
                    } else {
                        // Reached when |dy| >= |dx|, so ties count as vertical. Because screen y
                        // grows downward, dx 20 with dy 20 gives swipeDown.
                        if (dy < 0) {
                            swipeDown = false;
                            swipeUp = true;
                            swipeLeft = false;
                            swipeRight = false;
                        } else {
                            swipeDown = true;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = false;
                        }
                    }
                }
                gestureResolved = true;
            }
        }
    }

    private AdapterStub getAdapterCallback() {
        // One callback instance is kept; its clear() calls loadNextPage.
        if (adapterCallback == null) {
            adapterCallback = new RefreshAdapterCallback(this);
        }
        return adapterCallback;
    }

    private void requestUsers() {
        // The controller must exist before the page reaches onUserResult, which calls loadPage on
        // it.
        initAdapter();
        if (dataLoader == null) {
            dataLoader = new RoomUserDataLoader(App.getApp());
        }
        // Nothing comes back here; users changes only when onUserResult or hide pass data to the
        // controller.
        dataLoader.requestRoomUsers(page, pageSize, roomnumber);
    }

    final void reloadFirstPage() {
        ensureInit();

        // Resetting to firstPage makes loadPage clear the list before adding the result.
        page = firstPage;
        requestUsers();
    }

    public boolean isSlideEnabled() {
        return enabled;
    }

    public Animator.AnimatorListener getResetListener() {
        // Cached; slideTo attaches it when sliding back to offset 0, the hidden position.
        if (showEndListener == null) {
            showEndListener = new CloseAnimatorListener(this);
        }
        return showEndListener;
    }

    public Animator.AnimatorListener getLoadMoreListener() {
        // Cached; slideTo attaches it for any non-zero target offset.
        if (hideEndListener == null) {
            hideEndListener = new OpenAnimatorListener(this);
        }
        return hideEndListener;
    }

    /**
     * Must be called for onUserResult to receive pages; pair it with unregisterBus.
     */
    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    public void show() {
        // Repeated calls, such as one per slide offset, do nothing after the first until hide
        // runs.
        if (shown) {
            return;
        }
        ensureInit();
        // A bitmap stored by setBgBm before inflation is applied now that the views exist.
        setBgBm(bgBitmap);
        // shown is set before the request so that onUserResult does not drop the result.
        shown = true;
        reloadFirstPage();
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Only touchView is handled, but every other view's events are still consumed.
        if (id != R.id.touchView) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouch(event);
                // The list receives the down event so it can begin a scroll or a tap.
                contentLayout.dispatchTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                recordTouch(event);
                resolveGesture();
                contentLayout.dispatchTouchEvent(event);
                // During a left swipe, each move reports the horizontal distance from the first
                // point, which is negative.
                if (touchPoints.size() >= 2) {
                    Touch first = touchPoints.get(0);
                    Touch last = touchPoints.get(touchPoints.size() - 1);
                    if (swipeLeft) {
                        if (listener != null) {
                            listener.onSlide((last.x - first.x));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                recordTouch(event);
                if (touchPoints.size() >= 2) {
                    Touch first = touchPoints.get(0);
                    Touch last = touchPoints.get(touchPoints.size() - 1);
                    float th = 10;
                    // Vertical swipes reach the list so it can finish scrolling. So do taps that
                    // move under 10 px on both axes, such as down at (100, 200) and up at (105,
                    // 203), so the list can complete the click.
                    if (swipeDown || swipeUp) {
                        contentLayout.dispatchTouchEvent(event);
                    } else if (Math.abs(last.x - first.x) < th && Math.abs(last.y - first.y) < th) {
                        contentLayout.dispatchTouchEvent(event);
                    } else if (swipeLeft) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                }
                // Each gesture starts from an empty point list.
                clearTouches();
                break;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("StringFormatInvalid")
    public void onUserResult(RoomOnlineListData data) {
        // Results that arrive while hidden are dropped, so a hidden panel's list stays cleared.
        if (!shown) {
            return;
        }
        if (titleView != null) {
            String template = getResources().getString(R.string.room_user_online_title);
            // A null title is formatted as an empty string.
            String titleText = title != null ? title : "";
            titleView.setText(String.format(template, titleText));
        }
        // Events for other rooms are ignored; if roomnumber here is null, no event matches.
        if (data.roomnumber.equals(roomnumber)) {
            adapterController.loadPage(pullLayout, users, page, pageSize, firstPage, data.list);
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setBgBm(Bitmap bgBm) {
        // Before inflation the bitmap is only stored for show to apply. Afterwards, null or
        // recycled bitmaps are skipped and the stored field is left unchanged.
        if (rootView == null) {
            bgBitmap = bgBm;
        } else if (bgBm != null && !bgBm.isRecycled()) {
            bgImage.setImageBitmap(bgBm);
        }
    }

    public void setListener(RoomUserListener listener) {
        this.listener = listener;
    }

    public void setRoomUserid(String roomUserid) {
        this.roomUserid = roomUserid;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioRoomUserListRL, defStyleAttr, 0);
        // Index 0 of the AudioRoomUserListRL styleable, defaulting to true.
        enabled = a.getBoolean(0, true);
        a.recycle();
    }

    public void hide() {
        // Clearing shown first makes any later page result ignored.
        shown = false;
        if (adapterController != null) {
            // Passing firstPage with no data makes the controller empty the list and show its
            // empty state.
            adapterController.loadPage(pullLayout, users, firstPage, pageSize, firstPage, null);
        }
        setVisibility(INVISIBLE);
    }

    public void close() {
        hide();
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * While shown, asks the listener to close and returns false; when already hidden, returns
     * true.
     */
    public boolean handleBack() {
        if (shown) {
            if (listener != null) {
                listener.onClose();
            }
            return false;
        } else {
            return true;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlideOffset(float offset) {
        ensureInit();
        // Any non-zero offset shows the panel, which loads page 1 the first time.
        if (offset != 0) {
            show();
        }
        // offset is the visible width. With a width of 720, offset 200 gives translation -520, and
        // offset 720 gives 0, fully in view.
        contentLayout.setTranslationX(offset - getWidth());
    }

    public void slideTo(float offset, long ani) {
        ensureInit();
        if (offset != 0) {
            show();
        }
        // A target of zero slides fully out and uses the reset listener; other targets use the
        // load-more listener.
        if (offset == 0) {
            contentLayout.animate().translationX(offset - getWidth()).setDuration(ani).setListener(getResetListener());
        } else {
            contentLayout.animate().translationX(offset - getWidth()).setDuration(ani).setListener(getLoadMoreListener());
        }
    }

    private void recordTouch(MotionEvent event) {
        if (touchPoints == null) {
            touchPoints = new ArrayList<Touch>();
        }
        // Each point keeps coordinates relative to touchView and a millisecond timestamp.
        touchPoints.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    public AudioRoomUserListRL(Context context, AttributeSet attrs) {
        super(context, attrs);

        firstPage = 1;
        pageSize = 100;
        page = firstPage;
        animDuration = 150;
        gestureResolved = false;
        swipeDown = false;
        swipeUp = false;
        swipeLeft = false;
        swipeRight = false;
        readAttributes(context, attrs, 0, 0);
        if (deferInit) {
            return;
        }
        initViews();
    }

    public AudioRoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        firstPage = 1;
        pageSize = 100;
        page = firstPage;
        animDuration = 150;
        gestureResolved = false;
        swipeDown = false;
        swipeUp = false;
        swipeLeft = false;
        swipeRight = false;
        readAttributes(context, attrs, defStyleAttr, 0);
        if (deferInit) {
            return;
        }
        initViews();
    }

    @TargetApi(21)
    public AudioRoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        firstPage = 1;
        pageSize = 100;
        page = firstPage;
        animDuration = 150;
        gestureResolved = false;
        swipeDown = false;
        swipeUp = false;
        swipeLeft = false;
        swipeRight = false;
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (deferInit) {
            return;
        }
        initViews();
    }
}
