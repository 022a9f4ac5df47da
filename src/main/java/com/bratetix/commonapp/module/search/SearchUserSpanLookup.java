/*
 * Gives each grid position one column, except a null footer entry in the owner's users list, which
 * spans all spanCount columns.
 */
package com.bratetix.commonapp.module.search;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.User;

import lib.util.ListUtil;

// 加载更多的占位项（null）占满整行。
class SearchUserSpanLookup extends GridLayoutManager.SpanSizeLookup {
	final SearchUserList owner;

	SearchUserSpanLookup(SearchUserList userList) {
		this.owner = userList;
	}

	@Override
	public int getSpanSize(int holder) {
		// An empty or null list returns 1 without indexing into users.
		if (ListUtil.isEmptyOrNull(owner.users)) {
			return 1;
		}

		User data = owner.users.get(holder);

		if ((data == null)) {
			return owner.spanCount;
		}
		return 1;
	}
}
