/*
 * Lays out the order room's ten seats and an action button whose meaning is chosen by the show*
 * methods. Each show* call stores an action code and a label, and sets whether the external edit
 * button shows. onClick sends the edit button, the list button and the action button to the
 * callback, and seat taps to the seat handling. Emojis play per seat, through Lottie tasks posted
 * to the view or through an SVGA parse completion picked by seat key. refreshView activates the
 * seats and then posts a pass that moves the point view below the seats.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import lib.util.DisplayUtil;

/**
 * 派单房的麦位: seat 8 is the host (主持), seat 9 the boss (老板), seats 0 to 7 the guests. The
 * action button under the seats follows the local user's part, set by RoomUserViewControl
 * (showNoHost ... showAudience).
 */
public class OrderUserView extends ModeSeatView {

    public static class OrderUserViewCallback extends SeatCallback {

        public void onUserClick(String userid, String extraData) {
        }

        // 主持人打开派单面板
        public void onOrderBack() {
        }

        // 主持人打开房间菜单
        public void onOrderMenu() {
        }

        // 订单列表
        public void onOrderList() {
        }

        // 老板的订单页
        public void onOrderH5() {
        }

        // 麦上用户报名接单
        public void onOrderSelf() {
        }

        // 观众申请上麦
        public void onOrderKick() {
        }
    }

    /**
     * The seat key is the position in this array: keys 0 to 7 are guests, 8 is HOST_SEAT and 9 is
     * BOSS_SEAT.
     */
    private static final int[] SEAT_IDS = {R.id.order_seat0, R.id.order_seat1, R.id.order_seat2, R.id.order_seat3,
            R.id.order_seat4, R.id.order_seat5, R.id.order_seat6, R.id.order_seat7, R.id.order_seat8, R.id.order_seat9};
    private static final int HOST_SEAT = 8;
    private static final int BOSS_SEAT = 9;

    /**
     * Action codes stored by showAction and read by onAction. ACTION_NONE makes the button do
     * nothing when tapped.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_PANEL = 1;
    private static final int ACTION_LIST = 2;
    private static final int ACTION_MINE = 3;
    private static final int ACTION_SIGNUP = 4;
    private static final int ACTION_UPMIC = 5;

    /**
     * Per-seat animation views taken from each seat layout in the constructor; they stay null in a
     * copy.
     */
    LottieAnimationView seat0Lottie, seat1Lottie, seat2Lottie, seat3Lottie, seat4Lottie,
            seat5Lottie, seat6Lottie, seat7Lottie, seat8Lottie, seat9Lottie;
    SVGAImageView seat0Svga, svgaView1, svgaView2, svgaView3, svgaView4, svgaView5,
            seat6Svga, seat7Svga, seat8Svga, seat9Svga;

    private TextView guestView;
    private TextView actionView;
    private View bottomView;
    private ImageView orderEditView;
    private View pointView;
    private TextView orderListBtn;
    private int action = ACTION_NONE;
    private OrderUserViewCallback callback;

    public OrderUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the base constructor has inflated the layout, so seatLayouts is already
        // filled by key.
        LottieAnimationView[] lotties = new LottieAnimationView[SEAT_IDS.length];
        SVGAImageView[] svgas = new SVGAImageView[SEAT_IDS.length];
        for (int i = 0; i < SEAT_IDS.length; i++) {
            lotties[i] = seatLayouts[i].findViewById(R.id.lottie_seat);
            svgas[i] = seatLayouts[i].findViewById(R.id.svga_seat);
        }
        seat0Lottie = lotties[0]; seat1Lottie = lotties[1]; seat2Lottie = lotties[2]; seat3Lottie = lotties[3];
        seat4Lottie = lotties[4]; seat5Lottie = lotties[5]; seat6Lottie = lotties[6]; seat7Lottie = lotties[7];
        seat8Lottie = lotties[8]; seat9Lottie = lotties[9];
        seat0Svga = svgas[0]; svgaView1 = svgas[1]; svgaView2 = svgas[2]; svgaView3 = svgas[3];
        svgaView4 = svgas[4]; svgaView5 = svgas[5]; seat6Svga = svgas[6]; seat7Svga = svgas[7];
        seat8Svga = svgas[8]; seat9Svga = svgas[9];
        guestView = rootView.findViewById(R.id.tv_order_guest);
        actionView = rootView.findViewById(R.id.tv_order_action);
        bottomView = rootView.findViewById(R.id.ll_order_bottom);
        // The action button shares onClick with the seats and is told apart by identity.
        actionView.setOnClickListener(this);
    }

    /**
     * Headless, for copy(): nothing is inflated and none of the views are looked up.
     */
    private OrderUserView(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_orderuser_view;
    }

    @Override
    int[] getSeatIds() {
        return SEAT_IDS;
    }

    public void setCallback(OrderUserViewCallback callback) {
        this.callback = callback;
        // The same object also serves as the base seat callback, so it also receives the seat and
        // mic events.
        setSeatCallback(callback);
    }

    @Override
    String getSeatLabel(int index) {
        if (index == HOST_SEAT) {
            return getResources().getString(R.string.Gift_txt_zhuchi);
        } else if (index == BOSS_SEAT) {
            return getResources().getString(R.string.Gift_txt_laoban);
        }
        return super.getSeatLabel(index);
    }

    public void setOrderEditView(ImageView orderEditView) {
        this.orderEditView = orderEditView;
        // The edit and list buttons come from outside this layout, but their taps are handled by
        // this view's onClick.
        if (orderEditView != null) {
            orderEditView.setOnClickListener(this);
        }
    }

    public void setPointView(View pointView) {
        this.pointView = pointView;
    }

    public void setOrderListBtn(TextView orderListBtn) {
        this.orderListBtn = orderListBtn;
        if (orderListBtn != null) {
            orderListBtn.setOnClickListener(this);
        }
    }

    /**
     * Shows the order seats; the point view is moved below them once they are laid out.
     */
    public void refreshView() {
        activate();
        if (orderListBtn != null) {
            orderListBtn.setVisibility(VISIBLE);
        }
        if (!notInflated) {
            // Posted so the positions are read after the pending layout pass; a copy has nothing
            // to measure.
            post(new OrderRefreshTask(this));
        }
    }

    void refresh() {
        refreshAllSeats();
        if (pointView != null && bottomView != null) {
            // offset is how far the point view's top sits above bottomView's bottom: a bottom at
            // 900 and a top at 860 push it down 40. A view already below is left alone.
            int offset = DisplayUtil.getViewBottomY(bottomView) - DisplayUtil.getViewTopY(pointView);
            if (offset > 0) {
                pointView.setTranslationY(pointView.getTranslationY() + offset);
            }
        }
    }

    public void setGuestCount(String count) {
        if (notInflated) {
            return;
        }
        // count is placed into the format string as given.
        guestView.setText(getResources().getString(R.string.order_txt_guest_count, count));
    }

    public View getBottomView() {
        return bottomView;
    }

    public void showNoHost() {
        // A text id of 0 hides the button.
        showAction(ACTION_NONE, 0, false);
    }

    public void showHostWithBoss() {
        showAction(ACTION_LIST, R.string.order_txt_list, true);
    }

    public void showHostNoGuests() {
        showAction(ACTION_PANEL, R.string.order_txt_dispatch, true);
    }

    public void showHostWithGuests() {
        showAction(ACTION_PANEL, R.string.order_txt_choose, true);
    }

    public void showSelfBoss() {
        showAction(ACTION_MINE, R.string.order_txt_mine, false);
    }

    public void showSelfGuest() {
        // Shows a label only: with ACTION_NONE, taps on it do nothing.
        showAction(ACTION_NONE, R.string.order_txt_signed, false);
    }

    public void showSelfWaiting() {
        showAction(ACTION_NONE, R.string.order_txt_waiting, false);
    }

    public void showSelfOnMic() {
        showAction(ACTION_SIGNUP, R.string.order_txt_signup, false);
    }

    public void showAudience() {
        showAction(ACTION_UPMIC, R.string.order_txt_upmic, false);
    }

    /**
     * Only the host gets the edit (menu) button.
     */
    private void showAction(int action, int textId, boolean isHost) {
        // Stored before the notInflated check, so a copy keeps the action and the external edit
        // button still toggles.
        this.action = action;
        if (orderEditView != null) {
            orderEditView.setVisibility(isHost ? VISIBLE : GONE);
        }
        if (notInflated) {
            return;
        }
        if (textId == 0) {
            actionView.setVisibility(GONE);
        } else {
            actionView.setText(textId);
            actionView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a callback, every click falls through to the seat handling, which finds no seat
        // for these buttons and does nothing.
        if (callback != null) {
            if (v == orderEditView) {
                callback.onOrderMenu();
                return;
            } else if (v == orderListBtn) {
                callback.onOrderList();
                return;
            } else if (v == actionView) {
                onAction();
                return;
            }
        }
        super.onClick(v);
    }

    private void onAction() {
        // Reached only with a callback set; ACTION_NONE or any other code does nothing.
        switch (action) {
            case ACTION_PANEL:
                callback.onOrderBack();
                break;
            case ACTION_LIST:
                callback.onOrderList();
                break;
            case ACTION_MINE:
                callback.onOrderH5();
                break;
            case ACTION_SIGNUP:
                callback.onOrderSelf();
                break;
            case ACTION_UPMIC:
                callback.onOrderKick();
                break;
        }
    }

    /**
     * The host and boss seats show who they are; an empty one opens the on-mic user list.
     */
    @Override
    void onSeatClicked(int index) {
        // Only an occupied host or boss seat goes to onUserClick, with the seat key as the extra,
        // such as "9" for the boss. Empty seats and guest seats use the base seat report.
        if ((index == HOST_SEAT || index == BOSS_SEAT) && getUser(index) != null && callback != null) {
            callback.onUserClick(getUser(index).userid, String.valueOf(index));
            return;
        }
        super.onSeatClicked(index);
    }

    @Override
    void playOnSeat(int index, String animName) {
        // A Lottie name plays through a posted task; any other name is decoded from the assets.
        if (isLottie(animName)) {
            post(new OrderAnimationTask(this, index, animName));
            return;
        }
        SVGAParser.ParseCompletion completion = null;
        // Each seat key has its own completion class; a key outside 0 to 9 decodes nothing.
        switch (index) {
            case 0:
                completion = new SeatSvgaPlayer5(this);
                break;
            case 1:
                completion = new OrderUserViewSvga1Completion(this);
                break;
            case 2:
                completion = new OrderUserViewSvga2Completion(this);
                break;
            case 3:
                completion = new OrderUserViewSvga3Completion(this);
                break;
            case 4:
                completion = new OrderUserViewSvga4Completion(this);
                break;
            case 5:
                completion = new OrderUserViewSvga5Completion(this);
                break;
            case 6:
                completion = new SeatSvgaPlayer1(this);
                break;
            case 7:
                completion = new SeatSvgaPlayer2(this);
                break;
            case 8:
                completion = new SeatSvgaPlayer4(this);
                break;
            case 9:
                completion = new SeatSvgaPlayer3(this);
                break;
        }
        if (completion != null) {
            getSvgaParser().decodeFromAssets(animName, completion);
        }
    }

    public void copyStateTo(OrderUserView to) {
        // Copies only the flags into an existing view; that view keeps its own seat maps.
        copyFlagsTo(to);
    }

    /**
     * The copy is headless and shares this view's seat maps.
     */
    public OrderUserView copy() {
        // Built with the headless constructor, so it never inflates.
        OrderUserView to = new OrderUserView(getContext());
        shareStateTo(to);
        return to;
    }
}
