/*
 * Shows the long-press options for one chat message and carries out the choice. showOptions stores
 * the message and opens ForwardOptionsDialog, whose listener calls back into copyMessage or
 * forwardMessage, so those two act on the message most recently passed to showOptions.
 */
package com.bratetix.commonapp.module.message.chat.ui;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.plus.ForwardOptionsDialog;
import com.bratetix.commonapp.module.message.plus.ZhuanFaChooseActivity;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.table.ChatTable;

import lib.util.StringUtil;

/**
 * 长按聊天消息的操作：文字可复制，每条都可转发给别的会话或好友
 */
public class ChatPlusController {
    private final Activity activity;
    private ChatTable message;

    public ChatPlusController(Activity activity) {
        this.activity = activity;
    }

    public void showOptions(ChatTable message) {
        this.message = message;
        ForwardOptionsDialog dialog = new ForwardOptionsDialog(activity);
        // Text messages get dialog mode OPTION_0; every other type gets OPTION_1.
        dialog.setMode(message.type == XmppConstant.MESSAGE_TYPE_TXT ? ForwardOptionsDialog.OPTION_0 : ForwardOptionsDialog.OPTION_1);
        dialog.setListener(new PlusPanelListener(this));
        dialog.show();
    }

    void copyMessage() {
        if (message != null && !StringUtil.isEmptyOrNull(message.text)) {
            StringUtil.copyToClipBoard(activity, message.text);
        }
    }

    void forwardMessage() {
        // Nothing to forward before showOptions has run.
        if (message == null) {
            return;
        }
        Intent intent = new Intent(activity, ZhuanFaChooseActivity.class);
        intent.putExtra("CHATMESSAGE", message);
        activity.startActivity(intent);
    }
}
