/*
 * EventBus message carrying a picture's load status (READY, EXCEPTION or LOADING) and download
 * percent, tagged with its PicItem.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import java.io.Serializable;

public class PicLoadEvent implements Serializable {
    public static final int READY =1;
    public static final int EXCEPTION =2;
    public static final int LOADING =3;
    public PicItem picItem;
    public int status;//1.ready ,2.exception 3.loading
    public int progress;
}
