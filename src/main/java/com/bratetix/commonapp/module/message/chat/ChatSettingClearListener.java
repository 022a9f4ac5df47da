/*
 * On confirming the clear dialog, this posts a ChatClearEvent on the default EventBus for
 * registered subscribers to handle, then closes the settings activity.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.dialog.ClearChatDialog;

import org.greenrobot.eventbus.EventBus;

class ChatSettingClearListener extends ClearChatDialog.ClearListener {
    final ChatSettingActivity activity;

    ChatSettingClearListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ChatClearEvent chatclearevent = new ChatClearEvent();
        EventBus.getDefault().post(chatclearevent);
        activity.finish();
    }
}
