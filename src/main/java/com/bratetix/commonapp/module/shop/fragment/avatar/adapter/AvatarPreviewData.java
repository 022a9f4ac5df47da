/*
 * Event payload holding one AvatarItem in a public field: the poster fills it and subscribers read
 * it directly.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar.adapter;

import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;

import java.io.Serializable;

/**
 * Posted when a frame in the list is tapped, so the page can preview it on the user's avatar.
 */
public class AvatarPreviewData implements Serializable {
    public AvatarItem avatarData;
}
