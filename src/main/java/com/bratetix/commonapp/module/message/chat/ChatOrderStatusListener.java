/*
 * Relays an order action from the order status view to the fragment's handleOrderOp, after the
 * base callback runs.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.chat.view.ChatOrderStatusView;

class ChatOrderStatusListener extends ChatOrderStatusView.OrderOpListener {
    final ChatFragment fragment;

    ChatOrderStatusListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderOp() {
        super.onOrderOp();
        fragment.handleOrderOp();
    }
}
