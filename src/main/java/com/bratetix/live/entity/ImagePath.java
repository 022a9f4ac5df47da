/*
 * Serializable list of points, each an inner list of Float values, held in roadpoints.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagePath implements Serializable {
    public ArrayList<ArrayList<Float>> roadpoints;
}
