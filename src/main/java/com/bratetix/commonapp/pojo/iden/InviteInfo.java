package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

/**
 * Invite reply content; the pass fields use the same codes as AuthStatusResponse, with "2"
 * approved, "1" under review and "3" rejected.
 */
public class InviteInfo implements Serializable {
    public String id;//id
    public String userid;//用户id
    public String addtime;
    public String video;//视频
    public String radio;//音频
    public String text;//文字
    public String video_pass;
    //2:通过.审核中1.未通过3.
    public String radio_pass;//通过，审核中，未通过
    public String text_pass;
    public String video_cover;//视频封面
    public String radio_time;//音频时长
}
