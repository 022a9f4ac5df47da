/*
 * Serializable point with float x and y coordinates.
 */
package com.bratetix.commonapp.widget.view.roomlux.path;

import java.io.Serializable;

public class ImagePathFix implements Serializable {
    public float x;
    public float y;
}
