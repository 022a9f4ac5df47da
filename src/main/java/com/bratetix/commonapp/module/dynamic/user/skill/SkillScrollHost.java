/*
 * Constructing a host adds a SkillScrollListener, built with this host, to the given RecyclerView.
 * scrollCallback is package-visible and stays null until setScrollCallback is called, so nothing
 * is reported before then.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A skill list whose drag start and scroll stop are reported to a callback (e.g. to hide a
 * floating button while the list moves).
 */
public class SkillScrollHost {
    ScrollCallback scrollCallback;

    public SkillScrollHost(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new SkillScrollListener(this));
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Both callbacks do nothing by default.
     */
    public static class ScrollCallback {
        public void onScrollStart() {
        }

        public void onScrollStop() {
        }
    }
}
