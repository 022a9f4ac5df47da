/*
 * Event whose list RecentFragment.onSearchResult applies, via EventBus, as the current page of
 * users.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonRecentUsers implements Serializable {
    public ArrayList<AnchorResponse> list;
}
