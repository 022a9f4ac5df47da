/*
 * Empty event marking that CityLoadTask has filled the city lists.
 */
package com.bratetix.commonapp.module.city.activity;

import java.io.Serializable;

public class CityListData implements Serializable {
}
