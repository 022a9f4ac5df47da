/*
 * Serializable entry whose id, title, introduce and money values are all kept as strings.
 */
package com.bratetix.commonapp.pojo.room.wan;

import java.io.Serializable;

public class WanItem implements Serializable {

    public String id;
    public String title;
    public String introduce;
    public String money;
}
