/*
 * Empty serializable entity with only a no-argument constructor and no fields.
 */
package com.bratetix.commonapp.module.search.overlay;

import java.io.Serializable;

public class AddressSearchTextEntity implements Serializable {

    public AddressSearchTextEntity() {

    }
}
