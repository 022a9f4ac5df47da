/*
 * Serializable data holder whose only field is a tip string.
 */
package com.bratetix.commonapp.module.message.chat.event;

import java.io.Serializable;

/**
 * 某一条消息发送失败
 */
public class SendFailEvent implements Serializable {
    public String tip;
}
