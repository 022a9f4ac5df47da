/*
 * Event holder carrying a single text in the public txt field.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * A fly message whose text also scrolls once along the bottom marquee of the room.
 */
public class SendGiftEvent {
    public String txt;
}
