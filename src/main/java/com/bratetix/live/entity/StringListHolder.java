/*
 * items is public and stays null until a list is assigned.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of strings carried by one room message.
 */
public class StringListHolder implements Serializable {
    public ArrayList<String> items;
}
