/*
 * No-argument callback; implementations do their end-of-animation work in call.
 */
package lib.flashsupport.callback;

/**
 * Called when a flash animation has played to its end.
 */
public interface AnimCallBack {
    void call();
}
