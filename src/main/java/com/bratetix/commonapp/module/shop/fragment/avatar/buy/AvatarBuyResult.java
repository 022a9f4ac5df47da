package com.bratetix.commonapp.module.shop.fragment.avatar.buy;

import java.io.Serializable;

/**
 * Posted when buying an avatar frame succeeded. It has no fields.
 */
public class AvatarBuyResult implements Serializable {
}
