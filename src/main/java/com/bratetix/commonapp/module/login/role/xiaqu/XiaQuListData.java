/*
 * Serializable wrapper letting a list of XiaQuItem travel as one value.
 */
package com.bratetix.commonapp.module.login.role.xiaqu;

import com.bratetix.commonapp.pojo.city.XiaQuItem;

import java.io.Serializable;
import java.util.ArrayList;

public class XiaQuListData implements Serializable {
	public ArrayList<XiaQuItem> list;
}
