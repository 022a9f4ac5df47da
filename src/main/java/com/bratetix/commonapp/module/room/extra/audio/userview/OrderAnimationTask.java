/*
 * Runnable that plays a named animation on one of the ten seat animation views of an
 * OrderUserView. The action value picks the seat: 0 to 9 map to seat0Lottie through seat9Lottie,
 * and any other value does nothing. For the chosen seat it sets the animation by name, sets a
 * repeat count of 2 and then starts playback. The owner's views are read only when run executes,
 * not at construction.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

class OrderAnimationTask implements Runnable {

    /**
     * Holds the seat views; its fields are read only inside run, so they need to exist by the time
     * the task runs.
     */
    final OrderUserView owner;
    /**
     * Seat index from 0 to 9; for example 3 targets seat3Lottie, while 10 or -1 hits the default
     * case and plays nothing.
     */
    final int action;
    /**
     * Passed unchanged to setAnimation of the chosen seat view.
     */
    final String animationName;

    OrderAnimationTask(final OrderUserView owner, final int action, final String animationName) {
        this.owner = owner;
        this.action = action;
        this.animationName = animationName;
    }


    @Override
    public void run() {
        // Each case returns right after its block, so one seat never falls through into the next
        // seat's calls.
        switch (action) {
            case 0: {
                owner.seat0Lottie.setAnimation(animationName);
                owner.seat0Lottie.setRepeatCount(2);
                owner.seat0Lottie.playAnimation();
            }
            return;
            case 1: {
                owner.seat1Lottie.setAnimation(animationName);
                owner.seat1Lottie.setRepeatCount(2);
                owner.seat1Lottie.playAnimation();
            }
            return;
            case 2: {
                owner.seat2Lottie.setAnimation(animationName);
                owner.seat2Lottie.setRepeatCount(2);
                owner.seat2Lottie.playAnimation();
            }
            return;
            case 3: {
                owner.seat3Lottie.setAnimation(animationName);
                owner.seat3Lottie.setRepeatCount(2);
                owner.seat3Lottie.playAnimation();
            }
            return;
            case 4: {
                owner.seat4Lottie.setAnimation(animationName);
                owner.seat4Lottie.setRepeatCount(2);
                owner.seat4Lottie.playAnimation();
            }
            return;
            case 5: {
                owner.seat5Lottie.setAnimation(animationName);
                owner.seat5Lottie.setRepeatCount(2);
                owner.seat5Lottie.playAnimation();
            }
            return;
            case 6: {
                owner.seat6Lottie.setAnimation(animationName);
                owner.seat6Lottie.setRepeatCount(2);
                owner.seat6Lottie.playAnimation();
            }
            return;
            case 7: {
                owner.seat7Lottie.setAnimation(animationName);
                owner.seat7Lottie.setRepeatCount(2);
                owner.seat7Lottie.playAnimation();
            }
            return;
            case 8: {
                owner.seat8Lottie.setAnimation(animationName);
                owner.seat8Lottie.setRepeatCount(2);
                owner.seat8Lottie.playAnimation();
            }
            return;
            case 9: {
                owner.seat9Lottie.setAnimation(animationName);
                owner.seat9Lottie.setRepeatCount(2);
                owner.seat9Lottie.playAnimation();
            }
            return;
            default:
                return;
        }
    }
}
