/*
 * A Runnable that loads a Lottie animation named by text onto one of ten seat animation views of
 * an AudioAUserView and plays it. Index 0 to 9 picks the seat view. The view, index and name are
 * fixed at construction, so the task can be built now and run later, for example after being
 * posted to the UI thread.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

class AudioAnimationRunnable implements Runnable {
    /**
     * The seat layout whose seatLottie views are driven; read only when run executes.
     */
    final AudioAUserView view;
    /**
     * Seat number 0 to 9; any other value matches no case in run.
     */
    final int index;
    /**
     * Animation name handed to setAnimation on the chosen seat view.
     */
    final String text;

    @Override
    public void run() {
        // Plays the Lottie animation on the seat selected by index.
        switch (index) {
            // An index outside 0 to 9 falls through the switch and nothing plays.
            case 0:
                view.seatLottie0.setAnimation(text);
                // A repeat count of 2 means the animation plays once and then repeats twice, three
                // plays in all; every case uses the same count.
                view.seatLottie0.setRepeatCount(2);
                view.seatLottie0.playAnimation();
                break;
            case 1:

                view.seatLottie1.setAnimation(text);
                view.seatLottie1.setRepeatCount(2);
                view.seatLottie1.playAnimation();

                break;
            case 2:
                view.seatLottie2.setAnimation(text);
                view.seatLottie2.setRepeatCount(2);
                view.seatLottie2.playAnimation();
                break;
            case 3:
                view.seatLottie3.setAnimation(text);
                view.seatLottie3.setRepeatCount(2);
                view.seatLottie3.playAnimation();
                break;
            case 4:
                view.seatLottie4.setAnimation(text);
                view.seatLottie4.setRepeatCount(2);
                view.seatLottie4.playAnimation();
                break;
            case 5:
                view.seatLottie5.setAnimation(text);
                view.seatLottie5.setRepeatCount(2);
                view.seatLottie5.playAnimation();
                break;
            case 6:
                view.seatLottie6.setAnimation(text);
                view.seatLottie6.setRepeatCount(2);
                view.seatLottie6.playAnimation();
                break;
            case 7:
                view.seatLottie7.setAnimation(text);
                view.seatLottie7.setRepeatCount(2);
                view.seatLottie7.playAnimation();
                break;
            case 8:
                view.seatLottie8.setAnimation(text);
                view.seatLottie8.setRepeatCount(2);
                view.seatLottie8.playAnimation();
                break;
            case 9:
                view.seatLottie9.setAnimation(text);
                view.seatLottie9.setRepeatCount(2);
                view.seatLottie9.playAnimation();
                break;
        }
    }

    /**
     * Stores the arguments only; nothing is loaded or played until run is called.
     */
    AudioAnimationRunnable(AudioAUserView view, int index, String text) {
        this.view = view;
        this.index = index;
        this.text = text;
    }
}
