/*
 * Jumps the owner's message list to its last item unless owner.stopAutoScroll is set.
 */
package com.bratetix.commonapp.widget.view.roommsg;

class ScrollToBottomTask implements Runnable {
    final RoomMsgRL owner;

    ScrollToBottomTask(RoomMsgRL owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stopAutoScroll) {
            return;
        }
        // scrollToPosition jumps without a smooth animation.
        owner.msgRecyclerView.scrollToPosition(owner.msgList.size() - 1);
    }
}
