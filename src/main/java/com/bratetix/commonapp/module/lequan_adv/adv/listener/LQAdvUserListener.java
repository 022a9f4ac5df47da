/*
 * Concrete base with an empty onUserClick, so users override only what they need.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.listener;

/**
 * Taps on a user of the LQ adv list.
 */
public class LQAdvUserListener {
    public void onUserClick(String userid) {
    }
}
