/*
 * Carries no data; its type alone is the event that postLocationStatus sends.
 */
package com.bratetix.amap;

import java.io.Serializable;

public class LocationStatus implements Serializable {
    //发起请求时发此消息 通知更新ui


}
