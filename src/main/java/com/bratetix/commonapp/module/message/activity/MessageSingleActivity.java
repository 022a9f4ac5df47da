package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;

import com.bratetix.commonapp.R;

/**
 * The messages list opened on its own (from the home top bar or the personal functions), with a
 * back button instead of the bottom bar.
 */
public class MessageSingleActivity extends MessageMainActivity {

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_single);
    }
}
