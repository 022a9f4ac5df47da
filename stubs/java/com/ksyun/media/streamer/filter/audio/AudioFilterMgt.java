package com.ksyun.media.streamer.filter.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the KSYun streamer SDK's AudioFilterMgt, the chain of audio filters (voice or
 * background music). It keeps the filters it is given; null clears them.
 */
public class AudioFilterMgt {
    private final List<Object> filters = new ArrayList<>();

    public void setFilter(List<?> filters) {
        this.filters.clear();
        if (filters != null) {
            this.filters.addAll(filters);
        }
    }
}
