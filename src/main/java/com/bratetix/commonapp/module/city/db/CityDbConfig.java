/*
 * Base file name of the city database; CityDataBaseHolder appends a key to it.
 */
package com.bratetix.commonapp.module.city.db;

public class CityDbConfig {
    public static final String DB_NAME="citydb";

}
