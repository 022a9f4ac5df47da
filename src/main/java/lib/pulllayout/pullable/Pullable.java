package lib.pulllayout.pullable;

/**
 * A view inside a PullLayout that says when it is at its top or bottom edge, so the layout may
 * take the drag.
 */
public interface Pullable {

    /**
     * True when the view shows its top, so a downward drag pulls the head.
     */
    boolean canPullDown();

    /**
     * True when the view shows its bottom, so an upward drag pulls the foot.
     */
    boolean canPullUp();
}
