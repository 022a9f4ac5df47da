/*
 * Serializable payload carrying one integer field, idCode.
 */
package com.bratetix.commonapp.module.message.chat.event;

import java.io.Serializable;

public class VoiceCallData implements Serializable {
    public int idCode;
}
