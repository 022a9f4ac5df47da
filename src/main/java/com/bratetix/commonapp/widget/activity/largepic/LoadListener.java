/*
 * Glide request listener that reports the load result of one picture page through EventBus. Both
 * callbacks create the fragment's shared PicLoadEvent on first use, tag it with the fragment's
 * PicItem, set READY or EXCEPTION and post that same object. Both return false, so Glide goes on
 * to handle the result itself.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;

class LoadListener implements RequestListener {
    final PicFragment fragment;

    LoadListener(PicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        if (fragment.loadEvent == null) {
            fragment.loadEvent = new PicLoadEvent();
            fragment.loadEvent.picItem = fragment.picItem;
        }
        fragment.loadEvent.status = PicLoadEvent.EXCEPTION;
        EventBus.getDefault().post(fragment.loadEvent);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (fragment.loadEvent == null) {
            fragment.loadEvent = new PicLoadEvent();
            fragment.loadEvent.picItem = fragment.picItem;
        }
        fragment.loadEvent.status = PicLoadEvent.READY;
        EventBus.getDefault().post(fragment.loadEvent);
        return false;
    }
}
