/*
 * Turns the adapter's clear() callback into onLoadMore(), so subclasses only have to write the
 * page request.
 */
package com.bratetix.commonapp.module.common.adapter;

/**
 * Adapter stub whose trigger asks for the next page: the list adapters call clear() when the
 * last row comes into view.
 */
public abstract class LoadMoreListener extends AdapterStub {

    @Override
    public void clear() {
        onLoadMore();
    }

    public abstract void onLoadMore();
}
