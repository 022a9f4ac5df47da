/*
 * Keeps one helper per process, created by getInstance and dropped by release, which owns the
 * KSYStreamerJava push streamer and records what the room screens ask of the channel. The usual
 * order is getInstance, then prepare (or reset between sessions), then joinChannel or startLive,
 * then leaveChannel and finally release. prepare builds a fresh streamer whenever the held one
 * reports isValid false. The setters only write fields. leaveChannel clears joined and speaking,
 * and reset also clears the mix flags, background and room numbers.
 */
package com.bratetix.agora;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

/**
 * Stand-in for the project's wrapper of the Agora co-host service (Agora RTC mixed into the KSYun
 * streamer), an outside service this build cannot reach. It owns the streamer the room screens
 * push with and keeps what they ask of the channel: app id, channel and uid, role, layout regions,
 * mix settings, PK room numbers, mute, volumes. No remote user ever joins, so the listener gets no
 * events.
 */
public class AgoraHelper {
    private static final String TAG = "AgoraHelper";
    /**
     * Shared by getInstance. release nulls it only while it still points at the releasing helper,
     * so an older helper never clears a newer one.
     */
    private static AgoraHelper instance;

    /**
     * The other side's audio is muted (toggleMute).
     */
    public boolean isMuted;
    /**
     * The local microphone is muted (setMute).
     */
    public boolean audioMuted;

    /**
     * Application context from the constructor. prepare builds replacement streamers from it.
     */
    private final Context context;
    /**
     * Not final, because prepare replaces it when isValid turns false. Callers should fetch it
     * through getStreamer after prepare rather than keep an old reference.
     */
    private KSYStreamerJava streamer;
    private AgoraListener agoraListener;
    /**
     * Set by prepare and cleared by release.
     */
    private boolean ready;
    /**
     * Set by joinChannel and cleared by leaveChannel, which also clears speaking.
     */
    private boolean joined;
    private boolean speaking;

    String appId;
    String channel;
    int uid;
    int clientRole;
    /**
     * Both volumes start at 1, the top of their 0 to 1 range. reset leaves them as they were last
     * set.
     */
    float volume = 1f;
    float playVolume = 1f;
    String backgroundImage;
    String firstRoomNumber;
    String secondRoomNumber;
    String otherRoomNumber;
    /**
     * singleStream starts true and reset sets it true again. The three mix flags start false and
     * reset sets them false.
     */
    boolean singleStream = true;
    boolean localMirror;
    boolean mixEnabled;
    boolean mixAudio;
    boolean mixVideo;
    int mixMode;
    int mode;
    int viewMode;
    /**
     * Each array holds x, y, width and height at indexes 0 to 3, written in place by setRect.
     */
    final float[] localRegion = new float[4];
    final float[] remoteRegion = new float[4];
    final float[] cameraRect = new float[4];
    final float[] remoteRect = new float[4];
    final float[] mainViewRect = new float[4];
    final float[] subViewRect = new float[4];

    private AgoraHelper(Context context) {
        // Holding the application context means this long-lived singleton does not keep the
        // calling screen alive.
        this.context = context.getApplicationContext();
        streamer = new KSYStreamerJava(this.context);
    }

    /**
     * Synchronized on the class, the same lock release takes to clear instance, so creating and
     * clearing do not interleave. Only the first call's context is used; later calls return the
     * existing helper whatever they pass.
     */
    public static synchronized AgoraHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AgoraHelper(context);
        }
        return instance;
    }

    public KSYStreamerJava getStreamer() {
        return streamer;
    }

    /**
     * Readies the helper for a push session, with a new streamer if the last one was released.
     */
    public void prepare() {
        // isValid false means the held streamer can no longer be used, so a new one is built
        // before ready is set.
        if (!streamer.isValid) {
            streamer = new KSYStreamerJava(context);
        }
        ready = true;
    }

    /**
     * Like prepare, after leaving any channel and dropping the last session's layout and mix.
     */
    public void reset() {
        // Leaving first clears joined and speaking. The volumes, regions, role, modes, mirror and
        // app id keep their last values.
        leaveChannel();
        singleStream = true;
        mixEnabled = false;
        mixAudio = false;
        mixVideo = false;
        backgroundImage = null;
        firstRoomNumber = null;
        secondRoomNumber = null;
        otherRoomNumber = null;
        // Ends as prepare does: the streamer is replaced if invalid, then ready is set.
        prepare();
    }

    /**
     * Leaves the channel and releases the streamer; the next getInstance makes a new helper.
     */
    public void release() {
        leaveChannel();
        // After this the helper is not ready and has no listener. The object can still be used,
        // but getInstance hands out a new helper.
        streamer.releasePAfter();
        ready = false;
        agoraListener = null;
        // The class lock matches getInstance's static synchronized method.
        synchronized (AgoraHelper.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAgoraListener(AgoraListener listener) {
        agoraListener = listener;
    }

    /**
     * 1 broadcaster, 2 audience.
     */
    public void setClientRole(int role) {
        clientRole = role;
    }

    /**
     * The anchor joins a co-host channel as broadcaster.
     */
    public void joinChannel(Context context, String channel, int uid) {
        // Role is forced to 1 before joining, exactly as in startLive.
        clientRole = 1;
        joinChannel(channel, uid);
    }

    public void joinChannel(String channel, int uid) {
        Log.d(TAG, "joinChannel " + channel + " uid " + uid);
        // Only records channel and uid and sets joined. A second call overwrites both without
        // leaving first.
        this.channel = channel;
        this.uid = uid;
        joined = true;
    }

    /**
     * A viewer goes live in the channel as broadcaster, so the co-host can see them.
     */
    public void startLive(Context context, String channel, int uid) {
        clientRole = 1;
        joinChannel(channel, uid);
    }

    public void leaveChannel() {
        // Logs only when a channel was joined, but always clears both flags, so calling it twice
        // or before any join changes nothing more.
        if (joined) {
            Log.d(TAG, "leaveChannel " + channel);
        }
        joined = false;
        speaking = false;
    }

    public void toggleMute() {
        // Each call flips the flag, so two calls restore it. It is separate from audioMuted, which
        // setMute sets.
        isMuted = !isMuted;
    }

    public void setMute(boolean mute) {
        audioMuted = mute;
    }

    /**
     * Same as setMute.
     */
    public void setMuted(boolean muted) {
        setMute(muted);
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    /**
     * Volume of the local voice in the mix, 0 to 1.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Volume the remote side is played at, 0 to 1.
     */
    public void setPlayVolume(float volume) {
        playVolume = volume;
    }

    /**
     * Where the local picture sits in the mixed frame, as fractions of it.
     */
    public void setLocalRegion(float x, float y, float w, float h, int mode) {
        // Only x, y, w and h reach the array. For example, (0.5, 0, 0.5, 0.5) puts the local
        // picture in the top-right quarter of the frame.
        setRect(localRegion, x, y, w, h);
    }

    public void setRemoteRegion(float x, float y, float w, float h, int mode) {
        setRect(remoteRegion, x, y, w, h);
    }

    public void setCameraRect(float x, float y, float w, float h, int mode) {
        setRect(cameraRect, x, y, w, h);
    }

    public void setRemoteRect(float x, float y, float w, float h, int mode) {
        setRect(remoteRect, x, y, w, h);
    }

    public void setMainViewRect(float x, float y, float w, float h, int mode) {
        setRect(mainViewRect, x, y, w, h);
    }

    public void setSubViewRect(float x, float y, float w, float h, int mode) {
        setRect(subViewRect, x, y, w, h);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setMixMode(int mixMode) {
        this.mixMode = mixMode;
    }

    public void setMixEnabled(boolean enabled) {
        mixEnabled = enabled;
    }

    public void setMixAudio(boolean mix) {
        mixAudio = mix;
    }

    public void setMixVideo(boolean mix) {
        mixVideo = mix;
    }

    public void setSingleStream(boolean single) {
        singleStream = single;
    }

    public void setLocalMirror(boolean mirror) {
        localMirror = mirror;
    }

    /**
     * Drawn behind the mixed pictures, e.g. "assets://rtcbg/pkbg.png".
     */
    public void setBackgroundImage(String uri) {
        backgroundImage = uri;
    }

    public void setFirstRoomNumber(String roomNumber) {
        firstRoomNumber = roomNumber;
    }

    public void setSecondRoomNumber(String roomNumber) {
        secondRoomNumber = roomNumber;
    }

    public void setOtherRoomNumber(String roomNumber) {
        otherRoomNumber = roomNumber;
    }

    /**
     * Applies the rects and mode set since the last call; nothing is drawn here.
     */
    public void refreshLayout() {
    }

    /**
     * The surfaces the two sides of a team PK are shown on; nothing is rendered into them.
     */
    public SurfaceView createLeftSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public SurfaceView createRightSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Every region array has length 4, so the four writes fill it exactly.
     */
    private static void setRect(float[] rect, float x, float y, float w, float h) {
        rect[0] = x;
        rect[1] = y;
        rect[2] = w;
        rect[3] = h;
    }
}
