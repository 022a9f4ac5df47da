/*
 * Listener for the paid-room dialog on WatchLiveActivity. Cancelling clears payRoomPending and
 * resets the room. Confirming compares the cached user balance with the room price, then either
 * enters the room with payRoomPending set or shows a low-balance toast and resets.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;

class PayModeCallback extends PayModeDialog.Listener {
    final WatchLiveActivity activity;

    PayModeCallback(WatchLiveActivity a) {
        super();
        activity = a;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.payRoomPending = false;
        activity.resetRoomState();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();

        boolean moneyEnough;
        try {
            UserCache cache = UserCache.getInstance().getCache();
            // Both values are strings parsed as long; a null or non-integer balance or price
            // throws and counts as not enough. Example: balance "50" and price "80" give 50 >= 80
            // false, so the toast path runs.
            long balance = Long.valueOf(cache.balance);
            long needPay = Long.valueOf(activity.roomInfo.room_price);
            moneyEnough = balance >= needPay;// 够了
        } catch (Exception e) {
            moneyEnough = false;
        }

        if (moneyEnough) {
            activity.payRoomPending = true;
            activity.initRoomWithNewData(activity.roomInfo);
        } else {
            activity.showToast(activity.getResources().getString(R.string.payroom_price_tip_nomoney));
            activity.payRoomPending = false;
            activity.resetRoomState();
        }
    }

}
