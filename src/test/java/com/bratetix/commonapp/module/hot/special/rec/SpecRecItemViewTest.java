/*
 * Checks, with real drawing, which image the recommended live card puts in its avatar view when
 * both the anchor and a room cover are known.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecRecItemViewTest {

    /**
     * A card's avatar shows the anchor's avatar (the stand-in's blue-grey), not the room cover
     * (its teal).
     */
    @Test
    public void avatarShowsTheAnchorsAvatar() throws InterruptedException {
        StubServer.start();
        // A seeded account on the stub server; its id and number fill in the anchor.
        Store.Account lily = Store.get().byMobile("13800000002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpecRecItemView card = new SpecRecItemView(activity);
        activity.setContentView(card);
        card.setActivity(activity);
        LiveItem item = new LiveItem();
        item.anchor = new User();
        item.anchor.id = lily.id;
        item.anchor.nickname = "Lily";
        // A cover path is set on purpose, so a card that took the cover for the avatar would show
        // the wrong colour.
        item.anchor.live_banner = "/static_data/showcover/" + lily.haoma + ".jpg";
        card.setRecData(item);

        ImageView avatar = card.findViewById(R.id.iv_avatar);
        // The image loads in the background; this polls up to 200 times at 50 ms, idling the main
        // looper so the result can reach the view.
        for (int i = 0; i < 200 && avatar.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Drawable drawable = avatar.getDrawable();
        assertNotNull(drawable);
        // Draws the drawable into a 10 by 10 bitmap and samples its middle pixel.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new Canvas(bitmap));
        // The mask drops alpha: a pixel of 0xFF607D8B becomes 0x607D8B, so only the colour is
        // compared.
        assertEquals(0x607D8B, bitmap.getPixel(5, 5) & 0xFFFFFF);
    }
}
