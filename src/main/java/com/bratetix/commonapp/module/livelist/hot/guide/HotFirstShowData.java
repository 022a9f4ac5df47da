/*
 * Wraps a single View reference in a Serializable holder.
 */
package com.bratetix.commonapp.module.livelist.hot.guide;

import android.view.View;

import java.io.Serializable;

public class HotFirstShowData implements Serializable{
    public View firstItemView;//直播列表第一次展示数据是要展示的第一条View
}
