/*
 * Hosts a two-page music picker, with the local list at page 0 and the cloud list at page 1, under
 * a tab header and above a bottom player bar. The bar's buttons and the volume slider do not play
 * audio here; they post MusicControlData commands over EventBus. MusicLocalSelectData events
 * coming back replace the bar's current track. Setup is split across base-activity hooks:
 * initViewData sets the layout, initUI finds views, initContentView builds the pages,
 * onInitRecycler fills the bar and onInitSave wires the listeners.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.CloudMusicFragment;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalFragment;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayListActivity extends BaseRouterActivity implements ViewPager.OnPageChangeListener {

    private ConvenientBanner bannerView;
    private ImageView backView;
    private TextView playlistTab;
    private TextView mineTab;
    private View underlineView;
    /**
     * Pixel sizes, loaded lazily by loadTextSizes; zero means not loaded yet.
     */
    private int normalTextSize;
    private int selectedTextSize;
    private LinearLayout searchLayout;
    private ImageView scanView;
    private TextView playingNameView;
    private TextView playingSingerView;
    private ImageView playStatusView;
    private ImageView nextView;
    private ImageView playModeView;
    /**
     * Track shown in the player bar; it comes from the intent and is replaced by
     * MusicLocalSelectData events, and its ispause flag is flipped locally on each play/pause tap.
     */
    private MusicPlayItem playingItem;
    private RelativeLayout volumeLayout;
    private AppCompatSeekBar volumeSeekBar;
    /**
     * Package-private so VolumeSeekListener can reuse it; created on first use, and the same
     * instance is posted for every command with its type overwritten each time.
     */
    MusicControlData controlData;
    /**
     * Mix volume as a fraction of full scale, used only to place the slider at start.
     */
    private float audioMixVolumn;
    private ImageView volumeButton;

    /**
     * A missing "AUDIOMIXVOLUMN" extra defaults to 1, so the slider starts at its maximum; a
     * missing "MUSICPLAYING" extra leaves playingItem null.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        playingItem = (MusicPlayItem) intent.getSerializableExtra("MUSICPLAYING");
        audioMixVolumn = intent.getFloatExtra("AUDIOMIXVOLUMN", 1);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * findViewById here needs the layout from initViewData to be set already, or every lookup
     * returns null.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        playlistTab = (TextView) findViewById(R.id.tv_playlist);
        mineTab = (TextView) findViewById(R.id.tv_mine);
        underlineView = findViewById(R.id.underline);
        searchLayout = (LinearLayout) findViewById(R.id.searchLL);
        bannerView = (ConvenientBanner) findViewById(R.id.cb_banner);
        scanView = (ImageView) findViewById(R.id.iv_scan);
        playingNameView = (TextView) findViewById(R.id.tv_playingmusic);
        playingSingerView = (TextView) findViewById(R.id.tv_playingsinger);
        playStatusView = (ImageView) findViewById(R.id.iv_playstatus);
        nextView = (ImageView) findViewById(R.id.iv_playnext);
        playModeView = (ImageView) findViewById(R.id.iv_playingmode);
        volumeButton = (ImageView) findViewById(R.id.iv_playingvolumn);
        volumeLayout = (RelativeLayout) findViewById(R.id.volumeRL);
        volumeSeekBar = (AppCompatSeekBar) findViewById(R.id.seekbar_volumn);
    }

    /**
     * Fills the player bar and mode icon from stored state, then places the slider; with max 100
     * and audioMixVolumn 0.357 the int cast gives progress 35.
     */
    @Override
    protected void onInitRecycler(Bundle savedInstanceState) {
        super.onInitRecycler(savedInstanceState);
        refreshPlayingInfo();
        refreshPlayModeIcon(null);

        // setProgress here is not a user change, so VolumeSeekListener posts no volume command for
        // it.
        volumeSeekBar.setProgress((int) (volumeSeekBar.getMax() * audioMixVolumn));
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_share);
    }

    /**
     * Page order must match onPageSelected and the tab handlers: index 0 is the local list, index
     * 1 the cloud list.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        ArrayList<CallbackActivity> pagers = new ArrayList<>();
        MusicLocalFragment fragment = new MusicLocalFragment();
        pagers.add(fragment);

        CloudMusicFragment cloudMusicFragment = new CloudMusicFragment();
        pagers.add(cloudMusicFragment);

        PlayListPagerAdapter bannerPagerViewAdapter = new PlayListPagerAdapter(this, getSupportFragmentManager(), pagers);
        bannerView.setAdapter(bannerPagerViewAdapter);

        // With the limit equal to the page count, both fragments stay alive when the user switches
        // pages.
        bannerView.getViewPager().setOffscreenPageLimit(pagers.size());
        bannerView.setCurrentItem(0);
    }

    /**
     * The activity itself handles every click below through onClick; only the slider gets its own
     * listener.
     */
    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        backView.setOnClickListener(this);
        playlistTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        scanView.setOnClickListener(this);
        bannerView.setOnPageChangeListener(this);
        playStatusView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        playModeView.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        volumeLayout.setOnClickListener(this);

        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_playlist:
                showPlayListPage();
                break;
            case R.id.tv_mine:
                showMinePage();
                break;
            case R.id.searchLL:
                Intent searchIntent = new Intent();
                ActivityRouter.getRoute("MUSICSEARCHACTIVITY").startActivity(this, searchIntent);
                break;
            case R.id.iv_scan:
                ActivityRouter.getRoute("MUSICSCANACTIVITY").startActivity(this, null);
                break;
            // With a current track this toggles pause; with none it acts like a tap on the next
            // button.
            case R.id.iv_playstatus:
                if (playingItem != null) {
                    if (controlData == null) {
                        controlData = new MusicControlData();
                    }
                    // ispause true means playback is paused, so a START command is sent and the
                    // icon switches to the pause image.
                    if (playingItem.ispause) {
                        controlData.type = MusicControlData.TYPE_START;
                        playingItem.ispause = false;
                        playStatusView.setImageResource(R.drawable.musicbg_pause);
                    } else {
                        controlData.type = MusicControlData.TYPE_PAUSE;
                        playingItem.ispause = true;
                        playStatusView.setImageResource(R.drawable.musicbg_play);
                    }
                    EventBus.getDefault().post(controlData);
                } else {
                    // callOnClick runs nextView's listener, which is this onClick with
                    // iv_playnext, so a TYPE_NEXT command is posted.
                    nextView.callOnClick();
                }
                break;
            case R.id.iv_playnext:
                if (controlData == null) {
                    controlData = new MusicControlData();
                }
                controlData.type = MusicControlData.TYPE_NEXT;
                EventBus.getDefault().post(controlData);
                break;
            // Cycles the stored mode 0 → 2 → 1 → 0 and saves it before redrawing the icon; any
            // other stored value is left unchanged.
            case R.id.iv_playingmode:
                MusicPlayCache cache = MusicPlayCache.getPlayMode(getApplication());
                if (cache.playmode == 0) {
                    cache.playmode = 2;
                } else if (cache.playmode == 2) {
                    cache.playmode = 1;
                } else if (cache.playmode == 1) {
                    cache.playmode = 0;
                }
                MusicPlayCache.savePlayMode(getApplication(), cache);
                refreshPlayModeIcon(cache);
                break;
            case R.id.iv_playingvolumn:
                volumeLayout.setVisibility(View.VISIBLE);
                break;
            // Tapping the open volume panel's layout hides it again.
            case R.id.volumeRL:
                volumeLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Registered before super.onCreate and unregistered in onDestroy, so the subscription covers
     * the activity's whole life.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicBGSelected(MusicLocalSelectData data) {
        playingItem = data.item;
        refreshPlayingInfo();
    }

    /**
     * Keeps the tab styling in step with swipes; positions other than 0 and 1 change nothing.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            showPlayListTab();
        } else if (position == 1) {
            showMineTab();
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetValue) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tab taps only move the pager; the tab styling changes in onPageSelected once the page
     * changes.
     */
    private void showPlayListPage() {
        bannerView.setCurrentItem(0);
    }

    private void showMinePage() {
        bannerView.setCurrentItem(1);
    }

    private void showPlayListTab() {
        loadTextSizes();
        playlistTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        playlistTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mineTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        mineTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Slides the underline back under the first tab.
        underlineView.animate().translationX(0);
    }

    /**
     * Lazy load: a size of zero or less is read from the dimension resources, and later calls
     * reuse the stored value.
     */
    private void loadTextSizes() {
        if (normalTextSize <= 0) {
            normalTextSize = getResources().getDimensionPixelSize(R.dimen.dimen_music_share_titlesize_no);
        }
        if (selectedTextSize <= 0) {
            selectedTextSize = getResources().getDimensionPixelSize(R.dimen.dimen_music_share_titlesize_on);
        }
    }

    private void showMineTab() {
        loadTextSizes();
        playlistTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        playlistTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mineTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        mineTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Shifts the underline by half the two tab widths, with integer division; widths 120 and
        // 100 give 110 px.
        underlineView.animate().translationX((playlistTab.getWidth() + mineTab.getWidth()) / 2);
    }

    /**
     * With no current track the bar keeps whatever it shows; the icon shows the next action, so a
     * paused track shows the play image.
     */
    private void refreshPlayingInfo() {
        if (playingItem != null) {
            playingNameView.setText(playingItem.musicname);
            playingSingerView.setText(playingItem.singer);
            if (playingItem.ispause) {
                playStatusView.setImageResource(R.drawable.musicbg_play);
            } else {
                playStatusView.setImageResource(R.drawable.musicbg_pause);
            }
        }
    }

    /**
     * A null cache reads the stored mode; a mode other than 0, 1 or 2 leaves the icon as it was.
     */
    private void refreshPlayModeIcon(MusicPlayCache cache) {
        if (cache == null) {
            cache = MusicPlayCache.getPlayMode(getApplication());
        }
        int mode = cache.playmode;
        if (mode == 0) {
            playModeView.setImageResource(R.drawable.music_mode_circel);
        } else if (mode == 2) {
            playModeView.setImageResource(R.drawable.music_mode_single);
        } else if (mode == 1) {
            playModeView.setImageResource(R.drawable.music_mode_random);
        }
    }

    /**
     * Pages are the fragments in the list order given by initContentView.
     */
    private class PlayListPagerAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public PlayListPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<CallbackActivity> dataList) {
            super(context, fragmentManager, dataList);
        }
    }
}
