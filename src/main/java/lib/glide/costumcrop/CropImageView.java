/*
 * Glide decodes the picture at up to 2048 pixels a side into bitmap, and fitImage sets matrix so
 * the picture covers the centred frame. Drags and pinches post-multiply matrix, and
 * keepFrameCovered pulls it back so the frame stays inside the picture. crop maps the frame
 * through the inverse matrix to picture pixels. layoutFrame rebuilds the frame from the view size
 * and mode and then refits, so changing the mode or output size discards zoom and pan. Load
 * results come from Glide's callbacks, and crop results are posted to the main thread.
 */
package lib.glide.costumcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.glide.util.GlideUtil;

/**
 * Crops a picture: the picture (loaded through Glide) is shown under a frame that the user fills
 * by dragging and pinching it; crop saves the part inside the frame as a JPEG of the output size.
 * The frame is a square in CROP_MODE_SQUARE and has the output size's proportions in
 * CROP_MODE_RATIO.
 */
public class CropImageView extends View {

    public static final int CROP_MODE_SQUARE = 0;
    public static final int CROP_MODE_RATIO = 1;

    /**
     * Longest side a picture is loaded at.
     */
    private static final int MAX_LOAD_SIZE = 2048;

    /**
     * Told how loading and cropping went.
     */
    public abstract static class CropListener {
        public void onLoadSuccess() {
        }

        public void onLoadFailure(Exception e) {
        }

        public void onCropSuccess(String path) {
        }

        public void onCropFailure(Exception e) {
        }
    }

    /**
     * Picture-to-view transform. Every gesture post-multiplies it and fitImage replaces it.
     */
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path shade = new Path();
    /**
     * crop's worker thread reports through this so that listener callbacks run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private CropListener listener;
    private int cropMode = CROP_MODE_SQUARE;
    private int outputWidth = 720;
    private int outputHeight = 720;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point. keepFrameCovered then undoes any shrink
                // below the frame or any gap this opened.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public void setCropMode(int cropMode) {
        this.cropMode = cropMode;
        // Relays out the frame at once. Before the view has a size this does nothing, and
        // onSizeChanged does it later.
        layoutFrame();
    }

    /**
     * Pixel size of the saved crop.
     */
    public void setOutputSize(int width, int height) {
        // Clamped to at least 1 so the ratio in layoutFrame never divides by zero and
        // createScaledBitmap gets a valid size.
        outputWidth = Math.max(1, width);
        outputHeight = Math.max(1, height);
        layoutFrame();
    }

    public void loadImage(String path) {
        load(GlideUtil.with(getContext()).load(new File(path)).asBitmap());
    }

    public void loadImage(Uri uri) {
        load(GlideUtil.with(getContext()).load(uri).asBitmap());
    }

    private void load(BitmapTypeRequest<?> request) {
        // The target caps decoding at MAX_LOAD_SIZE on each side. Success replaces the bitmap and
        // refits it to the frame.
        request.into(new SimpleTarget<Bitmap>(MAX_LOAD_SIZE, MAX_LOAD_SIZE) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap = resource;
                fitImage();
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailure(e);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    private void layoutFrame() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float ratio = cropMode == CROP_MODE_RATIO ? (float) outputHeight / outputWidth : 1f;
        // The frame takes 80% of the width, or 80% of the height when that limit is tighter.
        // Example: a 1000x1000 view in ratio mode with output 720x1280 has ratio 1.78. 800 wide
        // would need 1422 high, so the frame becomes 800 high and 450 wide.
        float frameW = w * 0.8f;
        float frameH = frameW * ratio;
        if (frameH > h * 0.8f) {
            frameH = h * 0.8f;
            frameW = frameH / ratio;
        }
        frame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        fitImage();
    }

    /**
     * Scales the picture so it just covers the frame, centred on it.
     */
    private void fitImage() {
        if (bitmap == null || frame.isEmpty()) {
            invalidate();
            return;
        }
        // The larger ratio makes the picture cover the frame on both axes. Example: a 1000x500
        // picture in a 400x400 frame scales by 0.8 to 800x400 and overflows sideways.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Puts the scaled picture's centre on the frame's centre.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        invalidate();
    }

    /**
     * The picture may not be made smaller than the frame or moved off any part of it.
     */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        // A value above 1 means the picture has become smaller than the frame on some axis. It is
        // scaled back up about the frame's centre, and its on-screen rectangle is recomputed.
        float minScale = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
        if (minScale > 1f) {
            matrix.postScale(minScale, minScale, frame.centerX(), frame.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        // Each axis is then shifted by its gap on one side only. The picture is now at least as
        // large as the frame, so closing one gap cannot open the other. Example: shown.left 30
        // with frame.left 20 gives dx -10.
        float dx = 0;
        float dy = 0;
        if (shown.left > frame.left) {
            dx = frame.left - shown.left;
        } else if (shown.right < frame.right) {
            dx = frame.right - shown.right;
        }
        if (shown.top > frame.top) {
            dy = frame.top - shown.top;
        } else if (shown.bottom < frame.bottom) {
            dy = frame.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture, no gestures are taken and events pass on.
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags need one finger and no pinch in progress. The last position is updated
                // anyway, so the picture does not jump when a pinch ends.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to a pointer still down: index 1 if the
                // first lifted, otherwise 0. The next drag step therefore starts where that finger
                // is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        if (!frame.isEmpty()) {
            shade.reset();
            // Even-odd fill turns the frame rectangle into a hole in the full-view rectangle, so
            // the shade covers only the area outside the frame.
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            shade.addRect(frame, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(frame, framePaint);
        }
    }

    /**
     * Saves the part of the picture inside the frame to path as a JPEG of the output size, at
     * quality 0..1, on a background thread; the listener is told on the main thread.
     */
    public void crop(final float quality, final String path) {
        if (bitmap == null) {
            if (listener != null) {
                listener.onCropFailure(new IllegalStateException("no picture loaded"));
            }
            return;
        }
        // The inverse maps the frame from view to picture pixels. Example: at scale 0.8 with no
        // offset, a 400-pixel frame at x 100 becomes picture x 125 to 625.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        inverse.mapRect(source);
        // The bitmap and the rectangle are taken now, so a load that finishes during the save does
        // not change what is cut.
        final Bitmap picture = bitmap;
        // Rounding and clamping keep the rectangle inside the picture. The worker forces width and
        // height to at least 1.
        final int left = Math.max(0, Math.round(source.left));
        final int top = Math.max(0, Math.round(source.top));
        final int width = Math.min(picture.getWidth() - left, Math.round(source.width()));
        final int height = Math.min(picture.getHeight() - top, Math.round(source.height()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap part = Bitmap.createBitmap(picture, left, top, Math.max(1, width), Math.max(1, height));
                    // Resized to exactly the output size; in ratio mode this matches the frame's
                    // proportions.
                    Bitmap out = Bitmap.createScaledBitmap(part, outputWidth, outputHeight, true);
                    File file = new File(path);
                    File dir = file.getParentFile();
                    // A folder that cannot be made shows up as an IOException from
                    // FileOutputStream, reported through onCropFailure.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        // quality 0..1 is clamped and turned into JPEG quality 0..100, so 0.85
                        // gives 85.
                        out.compress(Bitmap.CompressFormat.JPEG, Math.round(Math.max(0f, Math.min(1f, quality)) * 100), stream);
                    } finally {
                        stream.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCropSuccess(path);
                            }
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    // IO and runtime errors alike, such as createBitmap rejecting the rectangle,
                    // end in onCropFailure on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCropFailure(e);
                            }
                        }
                    });
                }
            }
        }, "crop-save").start();
    }
}
