/*
 * Empty event type posted over EventBus so SelfHobbyActivity rebuilds its tag views.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import java.io.Serializable;

public class TagListData implements Serializable {
}
