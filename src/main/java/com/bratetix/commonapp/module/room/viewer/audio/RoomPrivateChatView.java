/*
 * Keeps the chat user's number and name, both set from outside, and turns a tap on the name into
 * the room chat screen for that user's id, found through AudioPullActivity's userManager. The
 * panel hides after any tap it handles, and show slides it up from its own height.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.activity.ActivityRouter;

/**
 * 房间私聊面板
 * Slides up from the bottom of the voice room with the user chatted with (setChatUser, from a
 * user's card); tapping it opens the chat with that user, the background closes it. It waits
 * below its own height until shown.
 */
public class RoomPrivateChatView extends RelativeLayout implements View.OnClickListener {
    private TextView nameView;
    private String chatUserNumber;
    private String chatName;

    public RoomPrivateChatView(Context context) {
        super(context);
        initView();
    }

    public RoomPrivateChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_private_chat, this, true);
        nameView = (TextView) findViewById(R.id.tv_private_name);
        nameView.setOnClickListener(this);
        findViewById(R.id.tv_private_close).setOnClickListener(this);
        // The panel stays hidden until show is called.
        setVisibility(GONE);
    }

    public void setChatUser(String userNumber, String name) {
        chatUserNumber = userNumber;
        chatName = name;
        nameView.setText(name);
    }

    public boolean hasChatUser() {
        // Only the number counts; a name alone does not make a chat user.
        return chatUserNumber != null;
    }

    public void show() {
        setVisibility(VISIBLE);
        // The panel starts one panel height below its place and slides to 0 in 200 ms; before
        // layout the height is 0, so it simply appears.
        setTranslationY(getViewHeight());
        updateOffset(0, 200);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The panel's height once laid out, 0 before.
     */
    public int getViewHeight() {
        return getHeight();
    }

    /**
     * Slides the panel down by offset (0 fully up).
     */
    public void updateOffset(int offset, long duration) {
        animate().translationY(offset).setDuration(duration);
    }

    @Override
    public void onClick(View v) {
        // The chat opens only from the name and only inside AudioPullActivity; anywhere else the
        // tap just hides the panel.
        if (v.getId() == R.id.tv_private_name && getContext() instanceof AudioPullActivity) {
            Intent intent = new Intent();
            // the card gives the user's number; the chat screen takes the user's id
            intent.putExtra("USERID", ((AudioPullActivity) getContext()).userManager.getUserId(chatUserNumber));
            intent.putExtra("NICKNAME", chatName);
            ActivityRouter.getRoute("ROOMCHATACTIVITY").startActivity((Activity) getContext(), intent);
        }
        // Both the name and the close button end here, so the panel goes away after either.
        hide();
    }
}
