package com.bratetix.smack.event;

import java.io.Serializable;

/**
 * 断开socket
 */
public class XmppDisConnectData implements Serializable {

}
