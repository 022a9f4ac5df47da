/*
 * Exercises cloud music through the search screen and through MusicItem downloads against
 * StubServer, which setUp starts for each test. The test object subscribes to the default EventBus
 * and records every MusicLoadResult, so tests wait either on the latest result or on the count of
 * results. A search result is tapped once to download the file into AppPaths.musicDir, and tapped
 * again to add it to MusicPlayCache and the play list count. The other tests start MusicItem
 * downloads for files the server does not list and check that each ends with no file and no
 * loading flag.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.CloudSearchActvity;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadResult;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.config.AppPaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Cloud music: a song found by the search is downloaded from the stand-in and, tapped again,
 * joins the play list.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMusicDownloadTest {
    /**
     * Volatile, since the result may be posted from a download thread while await reads it on the
     * test thread.
     */
    private volatile MusicLoadResult loaded;
    /**
     * Counts every result, so the many-songs test can wait for one result per item.
     */
    private final AtomicInteger loadedCount = new AtomicInteger();

    @Subscribe
    public void onLoaded(MusicLoadResult result) {
        loaded = result;
        loadedCount.incrementAndGet();
    }

    @Before
    public void setUp() {
        StubServer.start();
        // Registering here and unregistering in tearDown keeps the test object off the shared bus
        // between tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void searchedSongIsDownloadedIntoThePlayList() throws Exception {
        MusicPlayListActivity playList = Robolectric.buildActivity(MusicPlayListActivity.class).setup().get();
        playList.findViewById(R.id.searchLL).performClick();
        // The search screen is built from the intent the play list asked to start, so it gets the
        // extras the play list passed.
        Intent next = shadowOf(playList).getNextStartedActivity();
        CloudSearchActvity search = Robolectric.buildActivity(CloudSearchActvity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("moon");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = search.findViewById(R.id.rv_list);
        // The adapter may still be null before the search answers; exactly one match is expected
        // for "moon".
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);

        // The first tap starts the download. The second tap, made after the file exists, adds the
        // song to the play list.
        row(results).performClick();
        File song = new File(AppPaths.musicDir + "1.wav");
        // Waiting on both the event and the file makes the file checks below stable.
        await(() -> loaded != null && song.exists());
        // 215 seconds, as the stand-in's catalogue states the song
        AudioFileFormat format = AudioSystem.getAudioFileFormat(song);
        // Duration is frames over frame rate. For example, 9,481,500 frames at 44,100 frames per
        // second gives 215 seconds.
        assertEquals(215, Math.round(format.getFrameLength() / format.getFormat().getFrameRate()));
        row(results).performClick();

        ArrayList<MusicPlayItem> cached = MusicPlayCache.getCache(App.getApp());
        assertEquals(1, cached.size());
        assertEquals("Moonlight", cached.get(0).musicname);
        assertEquals(song.getPath(), cached.get(0).file);
        // The play list count is read as display text, so it only needs to contain the digit.
        assertTrue(((TextView) playList.findViewById(R.id.tv_num)).getText().toString().contains("1"));
    }

    /**
     * A song the search never listed is not served: the download ends without a file.
     */
    @Test
    public void songNeverListedIsNotDownloaded() throws Exception {
        MusicItem item = new MusicItem();
        item.name = "Sunny day";
        item.address = Store.IMG_HOST + "/static_data/music/3.wav";
        // setLoading starts the download itself, with no screen involved, and the wait ends on the
        // posted result.
        item.setLoading();
        await(() -> loaded != null);
        assertFalse(item.isExist());
        assertFalse(item.isLoading());
        // No partial file is left behind in the temp directory either.
        assertFalse(new File(AppPaths.tempDir + "3.wav").exists());
    }

    /**
     * Songs asked for while earlier ones end their downloads: once every download has ended, no
     * song is still downloading.
     */
    @Test
    public void manySongsAllEndTheirDownloads() throws Exception {
        ArrayList<MusicItem> items = new ArrayList<>();
        // A thousand downloads with distinct missing paths overlap in time. The wait below ends
        // only once 1000 results have been posted.
        for (int i = 0; i < 1000; i++) {
            MusicItem item = new MusicItem();
            item.name = "Song " + i;
            item.address = Store.IMG_HOST + "/static_data/music/none" + i + ".wav";
            item.setLoading();
            items.add(item);
        }
        await(() -> loadedCount.get() == items.size());
        for (MusicItem item : items) {
            // The song's name is the failure message, so a stuck item is named in the report.
            assertFalse(item.name, item.isLoading());
        }
    }

    /**
     * The first row, laid out so it can be tapped.
     */
    private static View row(RecyclerView list) {
        // Measuring and laying out at a fixed 720 by 1280 makes the list bind its view holders.
        // Without a layout, findViewHolderForAdapterPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about 5 seconds, idling the main looper so
        // posted callbacks run. It then asserts the condition.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
