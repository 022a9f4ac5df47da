/*
 * Takes a parsed SVGA entity and shows it as the first user's emoji in SecretUserView, played
 * three times. When parsing fails, nothing on the view changes.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SecretUserViewUser1EmojiCompletion implements SVGAParser.ParseCompletion {

    final SecretUserView secretView;

    SecretUserViewUser1EmojiCompletion(SecretUserView secretView) {
        this.secretView = secretView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        secretView.user1Emoji.setVideoItem(svgaVideoEntity);
        // Loops and clearing must precede startAnimation to take effect for this play. After the
        // third loop the emoji disappears.
        secretView.user1Emoji.setLoops(3);
        secretView.user1Emoji.setClearsAfterStop(true);
        secretView.user1Emoji.startAnimation();
    }

    @Override
    public void onError() {

    }
}
