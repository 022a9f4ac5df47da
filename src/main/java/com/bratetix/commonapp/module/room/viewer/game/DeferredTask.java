/*
 * Runnable that calls the activity's onDelayedTask when run and holds no state besides the
 * activity.
 */
package com.bratetix.commonapp.module.room.viewer.game;

class DeferredTask implements Runnable {
    final GameRoomActivity activity;

    DeferredTask(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onDelayedTask();
    }
}
