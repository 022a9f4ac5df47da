/*
 * Registers a page on the default EventBus only when it is not yet registered and its class or a
 * superclass declares a @Subscribe method, and unregisters it only when it is registered.
 */
package com.bratetix.commonapp.application.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 主页面的事件订阅：页面有订阅方法而自身未注册时由基类注册
 */
final class MainPageEvents {

    private MainPageEvents() {
    }

    /**
     * Pages that register themselves earlier are left as they are.
     */
    static void register(Object page) {
        EventBus bus = EventBus.getDefault();
        // EventBus.register throws when a class has no subscriber methods, so pages without any
        // are left unregistered.
        if (!bus.isRegistered(page) && hasSubscriber(page.getClass())) {
            bus.register(page);
        }
    }

    static void unregister(Object page) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(page)) {
            bus.unregister(page);
        }
    }

    private static boolean hasSubscriber(Class<?> type) {
        // The walk stops before Object; e.g. a @Subscribe method in a base page class counts for
        // all its subclasses.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
