/*
 * Serializable row item for EmptyDataAdapter whose status picks the loading or finished layout;
 * new instances start in the loading state.
 */
package com.bratetix.commonapp.module.common.adapter;

import java.io.Serializable;

public class EmptyData implements Serializable {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_FINISH = 1;

    public int status = STATUS_LOADING;

    public EmptyData() {
    }

    public EmptyData(int status) {
        this.status = status;
    }
}
