/*
 * Handles the receiving side of a call: it toggles the camera and answers or rejects the incoming
 * call through the room service. Each answer or reject is sent to the RoomService singleton when
 * it is running. It is also sent, as a separate check, to the activity's own roomService reference
 * when that is set.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.oto.view.ReceiveCallView;

class CallStateListener implements ReceiveCallView.ReceiveCallListener {
    final OtoReceiveActivity activity;

    CallStateListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraToggled(boolean z) {
        // The flag is stored before branching, so later reads of cameraEnabled match the state the
        // camera was switched to.
        activity.cameraEnabled = z;
        if (activity.cameraEnabled) {
            activity.openCamera();
        } else {
            activity.closeCamera();
        }
    }

    @Override
    public void onAnswer() {
        // Without call info there is no number to answer with, so the tap is ignored and the
        // activity stays open.
        if (activity.callInfo == null) {
            return;
        }

        activity.startAnswer();
        if (RoomService.isRunning()) {
            RoomService.getInstance().prepareAnswer();
            RoomService.getInstance().answerCall(activity.roomNumber, activity.callInfo.haoma, activity.callMode);
        }
        if (activity.roomService != null) {
            activity.roomService.prepareAnswer();
            activity.roomService.answerCall(activity.roomNumber, activity.callInfo.haoma, activity.callMode);
        }
    }

    @Override
    public void onHangUp() {
        // 标记自己挂断的
        activity.selfHangUp = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().rejectCall();
        }
        if (activity.roomService != null) {
            activity.roomService.rejectCall();
        }
        // The activity finishes only after both reject paths have been tried.
        activity.finish();
    }
}
