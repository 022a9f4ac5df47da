/*
 * Tracks a single current fragment for one container and swaps fragments with hide and show
 * instead of replace, so hidden fragments stay added. Activity-level methods cast the context to
 * FragmentActivity and so need the Context constructor. Child methods use the parent fragment's
 * child manager and need the Fragment constructor, because the other field stays null. Both kinds
 * of method share currentFragment: show methods set it, while hide and remove clear it only when
 * they touch that same fragment. Each method calls commit(), which schedules its transaction to
 * run later and throws if called after the host's state has been saved.
 */
package com.bratetix.commonbase.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class FragmentSwitcher {
    private Context context;
    private int containerId;
    /**
     * The fragment shown last. It is null before any show and after that fragment is hidden or
     * removed.
     */
    private Fragment currentFragment = null;
    private Fragment parentFragment;

    public FragmentSwitcher(Fragment fragment, int containerId) {
        this.parentFragment = fragment;
        this.containerId = containerId;
    }

    public FragmentSwitcher(Context context, int containerId) {
        this.context = context;
        this.containerId = containerId;
    }

    /**
     * 移除当前fragment
     */
    public void refresh() {
        // With no current fragment this does nothing, because removeFragment returns on null.
        removeFragment(currentFragment);
    }

    /**
     * 用于显示
     */
    public void showFragment(Fragment fragment, int enterAnim, int exitAnim) {
        if (fragment == null) {
            return;
        }
        // Showing the current fragment again is a no-op, so its animations do not replay.
        if (currentFragment == fragment) {
            return;
        }
        // Needs a FragmentActivity context. Under the Fragment constructor context is null and
        // this call fails.
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        // Adding only when not yet added lets a fragment hidden earlier come back without a second
        // add. Example: with A current, showing B adds B if needed, hides A and shows B, all in
        // one animated transaction.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);

        transaction.commit();
        // Recorded straight after commit, although the transaction itself runs later.
        currentFragment = fragment;
    }

    /**
     * 只隐藏
     */
    public void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        // A fragment that was never added is left alone, and the begun transaction is dropped
        // without being committed.
        if (!fragment.isAdded()) {
            return;
        }
        transaction.hide(fragment);

        transaction.commit();
        // Hiding a fragment other than the current one leaves the current one recorded.
        if (currentFragment == fragment) {
            currentFragment = null;
        }
    }

    /**
     * 只移除
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            return;
        }
        // Unlike hide, this takes the fragment out of its manager, so a later show adds it again.
        transaction.remove(fragment);

        transaction.commit();
        if (currentFragment == fragment) {
            currentFragment = null;
        }
    }

    /**
     * 使用子fragment的情况
     */
    public void showChildFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (currentFragment == fragment) {
            return;
        }
        // getChildFragmentManager throws if the parent fragment is not attached yet.
        FragmentTransaction transaction = parentFragment.getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);

        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * Child-manager counterpart of hideFragment, with the same early returns.
     */
    public void hideChildFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = parentFragment.getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            return;
        }
        transaction.hide(fragment);

        transaction.commit();
        if (currentFragment == fragment) {
            currentFragment = null;
        }
    }

    /**
     * Same steps as showFragment but without custom animations.
     */
    public void showFragmentInActivity(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (currentFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);

        transaction.commit();
        currentFragment = fragment;
    }

    public boolean hasCurrentFragment() {
        return currentFragment != null;
    }

}
