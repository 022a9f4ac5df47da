/*
 * Character range and color string for one colored span of a message.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import java.io.Serializable;

public class MColor implements Serializable {
    public int start;//开始
    public int end;//结束
    public String color;//十六进制颜色
}
