/*
 * Writes a 4×4 PNG into AppPaths.roomDir and checks that an AvatarView given a frame URL ending in
 * that file name makes its second child visible at once. Native graphics mode lets Bitmap really
 * encode the PNG.
 */
package com.bratetix.commonapp.widget.view.user;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonbase.config.AppPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarViewTest {

    /**
     * A frame already in the room folder shows on the avatar (its file is decoded on the spot).
     */
    @Test
    public void savedFrameShows() throws Exception {
        // mkdirs makes sure the folder exists before the file is written into it.
        new File(AppPaths.roomDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(AppPaths.roomDir + "frame_test.png")) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AvatarView view = new AvatarView(RuntimeEnvironment.getApplication());

        // Only the URL's last segment matches the saved file. The assertion follows with no looper
        // idling, so the frame must be shown synchronously.
        view.setLotUrl("http://live.example/frame/frame_test.png");

        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
    }
}
