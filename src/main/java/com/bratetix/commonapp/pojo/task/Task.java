/*
 * Holds one task as shown to the user; every value, counts and status included, arrives as text.
 */
package com.bratetix.commonapp.pojo.task;

import java.io.Serializable;

public class Task implements Serializable {
    public String id;
    public String name;
    public String des;
    public String subtitle;
    public String sum;
    public String status;
    public String value;
    public String valuestr;
    public String btntxt;
    public String num;

}
