/*
 * Holds a target slot and an animation file so the Lottie playback can be posted and run later. On
 * run, the index picks one of the five lottie views of ShouHuModeView, loads the file into it and
 * plays it. Both values are fixed at construction, so every run of one instance repeats the same
 * choice.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

class ShouHuModeViewAnimationRunnable implements Runnable {
    final ShouHuModeView shouHuView;
    /**
     * Only 0 to 4 select a view; any other value makes run do nothing.
     */
    final int animIndex;
    /**
     * Passed unchanged to Lottie's setAnimation, which looks it up as an asset name.
     */
    final String animFile;

    ShouHuModeViewAnimationRunnable(ShouHuModeView shouHuView, int index, String animFile) {
        this.shouHuView = shouHuView;
        this.animIndex = index;
        this.animFile = animFile;
    }

    @Override
    public void run() {
        switch (animIndex) {
            case 0:
                shouHuView.lottieView0.setAnimation(animFile);
                // A repeat count of 2 means one play plus two repeats, three plays in total. Each
                // case sets this before playAnimation.
                shouHuView.lottieView0.setRepeatCount(2);
                shouHuView.lottieView0.playAnimation();
                break;
            case 1:
                shouHuView.lottieView1.setAnimation(animFile);
                shouHuView.lottieView1.setRepeatCount(2);
                shouHuView.lottieView1.playAnimation();
                break;
            case 2:
                shouHuView.lottieView2.setAnimation(animFile);
                shouHuView.lottieView2.setRepeatCount(2);
                shouHuView.lottieView2.playAnimation();
                break;
            case 3:
                shouHuView.lottieView3.setAnimation(animFile);
                shouHuView.lottieView3.setRepeatCount(2);
                shouHuView.lottieView3.playAnimation();
                break;
            case 4:
                shouHuView.lottieView4.setAnimation(animFile);
                shouHuView.lottieView4.setRepeatCount(2);
                shouHuView.lottieView4.playAnimation();
                break;
        }
    }
}
