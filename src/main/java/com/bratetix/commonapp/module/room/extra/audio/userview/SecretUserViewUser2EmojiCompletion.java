/*
 * Takes a parsed SVGA entity and shows it as the second user's emoji in SecretUserView, played
 * three times. When parsing fails, nothing on the view changes.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SecretUserViewUser2EmojiCompletion implements SVGAParser.ParseCompletion {

    final SecretUserView secretView;

    SecretUserViewUser2EmojiCompletion(SecretUserView secretView) {
        this.secretView = secretView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        secretView.user2Emoji.setVideoItem(svgaVideoEntity);
        // Configured before startAnimation so this play uses them. The emoji vanishes after its
        // third loop instead of sticking on screen.
        secretView.user2Emoji.setLoops(3);
        secretView.user2Emoji.setClearsAfterStop(true);
        secretView.user2Emoji.startAnimation();
    }

    @Override
    public void onError() {

    }
}
