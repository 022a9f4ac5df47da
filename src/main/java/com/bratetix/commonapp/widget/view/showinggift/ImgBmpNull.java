package com.bratetix.commonapp.widget.view.showinggift;

import java.io.Serializable;

/**
 * Event that carries no fields.
 */
public class ImgBmpNull implements Serializable {

    public ImgBmpNull() {
    }
}
