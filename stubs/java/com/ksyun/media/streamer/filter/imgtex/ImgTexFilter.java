package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the KSYun streamer SDK's ImgTexFilter, a filter that draws its input texture with
 * the texture coordinates getTexCoords gives; subclasses change those coordinates.
 */
public class ImgTexFilter extends ImgFilterBase {
    private static final float[] TEX_COORDS = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f
    };

    protected final GLRender mGLRender;

    public ImgTexFilter(GLRender glRender) {
        mGLRender = glRender;
    }

    /**
     * The full texture, upright.
     */
    protected FloatBuffer getTexCoords() {
        FloatBuffer buffer = ByteBuffer.allocateDirect(TEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(TEX_COORDS);
        buffer.position(0);
        return buffer;
    }
}
