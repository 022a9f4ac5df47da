/*
 * Serializable holder for device ids. DeviceIdFetcher fills OAID, VAID and AAID, never UDID.
 */
package com.bratetix.msa;

import java.io.Serializable;

public class MSADeviceInfo implements Serializable {
    public String OAID;
    public String UDID;
    public String VAID;
    public String AAID;
}
