/*
 * clear() does nothing here, so callers act only through subclasses that override it.
 */
package com.bratetix.commonapp.module.common.adapter;

/**
 * Callback an adapter calls when its rows are used up; pages override clear to load more.
 */
public class AdapterListener {
    public void clear() {
    }
}
