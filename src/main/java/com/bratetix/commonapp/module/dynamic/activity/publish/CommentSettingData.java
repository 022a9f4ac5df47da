/*
 * Comment permission chosen in CommentSettingActivity and passed back through an Intent. A new
 * instance has type 0, which already means TYPE_ALL.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

public class CommentSettingData implements Serializable {

    public int type;    //0表示所有用户，1表示好友，2表示不允许评论
    public String typename;    //例如不允许评论

    public static final int TYPE_ALL = 0;
    public static final int TYPE_FREIND = 1;
    public static final int TYPE_NONE = 2;

}
