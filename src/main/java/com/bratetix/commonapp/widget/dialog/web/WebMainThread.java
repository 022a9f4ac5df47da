/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.bratetix.commonapp.widget.dialog.web;

import java.io.Serializable;

public class WebMainThread implements Serializable {
}
