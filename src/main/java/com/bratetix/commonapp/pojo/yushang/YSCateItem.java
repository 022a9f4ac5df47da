/*
 * Serializable category entry with icon, name and parent_id, plus a boolean selected flag.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YSCateItem implements Serializable {
    public String id;
    public String ico_url;
    public String catename;
    public String parent_id;
    public boolean selected;
}
