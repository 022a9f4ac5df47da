/*
 * Region entry from the city list; region_type tells a city from a district.
 */
package com.bratetix.commonapp.pojo.city;

import java.io.Serializable;

public class City implements Serializable {

    public String id;
    public String region_name;
    public String parent_id;
    public String region_type;//2- 城市 ,3-区/县
    public String code;

    public String pinyin;
}
