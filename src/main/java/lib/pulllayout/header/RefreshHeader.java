/*
 * Abstract head for PullLayout. createView runs when the head is set, the height of getHeaderView
 * is how far the head stays open while refreshing, and the hooks follow the pull's states.
 */
package lib.pulllayout.header;

import android.content.Context;
import android.view.View;

/**
 * The head a PullLayout shows above its content while pulled down. The layout creates the view
 * once and tells the header each state it passes through.
 */
public abstract class RefreshHeader {

    /**
     * Makes the whole header view; the layout adds it above the content.
     */
    public abstract View createView(Context context);

    /**
     * The part whose height is the distance shown while refreshing.
     */
    public abstract View getHeaderView();

    /**
     * Back at rest, nothing pulled.
     */
    public abstract void onReset();

    /**
     * Pulled, but not yet far enough that letting go refreshes.
     */
    public abstract void onPullToRefresh();

    /**
     * Pulled far enough: letting go now starts the refresh.
     */
    public abstract void onReleaseToRefresh();

    /**
     * Let go far enough; the head is held open while the owner loads.
     */
    public abstract void onRefreshing();

    /**
     * finishRefresh was called; this shows briefly before the head closes.
     */
    public abstract void onRefreshSucceed();

    public abstract void onRefreshFailed();
}
