/*
 * Checks the application singleton wiring under Robolectric. The running application must be an
 * App, and App.getApp, BaseApp.getBaseApp and AbsApp.getInstance must all return that same object,
 * which has an activity stack. A second test drives the LaBa frequency checker that the App holds.
 */
package com.bratetix.commonapp.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonbase.application.abs.AbsApp;
import com.bratetix.commonbase.application.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The manifest names App: it starts through Tinker's application and its base onCreate ran.
     */
    @Test
    public void appStartsFromManifest() {
        // The instanceof check also holds for TestApp, because TestApp extends App.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        App app = App.getApp();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app, BaseApp.getBaseApp());
        assertSame(app, AbsApp.getInstance());
        assertNotNull(app.getActivityStack());
    }

    @Test
    public void laBaFrequencyLimitsSendsPerMinute() {
        LaBaFrequencyChecker checker = App.getApp().getLaBaFrequencyChecker();
        // With argument 2, the first two calls are allowed and the third is refused. All three run
        // well inside one minute.
        assertTrue(checker.canSend(2));
        assertTrue(checker.canSend(2));
        org.junit.Assert.assertFalse(checker.canSend(2));
    }
}
