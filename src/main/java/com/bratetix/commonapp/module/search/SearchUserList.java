/*
 * Works the same way as the anchor list, but for users in a four-column grid. While users is null
 * or empty an empty-state adapter is shown; otherwise a grid or linear user adapter is shown. The
 * setters run first, then initAdapters builds both adapters on the users list and installs the
 * matching pair. applyPage merges each loaded page into the caller's list and appends a null
 * footer when a whole page came back. SearchUserSpanLookup reads users and spanCount so that
 * footer spans a full row.
 */
package com.bratetix.commonapp.module.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.people.network.adapter.UserGridAdapter;
import com.bratetix.commonapp.people.network.adapter.UserListAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 搜索页用户列表状态。
 * <p>
 * 管理列表/网格切换、空布局和分页刷新。
 */
public class SearchUserList {
	private static final int mode_empty = 0;
	private static final int mode_linear = 1;
	private static final int mode_grid = 2;

	/**
	 * Lets updateLayoutManager skip reinstalling an adapter that is already set.
	 */
	private int currentMode = mode_empty;
	private int viewMode = 5;
	private boolean gridMode = false;
	/**
	 * Grid columns, and the span of a null footer item. It is package-private for the span lookup.
	 */
	int spanCount = 4;

	private Activity activity;
	private MyRecyclerView recyclerView;
	/**
	 * Replaced by the caller's list on each applyPage. It is package-private for
	 * SearchUserSpanLookup.
	 */
	ArrayList<User> users;

	private UserGridAdapter userGridAdapter;
	private UserListAdapter userListAdapter;
	private EmptyDataAdapter emptyAdapter;

	private LinearLayoutManager linearLayoutManager;
	private GridLayoutManager gridLayoutManager;
	private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

	private View emptyView;
	private AdapterStub footerHelper;
	private ArrayList<EmptyData> emptyItems;
	private Bitmap placeholder;
	private NoOpClickListener adapterListener;

	public SearchUserList(Activity activity) {
		this.activity = activity;
		emptyItems = new ArrayList<>();
		emptyItems.add(new EmptyData());
	}

	private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
		if (spanSizeLookup == null) {
			spanSizeLookup = new SearchUserSpanLookup(this);
		}
		return spanSizeLookup;
	}

	/**
	 * An empty or null users list always reinstalls the empty adapter. Grid and linear reinstall
	 * only on a mode change. recyclerView and the adapters must already exist.
	 */
	private void updateLayoutManager() {
		if (ListUtil.isEmptyOrNull(users)) {
			emptyAdapter.setSizeView(recyclerView);
			emptyAdapter.setBottomView(emptyView);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(emptyAdapter);
			currentMode = mode_empty;
		} else if (gridMode) {
			if (currentMode != mode_grid) {
				userGridAdapter.setSizeView(recyclerView);
				recyclerView.setLayoutManager(gridLayoutManager);
				recyclerView.setAdapter(userGridAdapter);
			}
			currentMode = mode_grid;
		} else {
			if (currentMode != mode_linear) {
				userListAdapter.setSizeView(recyclerView);
				recyclerView.setLayoutManager(linearLayoutManager);
				recyclerView.setAdapter(userListAdapter);
			}
			currentMode = mode_linear;
		}
	}

	public boolean isGridMode() {
		return gridMode;
	}

	/**
	 * Exceptions are caught and dropped, so an early call returns quietly.
	 */
	public void refreshAdapter() {
		try {
			updateLayoutManager();
			if (ListUtil.isEmptyOrNull(users)) {
				emptyItems.clear();
				emptyItems.add(new EmptyData(1));
				emptyAdapter.notifyDataSetChanged();
			} else if (gridMode) {
				userGridAdapter.notifyDataSetChanged();
			} else {
				userListAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Both branches leave gridMode false. Call it before initAdapters so the adapters receive the
	 * mode.
	 */
	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
		if (this.viewMode == 5) {
			gridMode = false;
		} else {
			gridMode =  false;
		}
	}

	/**
	 * Reads the earlier setters' values and users, then installs the starting pair.
	 */
	public void initAdapters() {
		emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
		emptyAdapter.setClickListener(adapterListener);
		emptyAdapter.setEmptyType(viewMode);
		emptyAdapter.setBgBitmap(placeholder);

		userGridAdapter = new UserGridAdapter(activity, users);
		userGridAdapter.setSpanCount(spanCount);
		userGridAdapter.setFooterHelper(footerHelper);
		userGridAdapter.setActivity(activity);
		userGridAdapter.setViewMode(viewMode);

		userListAdapter = new UserListAdapter(activity, users);
		userListAdapter.setFooterHelper(footerHelper);
		userListAdapter.setActivity(activity);
		userListAdapter.setViewMode(viewMode);

		gridLayoutManager = new GridLayoutManager(activity, spanCount);
		gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
		// Always built with the single-argument constructor; viewMode does not change it here.
		linearLayoutManager = new LinearLayoutManager(activity);
		updateLayoutManager();
	}

	public void setGridMode(boolean gridMode) {
		this.gridMode = gridMode;
	}

	public void setRecyclerView(MyRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public void setUsers(ArrayList<User> users) {
		this.users = users;
	}

	public void setPlaceholder(Bitmap placeholder) {
		this.placeholder = placeholder;
		if (emptyAdapter != null) {
			emptyAdapter.setBgBitmap(placeholder);
		}
	}

	/**
	 * Switches at once without a data notify. An empty list keeps the empty adapter.
	 */
	public void toggleGridMode() {
		gridMode = !gridMode;
		updateLayoutManager();
	}

	public void setFooterHelper(AdapterStub footerHelper) {
		this.footerHelper = footerHelper;
	}

	public void setAdapterListener(NoOpClickListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	/**
	 * applyPage routes through this method, so users becomes viewList itself. A null footer added
	 * here also lands in the caller's list.
	 */
	private void applyUsers(ArrayList<User> array, boolean canLoadMore) {
		users = array;
		updateLayoutManager();
		if (ListUtil.isEmptyOrNull(users)) {
			emptyItems.clear();
			emptyItems.add(new EmptyData(1));
			emptyAdapter.notifyDataSetChanged();
		} else {
			if (canLoadMore) {
				users.add(null);
			}
			if (gridMode) {
				userGridAdapter.setLoadingMore(false);
				userGridAdapter.notifyDataSetChanged();
			} else {
				userListAdapter.setLoadingMore(false);
				userListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Example: with pageSize 20 and a second page of 5 rows, the old trailing null is removed and
	 * the 5 rows are appended. The footer depends on whether isWholePageCount accepts the new
	 * total.
	 */
	public void applyPage(PullLayout pullLayout, ArrayList<User> viewList, int current, int pageSize, int firstPage,
	                      ArrayList<User> result) {
		if (current == firstPage) {
			viewList.clear();
		} else if (viewList.get(viewList.size() - 1) == null) {
			// 删除分页假数据
			viewList.remove(viewList.size() - 1);
		}
		if (!ListUtil.isEmptyOrNull(result)) {
			pullLayout.setCanPullFoot(false); // 先不允许马上上拉
			viewList.addAll(result);
			applyUsers(viewList, UserListLoader.isWholePageCount(viewList, pageSize));
		} else {
			// With no rows returned, no footer is added, and the foot pull depends only on the
			// whole-page check.
			pullLayout.setCanPullFoot(UserListLoader.isWholePageCount(viewList, pageSize));
			applyUsers(viewList, false);
		}
		// Reached on both paths, so the pull always finishes.
		pullLayout.finishPull();
	}
}
