/*
 * Frame-by-frame animation view. reload lists the frame pictures of a folder or an assets folder
 * and reads the frame rate. play then steps through them with postDelayed on the view, and onDraw
 * paints the current bitmap scaled from the top-left. Each step decodes the next picture and
 * recycles the previous one. reload resets the frames, fromAssets, frameDelay and playing state
 * that play and nextFrame read, so it must come before play.
 */
package lib.flashsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import lib.util.DataTransUtil;

/**
 * Plays a flash animation exported as a folder of frame pictures (played in file-name order)
 * with a config.ini beside them; the config's "fps" sets the frame rate, 24 by default. The
 * folder is a downloaded one, or when that has no frames, the folder of the same name in the
 * app's assets. Frames are drawn from the top left, scaled by the scale given to reload, and
 * read one at a time.
 */
public class FlashView extends View {

    private static final int DEFAULT_FPS = 24;

    private final ArrayList<String> frames = new ArrayList<>();
    /**
     * Frames are asset paths rather than file paths.
     */
    private boolean fromAssets;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    /**
     * Milliseconds between frames, 1000/fps with integer division: 24 fps gives 41 ms.
     */
    private long frameDelay = 1000L / DEFAULT_FPS;
    private int frameIndex;
    private boolean playing;
    private Bitmap current;

    /**
     * Reposts itself every frameDelay while playing. Stepping past the last frame stops play and
     * leaves the last frame on screen.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            frameIndex++;
            if (frameIndex >= frames.size()) {
                stop();
                return;
            }
            showFrame(frameIndex);
            postDelayed(this, frameDelay);
        }
    };

    public FlashView(Context context) {
        super(context);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the animation from folder dir, or from assets folder assetName when dir has no
     * frames, to be drawn at scale.
     */
    public void reload(String assetName, String dir, float scale) {
        // Stops first so a pending nextFrame cannot show a frame from the old list while it is
        // being replaced.
        stop();
        clearBitmap();
        // Zero, negative, infinite or NaN scale falls back to 1; NaN fails the scale > 0 test.
        this.scale = scale > 0 && !Float.isInfinite(scale) ? scale : 1f;
        frames.clear();
        fromAssets = false;
        frameDelay = 1000L / DEFAULT_FPS;
        byte[] config = null;
        File folder = new File(dir);
        File[] files = folder.listFiles();
        if (files != null) {
            // Files sort by path, so names must be zero-padded to play in sequence: 10.png sorts
            // before 2.png.
            Arrays.sort(files);
            for (File file : files) {
                if (isFrame(file.getName())) {
                    frames.add(file.getAbsolutePath());
                }
            }
            config = DataTransUtil.File2byte(new File(folder, "config.ini").getAbsolutePath());
        }
        // Assets are tried only when the folder gave no frames. A config read from the folder is
        // then replaced by the asset one, or kept if the asset config cannot be opened.
        if (frames.isEmpty() && assetName != null) {
            try {
                String[] names = getContext().getAssets().list(assetName);
                if (names != null) {
                    Arrays.sort(names);
                    for (String name : names) {
                        if (isFrame(name)) {
                            frames.add(assetName + "/" + name);
                        }
                    }
                }
                // Set before the config is opened, so an asset folder without config.ini still
                // plays from assets.
                fromAssets = !frames.isEmpty();
                InputStream in = getContext().getAssets().open(assetName + "/config.ini");
                config = readAll(in);
            } catch (IOException e) {
                // no such asset folder, or no config in it
            }
        }
        if (config != null) {
            try {
                // Example: {"fps":12} gives 83 ms. An fps of 0 or below is clamped to 1, giving
                // 1000 ms.
                int fps = new JSONObject(new String(config, "UTF-8")).optInt("fps", DEFAULT_FPS);
                frameDelay = 1000L / Math.max(1, fps);
            } catch (Exception e) {
                // a config that is not JSON keeps the default rate
            }
        }
    }

    private static boolean isFrame(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".webp");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Plays the frames once, from startFrame.
     */
    public void play(int startFrame) {
        if (frames.isEmpty()) {
            return;
        }
        // Removing any pending step first keeps a second play from running two timers at once.
        removeCallbacks(nextFrame);
        // startFrame is clamped to the list: -3 gives 0, and 99 on a 10-frame list gives 9.
        frameIndex = Math.max(0, Math.min(frames.size() - 1, startFrame));
        playing = true;
        showFrame(frameIndex);
        postDelayed(nextFrame, frameDelay);
    }

    public void stop() {
        playing = false;
        removeCallbacks(nextFrame);
    }

    /**
     * Frees the frame on screen; the view shows nothing until the next play.
     */
    public void clearBitmap() {
        if (current != null) {
            current.recycle();
            current = null;
        }
        invalidate();
    }

    private void showFrame(int index) {
        Bitmap bitmap = null;
        // Asset frames are opened as streams and folder frames are decoded by path. A frame that
        // fails to decode leaves bitmap null, so the view is blank for that step while the timer
        // continues.
        if (fromAssets) {
            try {
                InputStream in = getContext().getAssets().open(frames.get(index));
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // the frame is skipped
            }
        } else {
            bitmap = BitmapFactory.decodeFile(frames.get(index));
        }
        // The previous frame is freed only after the next one is decoded, so at most two frames
        // are alive at once.
        if (current != null) {
            current.recycle();
        }
        current = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current != null && !current.isRecycled()) {
            matrix.setScale(scale, scale);
            canvas.drawBitmap(current, matrix, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no steps stay queued for a detached view; the current bitmap is kept.
        stop();
        super.onDetachedFromWindow();
    }
}
