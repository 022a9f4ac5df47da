/*
 * Adapter stub handed to the page helper. Its clear() makes the fragment load the page after the
 * items it holds.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class AvatarRefreshCallback extends AdapterStub {
    final AvatarListFragment owner;

    AvatarRefreshCallback(AvatarListFragment owner) {

        this.owner = owner;
    }

    @Override
    public void clear() {
        owner.refreshList();
    }
}
