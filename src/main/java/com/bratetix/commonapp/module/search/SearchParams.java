/*
 * A serializable bundle of search filters kept as public fields: a mode flag, three booleans and a
 * set of strings.
 */
package com.bratetix.commonapp.module.search;

import java.io.Serializable;

public class SearchParams implements Serializable {
    public static final int SEARCH_NEW = 1;
    public static final int SEARCH_OLD = 0;
    /**
     * Starts at SEARCH_OLD.
     */
    public int search_mode = SEARCH_OLD;

    /**
     * Defaults are filter on, online true and hasavatar false; every string field starts null.
     */
    public boolean isFilterOn = true;
    public boolean hasavatar = false;
    public boolean isonline = true;
    public String helook;
    public String cate;
    public String gender;
    public String money;
    public String age_min;
    public String age_max;
    public String shengao_min;
    public String shengao_max;
    public String tizhong_min;
    public String tizhong_max;
    public String city;
    public String heis;
    public String role;
    public String emotion;
    public String job;
    public String xueli;
    public String star;
    public String condition;
    public String age;
    public String time;

}
