/*
 * An empty EventBus event marking that the tag list has loaded.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import java.io.Serializable;

public class TagListData implements Serializable {

}
