/*
 * EventBus payload for the about entries; a null list means the load failed or returned nothing.
 */
package com.bratetix.commonapp.module.setting.about;

import com.bratetix.commonapp.pojo.setting.about.AboutItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description : 关于我们数据
 */
public class AboutDetailData implements Serializable {
    public ArrayList<AboutItem> list;
}
