/*
 * Routes the photo-type dialog's two choices to the fragment, camera to openCamera and album to
 * openAlbum, with no other work here.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class ChatFragmentPanelListener extends PhotoTypeDialog.PhotoTypeListener {
    final ChatFragment fragment;

    ChatFragmentPanelListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCamera() {
        fragment.openCamera();
    }

    @Override
    public void onAlbum() {
        fragment.openAlbum();
    }
}
