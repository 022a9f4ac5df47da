/*
 * Empty marker event posted on EventBus to make the sign screen refresh.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import java.io.Serializable;

public class SignData implements Serializable {
}
