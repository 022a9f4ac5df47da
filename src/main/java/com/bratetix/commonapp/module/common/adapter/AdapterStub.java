/*
 * Holds a single clear method whose body does nothing when it is called.
 */
package com.bratetix.commonapp.module.common.adapter;

public class AdapterStub {
    public void clear() {
    }
}
