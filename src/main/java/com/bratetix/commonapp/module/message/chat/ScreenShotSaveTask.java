/*
 * Persists the callback's modified chat row through the fragment's chat DAO, on the thread that
 * ScreenShotCallback starts.
 */
package com.bratetix.commonapp.module.message.chat;

class ScreenShotSaveTask implements Runnable {
    final ScreenShotCallback callback;

    ScreenShotSaveTask(ScreenShotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.chatHelper.getChatDao().update(callback.table);
    }
}
