/*
 * Checks AbsDialogView's show and hide when a show arrives while the hide animation is still
 * playing. PlainDialogView is a minimal concrete subclass: it sets the base dialog layout once the
 * base is ready and leaves the other hooks empty, so only the base class's show and hide logic
 * acts.
 */
package com.bratetix.commonbase.dialog.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonbase.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsDialogViewTest {

    /**
     * Built directly in the test with a null attribute set.
     */
    public static class PlainDialogView extends AbsDialogView {
        public PlainDialogView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onBaseReady() {
            setContentView(R.layout.layout_base_view_dialogbase);
        }

        @Override
        protected void onContentInflated(View view) {
        }

        @Override
        protected void onInitContent() {
        }

        @Override
        protected void onInitListeners() {
        }
    }

    /**
     * A show that comes while the hide animation still plays leaves the dialog shown.
     */
    @Test
    public void showDuringHideStaysVisible() {
        PlainDialogView view = new PlainDialogView(RuntimeEnvironment.getApplication(), null);
        view.show();
        // One fake second lets the show animation finish, so hide starts from a fully shown
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.hide();
        // Shows again right after hide with no idling in between, so the hide animation is still
        // running.
        view.show();

        assertEquals(View.VISIBLE, view.getVisibility());
        // A further second lets the hide animation's end run. It must not leave the view gone, and
        // the dialog stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
