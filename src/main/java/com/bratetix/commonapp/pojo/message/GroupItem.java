/*
 * Serializable group entry holding a group id, an image and a name.
 */
package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class GroupItem implements Serializable {
    public String group_id;
    public String image;
    public String name;
}
