/*
 * Pull-to-refresh header that the pull layout drives through state callbacks. createView inflates
 * the layout once and caches its child views and the two rotate animations in fields, so it must
 * run before any callback, which would otherwise dereference null. Pulling shows the arrow,
 * release plays the reverse animation, refreshing swaps to a spinning icon, and success or failure
 * stops the spin and shows a result icon and text. onPullToRefresh hides that result icon again
 * for the next cycle.
 */
package com.bratetix.commonapp.pullheader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.pulllayout.header.RefreshHeader;

public class WhiteHeaderView extends RefreshHeader {

    private View rootView;
    private View pullIcon;
    private TextView stateText;
    private View refreshingIcon;
    private View stateIcon;
    private RotateAnimation reverseAnimation;
    private RotateAnimation rotatingAnimation;
    private View headerView;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the pull layout attaches the view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sp_white_head, null);
        pullIcon = rootView.findViewById(R.id.pull_icon);
        headerView = rootView.findViewById(R.id.headerview);
        stateText = (TextView) rootView.findViewById(R.id.state_tv);
        refreshingIcon = rootView.findViewById(R.id.refreshing_icon);
        stateIcon = rootView.findViewById(R.id.state_iv);

        // The casts require both animation resources to be rotate animations, or they throw
        // ClassCastException.
        reverseAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.lib_pl_reverse_anim);
        rotatingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.lib_pl_rotating);
        // One linear interpolator keeps both rotations at constant speed, so the spinner loops
        // without easing.
        LinearInterpolator lin = new LinearInterpolator();
        reverseAnimation.setInterpolator(lin);
        rotatingAnimation.setInterpolator(lin);
        return rootView;
    }

    @Override
    public View getHeaderView() {
        // Returns the inner headerview rather than the root, which is the view the library
        // measures for the header.
        return headerView;
    }

    @Override
    public void onReset() {
        // nothing to update in this state
    }

    @Override
    public void onRefreshFailed() {
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        stateIcon.setVisibility(View.VISIBLE);
        stateText.setText(R.string.lib_pl_refresh_fail);
        stateIcon.setBackgroundResource(R.drawable.lib_pl_refresh_failed);
    }

    @Override
    public void onRefreshing() {
        // The reverse animation on the arrow is cleared before hiding it; INVISIBLE keeps its
        // space so the layout doesn't shift.
        pullIcon.clearAnimation();
        refreshingIcon.setVisibility(View.VISIBLE);
        pullIcon.setVisibility(View.INVISIBLE);
        refreshingIcon.startAnimation(rotatingAnimation);

        stateText.setText(R.string.lib_pl_refreshing);
    }

    @Override
    public void onPullToRefresh() {
        // Hides the result icon left over from the last success or failure and resets the arrow.
        stateIcon.setVisibility(View.GONE);
        stateText.setText(R.string.lib_pl_pull_to_refresh);
        pullIcon.clearAnimation();
        pullIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReleaseToRefresh() {
        stateText.setText(R.string.lib_pl_release_to_refresh);
        // Flips the arrow to show that letting go will start a refresh.
        pullIcon.startAnimation(reverseAnimation);
    }

    @Override
    public void onRefreshSucceed() {
        // Stops the spinner before hiding it, so no animation keeps running on a gone view.
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        stateIcon.setVisibility(View.VISIBLE);
        stateText.setText(R.string.lib_pl_refresh_succeed);
        stateIcon.setBackgroundResource(R.drawable.lib_pl_refresh_succeed);
    }

}
