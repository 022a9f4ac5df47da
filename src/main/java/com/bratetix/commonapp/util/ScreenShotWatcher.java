/*
 * Holds only the Callback interface, which is given the path of a screenshot image.
 */
package com.bratetix.commonapp.util;

/**
 * 截屏监听
 */
public class ScreenShotWatcher {

    public interface Callback {
        /**
         * @param screenShotPath 截屏图片的路径
         */
        void onScreenShot(String screenShotPath);
    }
}
