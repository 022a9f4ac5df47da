/*
 * Replaces the texture coordinates that the ImgTexFilter base draws with by the buffer from
 * TexTransformUtil.getVFlipTexCoordsBuf. The buffer is fetched once in the constructor and
 * returned on each getTexCoords call.
 */
package com.bratetix.beauty.kit;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.ksyun.media.streamer.util.gles.TexTransformUtil;

import java.nio.FloatBuffer;

public class ImgYFlipFilter extends ImgTexFilter {
        private FloatBuffer mTexCoordsBuf;

        public ImgYFlipFilter(GLRender glRender) {
            super(glRender);
            mTexCoordsBuf = TexTransformUtil.getVFlipTexCoordsBuf();
        }

        @Override
        protected FloatBuffer getTexCoords() {
            return mTexCoordsBuf;
        }
    }
