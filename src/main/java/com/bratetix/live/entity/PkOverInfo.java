/*
 * Serializable type with no fields, so instances hold no data.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PkOverInfo implements Serializable {

}
