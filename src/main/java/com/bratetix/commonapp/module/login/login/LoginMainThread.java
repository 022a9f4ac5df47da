package com.bratetix.commonapp.module.login.login;

import java.io.Serializable;

/**
 * An empty Serializable type with no fields or methods.
 */
public class LoginMainThread implements Serializable {
}
