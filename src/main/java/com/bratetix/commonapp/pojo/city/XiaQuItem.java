/*
 * Single residence place choice with its id, from XiaQuListResponse.
 */
package com.bratetix.commonapp.pojo.city;

import java.io.Serializable;

public class XiaQuItem implements Serializable {

    public String id;
    public String place;//用户居住地
}
