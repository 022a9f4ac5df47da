/*
 * Shows the camera preview on a SurfaceView under a darkening overlay and decodes QR codes from
 * preview frames. The surface callbacks drive the camera: creating the surface opens it and
 * destroying the surface releases it. startScan requests one preview frame at a time, and each
 * frame is decoded on a new worker thread. The outcome is posted back to the main thread, where a
 * miss requests the next frame and a hit ends the scan. Both ends check scanning, so stopScan or a
 * release drops any result still in flight, and a reopened camera needs startScan again.
 */
package lib.zxing;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code scanner: the camera preview with a scan frame over it. Once the camera is open the
 * state listener hears onCameraReady; startScan then reads preview frames with zxing until a code
 * is found, which the scan listener gets with a small grey picture of the frame.
 * <p>
 * Errors go to onScanError with getErrorCode: ERROR_NO_PERMISSION when the camera permission is
 * missing, ERROR_CAMERA when the camera cannot be opened; restartCamera tries again, e.g. once
 * the permission is granted.
 */
public class ZxingScanView extends FrameLayout implements SurfaceHolder.Callback {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_CAMERA = 2;

    public interface ScanListener {
        void onScanStart(ZxingScanView view);

        /**
         * A code was read; barcode is a grey picture of the frame at scaleFactor of its size.
         */
        void onScanResult(ZxingScanView view, Result result, Bitmap barcode, float scaleFactor);

        /**
         * A point of a code candidate, in preview frame coordinates.
         */
        void onFoundPoint(ZxingScanView view, ResultPoint point);

        void onScanError(ZxingScanView view);
    }

    public interface StateListener {
        void onCameraReady(ZxingScanView view);

        void onScanStop(ZxingScanView view);

        void onScanRelease(ZxingScanView view);
    }

    private final SurfaceView surfaceView;
    /**
     * Decoder callbacks arrive on the worker thread; everything that reaches a listener is posted
     * through this handler to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader is shared by all frames; its hints are set once in the constructor.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private ScanListener scanListener;
    private StateListener stateListener;
    private Camera camera;
    /**
     * Set by the surface callbacks; openCamera waits for it because the preview needs a surface.
     */
    private boolean surfaceReady;
    private boolean scanning;
    /**
     * Written on the worker thread and read on the main thread, hence volatile; it keeps a second
     * decode from starting while one runs.
     */
    private volatile boolean decoding;
    private int errorCode = ERROR_NONE;

    public ZxingScanView(Context context) {
        this(context, null);
    }

    public ZxingScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new FrameOverlay(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are looked for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(final ResultPoint point) {
                // foundPossibleResultPoint runs on the decoding thread, so the listener call is
                // moved to the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanListener != null) {
                            scanListener.onFoundPoint(ZxingScanView.this, point);
                        }
                    }
                });
            }
        });
        reader.setHints(hints);
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Starts reading frames; does nothing until the camera is ready.
     */
    public void startScan() {
        // Without an open camera nothing happens and scanning stays false, so call this again
        // after onCameraReady. A second call while scanning is ignored.
        if (camera == null || scanning) {
            return;
        }
        scanning = true;
        if (scanListener != null) {
            scanListener.onScanStart(this);
        }
        requestFrame();
    }

    /**
     * Closes the camera and opens it again; onCameraReady follows when it opens.
     */
    public void restartCamera() {
        // openCamera does nothing while the surface is missing; the camera then opens on
        // surfaceCreated.
        releaseCamera();
        openCamera();
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        if (camera != null) {
            // With the one-shot callback removed, no further frame is delivered. A decode already
            // running still finishes, but its result is dropped because scanning is false.
            camera.setOneShotPreviewCallback(null);
        }
        if (stateListener != null) {
            stateListener.onScanStop(this);
        }
    }

    private void openCamera() {
        // If the camera is already open or there is no surface yet, there is nothing to do and no
        // error is reported.
        if (camera != null || !surfaceReady) {
            return;
        }
        // A missing permission reports ERROR_NO_PERMISSION and leaves the camera closed;
        // restartCamera retries once the permission is granted.
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fail(ERROR_NO_PERMISSION);
            return;
        }
        try {
            // Camera.open opens the first back-facing camera and returns null when the device has
            // none.
            camera = Camera.open();
            if (camera == null) {
                fail(ERROR_CAMERA);
                return;
            }
            // Turns the displayed preview by 90 degrees for a portrait view; the frames handed to
            // the decoder keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A camera opened before the failure is released, so a later restartCamera starts from
            // a closed state.
            releaseCamera();
            fail(ERROR_CAMERA);
            return;
        }
        // Only a successful open clears an earlier error code.
        errorCode = ERROR_NONE;
        if (stateListener != null) {
            stateListener.onCameraReady(this);
        }
    }

    private void fail(int code) {
        // Set before the listener runs so that onScanError can read it through getErrorCode.
        errorCode = code;
        if (scanListener != null) {
            scanListener.onScanError(this);
        }
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        // stopScan runs first, so a running scan ends with onScanStop before onScanRelease.
        stopScan();
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // Null marks the camera as closed; openCamera and startScan check for it.
        camera = null;
        if (stateListener != null) {
            stateListener.onScanRelease(this);
        }
    }

    private void requestFrame() {
        if (camera == null || !scanning) {
            return;
        }
        // A one-shot callback delivers one frame and then detaches, so frames are pulled only as
        // fast as they are decoded.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                // The size comes from the camera parameters because the byte array carries no
                // dimensions.
                Camera.Size size = cam.getParameters().getPreviewSize();
                decode(data, size.width, size.height);
            }
        });
    }

    private void decode(final byte[] data, final int width, final int height) {
        // A frame that arrives while another is being decoded is dropped.
        if (decoding) {
            return;
        }
        decoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                PlanarYUVLuminanceSource source = null;
                try {
                    // The whole frame is decoded, not only the square the overlay draws.
                    source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException | IllegalArgumentException e) {
                    // no code in this frame
                } finally {
                    // The reader's state is cleared after every attempt, found or not. decoding is
                    // cleared here so the next frame can be taken even after an exception.
                    reader.reset();
                    decoding = false;
                }
                final Result found = result;
                // The thumbnail is built only for a hit, and on the worker thread.
                final Bitmap barcode = found == null || source == null ? null : thumbnail(source);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If stopScan or a release came after the decode started, scanning is
                        // false and the result is dropped.
                        if (!scanning) {
                            return;
                        }
                        if (found == null) {
                            requestFrame();
                            return;
                        }
                        // A hit ends the scan; startScan must be called again to read another
                        // code.
                        scanning = false;
                        if (scanListener != null) {
                            // 0.5 matches the luminance source's thumbnail, which is half the
                            // frame's width and height.
                            scanListener.onScanResult(ZxingScanView.this, found, barcode, 0.5f);
                        }
                    }
                });
            }
        }, "qr-decode").start();
    }

    private static Bitmap thumbnail(PlanarYUVLuminanceSource source) {
        int[] pixels = source.renderThumbnail();
        int w = source.getThumbnailWidth();
        int h = source.getThumbnailHeight();
        // renderThumbnail gives grey ARGB pixels one row after another, so the stride equals the
        // width.
        return Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The camera opens only once the surface exists, so setPreviewDisplay has a surface to
        // draw on.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera is released with the surface. When the surface comes back the camera reopens,
        // but scanning must be started again.
        releaseCamera();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Releases the camera even if no surface callback has come; releaseCamera ignores a second
        // call.
        releaseCamera();
        super.onDetachedFromWindow();
    }

    /**
     * Darkens all but a centred square where the code should be held.
     */
    private static class FrameOverlay extends android.view.View {
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path shade = new Path();
        private final RectF frame = new RectF();

        FrameOverlay(Context context) {
            super(context);
            // Half-transparent black.
            shadePaint.setColor(0x80000000);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.GREEN);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The square is 65% of the shorter side and centred: a 1080 by 1920 view gives a
            // 702-pixel square from (189, 609) to (891, 1311).
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
            shade.reset();
            // With even-odd filling, the square inside the full rectangle is left out, so the
            // shade covers only the area around it.
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            shade.addRect(frame, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(frame, framePaint);
        }
    }
}
