/*
 * Shows the peer's nickname from the NICKNAME extra, and a tap on the clear row opens a
 * confirmation dialog whose answer goes to ChatSettingClearListener.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.message.dialog.ClearChatDialog;

/**
 * 聊天设置：显示对方昵称（NICKNAME），可清空与对方的聊天记录。
 */
public class ChatSettingActivity extends BaseTitleActivity {
    private String remoteName;
    private TextView nickView;
    private View clearView;
    private ClearChatDialog clearDialog;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Read before the views are set up; initViews then shows it.
        remoteName = intent.getStringExtra("NICKNAME");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_setting);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        nickView = (TextView) findViewById(R.id.tv_nick);
        clearView = findViewById(R.id.tv_clear);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        nickView.setText(remoteName);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        // The activity handles the click itself; onClick reacts only to the clear row.
        clearView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear) {
            // The dialog and its listener are made on the first tap and reused after that, so the
            // listener is attached only once.
            if (clearDialog == null) {
                clearDialog = new ClearChatDialog(this);
                clearDialog.setClearListener(new ChatSettingClearListener(this));
            }
            clearDialog.show();
        }
    }
}
