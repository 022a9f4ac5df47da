/*
 * Holds one impression tag, a name and an id, as listed on User.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class YingXiang implements Serializable {
    public String name;
    public String id;
}
