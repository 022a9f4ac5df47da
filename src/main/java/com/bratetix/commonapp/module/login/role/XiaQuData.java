/*
 * Serializable event payload telling whether a place was chosen, with its name and code.
 */
package com.bratetix.commonapp.module.login.role;

import java.io.Serializable;

public class XiaQuData implements Serializable {
    public boolean isChoosed;
    public String cityName;
    public String cityCode;
}
