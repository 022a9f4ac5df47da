/*
 * Runnable that loads an animation file into one of nine seat views of a VoiceMarryView, chosen by
 * index, and starts it with a repeat count of 2.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

class PlayAnimationTask implements Runnable {
    final VoiceMarryView marryView;
    /**
     * Seat position from 0 to 8; any other value matches no case, and the task then does nothing.
     */
    final int animIndex;
    /**
     * Passed unchanged to setAnimation on the chosen seat view.
     */
    final String animFile;

    PlayAnimationTask(VoiceMarryView marryView, int index, String anim) {
        this.marryView = marryView;
        this.animIndex = index;
        this.animFile = anim;
    }

    @Override
    public void run() {
        // Each case makes the same three calls on a different seat view: it sets the file, sets
        // the repeats, then plays. For example, index 3 drives seatAnimView3 only and leaves the
        // other eight untouched.
        switch (animIndex) {
            case 0:
                marryView.seatAnimView0.setAnimation(animFile);
                // The file and repeat count are set before playAnimation, so this run plays the
                // new file with these repeats.
                marryView.seatAnimView0.setRepeatCount(2);
                marryView.seatAnimView0.playAnimation();
                break;
            case 1:
                marryView.seatAnimView1.setAnimation(animFile);
                marryView.seatAnimView1.setRepeatCount(2);
                marryView.seatAnimView1.playAnimation();
                break;
            case 2:
                marryView.seatAnimView2.setAnimation(animFile);
                marryView.seatAnimView2.setRepeatCount(2);
                marryView.seatAnimView2.playAnimation();
                break;
            case 3:
                marryView.seatAnimView3.setAnimation(animFile);
                marryView.seatAnimView3.setRepeatCount(2);
                marryView.seatAnimView3.playAnimation();
                break;
            case 4:
                marryView.seatAnimView4.setAnimation(animFile);
                marryView.seatAnimView4.setRepeatCount(2);
                marryView.seatAnimView4.playAnimation();
                break;
            case 5:
                marryView.seatAnimView5.setAnimation(animFile);
                marryView.seatAnimView5.setRepeatCount(2);
                marryView.seatAnimView5.playAnimation();
                break;
            case 6:
                marryView.seatAnimView6.setAnimation(animFile);
                marryView.seatAnimView6.setRepeatCount(2);
                marryView.seatAnimView6.playAnimation();
                break;
            case 7:
                marryView.seatAnimView7.setAnimation(animFile);
                marryView.seatAnimView7.setRepeatCount(2);
                marryView.seatAnimView7.playAnimation();
                break;
            case 8:
                marryView.seatAnimView8.setAnimation(animFile);
                marryView.seatAnimView8.setRepeatCount(2);
                marryView.seatAnimView8.playAnimation();
                break;
        }
    }
}
