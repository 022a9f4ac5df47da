/*
 * Empty Serializable type: instances carry no fields, so only the class itself carries meaning.
 */
package com.bratetix.commonapp.module.user;

import java.io.Serializable;

public class UserVoiceViewShowEvent implements Serializable {
}
