/*
 * Only records the filters: nothing here draws them on a picture, unlike the SDK, where the chain
 * renders each camera frame.
 */
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the KSYun streamer SDK's ImgTexFilterMgt, the chain of image filters on the camera
 * picture. It keeps the filters it is given: one main filter, or none, plus one extra filter.
 */
public class ImgTexFilterMgt {
    private final List<ImgFilterBase> filters = new ArrayList<>();
    private ImgFilterBase extraFilter;

    public List<ImgFilterBase> getFilter() {
        return filters;
    }

    /**
     * Null clears the chain.
     */
    public void setFilter(ImgFilterBase filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
    }

    /**
     * Installs the SDK's own filter of the given type (for example 23, its beauty filter).
     */
    public void setFilter(GLRender glRender, int type) {
        setFilter(new BuiltInFilter(glRender, type));
    }

    /**
     * Drawn after the main chain.
     */
    public void setExtraFilter(ImgFilterBase filter) {
        extraFilter = filter;
    }

    private static class BuiltInFilter extends ImgTexFilter {
        final int type;

        BuiltInFilter(GLRender glRender, int type) {
            super(glRender);
            this.type = type;
        }

        @Override
        public boolean isGrindRatioSupported() {
            return true;
        }

        @Override
        public boolean isWhitenRatioSupported() {
            return true;
        }

        @Override
        public boolean isRuddyRatioSupported() {
            return true;
        }
    }
}
