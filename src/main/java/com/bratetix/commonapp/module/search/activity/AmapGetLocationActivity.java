/*
 * Lets the user choose a place on an AMap map and returns it to the caller. The start place comes
 * from the intent in mode 3; otherwise it comes from the last location fix or from a
 * LocationResult event. onLocationSelected records each place and asks the server for nearby
 * users, and the first time it also starts a POI search whose results fill poiItems and set
 * address. Every later camera stop makes the map centre the new place and repeats both lookups.
 * The send button hands the map screenshot to AmapScreenshotTask on a single worker thread, and
 * onScreenshotSaved returns the result.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bratetix.amap.LocationHelper;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.befriend.AmapPoiItem;
import com.bratetix.commonapp.module.befriend.fragment.near.PersonNearUsers;
import com.bratetix.commonapp.module.befriend.location.PoiAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.UserListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.okhttp.simple.CallMessage;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图选点
 * <p>
 * The map centre is the chosen place: moving the map or picking a nearby place below chooses
 * it, and the users near it are listed. Send saves a screenshot of the map and returns the
 * place under "LATITUDE", "LONGITUDE", "ADDRESS" and "IMAGE". Extra "MODE" 3 starts at the
 * place given by "LATITUDE" and "LONGITUDE"; otherwise the map starts at the current location.
 */
public class AmapGetLocationActivity extends BaseTitleActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Used both as the POI page size and as the user count sent in "num", so changing it alters
     * both requests.
     */
    private static final int pageSize = 20;
    /**
     * Radius in metres of the nearby place search.
     */
    private static final int poiRadius = 1000;

    private MapView mapView;
    AMap aMap;
    private MyRecyclerView poiRecycler;
    private MyRecyclerView userRecycler;
    View contentView;
    View loadingView;

    /**
     * Only 3 has a meaning here: start at the intent's coordinates instead of the device location.
     * Any other value, including the default 0, uses the location fix.
     */
    int mode;
    /**
     * Set once, by the intent in mode 3 or by the first usable LocationResult; while it is
     * non-null, later location events are ignored.
     */
    LatLng startLatLng;
    /**
     * The currently chosen place; it stays null until the first onLocationSelected, which is how
     * that method knows to run the first POI search.
     */
    LatLng selectedLatLng;
    /**
     * Copies of selectedLatLng's coordinates, which requestUsers sends to the server.
     */
    double latitude;
    double longitude;
    /**
     * Title of the checked POI; it starts empty, not null, until a search result or a checked item
     * sets it.
     */
    String address = "";

    /**
     * Shared with poiAdapter by reference, so it is cleared and refilled in place, followed by
     * notifyDataSetChanged.
     */
    ArrayList<AmapPoiItem> poiItems = new ArrayList<>();
    private PoiAdapter poiAdapter;

    /**
     * Column count of the nearby user grid; span sizes within it come from AmapSpanSizeLookup.
     */
    final int spanCount = 4;
    /**
     * Shared with userAdapter; showUsers refills it and updateUserList then notifies the adapter.
     */
    ArrayList<User> userList = new ArrayList<>();
    /**
     * Last parsed user result, stored by handleResult on the HTTP thread just before
     * AmapResultRefresher is posted to the UI thread.
     */
    PersonNearUsers userListResult;
    private AmapUserAdapter userAdapter;

    /**
     * Created on the first screenshot and then reused, so saves run one at a time in tap order; it
     * is shut down in onDestroy.
     */
    private ExecutorService executor;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        mode = intent.getIntExtra("MODE", 0);
        if (mode == 3) {
            // Missing coordinates default to 0, which gives a start at latitude 0, longitude 0.
            startLatLng = new LatLng(intent.getDoubleExtra("LATITUDE", 0), intent.getDoubleExtra("LONGITUDE", 0));
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amap_getlocation);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapView);
        poiRecycler = (MyRecyclerView) findViewById(R.id.rv_list);
        userRecycler = (MyRecyclerView) findViewById(R.id.rv_users);
        contentView = findViewById(R.id.contentLL);
        loadingView = findViewById(R.id.pb_loading);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is used; the other lifecycle calls are
        // forwarded in onPageResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        poiAdapter = new PoiAdapter(this, poiItems);
        poiAdapter.setListener(new AmapPoiSelectListener(this));
        poiRecycler.setLayoutManager(new LinearLayoutManager(this));
        poiRecycler.setAdapter(poiAdapter);

        userAdapter = new AmapUserAdapter(userList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new AmapSpanSizeLookup(this));
        userRecycler.setLayoutManager(gridLayoutManager);
        userRecycler.setAdapter(userAdapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.tv_send).setOnClickListener(this);
        aMap.setOnMapLoadedListener(new AmapMapLoadedListener(this));
        aMap.setOnCameraChangeListener(new AmapCameraChangeListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Mode 3 already has startLatLng, so the location service is neither read nor started.
        if (mode == 3) {
            onLocationSelected(startLatLng);
            return;
        }
        LocationResult last = LocationHelper.getLastResult();
        // A cached successful fix is used directly; otherwise the service is started and the place
        // waits for a LocationResult event.
        if (last != null && last.isSuccess) {
            onLocationResult(last);
        } else {
            LocationHelper.getInstance(getApplicationContext()).start();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_send) {
            takeScreenshot();
        }
    }

    /**
     * The current location becomes the start place when the screen did not get one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (startLatLng != null || !result.isSuccess) {
            return;
        }
        // An unparsable lat or lng leaves startLatLng null, so a later successful event can still
        // supply the start.
        try {
            startLatLng = new LatLng(Double.parseDouble(result.lat), Double.parseDouble(result.lng));
        } catch (Exception e) {
            return;
        }
        // Zoom 18, tilt 0 and bearing 30, in the order of AMap's CameraPosition constructor.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(startLatLng, 18f, 0f, 30f)));
        onLocationSelected(startLatLng);
    }

    final void animateCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) {
        aMap.animateCamera(cameraUpdate, 500, callback);
    }

    /**
     * One marker on the chosen place.
     */
    final void addMarkers() {
        LatLng position = selectedLatLng != null ? selectedLatLng : startLatLng;
        if (position == null) {
            return;
        }
        aMap.addMarker(new MarkerOptions().position(position));
    }

    /**
     * The map stopped moving: its centre is the new place, unless it only moved to the place just
     * picked from the list.
     */
    final void onCameraChanged() {
        LatLng target = aMap.getCameraPosition().target;
        // The distance is in metres, so a stop 0.5 m from the current choice is ignored while a
        // stop 2 m away counts as a new place.
        if (target == null || (selectedLatLng != null && AMapUtils.calculateLineDistance(target, selectedLatLng) < 1)) {
            return;
        }
        // selectedLatLng is set before onLocationSelected runs, so that call never treats this as
        // the first choice and does not search. The explicit searchPois below is therefore the
        // only search for this move.
        selectedLatLng = target;
        onLocationSelected(target);
        searchPois(target);
    }

    /**
     * Keeps the place and asks the server for the users near it; the first time also searches the
     * places around it.
     */
    final void onLocationSelected(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // Read before the assignment below, so it is true only when no place has been chosen yet.
        boolean first = selectedLatLng == null;
        selectedLatLng = latLng;
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        // Takes the checked item's title from the list as it is now, before any new search
        // replaces it. With several checked items the last one wins, and with none, address keeps
        // its value.
        for (AmapPoiItem item : poiItems) {
            if (item.isChecked()) {
                address = item.adress;
            }
        }
        if (first) {
            searchPois(latLng);
        }
        // Runs for every place, including the first, and only after latitude and longitude are
        // updated, because requestUsers reads those fields.
        requestUsers();
    }

    private void searchPois(LatLng latLng) {
        // No keyword, type or city filter, so the search is limited only by the circular bound set
        // below.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(pageSize);
        try {
            PoiSearch search = new PoiSearch(this, query);
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), poiRadius));
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
        } catch (Exception e) {
            // A search that cannot be created is reported as a failure, which clears poiItems and
            // refreshes the list as empty.
            onPoiSearched(null, -1);
        }
    }

    /**
     * Only code 1000 is a result; the first place is checked and becomes the address.
     */
    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Cleared first, so a failed search also empties the list on screen.
        poiItems.clear();
        if (code == 1000 && result != null && result.getPois() != null) {
            for (PoiItem poi : result.getPois()) {
                AmapPoiItem item = new AmapPoiItem();
                // Only the point and the title are copied. With 20 POIs returned, the list holds
                // 20 items and item 0 is checked.
                item.latLonPoint = poi.getLatLonPoint();
                item.adress = poi.getTitle();
                poiItems.add(item);
            }
        }
        if (!poiItems.isEmpty()) {
            poiItems.get(0).setChecked(true);
            address = poiItems.get(0).adress;
        }
        poiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    private void requestUsers() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("lat", String.valueOf(latitude));
        params.add("lng", String.valueOf(longitude));
        // Always page 0 with num 20: one fixed page of users, with no paging.
        params.add("page", "0");
        params.add("num", String.valueOf(pageSize));
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/person/nearperson?",
                params, new AmapPoiRequestCallback(this));
    }

    /**
     * Null for a body that is not a user list or a refused request.
     */
    final PersonNearUsers parseResult(CallMessage message, String body) {
        try {
            UserListResponse response = new Gson().fromJson(body, UserListResponse.class);
            // A missing api_code throws inside the try and is reported like unparsable JSON; any
            // code other than "200" returns null without a report.
            if (response == null || !response.getApi_code().equals("200")) {
                return null;
            }
            PersonNearUsers users = new PersonNearUsers();
            // An accepted response therefore never carries a null list.
            users.list = response.data != null ? response.data : new ArrayList<User>();
            return users;
        } catch (Exception e) {
            HttpHelper.getInstance(getApplication()).reportParseError(message, body);
            return null;
        }
    }

    /**
     * Runs on the HTTP thread; a failure keeps the list shown.
     */
    final void handleResult(PersonNearUsers result) {
        // Skipped once the activity is finishing, so no UI update is posted to a closing screen.
        if (result == null || isFinishing()) {
            return;
        }
        userListResult = result;
        runOnUiThread(new AmapResultRefresher(this));
    }

    /**
     * Does not notify the adapter; updateUserList must follow for the change to show.
     */
    final void showUsers(ArrayList<User> users) {
        userList.clear();
        if (users != null) {
            userList.addAll(users);
        }
    }

    final void updateUserList() {
        userAdapter.notifyDataSetChanged();
    }

    /**
     * The map hands its rendered picture to the listener; saving it runs off the main thread.
     */
    private void takeScreenshot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.submit(new AmapScreenshotTask(AmapGetLocationActivity.this, bitmap, status));
            }
        });
    }

    /**
     * Sets RESULT_OK with the four extras and closes the screen; the caller reads them in
     * onActivityResult.
     */
    final void onScreenshotSaved(double latitude, double longitude, String address, String file) {
        Intent intent = new Intent();
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("IMAGE", file);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdown lets an already submitted save run to the end but accepts no new ones.
        if (executor != null) {
            executor.shutdown();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
