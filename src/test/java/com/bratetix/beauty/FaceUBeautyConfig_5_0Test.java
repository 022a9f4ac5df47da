/*
 * Checks that the mirror-push flag written by saveBeautyConfig on one FaceUBeautyConfig_5_0 is
 * read back by getBeautyConfig into a second instance through the same application Context.
 */
package com.bratetix.beauty;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceUBeautyConfig_5_0Test {

    @Test
    public void savedMirrorSettingIsLoadedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        FaceUBeautyConfig_5_0 saved = new FaceUBeautyConfig_5_0();
        saved.mMirrorPush = true;
        saved.saveBeautyConfig(context);

        // Using a separate instance means the flag can only come from what saveBeautyConfig
        // stored, not from the object that set it.
        FaceUBeautyConfig_5_0 loaded = new FaceUBeautyConfig_5_0();
        loaded.getBeautyConfig(context);

        assertTrue(loaded.mMirrorPush);
    }
}
