/*
 * Turns the adapter stub's clear callback into a request for the owning fragment's next page of
 * users, keeping no other state.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class NewFaceAdapterListener extends AdapterStub {
    final NewFaceFragment fragment;

    NewFaceAdapterListener(NewFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clear() {
        fragment.loadNextPage();
    }
}
