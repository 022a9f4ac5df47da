/*
 * Serializable record for one gift recipient, with a role string and a selection flag added to the
 * commented fields.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

public class GiftReceUser implements Serializable{
    public String nickname;//“昵称“,
    public String userid;//“用户ID”,
    public String update_avatar_time;//“头像更新时间“
    public int weight;//权重
    public String role;
    public boolean isSelected;
}
