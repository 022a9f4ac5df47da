/*
 * A serializable wrapper carrying one SearchParams, which is null until assigned.
 */
package com.bratetix.commonapp.module.search;

import java.io.Serializable;

public class SearchSubmitData implements Serializable {
    public SearchParams searchParams;
}
