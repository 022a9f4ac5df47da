/*
 * Empty marker event; receiving one makes the protect screen refresh user info and close.
 */
package com.bratetix.commonapp.module.login.protect;

import java.io.Serializable;

public class ProtectValiResult implements Serializable {
}
