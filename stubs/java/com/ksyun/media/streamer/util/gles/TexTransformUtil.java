package com.ksyun.media.streamer.util.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the KSYun streamer SDK's TexTransformUtil: texture coordinates for a full-frame
 * quad drawn as a triangle strip (bottom-left, bottom-right, top-left, top-right).
 */
public class TexTransformUtil {
    private static final float[] TEX_COORDS_V_FLIP = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f
    };

    /**
     * The coordinates with top and bottom swapped, so the texture is drawn upside down.
     */
    public static FloatBuffer getVFlipTexCoordsBuf() {
        FloatBuffer buffer = ByteBuffer.allocateDirect(TEX_COORDS_V_FLIP.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(TEX_COORDS_V_FLIP);
        buffer.position(0);
        return buffer;
    }
}
