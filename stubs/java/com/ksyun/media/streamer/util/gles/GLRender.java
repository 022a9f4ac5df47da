package com.ksyun.media.streamer.util.gles;

/**
 * Stand-in for the KSYun streamer SDK's GLRender, the OpenGL context its filters draw in. Nothing
 * is drawn on a JVM; the streamer hands out one instance for its filters to hold.
 */
public class GLRender {
}
