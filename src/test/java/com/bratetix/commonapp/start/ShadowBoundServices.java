package com.bratetix.commonapp.start;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

/**
 * A device runs a service of the app that is bound: it creates the service once and hands its binder to the
 * connection. Robolectric only records the bind and connects no binder, so AMap's location client, which binds its
 * APSService, never gets an answer. Set for every run (tests, start, drive) in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowBoundServices extends ShadowContextImpl {
    private static final Map<String, IBinder> binders = new HashMap<>();
    private static Application app;

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        connect(service);
        return super.bindService(service, conn, flags);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, int flags, Executor executor, ServiceConnection conn) {
        connect(service);
        return super.bindService(service, flags, executor, conn);
    }

    /**
     * A service the manifest declares is created on its first bind; its binder answers this bind and the later ones.
     */
    private static void connect(Intent service) {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            binders.clear();
        }
        ResolveInfo info = app.getPackageManager().resolveService(service, 0);
        if (info == null || info.serviceInfo == null) {
            return;
        }
        ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        IBinder binder = binders.get(component.getClassName());
        if (binder == null) {
            try {
                Class<? extends Service> cls = Class.forName(component.getClassName()).asSubclass(Service.class);
                binder = Robolectric.buildService(cls, service).create().get().onBind(service);
            } catch (ClassNotFoundException e) {
                return;
            }
            binders.put(component.getClassName(), binder);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, component, binder);
    }
}
