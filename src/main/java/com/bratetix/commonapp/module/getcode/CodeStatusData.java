/*
 * Status event posted on the EventBus by the code sender. status holds one of the constants below;
 * msg and time carry the server message and the seconds left.
 */
package com.bratetix.commonapp.module.getcode;

import java.io.Serializable;

public class CodeStatusData implements Serializable {
    public static final int MOBILENULL = 0;//手机号为空
    public static final int TIMESTART = 1;//开始倒计时
    public static final int TIMEING = 2;//倒计时中
    public static final int TIMEEND = 3;//倒计时结束
    public static final int NETERROR = 4;//网络错误
    public static final int APIERROR = 5;//接口错误
    public static final int JSONERROR = 6;//解析错误
    public int status;
    public String msg;
    /**
     * During TIMEING this is the value of countdown as text, for example "45".
     */
    public String time;
}
