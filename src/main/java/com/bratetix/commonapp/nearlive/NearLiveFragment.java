/*
 * Shows a pull-to-refresh list of nearby live items, driven by location and EventBus events. On
 * creation it asks for location permission. Each successful LocationResult stores the city and
 * coordinates, and the first one after creation or reset loads page zero. Requests go through
 * LiveListLoader, and results come back as NearLiveStatus events that the adapter applies to the
 * shared liveList. Other events scroll to the top, reload, patch like and comment counts, or
 * remove an item in place. The subscription lasts from onCreate to onDestroy, longer than the
 * views, so onNewListResult checks that the adapter still exists.
 */
package com.bratetix.commonapp.nearlive;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.LiveListAdapter;
import com.bratetix.commonapp.module.livelist.city.NearLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearLiveFragment extends BaseFragment {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AdapterStub nearAdapter;
    private LiveListLoader liveLoader;
    /**
     * The single list the adapter shows, held by reference; the event handlers edit this same
     * instance in place.
     */
    private ArrayList<LiveItem> liveList;
    private LiveListAdapter liveAdapter;
    private RxPermissions permissionRequester;

    private String cityCode;
    private String cityName;
    private String latitude;
    private String longitude;
    /**
     * Fixed paging values passed to the loader and to onListLoaded; pages count from zero and hold
     * up to 100 items.
     */
    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Page index of the latest request: reset to 0 for reloads and recomputed from the loaded list
     * for load-more.
     */
    private int page = 0;
    /**
     * Gates the automatic first load, so later location updates only refresh the stored
     * coordinates. It is cleared when the view is destroyed or the fragment is reset.
     */
    private boolean locationLoaded = false;

    // ==================== Lifecycle ====================

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The permission result goes to LocationPermissionCallback; no list request is started
        // here.
        requestLocationPermission();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Only the header pull is enabled; further pages come through the adapter's load-more
        // listener.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150.0f);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_near_stagger);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullLayout.setPullListener(new PullRefreshListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole lifetime rather than the view's, matching the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (liveLoader != null) {
            liveLoader = null;
        }
        if (liveAdapter != null) {
            liveAdapter.setBitmap(null);
            liveAdapter = null;
        }
        // Clearing the flag lets the first location result after the view is rebuilt load page
        // zero again.
        locationLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onReset() {
        locationLoaded = false;
        super.onReset();
    }

    // ==================== Permission + Location ====================

    private void requestLocationPermission() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(new LocationPermissionCallback(this));
    }

    /**
     * Falls back to city code "0" and a default city name. The coordinates keep whatever values
     * they had, and no request is started here.
     */
    final void useDefaultLocation() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    final void reloadFirstPage() {
        page = 0;
        requestLiveList();
    }

    final void loadNextPage() {
        if (liveLoader == null) {
            return;
        }
        // Derives the next page index from the items already loaded, using
        // LiveListLoader.countPages with the 100-item page size.
        page = LiveListLoader.countPages(liveList, pageSize);
        requestLiveList();
    }

    // ==================== Request & List ====================

    private void requestLiveList() {
        // The adapter and list must exist before any result arrives, because onNewListResult
        // ignores results while liveAdapter is null.
        initAdapter();
        if (liveLoader == null) {
            liveLoader = new LiveListLoader(getActivity().getApplication());
        }
        liveLoader.loadNearbyLocation(page, pageSize, cityCode, latitude, longitude);
    }

    private void initAdapter() {
        if (liveList == null) {
            liveList = new ArrayList<LiveItem>();
        }
        if (liveAdapter == null) {
            liveAdapter = new LiveListAdapter(getActivity());
            liveAdapter.setListType(29);
            // The adapter holds the same liveList instance, so onNewListResult and the edit
            // handlers change what it shows.
            liveAdapter.setList(liveList);
            liveAdapter.setRecyclerView(recyclerView);
            // Load-more callbacks go to the NearLiveAdapter that getNearAdapter creates lazily.
            liveAdapter.setLoadMoreListener(getNearAdapter());
            liveAdapter.init();
        }
    }

    private AdapterStub getNearAdapter() {
        if (nearAdapter == null) {
            nearAdapter = new NearLiveAdapter(NearLiveFragment.this);
        }
        return nearAdapter;
    }

    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(liveList)) {
            if (recyclerView != null) {
                // Stops any fling first, so it cannot carry the list away from position 0 after
                // the jump.
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    // ==================== Event Handlers ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // A failed lookup switches to the default city but starts no request; any list already
        // shown stays.
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            latitude = result.lat;
            longitude = result.lng;
            // Only the first successful result in each cycle triggers a load; later ones just
            // update the stored location for the next refresh.
            if (!locationLoaded) {
                reloadFirstPage();
                locationLoaded = true;
            }
        } else {
            useDefaultLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Reacts only to selections of the "near" top item, which scroll this list back to its
        // start.
        if ("near".equals(data.item.type)) {
            scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewListResult(NearLiveStatus status) {
        // Ignored if a status event arrives after onDestroyView has nulled the adapter but before
        // onDestroy unregisters.
        if (liveAdapter == null) {
            return;
        }
        // Passes the new items together with liveList and the page and paging values of the last
        // request.
        liveAdapter.onListLoaded(pullLayout, liveList, page, pageSize, pageStart, status.livelist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // Jumps to the top before the reload, so the refreshed first page is shown from its start.
        scrollToTop();
        reloadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(liveList)) {
            for (LiveItem item : liveList) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        // Counts are stored as strings and deltas are added, so like_num "5" with
                        // a delta of 1 becomes "6". A non-numeric count or a null id throws; the
                        // catch skips that item and the loop goes on.
                        int likeCount = Integer.valueOf(item.like_num);
                        int commentCount = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(likeCount + data.like_num);
                        item.comment_num = String.valueOf(commentCount + data.comment_num);
                        // An empty islike keeps the item's current like state.
                        if (!StringUtil.isEmptyOrNull(data.islike)) {
                            item.iszan = data.islike;
                        }
                        liveAdapter.notifyDataChanged();
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(liveList)) {
            for (LiveItem item : liveList) {
                try {
                    if (item.id.equals(data.id)) {
                        // Breaking right after remove is required, because continuing the for-each
                        // over the changed ArrayList would throw ConcurrentModificationException.
                        liveList.remove(item);
                        liveAdapter.notifyDataChanged();
                        pullLayout.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
