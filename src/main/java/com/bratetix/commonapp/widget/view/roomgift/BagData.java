/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

public class BagData implements Serializable{
}
