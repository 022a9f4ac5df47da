/*
 * Serializable drawing record holding a clear flag, a current point, a list of points and a gift
 * image string.
 */
package com.bratetix.commonapp.widget.view.roomlux.path;

import java.io.Serializable;
import java.util.ArrayList;

public class PathImageDrawData implements Serializable {
    public boolean clear;
    public ImagePathFix nowpath;
    public ArrayList<ImagePathFix> imgspath;
    public String giftimg;
}
