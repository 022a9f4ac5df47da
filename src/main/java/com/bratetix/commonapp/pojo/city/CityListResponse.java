/*
 * City list reply wrapping its City entries in data.
 */
package com.bratetix.commonapp.pojo.city;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class CityListResponse extends ResponseResult {

    public ArrayList<City> data;
}
