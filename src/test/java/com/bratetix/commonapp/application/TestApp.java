/*
 * Used as the application under Robolectric so that every test starts with EventBus's main-thread
 * poster able to deliver again. prepareTest and afterTest do nothing.
 */
package com.bratetix.commonapp.application;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The App for tests (robolectric.properties). EventBus keeps one main-thread poster for the whole
 * JVM, while Robolectric empties the main looper between tests: a delivery message dropped that way
 * leaves the poster marked busy, and it delivers nothing to main-thread subscribers in the next
 * test. Before each test the poster gets a message again, which delivers what waits and frees it.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            // The private mainThreadPoster field of the default EventBus is reached by reflection.
            // If a field is missing, the ReflectiveOperationException is rethrown as
            // IllegalStateException, and the test fails before it runs.
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Handler poster = (Handler) posterField.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            // handlerActive is set true so the poster's state agrees with the message sent on the
            // next line.
            active.setBoolean(poster, true);
            poster.sendMessage(poster.obtainMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
